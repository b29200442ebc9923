package com.obteto.media_streams_player.kernel.gui.window;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * This class builds the Splash-Screen, which is shown centered on the screen as soon as it is created.
 */
public final class SplashScreen extends JWindow {
	
	/** The URL of the object used as Splash-Screen. */
	private final static URL splashScreenImageURL = SplashScreen.class.getResource("image/splash.png");

	/** The ImageIcon of the object used as Splash-Screen. */
	private final static ImageIcon splashScreenImageIcon = new ImageIcon(splashScreenImageURL);

	/** The object used as Splash-Screen. */
	private final static JLabel splashScreenLabel = new JLabel(splashScreenImageIcon);
	
	/** The screen resolution. */
	private static Dimension screenResolution;

	/**
	 * The class constructor which draws the Splash-Screen.
	 */
	public SplashScreen(){
		// Keeps the splash above other windows while the application starts.
		setAlwaysOnTop(true);
		setLayout(new GridBagLayout());
		add(splashScreenLabel);
		
		// Screen resolution
		screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
		
		// Center the window on the screen
		int x = (int)(screenResolution.getWidth()-400)/2; 
		int y = (int)(screenResolution.getHeight()-200)/2;
		
		// The fixed 400x200 window is centered. On a 1920x1080 screen it is placed at (760, 440).
		setBounds(x, y, 400, 200);
		// The constructor shows the window itself, so creating the object is enough to display it.
		setVisible(true);
	}
}
