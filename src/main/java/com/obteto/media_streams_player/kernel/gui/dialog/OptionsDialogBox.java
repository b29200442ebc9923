/*
 * Builds a modal Options dialog with two settings tabs above a Close button, and accepts files
 * dropped onto it for import. Its components, layout and constraints are static, so every instance
 * shares the same tabbed pane and panels. The Close button and the close box both call
 * disposeAndRepositionDialog, which hands disposal to Main and re-centers the bounds, and then
 * select the first tab. A file-list drop on the dialog, the tab pane, the button panel or the
 * button reaches drop(). drop() adds the files to Main's recent-files menu and passes them to
 * FileTypeDetector.
 */
package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.gui.panel.GeneralSettingsPanel;
import com.obteto.media_streams_player.kernel.gui.panel.LookAndFeelChooserPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class OptionsDialogBox extends JDialog implements WindowListener, DropTargetListener {
	
	/**
	 * Static, so all instances share this one tab pane, and a Swing component can sit in only one
	 * container at a time.
	 */
	private static final JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
	
	private static final GeneralSettingsPanel generalSettingsPanel = new GeneralSettingsPanel();
	
	private static final LookAndFeelChooserPanel lookAndFeelChooserPanel = new LookAndFeelChooserPanel();
	
	private static final JPanel closeButtonContainerPanel = new JPanel();
	
	private static final JButton closeButton = new JButton("Close");
	
	private static GridBagLayout gridBagLayout = new GridBagLayout();
	
	/**
	 * One constraints object is reused for both rows. GridBagLayout.setConstraints stores a copy,
	 * so later changes here do not alter a component that has already been set.
	 */
	private static GridBagConstraints gridBagConstraints = new GridBagConstraints();
	
	private static Dimension screenResolution = null;
	
	public OptionsDialogBox(Frame parent) {
		
		super(parent);
		// Each component that covers part of the dialog gets its own DropTarget with this dialog
		// as listener, so a drop anywhere on it reaches drop().
		new DropTarget(this, this);
		
		addWindowListener(this);
		
		setTitle("Options");
		
		setLayout(gridBagLayout);
		
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		setModal(true);
		
		setResizable(false);
		
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        // The tab pane spans rows 0 to 8 and the Close row sits at row 9. With weighty 1.0 here
        // and 0.0 for that row, all spare height goes to the tabs.
        gridBagConstraints.gridheight = 9;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagLayout.setConstraints(tabbedPane, gridBagConstraints);
        add(tabbedPane);
        configureTabbedPane();
        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.0;
        gridBagLayout.setConstraints(closeButtonContainerPanel, gridBagConstraints);
        add(closeButtonContainerPanel);
        configureCloseButtonContainerPanel();
        
        setBounds();
        
    }
	
    private final void configureTabbedPane() {
    	new DropTarget(tabbedPane, this);
    	tabbedPane.addTab("General Settings", null, generalSettingsPanel, "View and Change General Settings");
    	tabbedPane.addTab("Look and Feel", null, lookAndFeelChooserPanel, "Choose a Look and Feel to use");
    }
    
    private final void configureCloseButtonContainerPanel() {
    	new DropTarget(closeButtonContainerPanel, this);
    	closeButtonContainerPanel.setLayout(new GridBagLayout());
		closeButtonContainerPanel.setBorder(BorderFactory.createTitledBorder(""));
		new DropTarget(closeButton, this);
		closeButton.setToolTipText("Close");
		closeButtonContainerPanel.add(closeButton);
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Same sequence as windowClosing: dispose through Main, re-center, then select the
				// first tab so it is the one shown next time.
				disposeAndRepositionDialog();
				tabbedPane.setSelectedIndex(0);
			}
		});
    }
	
	private final void setBounds() {
		screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 500x375 dialog. For example, at 1920x1080, x = (1920-500)/2 = 710 and y =
        // (1080-375)/2 = 352, with integer division dropping the half pixel.
        int x = ((int) screenResolution.getWidth() - 500) / 2;
        int y = ((int) screenResolution.getHeight() - 375) / 2;
        setBounds(x, y, 500, 375);
	}
	
	/**
	 * Disposal is left to Main. The bounds are reset afterwards, so the dialog comes back centered
	 * even if the user dragged it elsewhere.
	 */
	private final void disposeAndRepositionDialog() {
		Main.disposeOptionsDialogBox();
		setBounds();
	}
	
	public void windowOpened(WindowEvent e) {
    	// Empty definition
    }
	/**
	 * With DO_NOTHING_ON_CLOSE set, this handler alone makes the close box close the dialog.
	 */
	public void windowClosing(WindowEvent e) {
        disposeAndRepositionDialog();
        tabbedPane.setSelectedIndex(0);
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
	public void dragEnter(DropTargetDragEvent event) {
		// Empty definition
	}
	public void dragExit(DropTargetEvent event) {
		// Empty definition
	}
	public void dragOver(DropTargetDragEvent event) {
		// Empty definition
	}
	public void dropActionChanged(DropTargetDragEvent event) {
		// Empty definition
	}
	public void drop(DropTargetDropEvent event) {
		try {
			Transferable transferable = event.getTransferable();
			// Only file lists are taken; any other dragged content is rejected in the else branch.
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				// The drop is accepted before the data is read and is marked failed if reading
				// fails. In that case fileList stays null and nothing is imported.
				event.acceptDrop(DnDConstants.ACTION_COPY);
                List fileList = null;
                try {
                    fileList = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                } catch(IOException exception) {
                    ExceptionAndErrorHandler.handleException(exception);
                }
                // Tells the drag source the drop succeeded only when the list was actually read.
                event.getDropTargetContext().dropComplete(fileList != null);
                if (fileList != null) {
                    // The files are added to the recent-files menu first and then handed to
                    // FileTypeDetector for processing.
                    Main.addMenuItemsForRecentlyImportedFiles(fileList);
                    FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
                }
			} else {
				event.rejectDrop();
			}
		} catch(UnsupportedFlavorException exception) {
			event.rejectDrop();
			ExceptionAndErrorHandler.handleException(exception);
		}
	}
}

// End of class OptionsDialogBox
