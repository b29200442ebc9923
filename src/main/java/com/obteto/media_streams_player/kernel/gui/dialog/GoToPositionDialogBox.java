/*
 * Shows a modal, fixed-size dialog that asks for a playback position as a whole percentage and
 * hands it to the player's controller. The constructor places the static panels and buttons, and
 * the Go button's listener checks that playback is running before passing on the spinner value.
 * Closing, by the Close button or by the window's close box, goes through Main to dispose the
 * dialog and then centres it again for its next showing.
 */
package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.frame.RootFrame;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

public final class GoToPositionDialogBox extends JDialog implements WindowListener {
    
    /**
     * Read again from the toolkit on every setBounds call, so the dialog is centred on the screen
     * size current at that moment.
     */
    private static Dimension screenResolution = null;
    
    private static final JPanel
    rootPanel = new JPanel(new GridBagLayout()),
    centerPanel = new JPanel(new GridBagLayout());
    
    /**
     * Whole numbers from 0 to 100 in steps of 1, starting at 0, matching the percent label shown
     * beside the spinner.
     */
    private static final SpinnerModel spinnerModel = new SpinnerNumberModel(0, 0, 100, 1);
    
    private static JSpinner spinner = null;
    
    private static final JButton goButton = new JButton("Go");
    
    private static final JPanel closeButtonContainerPanel = new JPanel(new GridBagLayout());
    
    private static final JButton closeButton = new JButton("Close");
    
    
   public GoToPositionDialogBox(java.awt.Frame parent) {
	super(parent);
		
	this.addWindowListener(this);
		
        this.setTitle("Go To Position");
        
	this.setLayout(new BorderLayout());
        // The close box does nothing by itself; windowClosing handles it, disposing through Main
        // and recentring, the same as the Close button.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setModal(true);
        this.setResizable(false);
        
	// Sizes and centres the dialog before any content is added; the size stays fixed because the
	// dialog is not resizable.
	this.setBounds();
	
		
	getContentPane().add(rootPanel, BorderLayout.CENTER);
		
	getContentPane().add(closeButtonContainerPanel, BorderLayout.SOUTH);
        
        configureRootPanel();
        configureCloseButtonContainingPanel();
    }
   
   
    /**
     * This method is used to configure the root panel.
     */
    private final void configureRootPanel() {
        
        centerPanel.add(new JLabel("Go To Position:   ",JLabel.CENTER));
        
        // The Go listener reads this field when pressed, so it is assigned here, before the button
        // is wired, rather than at first use.
        spinner = new JSpinner(spinnerModel);
        centerPanel.add(spinner);
        centerPanel.add(new JLabel(" %     ", JLabel.LEFT));
        
        rootPanel.add(centerPanel);
        
        goButton.setToolTipText("Go To Position...");
        rootPanel.add(goButton);
        
        goButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // A stopped player can't be repositioned, so the user gets a notice and the
                // controller is not called.
                if(BasicPlayer.isStopped()) {
                   JOptionPane.showMessageDialog(Main.getRootFrame(), "Can't reposition playback while\nplayback is stopped!", "Information", JOptionPane.INFORMATION_MESSAGE);
                   return;
                }
                try {
                    // The model holds only int values, so the cast to Integer holds and the value
                    // is always 0 to 100; anything the controller throws goes to the shared
                    // handler instead of the event thread.
                    RootFrame.getController().rewindAndForwardEventsByJSlider((Integer)spinner.getValue());
                } catch(Throwable t) {
                    ExceptionAndErrorHandler.handleException(t);
                }
            }
        });
        
        rootPanel.setBorder(BorderFactory.createTitledBorder("Select Position"));
    }
   
    
    /**
     * This method configures the close button-containing panel.
     */
    private final void configureCloseButtonContainingPanel() {
            closeButton.setToolTipText("Close");
            closeButtonContainerPanel.add(closeButton);
            
		
            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    GoToPositionDialogBox.disposeDialog();
                    // Recentres so that the next showing opens in the middle of the screen again.
                    setBounds();
                }
            });
    }
    
	
    /**
     * Sets the bounds of this dialog box.
     */
    public final void setBounds() {
	screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
			
	// Integer division centres the fixed 350 by 120 box; on a 1920 by 1080 screen x is (1920 -
	// 350) / 2 = 785 and y is (1080 - 120) / 2 = 480.
	int x = ((int)screenResolution.getWidth() - 350)/2;
	int y = ((int)screenResolution.getHeight() - 120)/2;
	this.setBounds(x, y, 350, 120);
    }
		

    /**
     * Disposes this dialog box.
     */
    public static final void disposeDialog() {
	Main.disposeGoToPositionDialogBox();
    }


    public void windowOpened(WindowEvent e) { }
    public void windowClosing(WindowEvent e) {        
       disposeDialog();
       // Same steps as the Close button, so both ways of closing leave the dialog in the same
       // state.
       setBounds();
    }
    public void windowClosed(WindowEvent e) { }
    public void windowIconified(WindowEvent e) { }
    public void windowDeiconified(WindowEvent e) { }
    public void windowActivated(WindowEvent e) { }
    public void windowDeactivated(WindowEvent e) { }
}
