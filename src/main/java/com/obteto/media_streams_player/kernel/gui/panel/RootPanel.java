/*
 * Builds the main content area as a vertical stack under one GridBagLayout: a media area that
 * stretches on top, a status bar below it, and the control panel at the bottom. The three inner
 * panels and their one-cell holders are static, so other code can swap what the media area shows
 * (the logo or the video panel) through the static add and remove methods without a RootPanel
 * reference. Files dropped on the panel or on the logo are read as a file list, added to the
 * recent-files menu and passed to FileTypeDetector. Clicking the logo opens the About dialog.
 */
package com.obteto.media_streams_player.kernel.gui.panel;

import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public final class RootPanel extends Panel implements DropTargetListener, MouseListener {

    private static final GridBagLayout gridBagLayout = new GridBagLayout();

    /**
     * One constraints object is reused for all three holders. This works because
     * GridBagLayout.setConstraints stores a copy, but every field must be set again before each
     * call, or the previous holder's value carries over.
     */
    private static final GridBagConstraints gridBagConstraints = new GridBagConstraints();

    private static final VisualComponentContainingPanel vccp = new VisualComponentContainingPanel();

    /**
     * Each holder is a 1x1 GridLayout, so its single child fills the whole grid cell, and swapping
     * that child leaves the outer GridBagLayout unchanged.
     */
    private static final Panel vccpContainer = new Panel(new GridLayout(1, 1, 0, 0));

    private static final StatusBarContainingPanel sbcp = new StatusBarContainingPanel();

    private static final Panel sbcpContainer = new Panel(new GridLayout(1, 1, 0, 0));

    private static final ControlComponentsContainingPanel cccp = new ControlComponentsContainingPanel();

    private static final Panel cccpContainer = new Panel(new GridLayout(1, 1, 0, 0));

    /**
     * This is what the media area shows at first. The static methods below swap it for the video
     * panel.
     */
    private static final JLabel applicationLogo = new JLabel(Main.getApplicationName(), JLabel.CENTER);



    public RootPanel() {
        super(gridBagLayout);
        this.setBackground(new Color(230, 230, 230));

        // Registering the `RootPanel` as the drop target of files dropped onto it
        new DropTarget(this, this);


        ////////// Visual Component Containing Panel Container

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        // Rows 0 to 6 hold the media area. With weighty 1 it is the only part with vertical
        // weight, so all extra height from a resize goes here while the status bar and controls
        // keep their preferred height.
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0f;
        gridBagConstraints.weighty = 1.0f;
        gridBagLayout.setConstraints(vccpContainer, gridBagConstraints);
        add(vccpContainer);

        // Fills the media area with the logo as soon as its holder is added, so the panel starts
        // on the logo screen and not on an empty cell.
        addApplicationLogo();


        ////////// Status Bar Containing Panel Container

        gridBagConstraints.gridx = 0;
        // Row 7 sits right under the media area's seven rows, and weighty 0 keeps it at its
        // preferred height.
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0f;
        gridBagConstraints.weighty = 0f;
        gridBagLayout.setConstraints(sbcpContainer, gridBagConstraints);
        add(sbcpContainer);

        addStatusBarContainingPanel();


        ////////// Control Components Containing Panel Container

        gridBagConstraints.gridx = 0;
        // Rows 8 and 9 hold the controls. They also have weighty 0, so this part does not grow
        // vertically.
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.weightx = 1.0f;
        gridBagConstraints.weighty = 0f;
        gridBagLayout.setConstraints(cccpContainer, gridBagConstraints);
        add(cccpContainer);

        addControlComponentsContainingPanel();


        ////////// Application Logo Screen

        applicationLogo.setFont(new Font("Serif", Font.BOLD, 30));
        applicationLogo.setBackground(Color.WHITE);
        applicationLogo.setForeground(Color.BLACK);
        // The hand cursor and the red hover colour (see mouseEntered and mouseExited) mark the
        // logo as clickable.
        applicationLogo.setCursor(new Cursor(Cursor.HAND_CURSOR));
        applicationLogo.setToolTipText("Click...");

        applicationLogo.addMouseListener(this);

        // Registering the application logo as a drop target, with drops handled by the `RootPanel`
        new DropTarget(applicationLogo, this);

    }



    ////////// START: // Visual Component Containing Panel Container

    public static final void addApplicationLogo() {
        // Clears whatever the media area holds before adding the logo, so the 1x1 holder has only
        // one child. validate then lays the holder out again so the swap shows at once.
        vccpContainer.removeAll();
        vccpContainer.add(applicationLogo);
        vccpContainer.validate();
    }

    public static final void addVisualComponentContainingPanel() {
        vccpContainer.removeAll();
        vccpContainer.add(vccp);
        vccpContainer.validate();
    }

    public static final void removeVisualComponentContainingPanel() {
        vccpContainer.removeAll();
        vccpContainer.validate();
        return;
    }

    public static final VisualComponentContainingPanel getVisualComponentContainingPanel() {
        return vccp;
    }

    ////////// END: // Visual Component Containing Panel Container



    ////////// START: // Status Bar Containing Panel Container

    public static final void addStatusBarContainingPanel() {
        // There is no removeAll here. Adding a component that already has this parent moves it
        // instead of adding it twice, so repeated calls still leave one status bar.
        sbcpContainer.add(sbcp);
        sbcpContainer.validate();
    }

    public static final void removeStatusBarContainingPanel() {
        sbcpContainer.removeAll();
        sbcpContainer.validate();
        return;
    }

    public static final StatusBarContainingPanel getStatusBarContainingPanel() {
        return sbcp;
    }

    ////////// END: // Status Bar Containing Panel Container



    ////////// START: // Control Components Containing Panel Container

    public static final void addControlComponentsContainingPanel() {
        cccpContainer.add(cccp);
        cccpContainer.validate();
    }

    public static final void removeControlComponentsContainingPanel() {
        return;
    }

    public static final ControlComponentsContainingPanel getControlComponentsContainingPanel() {
        return cccp;
    }

    ////////// END: // Control Components Containing Panel Container



    @Override
    public void dragEnter(DropTargetDragEvent dropTargetDragEvent) {

    }

    @Override
    public void dragOver(DropTargetDragEvent dropTargetDragEvent) {

    }

    @Override
    public void dropActionChanged(java.awt.dnd.DropTargetDragEvent dropTargetDragEvent) {

    }

    @Override
    public void dragExit(java.awt.dnd.DropTargetEvent dropTargetEvent) {

    }

    @Override
    public void drop(java.awt.dnd.DropTargetDropEvent dropTargetDropEvent) {
        // Drops on this panel and on the logo both arrive here, because both DropTargets were
        // registered with this listener.
        try {
            java.awt.datatransfer.Transferable tr = dropTargetDropEvent.getTransferable();
            if (tr.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.javaFileListFlavor)) {
                // Accepts the drop as a copy before the data is read.
                dropTargetDropEvent.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);

                java.util.List fileNamesList = null;
                try {
                    fileNamesList = (java.util.List) tr.getTransferData(java.awt.datatransfer.DataFlavor.javaFileListFlavor);
                } catch (java.io.IOException ioException) {
                    JOptionPane.showMessageDialog(this, "An unexpected exception occured!", "Error", JOptionPane.ERROR_MESSAGE);
                }
                // Reports success to the drag source only when the file list was read. After an
                // IOException the list stays null, the error dialog has already been shown, and
                // nothing is imported.
                dropTargetDropEvent.getDropTargetContext().dropComplete(fileNamesList != null);

                if (fileNamesList != null) {
                    Main.addMenuItemsForRecentlyImportedFiles(fileNamesList);

                    // Passing the dropped files to `FileTypeDetector` for processing.
                    FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileNamesList);
                }
            } else {
                dropTargetDropEvent.rejectDrop();
            }
        } catch (java.awt.datatransfer.UnsupportedFlavorException e) {
            // Reached when the flavor was reported as supported but getTransferData still refused
            // it.
            dropTargetDropEvent.rejectDrop();
        }
    }

    /**
     * Only the logo has this listener, so any click on it, with any button or click count, opens
     * the About dialog.
     */
    public void mouseClicked(MouseEvent me) {
        Main.showAboutDialogBox();
    }

    public void mousePressed(MouseEvent me) {
        if (me.isPopupTrigger()) { }
    }

    public void mouseReleased(MouseEvent me) {
        if (me.isPopupTrigger()) { }
    }

    public void mouseEntered(MouseEvent me) {
        // The source check limits the red highlight to the logo, and mouseExited sets it back to
        // black.
        if (me.getSource() == applicationLogo) {
            applicationLogo.setForeground(Color.RED);
        }
    }

    public void mouseExited(MouseEvent me) {
        if (me.getSource() == applicationLogo) {
            applicationLogo.setForeground(Color.BLACK);
        }
    }

}
