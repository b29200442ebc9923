/*
 * Hosts the player's video component in a black AWT panel and gives it a right-click menu of
 * playback, volume, video-size and full-screen commands, which forward to the root frame's
 * controller. Files dropped on the panel or on the component are recorded as recent imports and
 * then passed to the file type detector. All state is static, so every instance shares one visual
 * component, one popup menu and the full-screen and resize flags. The layout switches between a
 * centring GridBagLayout for actual size and a filling one-cell GridLayout for fit to screen. A
 * single left click moves the component to or from the full-screen window.
 */
package com.obteto.media_streams_player.kernel.gui.panel;

import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.gui.frame.RootFrame;
import com.obteto.media_streams_player.kernel.gui.window.VisualComponentDisplayerOnFullScreen;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * Acts as its own drop target, mouse listener and component listener; the mouse and component
 * listeners are attached to the hosted component, not to the panel, so clicks and resizes are seen
 * on the video itself.
 */
public final class VisualComponentContainingPanel
extends Panel
implements DropTargetListener, MouseListener, ComponentListener {
	
	/**
	 * The component currently shown, null before addVisualComponent and after
	 * removeVisualComponent; the full-screen toggle, the actual-size listener and componentResized
	 * all dereference it, so they need a component to be present.
	 */
	private static Component visualComponent = null;
	
	/**
	 * With no constraints, GridBagLayout centres a single child at its preferred size, which gives
	 * the actual-size view.
	 */
	private static final GridBagLayout gridBagLayout = new GridBagLayout();
	/**
	 * One row and one column, so the only child fills the whole panel; the 10-pixel gaps never
	 * apply with a single cell.
	 */
	private static final GridLayout gridLayout = new GridLayout(1, 1, 10, 10);
	/**
	 * Built once by configurePopupMenu and shown from mouse presses and releases on the visual
	 * component.
	 */
	private static final JPopupMenu popupMenu = new JPopupMenu();
	private static final JMenuItem playAndPauseMenuItem = new JMenuItem("Play");
	private static final JMenuItem stopMenuItem = new JMenuItem("Stop");
	private static final JMenuItem rewindBackMenuItem = new JMenuItem("Rewind Back");
	private static final JMenuItem fastForwardMenuItem = new JMenuItem("Fast Forward");
	private static final JMenuItem playPreviousClipMenuItem = new JMenuItem("Play Previous Clip");
	private static final JMenuItem playNextClipMenuItem = new JMenuItem("Play Next Clip");
	private static final JMenuItem increaseVolumeMenuItem = new JMenuItem("Increase Volume");
	private static final JMenuItem decreaseVolumeMenuItem = new JMenuItem("Decrease Volume");
	private static final JMenu videoSizeSubMenu = new JMenu("Video Size");
	private static final ButtonGroup buttonGroup = new ButtonGroup();
	private static final JRadioButtonMenuItem actualSizeRadioButtonMenuItem =
	                      new JRadioButtonMenuItem("Actual Size");
	private static final JRadioButtonMenuItem fitToScreenRadioButtonMenuItem =
                          new JRadioButtonMenuItem("Fit to Screen");
	private static final JMenuItem enterAndExitFullScreenMenuItem = new JMenuItem("Full Screen");
	
	/**
	 * True while the visual component sits in the full-screen window; only
	 * showOrDisposeFullScreenWindow changes it.
	 */
	private static boolean isInFullScreenMode = false;
	private static boolean isPopupMenuConfigured = false;
	/**
	 * Set while a size change is in progress so that the item listeners and componentResized do
	 * not act again on events caused by their own layout or frame changes.
	 */
	private static boolean isUpdatingVideoSize = false;
	
	private static final VisualComponentDisplayerOnFullScreen vcdofs =
	                     new VisualComponentDisplayerOnFullScreen();
	
	
	public VisualComponentContainingPanel() {
		
		// The stored setting picks the starting layout; addVisualComponent later reads the radio
		// item instead, which the user can change.
		if(SecondaryConfigurationSettings.isActualVideoSizeSelected()) {
			
			this.setLayout(gridBagLayout);
			
		} else {
			
			this.setLayout(gridLayout);
			
		}
		
		this.setBackground(Color.BLACK);

		// Registers the panel for drag-and-drop; drop does the work.
		new DropTarget(this, this);
		
		// the popup menu is shared by all instances, so it is configured only once
		if(!isPopupMenuConfigured) {
			
			isPopupMenuConfigured = true;
			this.configurePopupMenu();
			
		}
		
		// Only a request; the JVM may ignore it.
		System.gc();//call garbage collector
		
	}
	
	
	/**
	 * Picks the layout from the live radio selection before adding, then registers this panel's
	 * mouse, component and drop listeners on the new component. The reference goes into the shared
	 * static field, so adding to a second panel replaces what the menu and full-screen toggle act
	 * on.
	 */
	public final void addVisualComponent(Component visualComponent) {
		
		if(actualSizeRadioButtonMenuItem.isSelected() == true) {
			
			this.setLayout(gridBagLayout);
			
		} else {
			
			this.setLayout(gridLayout);
			
		}
		
		VisualComponentContainingPanel.visualComponent = visualComponent;
		VisualComponentContainingPanel.visualComponent.addMouseListener(this);
		VisualComponentContainingPanel.visualComponent.addComponentListener(this);
		// A second drop target on the component itself lets files be dropped straight onto the
		// video, which covers the panel.
		new DropTarget(visualComponent, this);
		this.add(visualComponent);
		// validate lays out the new child now rather than waiting for the next layout pass.
		this.validate();
		
	}
	
	
	/**
	 * Undoes the listener registration of addVisualComponent and clears the shared reference;
	 * calling it when no component is present fails at the first line.
	 */
	public final void removeVisualComponent() {
		
		visualComponent.removeMouseListener(this);
		visualComponent.removeComponentListener(this);
		this.remove(visualComponent);
		this.validate();
		
		visualComponent = null;
		
		System.gc();//call garbage collector
		
	}
	
	
	private final void configurePopupMenu() {
		
		// A heavyweight popup can be drawn over the heavyweight AWT panel and video component; a
		// lightweight one could be hidden behind them.
		popupMenu.setLightWeightPopupEnabled(false);
		
		popupMenu.add(playAndPauseMenuItem);
		
		playAndPauseMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				// Each handler acts only when its item is enabled, so code that disables items
				// through the getters below also blocks the command.
				if(playAndPauseMenuItem.isEnabled() == true) {
					
					RootFrame.getController().playAndPause();
					
				}
				
			}
			
		});
		
		
		popupMenu.add(stopMenuItem);
		
		stopMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(stopMenuItem.isEnabled() == true) {
					
					RootFrame.getController().stop();
					
				}
				
			}
			
		});
		
		
		popupMenu.addSeparator();
		popupMenu.add(rewindBackMenuItem);
		
		rewindBackMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(rewindBackMenuItem.isEnabled() == true) {
					
					RootFrame.getController().rewindBack();
					
				}
				
			}
			
		});
		
		
		popupMenu.add(fastForwardMenuItem);
		
		fastForwardMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(fastForwardMenuItem.isEnabled() == true) {
					
					RootFrame.getController().fastForward();
					
				}
				
			}
			
		});
		
		
		popupMenu.addSeparator();
		popupMenu.add(playPreviousClipMenuItem);
		
		playPreviousClipMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(playPreviousClipMenuItem.isEnabled() == true) {
					
					RootFrame.getController().playPreviousClip();
					
				}
				
			}
			
		});
		
		
		popupMenu.add(playNextClipMenuItem);
		
		playNextClipMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(playNextClipMenuItem.isEnabled() == true) {
					
					RootFrame.getController().playNextClip();
					
				}
				
			}
			
		});
		
		
		popupMenu.addSeparator();
		popupMenu.add(increaseVolumeMenuItem);
		
		increaseVolumeMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(increaseVolumeMenuItem.isEnabled() == true) {
					
					RootFrame.getController().increaseVolume();
					
				}
				
			}
			
		});
		
		
		popupMenu.add(decreaseVolumeMenuItem);
		
		decreaseVolumeMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(decreaseVolumeMenuItem.isEnabled() == true) {
					
					RootFrame.getController().decreaseVolume();
					
				}
				
			}
			
		});
		
		
		popupMenu.addSeparator();
		
		// The two radio items take their first state from the saved setting, one true and one
		// false, and the shared button group keeps exactly one selected after that.
		if(SecondaryConfigurationSettings.isActualVideoSizeSelected()) {
			
			actualSizeRadioButtonMenuItem.setSelected(true);
			
		} else {
			
			actualSizeRadioButtonMenuItem.setSelected(false);
			
		}
		
		buttonGroup.add(actualSizeRadioButtonMenuItem);
		videoSizeSubMenu.add(actualSizeRadioButtonMenuItem);
		
		actualSizeRadioButtonMenuItem.addItemListener(new ItemListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
			 */
			
			public void itemStateChanged(ItemEvent event) {
				
				// Switching between the two items fires both this listener and the fit-to-screen
				// one; the guard blocks only nested calls, since the flag is cleared before the
				// second listener runs.
				if(isUpdatingVideoSize == true) {
					
					return;//stop in case re-entrance
					
				} else {
					
					isUpdatingVideoSize = true;
					
				}
				
				// Leaving full screen first puts the component back in the panel before it is laid
				// out and measured; whichever listener runs first does this, and the other then
				// finds the mode already off.
				if(isInFullScreenMode() == true) {
					
					showOrDisposeFullScreenWindow();
					
				}
				
				if(actualSizeRadioButtonMenuItem.isSelected() == true) {
					
					setLayout(gridBagLayout);
					validate();
					// Asks the controller to size the player to the component's own preferred
					// size.
					RootFrame.getController().resizePlayer(visualComponent.getPreferredSize(), true);
					
				}
				
				isUpdatingVideoSize = false;
				
			}
			
		});
		
		
		if(SecondaryConfigurationSettings.isActualVideoSizeSelected()) {
			
			fitToScreenRadioButtonMenuItem.setSelected(false);
			
		} else {
			
			fitToScreenRadioButtonMenuItem.setSelected(true);
			
		}
		
		buttonGroup.add(fitToScreenRadioButtonMenuItem);
		videoSizeSubMenu.add(fitToScreenRadioButtonMenuItem);
		
		fitToScreenRadioButtonMenuItem.addItemListener(new ItemListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
			 */
			
			public void itemStateChanged(ItemEvent event) {
				
				if(isUpdatingVideoSize == true) {
					
					return;//stop in case re-entrance
					
				} else {
					
					isUpdatingVideoSize = true;
					
				}
				
				if(isInFullScreenMode() == true) {
					
					showOrDisposeFullScreenWindow();
					
				}
				
				// Only the newly selected item acts: fit to screen stretches the component with
				// the one-cell grid and then fills the screen with the frame.
				if(fitToScreenRadioButtonMenuItem.isSelected() == true) {
					
					setLayout(gridLayout);
					validate();
					//move the root frame to the screen origin and maximize it
					Main.getRootFrame().setLocation(new Point(0, 0));
					Main.getRootFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
					
				}
				
				isUpdatingVideoSize = false;
				
			}
			
		});
		
		popupMenu.add(videoSizeSubMenu);
		popupMenu.addSeparator();
		popupMenu.add(enterAndExitFullScreenMenuItem);
		
		enterAndExitFullScreenMenuItem.addActionListener(new ActionListener() {

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			
			public void actionPerformed(ActionEvent newEvent) {
				
				if(enterAndExitFullScreenMenuItem.isEnabled() == true) {
					
					showOrDisposeFullScreenWindow();
					
				}
				
			}
			
		});
		
	}
	
	
	public static final JPopupMenu getPopupMenu() {
		
		return popupMenu;
		
	}
	
	
	public static final JMenuItem getPlayAndPauseMenuItem() {
		
		return playAndPauseMenuItem;
		
	}
	
	
	public static final JMenuItem getStopMenuItem() {
		
		return stopMenuItem;
		
	}
	
	
	public static final JMenuItem getRewindBackMenuItem() {
		
		return rewindBackMenuItem;
		
	}
	
	
	public static final JMenuItem getFastForwardMenuItem() {
		
		return fastForwardMenuItem;
		
	}
	
	
	public static final JMenuItem getPlayPreviousClipMenuItem() {
		
		return playPreviousClipMenuItem;
		
	}
	
	
	public static final JMenuItem getPlayNextClipMenuItem() {
		
		return playNextClipMenuItem;
		
	}
	
	
	public static final JMenuItem getIncreaseVolumeMenuItem() {
		
		return increaseVolumeMenuItem;
		
	}
	
	
	public static final JMenuItem getDecreaseVolumeMenuItem() {
		
		return decreaseVolumeMenuItem;
		
	}
	
	
	/**
	 * Toggles the mode. Leaving relabels the item, disposes the full-screen window and re-adds the
	 * component here. Entering removes the component first, since an AWT component can have only
	 * one parent, then hands it to the full-screen window. Requires a visual component to be
	 * present.
	 */
	public final void showOrDisposeFullScreenWindow() {
		
		if(isInFullScreenMode == true) {
			
			isInFullScreenMode = false;
			
			enterAndExitFullScreenMenuItem.setText("Full Screen");
			vcdofs.disposeTheFullScreenWindow();
			
			this.add(visualComponent);
			this.validate();
			
		} else {//we've guaranteed isInFullScreenMode == false in this case
			
			isInFullScreenMode = true;
			
			enterAndExitFullScreenMenuItem.setText("Exit Full Screen");
			this.remove(visualComponent);
			this.validate();
			
			vcdofs.showTheFullScreenWindow(visualComponent);
			
		}
		
	}
	
	
	/**
	 * Static, so callers can test the mode without an instance; the item listeners use it.
	 */
	public static final boolean isInFullScreenMode() {
		
		return isInFullScreenMode;
		
	}
	
	
	/**
	 * Reads the live radio item, which may differ from the saved setting once the user changes it.
	 */
	public static final boolean isActualVideoSizeSelected() {
		
		return actualSizeRadioButtonMenuItem.isSelected();
		
	}
	
	
	/**
	 * Exposes the resize guard so other code can skip its own reactions while a size change runs.
	 */
	public static final boolean isUpdatingVideoSize() {
		
		return isUpdatingVideoSize;
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	 */
	
	
	public void dragEnter(DropTargetDragEvent event) {
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	 */
	
	
	public void dragExit(DropTargetEvent event) {

	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	 */
	
	
	public void dragOver(DropTargetDragEvent event) {
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	 */
	
	
	public void dropActionChanged(DropTargetDragEvent event) {

	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	 */
	
	
	public void drop(DropTargetDropEvent event) {
		
		Transferable transferable;
		
		try {
			
			transferable = event.getTransferable();
			
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				
				// The drop is accepted as a copy before the file list is read, so a read failure
				// afterwards is reported through dropComplete(false) rather than through a
				// rejection.
				event.acceptDrop(DnDConstants.ACTION_COPY);
				
				List fileList = null;
				
				try {
					
					fileList = (List) (transferable.getTransferData(DataFlavor.javaFileListFlavor));
					
				} catch(IOException exception) {
					
					// An IOException leaves fileList null, so after this dialog the drop is marked
					// failed and nothing is processed.
					JOptionPane.showMessageDialog(this, "An unexpected exception occured!",
					                              "Error", JOptionPane.ERROR_MESSAGE);
					
				}
				
				event.getDropTargetContext().dropComplete(fileList != null);
				
				if(fileList != null) {
					
					// Dropped files are added to the recent-files menu before they are typed and
					// processed.
					Main.addMenuItemsForRecentlyImportedFiles(fileList);
					
					FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
					
				}
				
			} else {
				
				// Any drag without a file list, such as plain text, is turned away.
				event.rejectDrop();
				
			}
			
		} catch(UnsupportedFlavorException exception) {
			
			// Raised by the flavor check or the read when the file-list flavor cannot be supplied.
			event.rejectDrop();
			
		}
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	
	
	public void mouseClicked(MouseEvent event) {
		
		// A single left click on the component toggles full screen. The listener stays on the
		// component when it moves to the full-screen window, so the same click there brings it
		// back. The second click of a double click has a count of 2 and is ignored.
		if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 1) {
			
			showOrDisposeFullScreenWindow();
			
		}
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	
	
	public void mousePressed(MouseEvent event) {
		
		// Platforms differ on whether the popup trigger comes with the press or the release, so
		// both handlers check it; the coordinates are relative to the visual component, which is
		// also the menu's invoker.
		if(event.isPopupTrigger() == true) {
			
			popupMenu.show(visualComponent, event.getX(), event.getY());
			
		}
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	
	
	public void mouseReleased(MouseEvent event) {
		
		if(event.isPopupTrigger() == true) {
			
			popupMenu.show(visualComponent, event.getX(), event.getY());
			
		}
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	
	
	public void mouseEntered(MouseEvent event) {
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	
	
	public void mouseExited(MouseEvent event) {

	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	
	
	public void componentResized(ComponentEvent e) {
		
		// Maximizing the frame or resizing the player resizes this component again, and this guard
		// stops that loop after one pass. Outside the main window, on the full-screen window or in
		// the skin, the component's size must not resize or move the player or end skin mode.
		if(isUpdatingVideoSize == true || isInFullScreenMode == true || Main.getDefaultSkin().isInSkinMode()) {
			
			return;//stop in case re-entrance
			
		} else {
			
			isUpdatingVideoSize = true;
			
		}
		
		//sync the player size information!
		if(actualSizeRadioButtonMenuItem.isSelected() == true) {
			
			this.setLayout(gridBagLayout);
			this.validate();
			RootFrame.getController().resizePlayer(visualComponent.getPreferredSize(), true);
			
		} else {
			
			this.setLayout(gridLayout);
			this.validate();
			//move the root frame to the screen origin and maximize it
			Main.getRootFrame().setLocation(new Point(0, 0));
			Main.getRootFrame().setExtendedState(JFrame.MAXIMIZED_BOTH);
			
		}
		
		
		// Cleared at the end so the next outside resize is handled again.
		isUpdatingVideoSize = false;
		
	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 */
	
	
	public void componentMoved(ComponentEvent e) {

	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	
	
	public void componentShown(ComponentEvent e) {

	}
	
	
	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 */
	
	
	public void componentHidden(ComponentEvent e) {

	}

}
