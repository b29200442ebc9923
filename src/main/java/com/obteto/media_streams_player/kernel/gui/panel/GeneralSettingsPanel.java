/*
 * Builds a settings panel whose top half holds a titled box with a check box for saving the
 * recently imported files list and a button that clears that list. The check box starts from the
 * value held by RecentlyImportedFilesUpdateManager. Every later toggle is written back there, and
 * then the root frame's recently imported files submenu is rebuilt. The panel is also a drop
 * target: a dropped file list is added to the recent files menu and then handed to
 * FileTypeDetector for processing. Its components are static, so all instances share them.
 */
package com.obteto.media_streams_player.kernel.gui.panel;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.RecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.GridBagLayout;
import java.awt.GridLayout;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public final class GeneralSettingsPanel extends JPanel
        implements DropTargetListener {

    /**
     * Two-row grid: the check box fills the top row and the button container fills the bottom one,
     * added in that order below.
     */
    private static final JPanel saveRecentlyImportedFilesListInTheFileMenuAskingPanel =
            new JPanel(new GridLayout(2, 1, 10, 10));
    private static final JCheckBox saveRecentlyImportedFilesListInTheFileMenuCheckBox =
            new JCheckBox("Save Recently Imported Files List in the File Menu");
    /**
     * A GridBagLayout with one component and default constraints keeps the button at its preferred
     * size and centred, instead of stretched across the cell.
     */
    private static final JPanel clearRecentlyImportedFilesListButtonContainer =
            new JPanel(new GridBagLayout());
    private static final JButton clearRecentlyImportedFilesListsButton =
            new JButton("Clear Recently Imported Files Lists Now");

    public GeneralSettingsPanel() {
        // The grid has two rows, but this class adds only the settings box, so the lower half
        // stays empty.
        super(new GridLayout(2, 1, 10, 10));
        this.setBorder(BorderFactory.createTitledBorder(""));
        // Registers this panel as its own drop listener; the four drag callbacks below do nothing,
        // so only drop() acts.
        new DropTarget(this, this);
        this.configureSaveRecentlyImportedFilesListInTheFileMenuAskingPanel();
    }

    private final void configureSaveRecentlyImportedFilesListInTheFileMenuAskingPanel() {
        // Copies the stored setting into the check box before the item listener is attached, so
        // this initial setSelected saves nothing and triggers no menu rebuild.
        if (RecentlyImportedFilesUpdateManager.isRecentlyImportedFilesSavingEnabled()) {
            saveRecentlyImportedFilesListInTheFileMenuCheckBox.setSelected(true);
        } else {
            saveRecentlyImportedFilesListInTheFileMenuCheckBox.setSelected(false);
        }
        saveRecentlyImportedFilesListInTheFileMenuAskingPanel.add(saveRecentlyImportedFilesListInTheFileMenuCheckBox);
        // Fires on both tick and untick. It reads the box's current state rather than the event,
        // stores it, then rebuilds the File menu's submenu so the menu matches the new setting.
        saveRecentlyImportedFilesListInTheFileMenuCheckBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent event) {
                if (saveRecentlyImportedFilesListInTheFileMenuCheckBox.isSelected()) {
                    RecentlyImportedFilesUpdateManager.setRecentlyImportedFilesSavingEnabled(true);
                } else {
                    RecentlyImportedFilesUpdateManager.setRecentlyImportedFilesSavingEnabled(false);
                }
                Main.getRootFrame().updateRecentlyImportedFilesContainerSubMenu();
            }
        });
        clearRecentlyImportedFilesListsButton.setToolTipText("Clear Recently Imported Files Lists Now");
        clearRecentlyImportedFilesListButtonContainer.add(clearRecentlyImportedFilesListsButton);
        clearRecentlyImportedFilesListsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                RecentlyImportedFilesUpdateManager.clearRecentlyImportedFilesList();
            }
        });
        saveRecentlyImportedFilesListInTheFileMenuAskingPanel.add(clearRecentlyImportedFilesListButtonContainer);
        saveRecentlyImportedFilesListInTheFileMenuAskingPanel.setBorder(
                BorderFactory.createTitledBorder("Save Recently Imported Files List in the File Menu"));
        this.add(saveRecentlyImportedFilesListInTheFileMenuAskingPanel);
    }

    /**
     * Exposes the shared check box; a setSelected call from elsewhere that changes its state runs
     * the listener above, so it also saves the setting and rebuilds the submenu.
     */
    public static final JCheckBox getSaveRecentlyImportedFilesListInTheFileMenuCheckBox() {
        return saveRecentlyImportedFilesListInTheFileMenuCheckBox;
    }

    @Override
    public void dragEnter(final DropTargetDragEvent dtde) {
        // Do nothing
    }

    @Override
    public void dragExit(final DropTargetEvent dte) {
        // Do nothing
    }

    @Override
    public void dragOver(final DropTargetDragEvent dtde) {
        // Do nothing
    }

    @Override
    public void dropActionChanged(final DropTargetDragEvent dtde) {
        // Do nothing
    }

    @Override
    public void drop(final DropTargetDropEvent dtde) {
        try {
            final Transferable transferable = dtde.getTransferable();
            // Only file lists are taken; any other drag, such as plain text, is rejected without
            // touching the recent files.
            if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                List fileList = null;
                try {
                    // An IOException here is reported and leaves fileList null, so the drop is
                    // marked failed and nothing is imported.
                    fileList =
                            (List)transferable.getTransferData(DataFlavor.javaFileListFlavor);
                } catch (IOException ioe) {
                    ExceptionAndErrorHandler.handleException(ioe);
                }
                dtde.getDropTargetContext().dropComplete(fileList != null);

                if (fileList != null) {
                    // Recent-menu entries are added first, then the same list goes to type
                    // detection and processing.
                    Main.addMenuItemsForRecentlyImportedFiles(fileList);
                    FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
                }
            } else {
                dtde.rejectDrop();
            }
        } catch (UnsupportedFlavorException ufe) {
            // Reached if reading the data reports the flavor unsupported even though the check
            // passed; the drop is rejected and the error reported.
            dtde.rejectDrop();
            ExceptionAndErrorHandler.handleException(ufe);
        }
    }

}
