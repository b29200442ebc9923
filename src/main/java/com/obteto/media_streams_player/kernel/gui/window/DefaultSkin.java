package com.obteto.media_streams_player.kernel.gui.window;

import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.panel.RootPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.Window;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class builds single skin known as Default Skin. It is a simple window without any native
 * decorations or menu bar. It just provides the most basic control buttons. The Default Skin
 * can be seen as the complement to the Primary Mode window against which it is an alternative
 * way of interacting with the application.
 */
public final class DefaultSkin extends Window implements MouseListener, MouseMotionListener, WindowListener, DropTargetListener{
	
    /** Used as the x position of the window. */
	private static int x = 0;
	
	/** Used as the y position of the window. */
	private static int y = 0;
	
	/** Used as the width of the window. */
	private static int width = 0;
	
	/** Used as the height of the window. */
	private static int height = 0;
	
	/** Used during mouse dragging to calculate the actual location of the window. */
	private static int cursorPositionX = 0;
	
	/** Used during mouse dragging to calculate the actual location of the window. */
	private static int cursorPositionY = 0;
	
	/** The title-bar layout container for the Default Skin. */
	private final static JPanel titleBarContainerPanel = new JPanel(new GridBagLayout());
	
	/** The title-bar for the Default Skin. */
	private final static JLabel theTitleBar = new JLabel(Main.getApplicationName());
	
	/** The URL of the return button image. */
	private final static URL returnImageURL = DefaultSkin.class.getResource("image/return.png");

	/** The ImageIcon of the return button image. */
	private final static ImageIcon returnImageIcon = new ImageIcon(returnImageURL);
	
	/** The return button. */
	private final static JButton returnButton = new JButton(returnImageIcon);

	/** The URL of the exit button image. */
	private final static URL exitImageURL = DefaultSkin.class.getResource("image/exit.png");
	
	/** The ImageIcon of the exit button image. */
	private final static ImageIcon exitImageIcon = new ImageIcon(exitImageURL);
	
	/** The exit button. */
	private final static JButton exitButton = new JButton(exitImageIcon);
	
	/**  
	 * The layout container which will display the status bar vertically between the visual component and the control components.
	 */
	private final static Panel centerPanel = new Panel(new BorderLayout());
	
	/**
	 * Represents whether the Default Skin mode is on.
	 */
	private static boolean isInSkinMode = false;
	
	/**
	 * The class constructor defines the behavior and composition of the graphics user interface for the class instance.
	 * @param parent The parent frame.
	 */
	public DefaultSkin(Frame parent){
		// Owned by the parent frame. As a plain Window it has no native title bar, so moving it is
		// done by the mouse listeners on the title bar.
		super(parent);
		
		addWindowListener(this);
		setLayout(new BorderLayout());
		
		// Every part of the skin gets a DropTarget bound to this same listener, so a file list
		// dropped on any of them is handled by drop().
		new DropTarget(this, this); // added for Drag and Drop functionality
		
		// The title bar
		titleBarContainerPanel.addMouseListener(this);
		// Press and drag on the title bar move the window (see mousePressed and mouseDragged).
		titleBarContainerPanel.addMouseMotionListener(this);
		new DropTarget(titleBarContainerPanel, this); // added for Drag and Drop functionality
		add(titleBarContainerPanel,"North");
		
		// The title label covers much of the title bar, so it needs the same listeners for
		// dragging over it to move the window.
		theTitleBar.addMouseListener(this);
		theTitleBar.addMouseMotionListener(this);
		new DropTarget(theTitleBar, this); // added for Drag and Drop functionality
		theTitleBar.setForeground(Color.DARK_GRAY);
		theTitleBar.setFont(new Font("Serif", Font.BOLD, 16));
		titleBarContainerPanel.add(theTitleBar);
		
		JLabel label=new JLabel("                    ");
		new DropTarget(label, this); // added for Drag and Drop functionality
		titleBarContainerPanel.add(label);
		
		// Draw the return button
		titleBarContainerPanel.add(new JLabel("     "));
		// Both buttons are fixed at 24x24 so they fit in the single title-bar row.
		returnButton.setPreferredSize(new Dimension(24, 24));
		returnButton.setToolTipText("Return to Normal Mode");
		new DropTarget(returnButton, this); // added for Drag and Drop functionality
		titleBarContainerPanel.add(returnButton);
		returnButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// Puts the panels back into the root panel and shows the Primary Mode window.
				disposeDefaultSkin(true);
			}
		});
		
		// Draw the exit button
		titleBarContainerPanel.add(new JLabel("     "));
		exitButton.setPreferredSize(new Dimension(24, 24));
		exitButton.setToolTipText("Exit Media Streams Player");
		new DropTarget(exitButton, this); // added for Drag and Drop functionality
		titleBarContainerPanel.add(exitButton);
		exitButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				Main.terminate();
			}
		});
		
		// Center Panel 
		new DropTarget(centerPanel, this); // added for Drag and Drop functionality
		// The center panel starts empty here; showDefaultSkin fills it with the root panel's
		// panels.
		add(centerPanel, BorderLayout.CENTER);
	}

	/**
	 * Turns on the Default Skin mode.
	 */
	public final void showDefaultSkin(){		
		// Both windows are disposed first, so the skin and the Primary Mode window are never
		// showing together and a repeated call rebuilds the skin.
		if(isShowing())
			dispose();
		if(Main.getRootFrame().isShowing())
			Main.getRootFrame().dispose();
    	
    	// The three panels are detached from the root panel before they are placed in the center
    	// panel below.
    	RootPanel.removeVisualComponentContainingPanel();
    	RootPanel.removeStatusBarContainingPanel();
    	RootPanel.removeControlComponentsContainingPanel();
    	
		// Clears anything left from an earlier call before the panels are added again.
		centerPanel.removeAll();
		
    	// Re-add
		centerPanel.add(RootPanel.getVisualComponentContainingPanel(), BorderLayout.NORTH);
    	centerPanel.add(RootPanel.getStatusBarContainingPanel(), BorderLayout.CENTER);
    	centerPanel.add(RootPanel.getControlComponentsContainingPanel(), BorderLayout.SOUTH);
		
    	// Read by the full-screen displayer to decide whether control components go back to the
    	// skin or to the root panel.
    	isInSkinMode = true;
    	// Must follow the re-adding above, because the size is taken from the preferred sizes of
    	// the panels just added.
    	setBounds();
    	// The always-on-top setting is applied each time the skin is shown, so a changed setting
    	// takes effect on the next show.
    	if(SecondaryConfigurationSettings.isAlwaysOnTopSelected())
			setAlwaysOnTop(true);
		else
			setAlwaysOnTop(false);
    	
		// The window is made visible on a separate thread through Main.getDefaultSkin(), so this
		// method returns without waiting for the window to show.
		Thread thread = new Thread(){
			public void run(){
				Main.getDefaultSkin().setVisible(true);
			}
		};
		thread.start();
	}
	
	/**
	 * Turns off the Default Skin mode.
	 * @param makeRootFrameVisible The rootFrameVisible boolean variable defines the following:
	 * <br> - In case it is set to <b> true </b> the Primary Mode window will be automatically visible.
	 * <br> - In case it is set to <b> false </b> the Primary Mode window will remain <b> not showing </b>.
	 */
	public final void disposeDefaultSkin(boolean makeRootFrameVisible){
		// When the skin is not showing this is a no-op, so the panels are not re-added and
		// isInSkinMode keeps its value.
		if(!isShowing())
			return; // Default Skin is already disposed so nothing needs to be done
		
		dispose();
        
		// With no visual component in the player, the controller's addTheVisualComponent is used
		// instead of moving the visual panel back.
		if(BasicPlayer.isVisualComponentNull())Main.getRootFrame().getController().addTheVisualComponent();
		else RootPanel.addVisualComponentContainingPanel();
        if(SecondaryConfigurationSettings.isAlwaysOnTopSelected())
        	setAlwaysOnTop(true);
        else
        	setAlwaysOnTop(false);
        RootPanel.addStatusBarContainingPanel();	
		RootPanel.addControlComponentsContainingPanel();
		
        // Cleared only after all panels are back in the root panel.
        isInSkinMode = false;
        
        // With false the Primary Mode window stays hidden. With true it is made visible on a
        // separate thread.
        if(!makeRootFrameVisible) // in this case the Primary Mode window will remain hidden
        	return;
        
		Thread thread = new Thread(){
			public void run(){
				Main.getRootFrame().setVisible(true);
			}
		};
		thread.start();
	}

	/**
	 * Adds the playback and the editing control components from the root panel (container panel of all control components).
	 * @see RootPanel
	 */
	public final void addControlComponentsContainingPanel() {
    	// Used by the full-screen displayer to return the borrowed control components to the skin.
    	// validate() lays out the panel again.
    	centerPanel.add(RootPanel.getControlComponentsContainingPanel(), BorderLayout.SOUTH);
    	centerPanel.validate();
	}
	
	/**
	 * Returns whether the Default Skin mode is on.
	 * @return <code>true</code> if the Default Skin mode is on
	 */
	public final boolean isInSkinMode(){
		// The flag is static, so every instance reports the same value.
		return isInSkinMode;
	}

	/**
	 * Sets the bounds of the window (location and dimension).
	 */
	public final void setBounds(){
		// The top-left corner comes from the Primary Mode window, so the skin opens where that
		// window was.
		x = Main.getRootFrame().getX();
		y = Main.getRootFrame().getY();
		// The width comes from the center panel only; the height stacks the title bar on the
		// center panel. Example: title bar 30 plus center 400 gives a height of 430.
		width = centerPanel.getPreferredSize().width;
		height = titleBarContainerPanel.getPreferredSize().height + centerPanel.getPreferredSize().height;
		setBounds(x, y, width, height); // Set the location and size of the window
	}
	
	public void mouseClicked(MouseEvent event){
		if( event.getButton()==MouseEvent.BUTTON1 ){
			if( event.getClickCount()==1 || event.getClickCount()==2 ){ }
		}else if( event.getButton()==MouseEvent.BUTTON2 ){ // not used
			if( event.getClickCount()==1 ){ }
		}
	}

	/**
	 * Records the cursor offset inside the pressed component. mouseDragged keeps that offset
	 * constant.
	 */
	public void mousePressed(MouseEvent event){
		toFront();
		cursorPositionX = event.getPoint().x;
		cursorPositionY = event.getPoint().y;
		if(event.isPopupTrigger()){ }
	}
	
	public void mouseReleased(MouseEvent event){			
		if(event.isPopupTrigger()){ }
	}

	public void mouseEntered(MouseEvent mouseevent){ }
	public void mouseExited(MouseEvent mouseevent){ }
	
	public void mouseDragged(MouseEvent e) {
		// Example: window at (100,50), pressed at (20,10), dragged to (35,12) gives a new location
		// of (115,52). Press and drag come from the same component, so their coordinates match.
		x = getX() + e.getX() - cursorPositionX;
		y = getY() + e.getY() - cursorPositionY;
		setLocation(x,y); // sets the location
	}
	
	public void mouseMoved(MouseEvent mouseevent){ }
	
	/**
	 * No window event needs handling; these empty bodies only satisfy WindowListener.
	 */
	public void windowOpened(WindowEvent e){	
	}

	public void windowClosing(WindowEvent windowevent){	
	}

	public void windowClosed(WindowEvent windowevent){	
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Drags are neither accepted nor rejected while in progress; only drop() acts.
	 */
	public void dragEnter(DropTargetDragEvent event){
	}
    
	public void dragExit(DropTargetEvent event){
	}

	public void dragOver(DropTargetDragEvent event){
	}

	public void dropActionChanged(DropTargetDragEvent event){
	}

	public void drop(DropTargetDropEvent event){
        try{
            Transferable tr = event.getTransferable();
	        // Only file lists are taken; any other content is rejected.
	        if(tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
	            // The drop must be accepted before getTransferData is called.
	            event.acceptDrop(DnDConstants.ACTION_COPY);
	            List fileList = null;
				try {
					// On IOException fileList stays null. The drop is then reported as failed, and
					// nothing is imported.
					fileList = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
				} catch (IOException exception) {
					ExceptionAndErrorHandler.handleException(exception);
				}
	            // The result is reported before the files are processed.
	            event.getDropTargetContext().dropComplete(fileList != null);
	            if(fileList != null){
	            	// The files are added to the recent-files menu before their media type is
	            	// detected and processed.
	            	Main.addMenuItemsForRecentlyImportedFiles(fileList); // additions to the GUI menu
                	FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
	            }
	        } else{
	            event.rejectDrop();
	        }
        } catch(UnsupportedFlavorException exception){ // if user drags a not supported drag data
            event.rejectDrop();
            ExceptionAndErrorHandler.handleException(exception);
        }
	}

}
