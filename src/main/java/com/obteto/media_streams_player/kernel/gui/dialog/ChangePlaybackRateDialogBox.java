package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.gui.frame.RootFrame;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal dialog that picks a playback rate in two steps: a mode (slower, normal or faster), then
 * one of the rates offered for that mode, from 0.25 to 2.00. A rate is applied through
 * RootFrame.getController().setRate as soon as its button becomes selected.
 */
public final class ChangePlaybackRateDialogBox extends JDialog implements WindowListener {
	
	
	private static Dimension screenResolution = null;
	
	// The 'root panel' will be added to the center of the content pane of this dialog box...
	private static final JPanel rootPanel = new JPanel(new BorderLayout());
	
	// The following components will be added to this root panel...
	
	//  The 'modeListContainer' panel will have a titled border with it's title set to:
	// "Mode"
	// It will contain 3 radio buttons representing 3 modes of playback...
	/**
    * "Slower Playback"
    * "Normal Playback"
    * "Faster Playback"
    * 
    * OBSERVATION: These 3 radio buttons are THE ONLY components that will be added to the
    * 'modeListContainer' panel.
    */
	private static final JPanel modeListContainer = new JPanel(new GridBagLayout());
	private static final ButtonGroup buttonGroup = new ButtonGroup();
	private static final JRadioButton slowerPlaybackRadioButton = new JRadioButton("Slower Playback");
	private static final JRadioButton normalPlaybackRadioButton = new JRadioButton("Normal Playback");
	private static final JRadioButton fasterPlaybackRadioButton = new JRadioButton("Faster Playback");
	
	//  The 'optionsListContainer' panel will have a titled border with it's title set to:
	// "Speed"
	// Possible Forms of this container:
	/** Form 1:
	 * Radio buttons representing different slower modes... 
	 * The modes will be:
	 * 		       25 % of Normal Playback Speed
	 *         50% of Normal Playback Speed
	 *         75% of Normal Playback Speed
	 *         
	 * Form 2:
	 * A radio button indicating normal playback speed...
	 *         
	 * Form 3:
	 * Radio buttons representing different faster modes...
	 * The modes will be:
	 * 		       125% of Normal Playback Speed
	 *         150% of Normal Playback Speed
	 *         175% of Normal Playback Speed
	 *         200% of Normal Playback Speed
	 */	
	private static final JPanel optionsListContainer = new JPanel(new GridBagLayout());
	
	// 'JPanel's which contain radio buttons (represents the different slower modes of playback)...
	private static final JPanel  slowerOptionsListContainer = new JPanel(new GridLayout (3, 1, 10, 10));
	/**
	 * Each rate form has its own group, so only one rate in the shown form can be selected. The
	 * three groups are cleared together whenever the mode changes.
	 */
	private static final ButtonGroup buttonGroupForSlowerRates = new ButtonGroup();
	private static final JRadioButton rate_0_25 = new JRadioButton("25% of normal playback speed");
	private static final JRadioButton rate_0_50 = new JRadioButton("50% of normal playback speed");
	private static final JRadioButton rate_0_75 = new JRadioButton("75% of normal playback speed");
	
	// 'JPanel' which will contain the radio button representing the normal mode of playback (i.e. 100%)...
	private static final JPanel  normalOptionsListContainer = new JPanel(new GridLayout (1, 1, 0, 0)); // 1 row, 1 col, no gaps...
	private static final ButtonGroup buttonGroupForNormalRate = new ButtonGroup();
	private static final JRadioButton rate_normal = new JRadioButton("100% of normal playback speed");
	
	// 'JPanel's which contain radio buttons (represents the different faster modes of playback)...
	private static final JPanel  fasterOptionsListContainer = new JPanel(new GridLayout (4, 1, 10, 10));
	private static final ButtonGroup buttonGroupForFasterRates = new ButtonGroup();
	private static final JRadioButton rate_1_25 = new JRadioButton("125% of normal playback speed");
	private static final JRadioButton rate_1_50 = new JRadioButton("150% of normal playback speed");
	private static final JRadioButton rate_1_75 = new JRadioButton("175% of normal playback speed");
	private static final JRadioButton rate_2_00 = new JRadioButton("200% of normal playback speed");
	
	// The following components will be added to the 'closeButtonContainerPanel' panel...
	private static final JPanel closeButtonContainerPanel = new JPanel(new GridBagLayout());
	private static final JButton closeButton = new JButton("Close");
	
	
	/**
	 * Every widget is a static field, so all instances share them. Building a second dialog moves
	 * the shared panels into it and adds another listener to each mode button.
	 */
	public ChangePlaybackRateDialogBox(Frame parent) {
		super(parent);
		addWindowListener(this);
		
		// Set the title of this Dialog Box...
		setTitle("Change Playback Speed");
		
		// Set the layout manager for this dialog box...
		setLayout(new BorderLayout());
		
		// Set the DEFAULT behavior of this dialog box when the close button is pressed...
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Modal, so setVisible(true) blocks its caller until the dialog is disposed, by either the
		// Close button or the title bar.
		setModal(true);
		setResizable(false);
		
		// Set the bounds of this dialog box...
		setBounds();
		
		// Add the root panel of this Dialog Box to the content pane...
		getContentPane().add(rootPanel, BorderLayout.CENTER);
		
		// Add the 'closeButtonContainerPanel' to the content pane of this dialog box...
		getContentPane().add(closeButtonContainerPanel, BorderLayout.SOUTH);
		
		// Configure the root panel...
		configureRootPanel();
		
		// Configure the close button containing panel...
		configureCloseButtonContainingPanel();
	}
	
	// configureRootPanel() :
	private final void configureRootPanel() {
	/* Add all necessary GUI components to this root panel...
	  
	  The 'rootPanel' is the root container of this Dialog Box and the following components will be added to it :
	  
	  The 'modeListContainer' panel will have a titled border with it's title set to :
	  "Mode"
	  It will contain 3 radio buttons representing 3 modes of playback...
	  "Slower Playback"
	  "Normal Playback"
	  "Faster Playback"
	  
	  The 'optionsListContainer' panel will have a titled border with it's title set to:
	  "Speed"
	  Possible Forms of this container:
	  Form 1:
	  Radio buttons representing different slower modes... 
	  The modes will be:
	  25 % of Normal Playback Speed
	  50% of Normal Playback Speed
	  75% of Normal Playback Speed
	  
	  Form 2:
	  A radio button indicating normal playback speed...
	  
	  Form 3:
	  Radio buttons representing different faster modes...
	  The modes will be:
	  125% of Normal Playback Speed
	  150% of Normal Playback Speed
	  175% of Normal Playback Speed
	  200% of Normal Playback Speed */
		// First the 'modeListContainer' panel...
	  modeListContainer.setBorder(BorderFactory.createTitledBorder("Mode"));
	  		
	  // Add the radio buttons indicating the different playback modes to the 'modeListContainer'...
	  slowerPlaybackRadioButton.addItemListener(new RadioButtonHandlerForModeSelection());
		modeListContainer.add(slowerPlaybackRadioButton);
		buttonGroup.add(slowerPlaybackRadioButton);
		
		normalPlaybackRadioButton.addItemListener(new RadioButtonHandlerForModeSelection());
		modeListContainer.add(normalPlaybackRadioButton);
		buttonGroup.add(normalPlaybackRadioButton);
		
		fasterPlaybackRadioButton.addItemListener(new RadioButtonHandlerForModeSelection());
		modeListContainer.add(fasterPlaybackRadioButton);
		buttonGroup.add(fasterPlaybackRadioButton);
  		
		// Add 'modeListContainer' panel to the root panel...
  	rootPanel.add(modeListContainer, BorderLayout.NORTH);
  	
  	// Next the 'optionsListContainer' panel...
  	// Call configureOptionsListContainer()...
  	configureOptionsListContainer();
  	
  	// Added once here; later mode changes only refill optionsListContainer in place.
  	rootPanel.add(optionsListContainer, BorderLayout.CENTER);
	}
	/**
	 * Swing fires this for both halves of a mode switch. First comes DESELECTED on the old mode,
	 * while no mode is selected yet, which leaves the Speed panel empty. Then comes SELECTED on
	 * the new mode, which builds its form. Switching mode never changes the playback rate by
	 * itself; a rate must be picked again.
	 */
	private class RadioButtonHandlerForModeSelection implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			// Clear all the radio buttons of the three button groups...
			buttonGroupForSlowerRates.clearSelection();
			buttonGroupForNormalRate.clearSelection();
			buttonGroupForFasterRates.clearSelection();
			
			// Next, based on the radio button selected by the user from the 'mode' list called configureOptionsListContainer()...
			configureOptionsListContainer();
		}
	}
	
	// configureOptionsListContainer() :
	private final void configureOptionsListContainer() {
	/* Add components based on the playback mode selected by the user...
	  
	  First set the titled border of the panel...
	  The title shall be as follows : "Speed"
	  
	  There are 3 possible forms of this container. One of them shall be selected and displayed based on the
	  anwser of the following question : Which radio button has the user selected ? 
	  The forms will be visible if the following conditions occurs are true :
	  Form 1: Is the 'slowerPlaybackRadioButton' selected ?
	  Form 2: Is the 'normalPlaybackRadioButton' selected ?
	  Form 3: Is the 'fasterPlaybackRadioButton' selected ?
	  
	  First, add components based on form 1...
	  Next add components based on form 2
	  Finally, add components based on form 3... */
		// First set the titled border of the 'optionsListContainer'...
		optionsListContainer.setBorder(BorderFactory.createTitledBorder("Speed"));
		
		// Clear all components in the 'optionsListContainer' panel...
		optionsListContainer.removeAll();
		System.gc();
		
		// The rate buttons are static and get a new listener below each time, so the listeners of
		// the last time go first; otherwise one rate click would set the rate once per time.
		for (JRadioButton rate : new JRadioButton[] {rate_0_25, rate_0_50, rate_0_75, rate_normal, rate_1_25, rate_1_50, rate_1_75, rate_2_00})
			for (ItemListener listener : rate.getItemListeners()) rate.removeItemListener(listener);
		
		// Add components based on form 1...
		if (slowerPlaybackRadioButton.isSelected()) {
			// Each run of configureOptionsListContainer registers the one listener of each rate
			// button again. Re-adding a button to the same panel moves it rather than duplicating
			// it.
			rate_0_25.addItemListener(new RadioButtonHandlerForRateSelection());
			slowerOptionsListContainer.add(rate_0_25);
			buttonGroupForSlowerRates.add(rate_0_25);
			
			rate_0_50.addItemListener(new RadioButtonHandlerForRateSelection());
			slowerOptionsListContainer.add(rate_0_50);
			buttonGroupForSlowerRates.add(rate_0_50);
			
			rate_0_75.addItemListener(new RadioButtonHandlerForRateSelection());
			slowerOptionsListContainer.add(rate_0_75);
			buttonGroupForSlowerRates.add(rate_0_75);
			
			// Finally add the 'slowerOptionsListContainer panel' to the 'optionsListContainer'...
			optionsListContainer.add(slowerOptionsListContainer);
			// repaint() only queues a paint request, so it still paints after validate() has laid
			// out the added panel.
			optionsListContainer.repaint();
			optionsListContainer.validate();
		}
		
		// Add components based on form 2...
		else if (normalPlaybackRadioButton.isSelected()) {
			rate_normal.addItemListener(new RadioButtonHandlerForRateSelection());
			normalOptionsListContainer.add(rate_normal);
			buttonGroupForNormalRate.add(rate_normal);
			
			// Add to the 'optionsListContainer' panel above...
			optionsListContainer.add(normalOptionsListContainer);
			optionsListContainer.repaint();
			optionsListContainer.validate();
		}
		
		// Add components based on form 3...
		else if (fasterPlaybackRadioButton.isSelected()) {
			rate_1_25.addItemListener(new RadioButtonHandlerForRateSelection());
			fasterOptionsListContainer.add(rate_1_25);
			buttonGroupForFasterRates.add(rate_1_25);
			
			rate_1_50.addItemListener(new RadioButtonHandlerForRateSelection());
			fasterOptionsListContainer.add(rate_1_50);
			buttonGroupForFasterRates.add(rate_1_50);
			
			rate_1_75.addItemListener(new RadioButtonHandlerForRateSelection());
			fasterOptionsListContainer.add(rate_1_75);
			buttonGroupForFasterRates.add(rate_1_75);
			
			rate_2_00.addItemListener(new RadioButtonHandlerForRateSelection());
			fasterOptionsListContainer.add(rate_2_00);
			buttonGroupForFasterRates.add(rate_2_00);
			
			// Finally add the 'fasterOptionsListContainer panel' to the 'optionsListContainer'...
			optionsListContainer.add(fasterOptionsListContainer);
			optionsListContainer.repaint();
			optionsListContainer.validate();
		}
	}
	/**
	 * This fires on DESELECTED as well as SELECTED. For a deselect, changePlaybackRate matches no
	 * branch because the button is no longer selected.
	 */
	private class RadioButtonHandlerForRateSelection implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			// Based on the radio button selected by the user from the 'mode' list and from the 'rate' list, change the playback rate to the appropriate rate...
			changePlaybackRate();
		}
	}
	
	// configureCloseButtonContainingPanel() :
	private final void configureCloseButtonContainingPanel() {
	/* Add components to the 'closeButtonContainerPanel'...
	  
	  This panel has the 'closeButton'... */
		// Add tool tip text to the 'closeButton'...
		closeButton.setToolTipText("Close");
		
		// Add 'closeButton' to the 'closeButtonContainerPanel'...
		closeButtonContainerPanel.add(closeButton);
		
		// The following actionPerformed() is called when the close button is pressed...
    closeButton.addActionListener(new ActionListener() {
    	// Closing keeps the current playback rate. Clearing the mode group fires the mode handler
    	// with no mode selected, which empties the Speed panel, and clearing the rate groups makes
    	// changePlaybackRate match nothing. setBounds re-centres the box for the next opening, in
    	// case the screen size changed.
    	public void actionPerformed(ActionEvent ae) {
    		// Dispose the dialog box...
    		disposeDialog();
    		
    		// Set bounds...
    		setBounds();
    		
    		// Reconfigure dialog box...
    		reconfigureDialogBox();
    	}
    });
	}
	
	// setBounds() :
	public final void setBounds() {
	/* The name of this method is self explainatory... */
		// Get the resolution of the desktop...
  	screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
  	
  	// Calculate x and y positions as well as the appropriate width and height and set the bounds...
  	int x = ((int) screenResolution.getWidth() - 400) / 2;
		// This centres a 400 x 300 box. On 1920 x 1080, x = (1920 - 400) / 2 = 760 and y = (1080 -
		// 300) / 2 = 390. On a screen narrower than 400 pixels, x comes out negative.
		int y = ((int) screenResolution.getHeight() - 300)/ 2;		
		
		// This calls the inherited four-argument setBounds; the no-argument method here only
		// overloads it.
		setBounds(x, y, 400, 300);
	}
	
	// disposeDialog() :
	public static final void disposeDialog() {
	/* When the user presses the 'closeButton', the following methods must be invoked :
	  disposeDialog() invoke dispose() on this Dialog Box
	  setBounds() 
	  reconfigure <this class> */
	  // This method calls dispose() method from another Class... 
		Main.disposeChangePlaybackRateDialogBox();
	}
	
	// changePlaybackRate() :
	private final void changePlaybackRate() {
	/* Based on the radio button selected by the user, call the appropriate 'setRate()' method... */
		if ( slowerPlaybackRadioButton.isSelected() && rate_0_25.isSelected() ) {
			// Each branch needs both a mode and one of that mode's rates selected. When nothing
			// matches, for example right after a group was cleared, setRate is not called at all.
			RootFrame.getController().setRate(0.25F);
		}
		else if ( slowerPlaybackRadioButton.isSelected() && rate_0_50.isSelected() ) {
			RootFrame.getController().setRate(0.50F);
		}
		else if ( slowerPlaybackRadioButton.isSelected() && rate_0_75.isSelected() ) {
			RootFrame.getController().setRate(0.75F);
		}
		else if ( normalPlaybackRadioButton.isSelected() && rate_normal.isSelected() ) {
			RootFrame.getController().setRate(1.00F);
		}
		else if ( fasterPlaybackRadioButton.isSelected() && rate_1_25.isSelected() ) {
			RootFrame.getController().setRate(1.25F);
		}
		else if ( fasterPlaybackRadioButton.isSelected() && rate_1_50.isSelected() ) {
			RootFrame.getController().setRate(1.50F);
		}
		else if ( fasterPlaybackRadioButton.isSelected() && rate_1_75.isSelected() ) {
			RootFrame.getController().setRate(1.75F);
		}
		else if ( fasterPlaybackRadioButton.isSelected() && rate_2_00.isSelected() ) {
			RootFrame.getController().setRate(2.00F);
		}
	}
	
	// reconfigureDialogBox() :
	public static final void reconfigureDialogBox() {
	/* When there is a need to reconfigure this Dialog Box, the following methods must be invoked :
	  buttonGroup.clearSelection()
	 	optionsListContainer.removeAll()
	 	buttonGroupForSlowerRates.clearSelection()
	 	buttonGroupForNormalRate.clearSelection()
	 	buttonGroupForFasterRates.clearSelection() */
		// Clear all the radio buttons of the 'buttonGroup' button group...
		buttonGroup.clearSelection();
		
		// Remove all components from the 'optionsListContainer'...
		optionsListContainer.removeAll();
		
		// Clear all radio buttons of the three button groups...
		buttonGroupForSlowerRates.clearSelection();
		buttonGroupForNormalRate.clearSelection();
		buttonGroupForFasterRates.clearSelection();
	}
  


	/** The following methods, declared in the WindowListener interface, has been implemented by this class as 
	* part of the Operation Listening Mechanism of this Dialog BOx... */
		public void windowOpened(WindowEvent e) {}
	  
		/**
		 * This runs before the DISPOSE_ON_CLOSE default action, which disposes the dialog again
		 * once the listeners return. Doing the same reset as the Close button keeps both ways of
		 * closing alike.
		 */
		public void windowClosing(WindowEvent e) {
			// Dispose the dialog box...
			disposeDialog();
			
			// Set bounds...
			setBounds();
			
			// Reconfigure dialog box...
			reconfigureDialogBox();
		}
		
		public void windowClosed(WindowEvent e) {}
		
		public void windowIconified(WindowEvent e) {}
    		    
		public void windowDeiconified(WindowEvent e) {}
	      
	  public void windowActivated(WindowEvent e) {}
  	    
	  public void windowDeactivated(WindowEvent e) {}
	  
}
