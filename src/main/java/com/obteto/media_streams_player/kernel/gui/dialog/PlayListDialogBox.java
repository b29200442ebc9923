/*
 * Shows the current play list in a non-modal, fixed 300x300 dialog and accepts dropped files for
 * it. The dialog and its play-list panel both register this class as drop listener, so a file-list
 * drop on either reaches drop(). When the play list already holds files, the user is asked whether
 * to clear it first. The answer picks which FileTypeDetector call receives the files. An empty
 * list skips the question.
 */
package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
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
import java.io.IOException;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public final class PlayListDialogBox extends JDialog implements DropTargetListener {
	
	/**
	 * Static, so every PlayListDialogBox shows the same panel instance.
	 */
	private static final PlayListContainingPanel playListContainingPanel = new PlayListContainingPanel();
	
	private static Dimension screenResolution = null;

	public PlayListDialogBox(Frame parent) {
		
		super(parent);
		
		setTitle("Currently Playing List");
		
		setLayout(new BorderLayout());
		
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		// Non-modal with DISPOSE_ON_CLOSE, so the main window stays usable while this is open. The
		// close box disposes the dialog without needing a window listener.
		setModal(false);
		
		setResizable(false);
		
		new DropTarget(this, this);
		
		add(playListContainingPanel, BorderLayout.CENTER);
		new DropTarget(playListContainingPanel, this);
		
		// Centers the dialog on the default screen. For example, at 1366x768, x = (1366-300)/2 =
		// 533 and y = (768-300)/2 = 234.
		screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
		int x = ((int) screenResolution.getWidth() - 300) / 2;
        int y = ((int) screenResolution.getHeight() - 300) / 2;
        setBounds(x, y, 300, 300);
		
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
			if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				// Accepted before the data is read; content that is not a file list never gets
				// here and is rejected in the else branch.
				event.acceptDrop(DnDConstants.ACTION_COPY);
                List mediaFileList = null;
                try {
                    mediaFileList = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                } catch(IOException exception) {
                    // A read failure shows only a generic error. mediaFileList stays null, so
                    // nothing is imported, and the drop is completed as failed.
                    JOptionPane.showMessageDialog(	Main.getRootFrame(),
													"An unexpected exception occured!",
													"Error",
													JOptionPane.ERROR_MESSAGE);
                }
                event.getDropTargetContext().dropComplete(mediaFileList != null);
                if (mediaFileList != null) {
                    // An empty play list has nothing to clear, so the files go straight to the
                    // one-argument call without a prompt.
                    if (PlayListContainingPanel.getTotalNoOfFiles() > 0) {
                        int choice = JOptionPane.showConfirmDialog(	this,
                        											"Would you like to clear the\nCurrently Playing List first?",
                        											"Add New Media File (s)",
                        											JOptionPane.YES_NO_OPTION);
                        // Yes uses the one-argument call, the same one used for an empty list. No,
                        // or closing the prompt, passes true as an extra argument. Both branches
                        // first add the files to the recent-files menu.
                        if (choice == JOptionPane.YES_OPTION) {
                            Main.addMenuItemsForRecentlyImportedFiles(mediaFileList);
                            FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(mediaFileList);
                        } else {
                            Main.addMenuItemsForRecentlyImportedFiles(mediaFileList);
                            FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(mediaFileList, true);
                        }
                    } else {
                        Main.addMenuItemsForRecentlyImportedFiles(mediaFileList);
                        FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(mediaFileList);
                    }
                }
			} else {
				event.rejectDrop();
			}
		} catch(UnsupportedFlavorException exception) {
			// An UnsupportedFlavorException from getTransferData ends here and only rejects the
			// drop. Unlike the IOException path, no message is shown.
			event.rejectDrop();
		}
	}
}

// End of class PlayListDialogBox
