package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A modal box that shows one message while an operation runs, such as the "Please wait..." box of
 * the media format converter. It has no buttons and its close button does nothing: the caller
 * disposes it when the operation is done.
 */
public final class MessageBox extends JDialog {

	private final JPanel centerPanel = new JPanel(new GridBagLayout());

	public MessageBox(String title, String message) {

		// Owned by the root frame, so while this modal box is showing, the frame cannot be used.
		super(Main.getRootFrame());

		setTitle(title);

		setLayout(new BorderLayout());

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		setModal(true);

		setResizable(false);

		centerPanel.add(new JLabel(message, SwingConstants.CENTER));
		centerPanel.setBorder(BorderFactory.createTitledBorder(""));
		add(centerPanel, BorderLayout.CENTER);

		// Centered on the screen, at the size of the scan wizard's message box.
		Dimension screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(((int) screenResolution.getWidth() - 300) / 2, ((int) screenResolution.getHeight() - 250) / 2, 300, 250);
	}
}

// End of class MessageBox
