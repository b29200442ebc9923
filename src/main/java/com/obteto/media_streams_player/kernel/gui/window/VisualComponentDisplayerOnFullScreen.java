package com.obteto.media_streams_player.kernel.gui.window;

import com.obteto.media_streams_player.kernel.gui.panel.RootPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Responsible for the display of the content in the visual component of the player on full-screen.
 */
public final class VisualComponentDisplayerOnFullScreen implements MouseListener, MouseMotionListener{

	/** The JWindow for the full-screen video playback. */
	private static JWindow fullScreenWindow = null;
	
	/** The JPanel that contains the visual component on the full-screen window. */
	private static JPanel fullScreenVideoPanel = null;
	
	/** The JWindow container. */
	private static Container container = null;
	
	/** The current visual component which will be displayed in full-screen mode. */
	private static Component visualComponent = null;
	
	/** The resolution of the current visual component which will be displayed in full-screen mode. */
	private static Dimension visualComponentResolution = null;
	
	/** The current user's monitor resolution. */
	private static Dimension userEnvironmentResolution = null;

	/** The Rectangle that the visual component's shape will map to. */
	private static Rectangle fullScreenVideoPanelShape = null;
	
	/** Defines whether the control components are added to the VisualComponentDisplayerOnFullScreen fullScreenVideoPanel. */
	private static boolean isControlComponentsAdded = false;
	
	/**
	 * This method displays the visualComponent in full-screen mode.
	 * @param visualComponent The Component which will be displayed in full-screen mode.
	 */
	public final void showTheFullScreenWindow(Component visualComponent){		
		// A new window and panel are built on each call. Both are owned by the root frame.
		fullScreenWindow = new JWindow(Main.getRootFrame());
		fullScreenVideoPanel = new JPanel();
		
        container = fullScreenWindow.getContentPane();
	    container.setBackground(new Color(0,0,0));
	    // With no layout manager, the panel keeps exactly the bounds computed below.
	    container.setLayout(null);	
		
        // Set the layout manager of fullScreenVideoPanel
       	fullScreenVideoPanel.setLayout(new BorderLayout());
	    
		// Detect the user's screen device resolution
        userEnvironmentResolution = Toolkit.getDefaultToolkit().getScreenSize();
        
        // Detect the video media resolution
    	visualComponentResolution = visualComponent.getPreferredSize();
    	int visualComponentWidth = visualComponentResolution.width;
    	int visualComponentHeight = visualComponentResolution.height;
    	
        int fullScreenWidth = userEnvironmentResolution.width;
        int fullScreenHeight = userEnvironmentResolution.height;
        fullScreenVideoPanelShape = new Rectangle(0, 0, fullScreenWidth, fullScreenHeight);

        // Fits the video to the screen and keeps its aspect ratio. A wider video fills the width
        // and is centered vertically; otherwise it fills the height and is centered horizontally.
        float visualComponentResolutionRatio = (float)visualComponentWidth/visualComponentHeight;
        float fullScreenResolutionRatio = (float)fullScreenWidth/fullScreenHeight;
        if(visualComponentResolutionRatio >= fullScreenResolutionRatio){
            fullScreenVideoPanelShape.height = visualComponentHeight*fullScreenWidth/visualComponentWidth;
            fullScreenVideoPanelShape.y = ((fullScreenHeight-fullScreenVideoPanelShape.height)/2);
        }else{
            // Example: 640x480 on 1920x1080 gives 1.33 < 1.78, so the width is 640*1080/480 = 1440
            // and x is (1920-1440)/2 = 240. Multiplying before dividing keeps integer precision.
            fullScreenVideoPanelShape.width = visualComponentWidth*fullScreenHeight/visualComponentHeight;
            fullScreenVideoPanelShape.x = ((fullScreenWidth-fullScreenVideoPanelShape.width)/2);
        }

        // Place the panel on an area relative to the user's screen resolution/visual component ratio 
        Toolkit.getDefaultToolkit().sync();
        fullScreenVideoPanel.setBounds( fullScreenVideoPanelShape );
        fullScreenVideoPanel.add( visualComponent, BorderLayout.CENTER );
        
        // Keep the visual component and listen to its mouse motion
        this.visualComponent = visualComponent;
        // Mouse motion over the video arrives at the visual component, not the container, so that
        // component is listened to directly.
        this.visualComponent.addMouseMotionListener(this);
		
        // Add fullScreenVideoPanel to the container
	    container.add(fullScreenVideoPanel);
	    // The container listeners cover the black bars around the video.
	    container.addMouseListener(this);
		container.addMouseMotionListener(this);
	    fullScreenWindow.setBounds(0, 0, fullScreenWidth, fullScreenHeight);
	    fullScreenWindow.setVisible(true);
        
        System.gc();
	}
	
	/**
	 * Disposes the full-screen video playback window.
	 */
	public final void disposeTheFullScreenWindow(){
		// Requires a prior showTheFullScreenWindow, because every field used here is set there and
		// cleared below.
		fullScreenVideoPanel.removeAll();
		visualComponent.removeMouseMotionListener(this);
		visualComponent = null;
		container.removeMouseListener(this);
		container.removeMouseMotionListener(this);
		
		// In skin mode the controls return to the skin after a one-second delay on a separate
		// thread. Otherwise they return to the root panel at once.
		if(Main.getDefaultSkin().isInSkinMode()){
			Thread thread = new Thread(){
				public void run(){
					try{
						sleep(1000);
					}catch (InterruptedException exception) {} // not used
					Main.getDefaultSkin().addControlComponentsContainingPanel();
				}
			};
			thread.start();
		}
		else
			RootPanel.addControlComponentsContainingPanel();
		
		// Reset so the next full-screen session can show the controls again.
		isControlComponentsAdded = false;
		fullScreenWindow.dispose();
		
		// objects of this class are being nullified for clean-up
		visualComponentResolution = null;
		container = null;
		fullScreenVideoPanel = null;
		fullScreenWindow = null;	
		
		System.gc();
	}
	
	/**
	 * Shows the control components on the full-screen window and moves them back after 5 seconds.
	 */
	private final void showAndDisposeControlComponents(){
		// Every mouse move calls this. Only the first call in each 5-second span moves the
		// controls and starts a timer thread.
		if(isControlComponentsAdded)
			return; // Control components are already added, so we don't need to do anything
		
		isControlComponentsAdded = true;
		
		// Detached from the root panel before being placed at the bottom of the full-screen panel.
		RootPanel.removeControlComponentsContainingPanel();
		
		fullScreenVideoPanel.add(RootPanel.getControlComponentsContainingPanel(), BorderLayout.PAGE_END);
		fullScreenVideoPanel.repaint();
		fullScreenVideoPanel.validate();
		
		// The panel of this full-screen session: a timer outliving it leaves a later session alone.
		final JPanel panel = fullScreenVideoPanel;
		Thread thread = new Thread(){
			public void run(){
				try{
					sleep(5000); // sleep 5 seconds
					if(panel != fullScreenVideoPanel)
						return; // full screen was left meanwhile, which put the controls back
					// After 5 seconds the controls go back to the skin or to the root panel,
					// depending on the mode at that moment.
					fullScreenVideoPanel.remove(RootPanel.getControlComponentsContainingPanel());
					fullScreenVideoPanel.repaint();
					fullScreenVideoPanel.validate();
					if(Main.getDefaultSkin().isInSkinMode())
						Main.getDefaultSkin().addControlComponentsContainingPanel();
					else
						RootPanel.addControlComponentsContainingPanel();
					// Cleared only after the controls are back in place, so the next mouse move
					// can show them again.
					isControlComponentsAdded = false;
				}catch(Exception exception){ } // do nothing
			}
		};
		thread.start();
	}

	public void mouseClicked(MouseEvent event){
		if(event.getButton() == MouseEvent.BUTTON1){ }
	}

	public void mousePressed(MouseEvent event){
		if(event.isPopupTrigger()){ }
	}

	public void mouseReleased(MouseEvent event){
		if(event.isPopupTrigger()){ }
	}

	/**
	 * Entering or moving the mouse over the full-screen window reveals the controls.
	 */
	public void mouseEntered(MouseEvent event){
		showAndDisposeControlComponents();
	}

	public void mouseExited(MouseEvent event){
		// do nothing
	}

	public void mouseDragged(MouseEvent e){ }
	public void mouseMoved(MouseEvent e){
		showAndDisposeControlComponents();
	}
}
