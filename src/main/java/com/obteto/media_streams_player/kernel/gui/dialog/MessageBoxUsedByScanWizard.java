/*
 * Shows a modal, fixed-size message dialog over the root frame, and its only way out is cancelling
 * the scan. The Cancel Scan button and the window close box both lead to cancelScanIfConfirmed.
 * That method asks for confirmation and calls Main.terminate() only when the user answers Yes. On
 * any other answer the dialog stays open and the scan carries on.
 */
package com.obteto.media_streams_player.kernel.gui.dialog;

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
import javax.swing.SwingConstants;

// Used internally by ScanWizard
public final class MessageBoxUsedByScanWizard extends JDialog implements WindowListener {
	
	private Dimension screenResolution;
	
	private final JPanel centerPanel = new JPanel(new GridBagLayout());
	
	private JLabel messageDisplayer;
	
	private final JPanel southPanel = new JPanel(new GridBagLayout());
	
	private final JButton cancelScanButton = new JButton("Cancel Scan");
	
	// Used internally by ScanWizard to Cancel Scanning when required

	public MessageBoxUsedByScanWizard(  String title,
										String message) {
		
		super(Main.getRootFrame());
		
		addWindowListener(this);
		
		setTitle(title);
		
		setLayout(new BorderLayout());
		
		// The close box does nothing by itself. windowClosing routes it through the same
		// confirmation as the button, so a No answer leaves the dialog on screen.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		// Modal, so while it is shown the root frame gets no input and the call that makes it
		// visible does not return.
		setModal(true);
		
		setResizable(false);
		
		messageDisplayer = new JLabel(message, SwingConstants.CENTER);
		centerPanel.add(messageDisplayer);
		// A border with an empty title only draws a frame around the centered message.
		centerPanel.setBorder(BorderFactory.createTitledBorder(""));
		add(centerPanel, BorderLayout.CENTER);
		
		cancelScanButton.setToolTipText("Cancel Scan...");
		southPanel.add(cancelScanButton);
		cancelScanButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				cancelScanIfConfirmed();
			}
		});
		add(southPanel, BorderLayout.SOUTH);
		
		setBounds();
		
	}
	
	/**
	 * Public so other code can raise the same prompt. Only YES_OPTION terminates; No, or closing
	 * the prompt itself (CLOSED_OPTION), returns and leaves this dialog up.
	 */
	public final void cancelScanIfConfirmed() {
		int choice = JOptionPane.showConfirmDialog(	this, 
													"Do you really want to cancel the Scan Operation right now?\n\n" +
													"If you want to Cancel right now, then click Yes and\n" +
													Main.getApplicationName() + " will exit. And therefore you have to Restart " + Main.getApplicationName() + ".",
													"Cancel the Scan Operation Right Now?",
													JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			Main.terminate();
		}
	}
	
	/**
	 * Centers a 300x250 dialog on the default screen. For example, at 1920x1080, x = (1920-300)/2
	 * = 810 and y = (1080-250)/2 = 415.
	 */
	private final void setBounds() {
		screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
		int x = ((int) screenResolution.getWidth() - 300) / 2;
        int y = ((int) screenResolution.getHeight() - 250) / 2;
        setBounds(x, y, 300, 250);
	}
	
	public void windowOpened(WindowEvent e) {
		// Empty definition
	}
    /**
     * This handler alone decides what the close box does, because the default close operation is
     * DO_NOTHING_ON_CLOSE.
     */
    public void windowClosing(WindowEvent e) {
    	cancelScanIfConfirmed();
    }
    public void windowClosed(WindowEvent e) {
    	// Empty definition
    }
    public void windowIconified(WindowEvent e) {
    	// Empty definition
    }
    public void windowDeiconified(WindowEvent e) {
    	// Empty definition
    }
    public void windowActivated(WindowEvent e) {
    	// Empty definition
    }
    public void windowDeactivated(WindowEvent e) {
    	// Empty definition
    }

}

// End of class MessageBoxUsedByScanWizard
