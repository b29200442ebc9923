/*
 * Builds a panel that offers five look-and-feel choices as radio buttons and ticks the one whose
 * class name equals the name stored in SecondaryConfigurationSettings. On any later selection it
 * stores the chosen class name, shows a restart notice and terminates the application. A static
 * flag keeps the listener idle while the constructor presets the buttons. The panel and most of
 * its child components are drop targets sharing one listener, so files dropped on any of them are
 * added to the recent files menu and passed to FileTypeDetector. All components are static and
 * shared between instances.
 */
package com.obteto.media_streams_player.kernel.gui.panel;

import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public final class LookAndFeelChooserPanel extends JPanel
        implements DropTargetListener {

    private static final JLabel promptLabel =
            new JLabel("Please choose a Look and Feel", SwingConstants.CENTER);
    /**
     * Wraps the button column in a GridBagLayout so the column keeps its preferred size and sits
     * centred in the middle region of the BorderLayout.
     */
    private static final JPanel centerPanelContainingPanel =
            new JPanel(new GridBagLayout());
    /**
     * One row per look and feel, filled by the constructor in the order substance, nimbus, liquid,
     * system, java.
     */
    private static final JPanel centerPanel =
            new JPanel(new GridLayout(5, 1, 10, 10));
    private static final JRadioButton substanceLookAndFeelRadioButton =
            new JRadioButton("Substance Look and Feel (Default)");
    private static final JRadioButton nimbusLookAndFeelRadioButton =
            new JRadioButton("Nimbus Look and Feel");
    private static final JRadioButton liquidLookAndFeelRadioButton =
            new JRadioButton("Liquid Look and Feel");
    /**
     * The caption uses the OS name, while the class it stores is whatever UIManager reports as the
     * system look and feel at selection time.
     */
    private static final JRadioButton systemLookAndFeelRadioButton =
            new JRadioButton(InformationProvider.getOSName() + " Look and Feel");
    private static final JRadioButton javaLookAndFeelRadioButton =
            new JRadioButton("Java Look and Feel");
    /**
     * HTML label; the two line breaks leave blank space beneath the note, and the application name
     * is read once, when the class is loaded.
     */
    private static final JLabel noteLabel =
            new JLabel("<html>Note: If you change a selection, " +
                       "you will need to Restart " +
                       Main.getApplicationName() + ".<br><br></html>");

    /**
     * True while the constructor presets the buttons, and the handler returns at once while it is
     * set. It starts true and is cleared only at the end of the constructor.
     */
    private static boolean doNotTakeEffectNow = true;

    public LookAndFeelChooserPanel() {
        super(new BorderLayout());
        this.setBorder(BorderFactory.createTitledBorder(""));
        // Each visible component gets its own DropTarget with this panel as listener, so a drop
        // over a label or button reaches drop() just like one on the panel background.
        new DropTarget(this, this);
        new DropTarget(promptLabel, this);
        promptLabel.setFont(new Font("Serif", Font.PLAIN, 24));
        this.add(promptLabel, BorderLayout.NORTH);
        new DropTarget(centerPanel, this);
        centerPanelContainingPanel.add(centerPanel);
        // One handler serves all five buttons and tells them apart by event source.
        RadioButtonHandler radioButtonHandler =
                new RadioButtonHandler();
        centerPanel.add(substanceLookAndFeelRadioButton);
        substanceLookAndFeelRadioButton.addItemListener(radioButtonHandler);
        new DropTarget(substanceLookAndFeelRadioButton, this);
        centerPanel.add(nimbusLookAndFeelRadioButton);
        nimbusLookAndFeelRadioButton.addItemListener(radioButtonHandler);
        new DropTarget(nimbusLookAndFeelRadioButton, this);
        centerPanel.add(liquidLookAndFeelRadioButton);
        liquidLookAndFeelRadioButton.addItemListener(radioButtonHandler);
        new DropTarget(liquidLookAndFeelRadioButton, this);
        centerPanel.add(systemLookAndFeelRadioButton);
        systemLookAndFeelRadioButton.addItemListener(radioButtonHandler);
        new DropTarget(systemLookAndFeelRadioButton, this);
        centerPanel.add(javaLookAndFeelRadioButton);
        javaLookAndFeelRadioButton.addItemListener(radioButtonHandler);
        new DropTarget(javaLookAndFeelRadioButton, this);

        // Exact string comparison (compareTo equal to zero) against each known class name, tried
        // in order; the first match is ticked. For example, a stored name equal to
        // UIManager.getCrossPlatformLookAndFeelClassName() reaches the last branch and ticks the
        // Java button. If the stored name matches none, all five stay unticked. The buttons share
        // no ButtonGroup, so each branch sets all five explicitly.
        if (SecondaryConfigurationSettings.getLookAndFeelClassName().compareTo(
                Main.getSubstanceLookAndFeelClassName()) == 0) {
            // Listeners are already attached, so these calls fire item events; doNotTakeEffectNow
            // being true is what stops them from saving and exiting.
            substanceLookAndFeelRadioButton.setSelected(true);
            nimbusLookAndFeelRadioButton.setSelected(false);
            liquidLookAndFeelRadioButton.setSelected(false);
            systemLookAndFeelRadioButton.setSelected(false);
            javaLookAndFeelRadioButton.setSelected(false);
        } else if (SecondaryConfigurationSettings.getLookAndFeelClassName().compareTo(Main.getNimbusLookAndFeelClassName()) ==
                0) {
            substanceLookAndFeelRadioButton.setSelected(false);
            nimbusLookAndFeelRadioButton.setSelected(true);
            liquidLookAndFeelRadioButton.setSelected(false);
            systemLookAndFeelRadioButton.setSelected(false);
            javaLookAndFeelRadioButton.setSelected(false);
        } else if (SecondaryConfigurationSettings.getLookAndFeelClassName().compareTo(Main.getLiquidLookAndFeelClassName()) ==
                0) {
            substanceLookAndFeelRadioButton.setSelected(false);
            nimbusLookAndFeelRadioButton.setSelected(false);
            liquidLookAndFeelRadioButton.setSelected(true);
            systemLookAndFeelRadioButton.setSelected(false);
            javaLookAndFeelRadioButton.setSelected(false);
        } else if (SecondaryConfigurationSettings.getLookAndFeelClassName().compareTo(UIManager.getSystemLookAndFeelClassName()) ==
                0) {
            substanceLookAndFeelRadioButton.setSelected(false);
            nimbusLookAndFeelRadioButton.setSelected(false);
            liquidLookAndFeelRadioButton.setSelected(false);
            systemLookAndFeelRadioButton.setSelected(true);
            javaLookAndFeelRadioButton.setSelected(false);
        } else if (SecondaryConfigurationSettings.getLookAndFeelClassName().compareTo(UIManager.getCrossPlatformLookAndFeelClassName()) ==
                0) {
            substanceLookAndFeelRadioButton.setSelected(false);
            nimbusLookAndFeelRadioButton.setSelected(false);
            liquidLookAndFeelRadioButton.setSelected(false);
            systemLookAndFeelRadioButton.setSelected(false);
            javaLookAndFeelRadioButton.setSelected(true);
        }
        new DropTarget(centerPanelContainingPanel, this);
        this.add(centerPanelContainingPanel, BorderLayout.CENTER);
        new DropTarget(noteLabel, this);
        noteLabel.setForeground(Color.RED);
        noteLabel.setFont(new Font("Serif", Font.PLAIN, 12));
        this.add(noteLabel, BorderLayout.SOUTH);
        // Cleared last, after every preset, so from here on a newly ticked button triggers the
        // save and exit.
        doNotTakeEffectNow = false;
    }


    /**
     * Acts when a button is selected: its class name is saved, then the user is told and the
     * application exits. A click that unticks the chosen button changes nothing.
     */
    private class RadioButtonHandler implements ItemListener {
        /**
         * Both the constructor flag and the event type are checked before anything is stored;
         * events from a button losing its tick carry DESELECTED and return here.
         */
        @Override
        public void itemStateChanged(final ItemEvent event) {
            if (doNotTakeEffectNow || event.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            // Sources are compared by reference to the static buttons, mapping each to its class
            // name: the first three names come from Main, the last two from UIManager.
            if (event.getSource() == substanceLookAndFeelRadioButton) {
                SecondaryConfigurationSettings.setLookAndFeelClassName(
                        Main.getSubstanceLookAndFeelClassName());
            } else if (event.getSource() == nimbusLookAndFeelRadioButton) {
                SecondaryConfigurationSettings.setLookAndFeelClassName(
                        Main.getNimbusLookAndFeelClassName());
            } else if (event.getSource() == liquidLookAndFeelRadioButton) {
                SecondaryConfigurationSettings.setLookAndFeelClassName(
                        Main.getLiquidLookAndFeelClassName());
            } else if (event.getSource() == systemLookAndFeelRadioButton) {
                SecondaryConfigurationSettings.setLookAndFeelClassName(
                        UIManager.getSystemLookAndFeelClassName());
            } else if (event.getSource() == javaLookAndFeelRadioButton) {
                SecondaryConfigurationSettings.setLookAndFeelClassName(
                        UIManager.getCrossPlatformLookAndFeelClassName());
            }
            // The dialog is modal, so Main.terminate runs only after the user closes it; the class
            // name has already been stored before this point.
            JOptionPane.showMessageDialog(Main.getRootFrame(),
                                          "The action that you have performed needs to\n" +
                                          "Restart " + Main.getApplicationName() + " to " +
                                          "take effect.\n\n" +
                                          Main.getApplicationName() + " will Exit now.\n\n" +
                                          "Please start " + Main.getApplicationName() + " again.",
                                          "Need to Restart " +
                                          Main.getApplicationName(), JOptionPane.INFORMATION_MESSAGE);
            Main.terminate();
        }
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

    /**
     * Reached for drops on the panel or on any component given a DropTarget in the constructor;
     * the drag callbacks above do nothing.
     */
    @Override
    public void drop(final DropTargetDropEvent dtde) {
        try {
            final Transferable transferable = dtde.getTransferable();
            // Only file lists are accepted, as a copy; any other data is rejected and nothing is
            // imported.
            if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_COPY);
                List fileList = null;
                try {
                    // A read failure is reported through ExceptionAndErrorHandler and leaves
                    // fileList null.
                    fileList =
                            (List)transferable.getTransferData(DataFlavor.javaFileListFlavor);
                } catch (IOException ioe) {
                    ExceptionAndErrorHandler.handleException(ioe);
                }
                // Reported as failed when reading the list failed; a null list then skips the import.
                dtde.getDropTargetContext().dropComplete(fileList != null);

                if (fileList != null) {
                    // With a list in hand, recent-menu entries are added first, and then the same
                    // list is handed to type detection and processing.
                    Main.addMenuItemsForRecentlyImportedFiles(fileList);
                    FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
                }
            } else {
                dtde.rejectDrop();
            }
        } catch (UnsupportedFlavorException ufe) {
            // Reached if reading the list reports the flavor unsupported after the check passed;
            // the drop is rejected and the error reported.
            dtde.rejectDrop();
            ExceptionAndErrorHandler.handleException(ufe);
        }
    }

}
