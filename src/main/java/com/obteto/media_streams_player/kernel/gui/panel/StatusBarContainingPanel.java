/*
 * Builds the status bar. The current file's name takes the left half, and the right half holds the
 * position and duration labels side by side, with three-space labels as padding on the top and
 * both sides. The labels are static and exposed through getters so other code can update their
 * text. While playback is not stopped, clicking the labels toggles the clip-info dialog or
 * switches the time display mode, and hovering turns them red. Files dropped on the bar or its
 * inner panels are imported the same way as drops on RootPanel.
 */
package com.obteto.media_streams_player.kernel.gui.panel;

import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class StatusBarContainingPanel extends Panel implements DropTargetListener, MouseListener {

    /**
     * Right-aligned so its text sits against the left-aligned duration label in the next cell, and
     * the two read as one time display.
     */
    private static final JLabel mediaPositionDisplayingJLabel = new JLabel("   ", JLabel.RIGHT);

    private static final JLabel mediaDurationDisplayingJLabel = new JLabel("   ");

    private static final JPanel panel = new JPanel();

    private static final JLabel mediaFileNameDisplayingJLabel = new JLabel("   ", JLabel.CENTER);

    private static final JPanel statusBar = new JPanel();

    /**
     * Used by every sub-panel and label so the bar matches RootPanel's background of the same
     * colour. fgColor is also the colour set back when the mouse leaves a label.
     */
    private static Color bgColor = new Color(230, 230, 230);

    private static Color fgColor = Color.BLACK;

    /**
     * Reassigned for each of the three registrations below. Each DropTarget stays attached to its
     * own component, so this field ends up holding only the last one.
     */
    private DropTarget dropTarget = null;



    public StatusBarContainingPanel() {
        super(new BorderLayout());
        this.setBackground(bgColor);

        // Registering the `StatusBarContainingPanel` as the drop target of files dropped onto it
        dropTarget = new DropTarget(this, this);


        // Two equal columns: the file name on the left and the position and duration pair on the
        // right.
        statusBar.setLayout(new GridLayout(1, 2, 10, 10));
        statusBar.setBackground(bgColor);
        // Registering the `statusBar` as the drop target of files dropped onto it
        dropTarget = new DropTarget(statusBar, this);

        // Adding only the Label for displaying the name of the currently playing media file
        mediaFileNameDisplayingJLabel.setBackground(bgColor);
        mediaFileNameDisplayingJLabel.setForeground(fgColor);
        mediaFileNameDisplayingJLabel.setCursor(
                new Cursor(Cursor.HAND_CURSOR)
        );
        mediaFileNameDisplayingJLabel.setToolTipText("Click...");

        // This panel listens to all three labels, and the handlers tell them apart by the event
        // source.
        mediaFileNameDisplayingJLabel.addMouseListener(this);
        statusBar.add(mediaFileNameDisplayingJLabel);


        // Splits the right column evenly between position and duration, with no gap between them.
        panel.setLayout(
                new GridLayout(1, 2, 0, 0)
        );
        panel.setBackground(bgColor);
        // Registering the `panel` as the drop target of files dropped onto it
        dropTarget = new DropTarget(panel, this);

        mediaPositionDisplayingJLabel.setBackground(bgColor);
        mediaPositionDisplayingJLabel.setForeground(fgColor);
        mediaPositionDisplayingJLabel.setCursor(
                new Cursor(Cursor.HAND_CURSOR)
        );
        mediaPositionDisplayingJLabel.setToolTipText("Click...");

        mediaPositionDisplayingJLabel.addMouseListener(this);
        panel.add(mediaPositionDisplayingJLabel);

        mediaDurationDisplayingJLabel.setBackground(bgColor);
        mediaDurationDisplayingJLabel.setForeground(fgColor);
        mediaDurationDisplayingJLabel.setCursor(
                new Cursor(Cursor.HAND_CURSOR)
        );
        mediaDurationDisplayingJLabel.setToolTipText("Click...");

        mediaDurationDisplayingJLabel.addMouseListener(this);
        panel.add(mediaDurationDisplayingJLabel);

        statusBar.add(panel);

        add("Center", statusBar);
        // The three-space labels on North, East and West pad the bar, and South is left empty.
        add("North", new JLabel("   "));
        add("East", new JLabel("   "));
        add("West", new JLabel("   "));
    }



    public static final JLabel getMediaPositionDisplayingJLabel() {
        return mediaPositionDisplayingJLabel;
    }

    public static final JLabel getMediaDurationDisplayingJLabel() {
        return mediaDurationDisplayingJLabel;
    }

    public static final JLabel getMediaFileNameDisplayingJLabel() {
        return mediaFileNameDisplayingJLabel;
    }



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
        // Follows the same import path as RootPanel.drop: accept the drop as a copy, read the file
        // list, report success only if it was read, then add the files to the recent-files menu
        // and pass them to FileTypeDetector.
        try {
            java.awt.datatransfer.Transferable tr = dropTargetDropEvent.getTransferable();
            if (tr.isDataFlavorSupported(java.awt.datatransfer.DataFlavor.javaFileListFlavor)) {
                dropTargetDropEvent.acceptDrop(java.awt.dnd.DnDConstants.ACTION_COPY);

                java.util.List fileNamesList = null;
                try {
                    fileNamesList = (java.util.List) tr.getTransferData(java.awt.datatransfer.DataFlavor.javaFileListFlavor);
                } catch (java.io.IOException ioException) {
                    JOptionPane.showMessageDialog(this, "An unexpected exception occured!", "Error", JOptionPane.ERROR_MESSAGE);
                }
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
            dropTargetDropEvent.rejectDrop();
        }
    }

    public void mouseClicked(MouseEvent me) {
        // Every click is ignored while BasicPlayer reports that playback is stopped.
        if (BasicPlayer.isStopped())
            return;

        // Only a single left click does anything. A double click arrives with a click count of 2
        // and is ignored, and so are other buttons.
        if (me.getButton() == MouseEvent.BUTTON1) { // left mouse button
            if (me.getClickCount() == 1) {
                if (me.getSource() == mediaFileNameDisplayingJLabel) {
                    // The file-name label toggles the clip-info dialog: a second click closes the
                    // dialog that the first click opened.
                    if (Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().isShowing()) {
                        Main.disposeCurrentlyPlayingClipInfoDisplayerDialogBox();

                    } else {
                        Main.showCurrentlyPlayingClipInfoDisplayerDialogBox();
                    }
                } else if ((me.getSource() == mediaPositionDisplayingJLabel) || (me.getSource() == mediaDurationDisplayingJLabel)) {
                    // Either time label switches the time display mode through the root frame's
                    // controller, so the two labels act as one control.
                    Main.getRootFrame().getController().adjustMediaTimeDisplayingMode();
                }

            }
        }
    }

    public void mousePressed(MouseEvent me) {
        if (me.isPopupTrigger()) { }
    }

    public void mouseReleased(MouseEvent me) {
        if (me.isPopupTrigger()) { }
    }

    public void mouseEntered(MouseEvent me) {
        // The file-name label is highlighted alone, while hovering over either time label turns
        // both red to match their shared click action.
        if (me.getSource() == mediaFileNameDisplayingJLabel) {
            mediaFileNameDisplayingJLabel.setForeground(Color.RED);

        } else if (me.getSource() == mediaPositionDisplayingJLabel) {
            mediaPositionDisplayingJLabel.setForeground(Color.RED);
            mediaDurationDisplayingJLabel.setForeground(Color.RED);

        } else if (me.getSource() == mediaDurationDisplayingJLabel) {
            mediaPositionDisplayingJLabel.setForeground(Color.RED);
            mediaDurationDisplayingJLabel.setForeground(Color.RED);
        }
    }

    public void mouseExited(MouseEvent me) {
        if (me.getSource() == mediaFileNameDisplayingJLabel) {
            // Sets back fgColor and not a fixed black, so the label returns to the colour the
            // constructor gave it.
            mediaFileNameDisplayingJLabel.setForeground(fgColor);

        } else if (me.getSource() == mediaPositionDisplayingJLabel) {
            mediaPositionDisplayingJLabel.setForeground(fgColor);
            mediaDurationDisplayingJLabel.setForeground(fgColor);

        } else if (me.getSource() == mediaDurationDisplayingJLabel) {
            mediaPositionDisplayingJLabel.setForeground(fgColor);
            mediaDurationDisplayingJLabel.setForeground(fgColor);
        }
    }

}
