/*
 * Builds the application's main AWT window and connects its menus, layout, window events and file
 * drops to the rest of the player. The constructor fills one static menu bar and wires each item
 * to the shared Controller or to a Main dialog. It then puts the RootPanel in a single cell that
 * fills the frame and restores the saved size and position. Most dialog-opening items do nothing
 * while the visual panel is in full-screen mode. Files dropped on the frame or on its root panel
 * go to the recent-files menu and then to media-type detection.
 */
package com.obteto.media_streams_player.kernel.gui.frame;

import com.obteto.media_streams_player.kernel.application_settings.PrimaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.RecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.business_logic.playback.control.Controller;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.RootPanel;
import com.obteto.media_streams_player.kernel.gui.panel.VisualComponentContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.CheckboxMenuItem;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.JOptionPane;

public final class RootFrame extends Frame implements WindowListener, DropTargetListener
{
	/**
	 * The logo is looked up next to this class and used as the frame's icon in the constructor.
	 */
	private static final URL logoImageURL = RootFrame.class.getResource("image/logo.png");
	
	private static final Image logoImage  = Toolkit.getDefaultToolkit().getImage(logoImageURL);
	
	
	
	/**
	 * Every menu, item and layout object below is static, so any RootFrame instance shares them.
	 * Each construction adds another set of listeners to the same items.
	 */
	private static final MenuBar menuBar = new MenuBar();
	
	private static final Menu     fileMenu             = new Menu("File");
	/**
	 * The boolean passed to MenuShortcut says whether Shift is also needed. Several keys are used
	 * twice this way: plain O opens a file, while Shift+O opens Options.
	 */
	private static final MenuItem openMenuItem         = new MenuItem("Open", new MenuShortcut(KeyEvent.VK_O, false));
	private static final MenuItem scanStorageDevicesMenuItem = new MenuItem("Scan All Storage Devices for Media Clips...", new MenuShortcut(KeyEvent.VK_C, false));
	private static final Menu recentlyImportedFilesContainerSubMenu  = new Menu("Recently Imported Files");
	private static final Menu recentlyImportedAudioFilesContainerSubMenu = new Menu("Audio Files");
	private static final Menu recentlyImportedVideoFilesContainerSubMenu = new Menu("Video Files");
	private static final MenuItem exitMenuItem         = new MenuItem("Exit", new MenuShortcut(KeyEvent.VK_X, false));
	
	private static final Menu               playMenu               = new Menu("Play");
	private static final MenuItem           playAndPauseMenuItem   = new MenuItem("Play", new MenuShortcut(KeyEvent.VK_P, false));
	private static final MenuItem           stopMenuItem           = new MenuItem("Stop", new MenuShortcut(KeyEvent.VK_S, false));
	private static final MenuItem           rewindBackMenuItem     = new MenuItem("Rewind Back", new MenuShortcut(KeyEvent.VK_R, false));
	private static final MenuItem           fastForwardMenuItem    = new MenuItem("Fast Forward", new MenuShortcut(KeyEvent.VK_F, false));
	/**
	 * Shift separates this from plain P (Play), and Shift+N from nothing else. The same pairing
	 * applies to S and Shift+S (Stop, Skin Mode) and to F and Shift+F (Fast Forward, Full Screen).
	 */
	private static final MenuItem           playPreviousClipMenuItem = new MenuItem("Play Previous Clip", new MenuShortcut(KeyEvent.VK_P, true));
	private static final MenuItem           playNextClipMenuItem     = new MenuItem("Play Next Clip", new MenuShortcut(KeyEvent.VK_N, true));
	private static final MenuItem           increaseVolumeMenuItem = new MenuItem("Increase Volume", new MenuShortcut(KeyEvent.VK_I, false));
	private static final MenuItem           decreaseVolumeMenuItem = new MenuItem("Decrease Volume", new MenuShortcut(KeyEvent.VK_D, false));
	private static final CheckboxMenuItem   muteCheckBoxMenuItem            = new CheckboxMenuItem("Mute");
	private static final CheckboxMenuItem   shuffleCheckBoxMenuItem         = new CheckboxMenuItem("Shuffle");
	private static final CheckboxMenuItem   continuousPlaybackCheckBoxMenuItem = new CheckboxMenuItem("Continuous Playback");
	
	private static final Menu               actionMenu           = new Menu("Action");
	private static final MenuItem           changePlaybackSpeedMenuItem     = new MenuItem("Change Playback Speed", new MenuShortcut(KeyEvent.VK_D, true));
	private static final MenuItem           goToPositionMenuItem = new MenuItem("Go To Position", new MenuShortcut(KeyEvent.VK_G, true));
	private static final MenuItem           clearRecentlyImportedFilesListsMenuItem    = new MenuItem("Clear Recently Imported Files Lists", new MenuShortcut(KeyEvent.VK_A, false));
	private static final MenuItem           clearCurrentlyPlayingListMenuItem   = new MenuItem("Clear Currently Playing List", new MenuShortcut(KeyEvent.VK_E, true));
	
	private static final Menu             viewMenu                   = new Menu("View");
	private static final CheckboxMenuItem alwaysOnTopCheckBoxMenuItem = new CheckboxMenuItem("Always On Top");
	private static final MenuItem         fullScreenMenuItem         = new MenuItem("Full Screen", new MenuShortcut(KeyEvent.VK_F, true));
	private static final MenuItem         skinModeMenuItem           = new MenuItem("Skin Mode", new MenuShortcut(KeyEvent.VK_S, true));
	private static final MenuItem         currentlyPlayingListMenuItem        = new MenuItem("Currently Playing List", new MenuShortcut(KeyEvent.VK_C, true));
	private static final MenuItem         currentlyPlayingClipInfoMenuItem = new MenuItem("Currently Playing Clip Information", new MenuShortcut(KeyEvent.VK_U, true));
	
	private static final Menu     toolsMenu           = new Menu("Tools");
	private static final MenuItem mediaFormatConverterMenuItem = new MenuItem("Convert Media Format", new MenuShortcut(KeyEvent.VK_M, false));
	private static final MenuItem optionsMenuItem            = new MenuItem("Options", new MenuShortcut(KeyEvent.VK_O, true));
	
	private static final Menu     helpMenu                  = new Menu("Help");
	
	/**
	 * The label is built once, when the class loads, from Main's name and version strings and the
	 * current user name. It does not change if those values change later.
	 */
	private static final MenuItem resetPlayerSettingsMenuItem = new MenuItem("Reset " + Main.getApplicationName() + " - " + Main.getApplicationVersion() + " (" + Main.getApplicationVersionDescription() + ")" + " settings for " + InformationProvider.getUserName() , new MenuShortcut(KeyEvent.VK_T, true));
	private static final MenuItem aboutMenuItem             = new MenuItem("About " + Main.getApplicationName() + " - " + Main.getApplicationVersion() + " (" + Main.getApplicationVersionDescription() + ")", new MenuShortcut(KeyEvent.VK_A, true));
	
	
	
	/**
	 * One Controller is shared by all menu handlers and is exposed through getController. Playback
	 * actions go through it rather than straight to the player.
	 */
	private static final Controller controller = new Controller();
	
	
	private static final GridBagLayout       gridBagLayout       = new GridBagLayout();
	/**
	 * Unlike the layout, this field is not final. addGUIsOntoTheContainer overwrites its fields
	 * before using it.
	 */
	private static       GridBagConstraints gridBagConstraints = new GridBagConstraints();
	
	
	/**
	 * The root panel is the only component placed directly in the frame. addGUIsOntoTheContainer
	 * makes it fill the whole frame.
	 */
	private static final RootPanel rootPanel = new RootPanel();
	
	
	
	/**
	 * Steps run in a fixed order: the icon and a drop target are set first, then the menus are
	 * built and attached, then the panel is laid out, then the saved bounds are restored. The
	 * frame is not made visible here.
	 */
	public RootFrame(String frameTitle)
	{
		super(frameTitle);
		
		setIconImage(logoImage);
		
		// A DropTarget constructor attaches itself to the given component. The object therefore
		// does not need to be kept, and this frame becomes the listener for drops on its own area.
		new DropTarget(this, this);
		
		// The menus must be filled before setMenuBar, and addMenusSubMenusAndMenuItems ends by
		// letting the controller set the starting state of the items.
		addMenusSubMenusAndMenuItems();
		
		setMenuBar(menuBar);
		
		addGUIsOntoTheContainer();
		
		// This calls the private no-argument overload below, not Component.setBounds.
		setBounds();
			
		// Only windowClosing, windowActivated and windowDeactivated do anything among the window
		// callbacks.
		addWindowListener(this);
		
		System.gc();
	}
	
	
	
	/**
	 * Builds each menu in turn and adds it to menuBar in display order: File, Play, Action, View,
	 * Tools, Help. Each item's listener is added next to the item. Items that open a dialog first
	 * return early in full-screen mode. Playback items, Exit, Full Screen and the two clear
	 * actions have no such check, so they still work in full screen.
	 */
	private final void addMenusSubMenusAndMenuItems()
	{
		/////////////////////////   FILE MENU   //////////////////////////
		
		fileMenu.add(openMenuItem);
		
		// Typical guarded handler: when the visual panel reports full-screen mode, the click is
		// ignored and no dialog appears over the full-screen view.
		openMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				controller.showMultimediaFileChooser();
			}
		});
		
		fileMenu.addSeparator();
		
		fileMenu.add(scanStorageDevicesMenuItem);
		
		scanStorageDevicesMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				Main.showScanAllStorageDevicesForSupportedMultimediaFilesDialogBox();
			}
		});
		
		fileMenu.addSeparator();
		
		// The submenu is filled before it is added to the File menu, so it shows either the audio
		// and video submenus or a disabled notice from the start.
		updateRecentlyImportedFilesContainerSubMenu();
		fileMenu.add(recentlyImportedFilesContainerSubMenu);
		
		fileMenu.addSeparator();
		
		fileMenu.add(exitMenuItem);
		
		// Exit goes through Main.terminate, the same path as closing the window.
		exitMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				Main.terminate();
			}
		});
		
		menuBar.add(fileMenu);
		
		
		
		/////////////////////////   PLAY MENU   //////////////////////////
		
		playMenu.add(playAndPauseMenuItem);
		
		// Playback items simply forward to the controller. Whether an action is possible at the
		// moment is left to the controller.
		playAndPauseMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.playAndPause();
			}
		});
		
		
		playMenu.add(stopMenuItem);
		
		stopMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.stop();
			}
		});
		
		playMenu.addSeparator();
		
		
		playMenu.add(rewindBackMenuItem);
		
		rewindBackMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.rewindBack();
			}
		});
		
		
		playMenu.add(fastForwardMenuItem);
		
		fastForwardMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.fastForward();
			}
		});
		
		playMenu.addSeparator();
		
		
		playMenu.add(playPreviousClipMenuItem);
		
		playPreviousClipMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.playPreviousClip();
			}
		});
		
		
		playMenu.add(playNextClipMenuItem);
		
		playNextClipMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.playNextClip();
			}
		});
		
		playMenu.addSeparator();
		
		
		playMenu.add(increaseVolumeMenuItem);
		
		increaseVolumeMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.increaseVolume();
			}
		});
		
		
		playMenu.add(decreaseVolumeMenuItem);
		
		decreaseVolumeMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				controller.decreaseVolume();
			}
		});
		
		playMenu.addSeparator();
		
		
		// The state is set before the listener is attached, so this starting value never reaches
		// the controller or the settings.
		muteCheckBoxMenuItem.setState(false);
		playMenu.add(muteCheckBoxMenuItem);
		
		// The new check state is not read here. controller.mute() is called on every change, so
		// the controller has to track mute itself.
		muteCheckBoxMenuItem.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent event)
			{
				controller.mute();
			}
		});
		
		
		playMenu.addSeparator();
		
		
		shuffleCheckBoxMenuItem.setState(false);
		playMenu.add(shuffleCheckBoxMenuItem);
		
		shuffleCheckBoxMenuItem.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent event)
			{
				// The new state is saved in the settings first and then passed on to the
				// controller. Checking the item calls enableShuffledPlayback(true); unchecking it
				// calls enableShuffledPlayback(false).
				SecondaryConfigurationSettings.setShuffledPlaybackEnabled(shuffleCheckBoxMenuItem.getState());
				
				if(shuffleCheckBoxMenuItem.getState())
					controller.enableShuffledPlayback(true);
				else
					controller.enableShuffledPlayback(false);
			}
		});
		
		continuousPlaybackCheckBoxMenuItem.setState(false);
		playMenu.add(continuousPlaybackCheckBoxMenuItem);
		
		continuousPlaybackCheckBoxMenuItem.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent event)
			{
				SecondaryConfigurationSettings.setContinuousPlaybackEnabled(continuousPlaybackCheckBoxMenuItem.getState());
				
				if(continuousPlaybackCheckBoxMenuItem.getState())
					controller.enableContinuousPlayback(true);
				else
					controller.enableContinuousPlayback(false);
			}
		});
		
		menuBar.add(playMenu);
		
		
		
		/////////////////////////   ACTION MENU   /////////////////////////
		
		
		actionMenu.add(changePlaybackSpeedMenuItem);
		
		changePlaybackSpeedMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				// While playback is stopped there is no rate to change, so an information dialog
				// is shown and the rate dialog is not opened.
				if(BasicPlayer.isStopped())
				{
					JOptionPane.showMessageDialog(Main.getRootFrame(), "It is impossible to Change the Playback Rate" + "\n" + "while playback is stopped.", "Information", JOptionPane.INFORMATION_MESSAGE);
					
					return;
				}
				else
				{
					Main.showChangePlaybackRateDialogBox();
				}
			}
		});
		
		actionMenu.addSeparator();
		
		
		actionMenu.add(goToPositionMenuItem);
		
		goToPositionMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				if(BasicPlayer.isStopped())
				{
					JOptionPane.showMessageDialog(Main.getRootFrame(), "Can't reposition playback" + "\n" + "while playback is stopped!", "Information", JOptionPane.INFORMATION_MESSAGE);
					
					return;
				}
				else
				{
					Main.showGoToPositionDialogBox();
				}
			}
		});
		
		actionMenu.addSeparator();
		
		
		actionMenu.add(clearRecentlyImportedFilesListsMenuItem);
		
		// The lists are cleared first, and the message is shown afterwards. The message appears
		// even if the lists were already empty.
		clearRecentlyImportedFilesListsMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				RecentlyImportedFilesUpdateManager.clearRecentlyImportedFilesList();
				
				JOptionPane.showMessageDialog(Main.getRootFrame(), "Recently Imported Files Lists are cleared.", "Information", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		
		actionMenu.add(clearCurrentlyPlayingListMenuItem);
		
		clearCurrentlyPlayingListMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// An empty play list is reported to the user instead of being cleared. With at
				// least one file, the list is cleared before the success message is shown.
				if(PlayListContainingPanel.getTotalNoOfFiles() > 0)
				{
					PlayListContainingPanel.clearPlayList(false);
					
					JOptionPane.showMessageDialog(Main.getRootFrame(), "The Currently Playing List was cleared successfully.", "Success", JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(Main.getRootFrame(), "It is not possible to clear an Empty" + "\n" + "Currently Playing List!", "Information", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		});
		
		menuBar.add(actionMenu);
		
		
		
		/////////////////////////   VIEW MENU   //////////////////////////
		
		
		alwaysOnTopCheckBoxMenuItem.setState(false);
		viewMenu.add(alwaysOnTopCheckBoxMenuItem);
		
		alwaysOnTopCheckBoxMenuItem.addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent event)
			{
				// As with shuffle, the setting is saved before the frame's always-on-top flag is
				// changed to match the item's state.
				SecondaryConfigurationSettings.setAlwaysOnTopSelected(alwaysOnTopCheckBoxMenuItem.getState());
				
				if(alwaysOnTopCheckBoxMenuItem.getState())
					Main.getRootFrame().setAlwaysOnTop(true);
				else
					Main.getRootFrame().setAlwaysOnTop(false);
			}
		});
		
		viewMenu.addSeparator();
		
				
		viewMenu.add(fullScreenMenuItem);
		
		fullScreenMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// This item toggles: the visual panel itself decides whether to open or close the
				// full-screen window, so it has no full-screen guard.
				RootPanel.getVisualComponentContainingPanel().showOrDisposeFullScreenWindow();
			}
		});
		
		viewMenu.addSeparator();
		
		
		viewMenu.add(skinModeMenuItem);
		
		skinModeMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				Main.getDefaultSkin().showDefaultSkin();
			}
		});
		
		viewMenu.addSeparator();
		
		
		viewMenu.add(currentlyPlayingListMenuItem);
		
		currentlyPlayingListMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				// Acts as a toggle: if the play-list dialog is showing it is disposed, and if not
				// it is shown.
				if(Main.getPlayListDialogBox().isShowing())
					Main.disposePlayListDialogBox();
				else
					Main.showPlayListDialogBox();
			}
		});
		
		viewMenu.addSeparator();
		
		
		viewMenu.add(currentlyPlayingClipInfoMenuItem);
		
		currentlyPlayingClipInfoMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				if(Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().isShowing())
					Main.disposeCurrentlyPlayingClipInfoDisplayerDialogBox();
				else
					Main.showCurrentlyPlayingClipInfoDisplayerDialogBox();
			}
		});
		
		menuBar.add(viewMenu);
		
		
		
		/////////////////////////   TOOLS MENU   /////////////////////////
		
		mediaFormatConverterMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				Main.showMediaFormatConverterDialogBox();
			}
		});
		
		// In this menu the listener is attached before the item is added. Both orders behave the
		// same.
		toolsMenu.add(mediaFormatConverterMenuItem);
		
		toolsMenu.add(optionsMenuItem);
		
		optionsMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				Main.showOptionsDialogBox();
			}
		});
		
		menuBar.add(toolsMenu);
		
		
		
		/////////////////////////   HELP MENU   //////////////////////////
		
		
		helpMenu.add(resetPlayerSettingsMenuItem);
		// Resetting settings is delegated to Main. Like the About dialog, it is blocked in
		// full-screen mode.
		resetPlayerSettingsMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				Main.resetApplicationSettings();
			}
		});
		
		helpMenu.addSeparator();
		
		
		helpMenu.add(aboutMenuItem);
		
		aboutMenuItem.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				if(VisualComponentContainingPanel.isInFullScreenMode())
					return;
				
				Main.showAboutDialogBox();
			}
		});
		
		menuBar.add(helpMenu);
		
		
		
		// Runs only after every menu and item exists, so the controller can set the enabled state
		// of any item through the static getters.
		controller.fixStatusOfMenuItemsAtProgramStartup();
	}
	
	
	
	/**
	 * Static accessors give other classes direct access to the shared playback, toggle and
	 * full-screen items.
	 */
	public static final MenuItem getPlayAndPauseMenuItem()
	{
		return playAndPauseMenuItem;
	}
	
	public static final MenuItem getStopMenuItem()
	{
		return stopMenuItem;
	}
	
	public static final MenuItem getRewindBackMenuItem()
	{
		return rewindBackMenuItem;
	}
	
	public static final MenuItem getFastForwardMenuItem()
	{
		return fastForwardMenuItem;
	}
	
	public static final MenuItem getPlayPreviousClipMenuItem()
	{
		return playPreviousClipMenuItem;
	}
	
	public static final MenuItem getPlayNextClipMenuItem()
	{
		return playNextClipMenuItem;
	}
	
	public static final MenuItem getIncreaseVolumeMenuItem()
	{
		return increaseVolumeMenuItem;
	}
	
	public static final MenuItem getDecreaseVolumeMenuItem()
	{
		return decreaseVolumeMenuItem;
	}
	
	public static final CheckboxMenuItem getMuteCheckBoxMenuItem()
	{
		return muteCheckBoxMenuItem;
	}
	
	public static final CheckboxMenuItem getShuffleCheckBoxMenuItem()
	{
		return shuffleCheckBoxMenuItem;
	}
	
	public static final CheckboxMenuItem getContinuousPlaybackCheckBoxMenuItem()
	{
		return continuousPlaybackCheckBoxMenuItem;
	}
	
	public static final CheckboxMenuItem getAlwaysOnTopCheckBoxMenuItem()
	{
		return alwaysOnTopCheckBoxMenuItem;
	}
	
	public static final MenuItem getFullScreenMenuItem()
	{
		return fullScreenMenuItem;
	}
	
	
	/**
	 * Although these are instance methods, they return the same static submenus for any instance.
	 */
	public final Menu getRecentlyImportedFilesContainerSubMenu()
	{
		return recentlyImportedFilesContainerSubMenu;
	}
	
	public final Menu getRecentlyImportedAudioFilesContainerSubMenu()
	{
		return recentlyImportedAudioFilesContainerSubMenu;
	}
	
	public final Menu getRecentlyImportedVideoFilesContainerSubMenu()
	{
		return recentlyImportedVideoFilesContainerSubMenu;
	}
	
	
	/**
	 * Rebuilds the contents of the recent-files submenu from the current saving setting. Because
	 * it is public, it can be run again; the removeAll step keeps repeated runs from stacking
	 * duplicate entries.
	 */
	public final void updateRecentlyImportedFilesContainerSubMenu()
	{
		recentlyImportedFilesContainerSubMenu.removeAll();
		
		// When saving is enabled, the audio and video submenus are attached as they are. Their own
		// items are not touched here.
		if(RecentlyImportedFilesUpdateManager.isRecentlyImportedFilesSavingEnabled())
		{	
			recentlyImportedFilesContainerSubMenu.add(recentlyImportedAudioFilesContainerSubMenu);
			
			recentlyImportedFilesContainerSubMenu.add(recentlyImportedVideoFilesContainerSubMenu);
		}
		else
		{
			// When saving is disabled, a disabled placeholder item explains why no files are
			// listed, instead of leaving an empty submenu.
			MenuItem temporaryMenuItem = new MenuItem("Recently Imported Files List Saving is not Enabled");
			
			temporaryMenuItem.setEnabled(false);
			
			recentlyImportedFilesContainerSubMenu.add(temporaryMenuItem);
		}
	}
	
	
	
	public static final Controller getController()
	{
		return controller;
	}
	
	
	
	/**
	 * Lays the root panel into a one-cell grid and makes it a drop target as well.
	 */
	private final void addGUIsOntoTheContainer()
	{
		setLayout(gridBagLayout);
		
		gridBagConstraints.gridx      = 0;
		gridBagConstraints.gridy      = 0;
		gridBagConstraints.gridwidth  = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill   = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		// Weights of 1 with fill BOTH give all extra space to the root panel, so it grows and
		// shrinks with the frame.
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagLayout.setConstraints(rootPanel, gridBagConstraints);
		add(rootPanel);
		
		// Drops over the panel reach the panel's drop target rather than the frame's. Registering
		// this frame as the panel's listener too sends both cases to the same drop handler.
		new DropTarget(rootPanel, this);
	}
	
	
	
	public final RootPanel getRootPanel()
	{
		return rootPanel;
	}
	
	
	
	/**
	 * Restores the saved window state. A maximized frame ignores the stored coordinates; otherwise
	 * the stored x, y, width and height are used as they are.
	 */
	private final void setBounds()
	{
		if(PrimaryConfigurationSettings.isRootFrameMaximized())
		{
			setExtendedState(MAXIMIZED_BOTH);
		}
		else
		{
			setBounds(PrimaryConfigurationSettings.get_X_CoordinateOfRootFrame(), PrimaryConfigurationSettings.get_Y_CoordinateOfRootFrame(),
					PrimaryConfigurationSettings.getWidthOfRootFrame(), PrimaryConfigurationSettings.getHeightOfRootFrame());
		}
	}
	
	
	
	/**
	 * Resizes the frame. When there is a visual component, it also centers the frame on the
	 * screen. Example: on a 1920x1080 screen, an 800x600 size gives x = (1920-800)/2 = 560 and y =
	 * (1080-600)/2 = 240. A width larger than the screen makes x negative: 2000 gives -40.
	 */
	public final void setBounds(int width, int height, boolean hasVisualComponent)
	{
		Dimension screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
		
		int x = ((int) screenResolution.getWidth() - width) / 2;
		int y = ((int) screenResolution.getHeight() - height) / 2;
		
		// Without a visual component, the centered x and y are computed but not used: the frame
		// keeps its current position and only changes size.
		if(hasVisualComponent)
			setBounds(x, y, width, height);
		else
			setBounds(getX(), getY(), width, height);
	}
	
	
	
	@Override
	public void windowOpened(WindowEvent e)
	{
		
	}
	
	
	@Override
	public void windowClosing(WindowEvent e)
	{
		// Closing the window does not dispose the frame here; shutdown is left entirely to
		// Main.terminate.
		Main.terminate();
	}
	
	
	@Override
	public void windowClosed(WindowEvent e)
	{
		
	}
	
	
	@Override
	public void windowIconified(WindowEvent e)
	{
		
	}
	
	
	@Override
	public void windowDeiconified(WindowEvent e)
	{
		
	}
	
	
	/**
	 * The menu bar is attached only while the frame is active and removed when it loses focus.
	 * While it is detached, its items and shortcuts are not available from this frame.
	 */
	@Override
	public void windowActivated(WindowEvent e)
	{
		setMenuBar(menuBar);
	}
	
	
	@Override
	public void windowDeactivated(WindowEvent e)
	{
		setMenuBar(null);
	}
	
	
	
	/**
	 * The four drag callbacks are empty, so no feedback is given while dragging. A drop is
	 * accepted or rejected only in drop.
	 */
	@Override
	public void dragEnter(DropTargetDragEvent event)
	{
		
	}
	
	
	@Override
	public void dragExit(DropTargetEvent event)
	{
		
	}
	
	
	@Override
	public void dragOver(DropTargetDragEvent event)
	{
		
	}
	
	
	@Override
	public void dropActionChanged(DropTargetDragEvent event)
	{
		
	}
	
	
	// Event handler for media file drop onto application's root frame:
	@Override
	public void drop(DropTargetDropEvent event)
	{
		// Only the file-list flavor is taken. Any other kind of drop, such as plain text, is
		// rejected without reading it.
		try
		{
			Transferable tr = event.getTransferable();
				
			if(tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
			{
				// The drop is accepted as a copy before the data is read. After this point, a
				// failed read ends in dropComplete(false) rather than a rejection.
				event.acceptDrop(DnDConstants.ACTION_COPY);
				
				List fileList = null;
				
				try
				{
					// The file-list flavor delivers a List of File objects, used here as a raw
					// List. An IOException leaves fileList null, and the handler reports it.
					fileList = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
				}
				
				catch(IOException exception)
				{
					ExceptionAndErrorHandler.handleException(exception);
				}
				
				// Completion is signalled before any processing, as a failure when reading failed
				// and fileList is still null. Only a non-null list is handed on.
				event.getDropTargetContext().dropComplete(fileList != null);
				
				if(fileList != null)
		    	{
		    		// The dropped files are added to the recent-files menu first, and then handed
		    		// on for media-type detection and processing.
		    		Main.addMenuItemsForRecentlyImportedFiles(fileList);
		    		
		    		FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
		    	}
			}
			else
			{
				event.rejectDrop();
			}
		}
		catch (UnsupportedFlavorException exception)
		{
			// If the flavor becomes unsupported while the data is being read, the drop is rejected
			// and the exception is passed to the shared handler.
			event.rejectDrop();
			
		    ExceptionAndErrorHandler.handleException(exception);
		}
	}
}
