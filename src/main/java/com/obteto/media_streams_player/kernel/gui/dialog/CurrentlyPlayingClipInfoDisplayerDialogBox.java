package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Non-modal dialog showing details of the clip that is playing. Other code fills its value widgets
 * through the getters while it stays open.
 */
public final class CurrentlyPlayingClipInfoDisplayerDialogBox extends JDialog implements WindowListener {
	
	
	/* The 'panel' contains the following components...
	  A panel containing 4 info tags...
	  A panel containing 3 JLabels and a progress bar...
	  
	  The 'leftPanel' will contain the following 4 information tags...
	  Clip Location:
	  Clip Duration:
	  Current Position:
	  Progress */
	// Widgets responsible for displaying the information of the currently playing clip...
	private static final JPanel panel = new JPanel(new BorderLayout());
		// JPanel holding the information tags...
		private static final JPanel leftPanel = new JPanel(new GridLayout (4, 1, 10, 10)); // 4 rows, 1 cols, 10px hgap, 10px vgap...
		/**
		 * The trailing spaces and right alignment keep a gap between each tag and its value.
		 */
		private static final JLabel clipLocationLabel = new JLabel("Clip Location:     ", SwingConstants.RIGHT);
		private static final JLabel clipDurationLabel = new JLabel("Clip Duration:     ", SwingConstants.RIGHT);
		private static final JLabel currentPositionLabel = new JLabel("Current Position:     ", SwingConstants.RIGHT);
		private static final JLabel progressLabel = new JLabel("Progress:     ", SwingConstants.RIGHT);
		
		// JPanel holding the information...
		private static final JPanel centerPanel = new JPanel(new GridLayout (4, 1, 10, 10)); // 4 rows, 1 cols, 10px hgap, 10px vgap...
		/**
		 * Empty until other code sets the text through the getters.
		 */
		private static final JLabel clipLocationContainerLabel = new JLabel("");
		private static final JLabel clipDurationContainerLabel = new JLabel("");
		private static final JLabel currentPositionContainerLabel = new JLabel("");
		/**
		 * The range is 0 to 100, so the value callers set is a percentage. setStringPainted shows
		 * it as text, for example 42%.
		 */
		private static final JProgressBar progressBar = new JProgressBar(0, 100);
	
	// Variable that holds the close button instance used in the bottom most panel of the dialog box.
	private static final JPanel closeButtonContainerPanel = new JPanel();
	private static final JButton closeButton = new JButton("Close");
	
	// Used in the placement of the components on the content pane of the JDialog instance...
	private static GridBagLayout gridBagLayout = new GridBagLayout();
	private static GridBagConstraints gridBagConstraints = new GridBagConstraints();
	private static final Font font = new Font("Serif", Font.BOLD, 12);
	
	
	// Used in the establishing the bounds of the dialog box...
	private static Dimension screenResolution = null;
	
	
	public CurrentlyPlayingClipInfoDisplayerDialogBox(Frame parent) {
		super(parent);
		addWindowListener(this);
		
		// Set the title of this Dialog Box...
		setTitle("Currently Playing Clip Information");
		
		// Set the layout manager for this dialog box...
		setLayout(gridBagLayout);
		
		// Set the DEFAULT behavior of this dialog box when the close button is pressed...
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Non-modal, so the owner window stays usable while this box is open and its labels keep
		// changing.
		setModal(false);
		setResizable(false);
		
		// Add the 'panel' to this dialog box...
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth  = 1;
		// The info panel spans rows 0 to 8, leaving row 9, set below, for the close button.
		gridBagConstraints.gridheight = 9;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		// setConstraints stores a copy of the constraints, so one shared object can be reused.
		// Every field is set again before each use so that nothing carries over from the previous
		// component.
		gridBagLayout.setConstraints(panel, gridBagConstraints);
		add(panel);
		
    		// Configure the 'panel'...
			configurePanel();
		
		
		// Add the 'closeButtonContainerPanel' to this dialog box...
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth  = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagLayout.setConstraints(closeButtonContainerPanel, gridBagConstraints);
		add(closeButtonContainerPanel);
		
    		// Configure the 'closeButtonContainerPanel'...
			configureCloseButtonContainerPanel();
		
		// Set the bounds of this dialog box...
		setBounds();
    }
	
	
	// configurePanel() :
	private final void configurePanel() {
	/* The 'panel' contains the following components...
	  The 'west panel' containing info tags...
	  The 'center panel' containing appropriate labels and a progress bar...
	  
	  The 'west panel' (i.e. 'leftPanel') will contain the following 4 information tags...
	  Clip Location:
	  Clip Duration:
	  Current Position:
	  Progress */
		// Add the 4 labels to the 'leftPanel'...
		
		// The 'clipLocationLabel'...
		clipLocationLabel.setFont(font);
		// Tags and values go into two four-row grids. The n-th tag lines up with the n-th value
		// only while both panels add their widgets in the same order.
		leftPanel.add(clipLocationLabel);
		
		// The 'clipDurationLabel'...
		clipDurationLabel.setFont(font);
		leftPanel.add(clipDurationLabel);
		
		// The 'currentPositionLabel'...
		currentPositionLabel.setFont(font);
		leftPanel.add(currentPositionLabel);
		
		// The 'progressLabel'...
		progressLabel.setFont(font);
		leftPanel.add(progressLabel);
		
		// Add the 'leftPanel' to the 'panel'...
		panel.add(leftPanel,BorderLayout.WEST);
		
		
		// The 'center panel'
		
		// The 'clipLocationContainerLabel'
		clipLocationContainerLabel.setFont(font);
		centerPanel.add(clipLocationContainerLabel);
		
		// The 'clipDurationContainerLabel'
		clipDurationContainerLabel.setFont(font);
		centerPanel.add(clipDurationContainerLabel);
		
		// The 'currentPositionContainerLabel'
		currentPositionContainerLabel.setFont(font);
		centerPanel.add(currentPositionContainerLabel);
		
		// The 'progressBar'
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setBorderPainted(true);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		centerPanel.add(progressBar);
		
		// Add the 'centerPanel' to the 'panel'...
		panel.add(centerPanel,BorderLayout.CENTER);
		
		// Finally add the titled border to the 'panel'...
		panel.setBorder(BorderFactory.createTitledBorder("General"));
	}
	
	
	// configureCloseButtonContainerPanel() :
	private final void configureCloseButtonContainerPanel() {
	/* This panel contains the 'closing' button...
	  Set the tool tip text of the button, add it to the panel and attach the appropriate listener. */
		// Set the layout manager of this panel... GridBagLayout will be used...
		closeButtonContainerPanel.setLayout(new GridBagLayout ());
		
		// Add the 'closeButton' to the 'closeButtonContainerPanel'...
		closeButton.setToolTipText("Close");
		closeButtonContainerPanel.add(closeButton);
		
		// The Close button and the title bar both go through disposeAndRepositionDialog, so the
		// two ways out behave alike.
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Dispose this Dialog Box and reposition it for future use...
				disposeAndRepositionDialog();		
			}
		});
	}
	
	
  // Getters for the widgets displaying the clip information...
	public final JLabel getClipLocationContainerLabel() {
		// This returns the shared static widget, so text set through any instance shows in every
		// instance.
		return clipLocationContainerLabel;
	}
	public final JLabel getClipDurationContainerLabel() {
		return clipDurationContainerLabel;
	}
	public final JLabel getCurrentPositionContainerLabel() {
		return currentPositionContainerLabel;
	}
	public final JProgressBar getProgressBar() {
		return progressBar;
	}
	
	
	// setBounds() :
	private final void setBounds() {
	/* The name of this method is self explainatory... */
		// Get the resolution of the desktop...
  	screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
  	
  	// Calculate x and y positions as well as the appropriate width and height and set the bounds...
  	int x = ((int) screenResolution.getWidth() - 500) / 2;
		// This centres a 500 x 200 box. On 1920 x 1080, x = (1920 - 500) / 2 = 710 and y = (1080 -
		// 200) / 2 = 440.
		int y = ((int) screenResolution.getHeight() - 200)/ 2;		
		
		setBounds(x, y, 500, 200);
	}
	
	// disposeAndRepositionDialog() :
	private final void disposeAndRepositionDialog() {
		/* This method first call the appropriate 'disposeDialog()' method and then reposition the dialog box for future use... */
		// Dispose this dialog box...
		Main.disposeCurrentlyPlayingClipInfoDisplayerDialogBox();
		
		//Reposition the dialog box...
		setBounds();
	}
	


	/** The following methods, declared in the WindowListener interface, has been implemented by this class as 
	* part of the Operation Listening Mechanism of this Dialog BOx... */
		public void windowOpened(WindowEvent e) {}
      
  	  /**
  	   * This runs before the DISPOSE_ON_CLOSE default action, which disposes again after the
  	   * listeners return. Re-centring here means the next opening is centred on the current screen
  	   * size.
  	   */
  	  public void windowClosing(WindowEvent e) {
  	  	// Dispose this Dialog Box and reposition it for future use...
  	  	disposeAndRepositionDialog();
  	  }
    		
    	public void windowClosed(WindowEvent e) {}
    		    
  	  public void windowIconified(WindowEvent e) {}
    		    
    	public void windowDeiconified(WindowEvent e) {}
      
  	  public void windowActivated(WindowEvent e) {}
    	    
    	public void windowDeactivated(WindowEvent e) {}
	}
