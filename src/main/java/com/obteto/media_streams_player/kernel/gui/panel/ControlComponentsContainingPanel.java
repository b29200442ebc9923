/*
 * Builds the player's transport bar: a seek slider on top, and below it a row with play/pause,
 * stop, previous, next and mute buttons and a volume slider. All widgets sit in static fields, so
 * other code reaches them through the static getters and the two icon setters. Each control starts
 * disabled, and its listener calls RootFrame.getController() only while the control is enabled.
 * The sliders report only when the user lets go of the knob. The panel and every child are drop
 * targets routed back to this class, so files dropped anywhere on the bar are recorded through
 * Main and handed to FileTypeDetector.
 */
package com.obteto.media_streams_player.kernel.gui.panel;

import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.gui.frame.RootFrame;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;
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
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An AWT Panel with a BorderLayout: the static container fills the centre and blank labels pad the
 * four edges.
 */
public final class ControlComponentsContainingPanel extends Panel implements DropTargetListener {
    
    /**
     * Images are looked up relative to this class's package, in an image folder beside the class
     * on the classpath.
     */
    private static final URL playImageURL         = ControlComponentsContainingPanel.class.getResource("image/play.png");
    
    private static final URL pauseImageURL        = ControlComponentsContainingPanel.class.getResource("image/pause.png");
    
    private static final URL stopImageURL         = ControlComponentsContainingPanel.class.getResource("image/stop.png");
    
    private static final URL previousTrackImageURL = ControlComponentsContainingPanel.class.getResource("image/previousTrack.png");

    private static final URL nextTrackImageURL     = ControlComponentsContainingPanel.class.getResource("image/nextTrack.png");
    
    private static final URL muteYesImageURL       = ControlComponentsContainingPanel.class.getResource("image/mute_yes.png");
      
    private static final URL muteNoImageURL        = ControlComponentsContainingPanel.class.getResource("image/mute_no.png");
    
    /**
     * Icons are built once when the class loads and are shared; the play/pause and mute buttons
     * switch between these same instances.
     */
    private static final ImageIcon playImageIcon         = new ImageIcon(playImageURL);
    
    private static final ImageIcon pauseImageIcon        = new ImageIcon(pauseImageURL);
    
    private static final ImageIcon stopImageIcon         = new ImageIcon(stopImageURL);
    
    private static final ImageIcon previousTrackImageIcon = new ImageIcon(previousTrackImageURL);
    
    private static final ImageIcon nextTrackImageIcon     = new ImageIcon(nextTrackImageURL);
    
    private static final ImageIcon muteYesImageIcon       = new ImageIcon(muteYesImageURL);
    
    private static final ImageIcon muteNoImageIcon        = new ImageIcon(muteNoImageURL);
    
    ///////////////
    // containers
    ///////////////
    private static final JPanel container      = new JPanel();
    
    /**
     * Lays out panel, the button row, as a single row of eight cells.
     */
    private static  GridBagLayout gridBagLayout = new GridBagLayout();
        
    /**
     * One constraints object serves every cell; it is rewritten before each component is
     * registered with the layout.
     */
    private static GridBagConstraints gridBagConstraints = new GridBagConstraints();
    
    /**
     * Button row, which ends up in the second row of container.
     */
    private static final JPanel panel          = new JPanel();
    
    /**
     * Light grey used for this panel, both containers and both sliders so they share one
     * background.
     */
    private static Color bgColor                   = new Color(230, 230, 230);
       
    /**
     * Starts with the play image; setPPJButton swaps the icon on this same button.
     */
    private static JButton playOrPauseJButton         = new JButton(playImageIcon);
    
    private static final JButton stopJButton          = new JButton(stopImageIcon);
    
    private static final JButton previousTrackJButton  = new JButton(previousTrackImageIcon);
    
    private static final JButton nextTrackJButton      = new JButton(nextTrackImageIcon);
    
    /**
     * Starts with the mute_yes image; setMuteJButton switches it.
     */
    private static final JButton muteJButton           = new JButton(muteYesImageIcon);
    
    /**
     * Assigned in the static block below, which runs when the class loads, before any constructor.
     */
    private static final JSlider rewindAndForwardJSlider;
    private static final JSlider volumeUpAndDownJSlider;
    
    static {
        // Seek range 0 to 100, starting at 0; the controller receives the knob position, e.g. 50
        // when it is released at the midpoint.
        rewindAndForwardJSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
        // Volume range 0 to 10, starting at the top value 10.
        volumeUpAndDownJSlider  = new JSlider(JSlider.HORIZONTAL, 0, 10, 10);
    }
    
    /**
     * Each new DropTarget below attaches this panel as the drop listener of one component. The
     * field keeps only the latest one, but every registration stays attached to its own component.
     */
    private DropTarget dropTarget = null;
    
    public ControlComponentsContainingPanel() {
        // The widgets are static, so each further construction adds one more listener to each of
        // them and adds them again to container and panel.
        super(new BorderLayout());
        
        this.setBackground(bgColor);
        
        dropTarget = new DropTarget(this, this);

        container.setBackground(bgColor);
        // Two rows with 10 px gaps, filled in the order they are added: seek slider first, button
        // row second.
        container.setLayout(new GridLayout(2, 1, 10, 10));
        
        dropTarget = new DropTarget(container, this);
        
        panel.setBackground(bgColor);
        panel.setLayout(gridBagLayout);
        
        dropTarget = new DropTarget(panel, this);
        
        //////////////// rewind and forward  
        rewindAndForwardJSlider.setMajorTickSpacing(10);

        // With snapToTicks and a minor spacing of 1, the knob settles only on whole values.
        rewindAndForwardJSlider.setMinorTickSpacing(1);

        // Fixes the preferred width at 300 px and keeps the look-and-feel's default height.
        rewindAndForwardJSlider.setPreferredSize(new Dimension(300, rewindAndForwardJSlider.getPreferredSize().height));

        rewindAndForwardJSlider.setSnapToTicks(true);

        rewindAndForwardJSlider.setToolTipText("Rewind Back / Fast Forward");

        // Disabled at start; the listener checks isEnabled, so no seek reaches the controller
        // until other code enables the slider.
        rewindAndForwardJSlider.setEnabled(false);

        rewindAndForwardJSlider.setBackground(bgColor);
        
        rewindAndForwardJSlider.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        dropTarget = new DropTarget(rewindAndForwardJSlider, this);
        
        container.add(rewindAndForwardJSlider);

        rewindAndForwardJSlider.addChangeListener(
        new ChangeListener() {
              public void stateChanged(ChangeEvent newState) {
                    // Acts only once getValueIsAdjusting is false, so a drag sends one seek with
                    // the final value rather than one per step. A setValue call made while the
                    // slider is enabled also ends up here.
                    if (rewindAndForwardJSlider.isEnabled())
                        if (!((JSlider)newState.getSource()).getValueIsAdjusting()) {
                            RootFrame.getController().rewindAndForwardEventsByJSlider(((JSlider)newState.getSource()).getValue());
                        }
        
              }
        });

        ///////////((((((((((((((((( PLAY  AND  PAUSE      )))))))))))))))))))))
        playOrPauseJButton.setToolTipText("Play");

        playOrPauseJButton.setEnabled(false);

        playOrPauseJButton.setPreferredSize(new Dimension(28, 28));
        
        playOrPauseJButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        dropTarget = new DropTarget(playOrPauseJButton, this);
        
        // Cell at column 0, row 0. With fill BOTH and zero weights the button keeps its cell size,
        // which grows to a taller neighbour's height in the same row.
        gridBagConstraints.gridx = 0;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        gridBagConstraints.weightx = 0.0;

        gridBagConstraints.weighty = 0.0;

        // setConstraints stores a copy, so rewriting gridBagConstraints for the next component
        // does not move this one.
        gridBagLayout.setConstraints(playOrPauseJButton, gridBagConstraints);

        panel.add(playOrPauseJButton);

        playOrPauseJButton.addActionListener(
        new ActionListener() {
                public void actionPerformed(ActionEvent newEvent) {
                    if (playOrPauseJButton.isEnabled()) {
                        // The same controller call serves both play and pause; which of the two
                        // happens is decided there.
                        RootFrame.getController().playAndPause();
                    }
                }
        });

        //////////(((((((((((((((((( STOP         ))))))))))))))))))))))))
        stopJButton.setToolTipText("Stop");

        stopJButton.setEnabled(false);

        stopJButton.setPreferredSize(new Dimension(28, 28));
        
        stopJButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        dropTarget = new DropTarget(stopJButton, this);
        
        // Column 1, right of play/pause. Every field is set again because the shared object still
        // holds the previous component's values.
        gridBagConstraints.gridx = 1;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        gridBagConstraints.weightx = 0.0;

        gridBagConstraints.weighty = 0.0;

        gridBagLayout.setConstraints(stopJButton, gridBagConstraints);
        
        panel.add(stopJButton);

        stopJButton.addActionListener(
        new ActionListener() {
                public void actionPerformed(ActionEvent newEvent) {
                    if (stopJButton.isEnabled()) {    
                        RootFrame.getController().stop();
                    }
                }
        });
        
        ////////////////// empty
        JLabel fixedGapLabel = new JLabel("   ");

        // Column 2 holds a blank three-space label as a fixed-width spacer between the play/stop
        // pair and the previous/next pair.
        gridBagConstraints.gridx = 2;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        gridBagConstraints.weightx = 0.0;

        gridBagConstraints.weighty = 0.0;

        gridBagLayout.setConstraints(fixedGapLabel, gridBagConstraints);

        panel.add(fixedGapLabel);
        
        ////////////////// previous clip JButton
        previousTrackJButton.setToolTipText("Play Previous Clip");

        previousTrackJButton.setEnabled(false);
        
        previousTrackJButton.setPreferredSize(new Dimension(28, 28));
                
        previousTrackJButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        dropTarget = new DropTarget(previousTrackJButton, this);
        
        // Column 3, after the fixed spacer.
        gridBagConstraints.gridx = 3;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        gridBagConstraints.weightx = 0.0;

        gridBagConstraints.weighty = 0.0;

        gridBagLayout.setConstraints(previousTrackJButton, gridBagConstraints);
        
        panel.add(previousTrackJButton);
        
        previousTrackJButton.addActionListener(
        new ActionListener() {
                public void actionPerformed(ActionEvent newEvent) {
                    if (previousTrackJButton.isEnabled()) {
                        RootFrame.getController().playPreviousClip();
                        
                    }
                }
        });
        //////////////// next clip JButton
        nextTrackJButton.setToolTipText("Play Next Clip");

        nextTrackJButton.setEnabled(false);
        
        nextTrackJButton.setPreferredSize(new Dimension(28, 28));
                
        nextTrackJButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        dropTarget = new DropTarget(nextTrackJButton, this);
        
        // Column 4, right of the previous button.
        gridBagConstraints.gridx = 4;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        gridBagConstraints.weightx = 0.0;

        gridBagConstraints.weighty = 0.0;

        gridBagLayout.setConstraints(nextTrackJButton, gridBagConstraints);
        
        panel.add(nextTrackJButton);
        
        nextTrackJButton.addActionListener(
        new ActionListener() {
                public void actionPerformed(ActionEvent newEvent) {
                    if (nextTrackJButton.isEnabled()) {
                        RootFrame.getController().playNextClip();
                        
                    }
                }
        });
        /////////////// empty
        JLabel stretchingGapLabel = new JLabel("   ");

        gridBagConstraints.gridx = 5;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        // This is the only cell with weightx 1.0, so it takes all spare width. If the row is 200
        // px wider than its preferred size, this label grows by 200 px and mute and volume stay
        // pinned at the right.
        gridBagConstraints.weightx = 1.0;

        gridBagConstraints.weighty = 0.0;

        gridBagLayout.setConstraints(stretchingGapLabel, gridBagConstraints);

        panel.add(stretchingGapLabel);
        
        ////////////////// mute JButton
        muteJButton.setToolTipText("Mute");

        muteJButton.setEnabled(false);

        muteJButton.setPreferredSize(new Dimension(28, 28));
        
        muteJButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        dropTarget = new DropTarget(muteJButton, this);
        
        // Column 6, just after the stretching spacer.
        gridBagConstraints.gridx = 6;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        gridBagConstraints.weightx = 0.0;

        gridBagConstraints.weighty = 0.0;

        gridBagLayout.setConstraints(muteJButton, gridBagConstraints);
        
        panel.add(muteJButton);
        
        muteJButton.addActionListener(
        new ActionListener() {
                public void actionPerformed(ActionEvent newEvent) {
                    // The same call is made on every press; whether it mutes or unmutes is decided
                    // by the controller.
                    if (muteJButton.isEnabled()) {
                        RootFrame.getController().mute();
                    }
                }
        });
        
        //////////////// volume up and down
        volumeUpAndDownJSlider.setMajorTickSpacing(2);

        // Major spacing 2, minor spacing 1 and snapping limit the slider to the eleven whole steps
        // 0 to 10.
        volumeUpAndDownJSlider.setMinorTickSpacing(1);

        // Preferred width 100 px, with the default height kept.
        volumeUpAndDownJSlider.setPreferredSize(new Dimension(100, volumeUpAndDownJSlider.getPreferredSize().height));

        volumeUpAndDownJSlider.setSnapToTicks(true);

        volumeUpAndDownJSlider.setToolTipText("Increase Volume / Decrease Volume");

        volumeUpAndDownJSlider.setEnabled(false);

        volumeUpAndDownJSlider.setBackground(bgColor);
        
        volumeUpAndDownJSlider.setCursor(new Cursor(Cursor.HAND_CURSOR));
        
        dropTarget = new DropTarget(volumeUpAndDownJSlider, this);
        
        // Column 7, the last cell at the right end of the row.
        gridBagConstraints.gridx = 7;

        gridBagConstraints.gridy =  0;

        gridBagConstraints.gridwidth = 1;

        gridBagConstraints.gridheight = 1;

        gridBagConstraints.fill = GridBagConstraints.BOTH;

        gridBagConstraints.anchor = GridBagConstraints.CENTER;

        gridBagConstraints.weightx = 0.0;

        gridBagConstraints.weighty = 0.0;

        gridBagLayout.setConstraints(volumeUpAndDownJSlider, gridBagConstraints);
                
        panel.add(volumeUpAndDownJSlider);

        volumeUpAndDownJSlider.addChangeListener(
        new ChangeListener() {
              public void stateChanged(ChangeEvent newState) {
                    // Same release-only rule as the seek slider: dragging from 10 down to 4 sends
                    // 4 once.
                    if (volumeUpAndDownJSlider.isEnabled())
                        if (!((JSlider)newState.getSource()).getValueIsAdjusting()) {
                            RootFrame.getController().volumeUpAndVolumeDownByJSlider(((JSlider)newState.getSource()).getValue());
                        }
        
              }
        });
        
        // Added after the seek slider, so the button row takes the second GridLayout row.
        container.add(panel);
         
        // Uses add with a BorderLayout region name; the blank labels on the edges leave a small
        // margin around the centre.
        add("Center",    container);
        add("North",     new JLabel("   "));
        add("South",     new JLabel("   "));
        add("East",      new JLabel("   "));
        add("West",      new JLabel("   "));
        
    }
    /**
     * true shows the play image and false the pause image; only the icon changes, not the tooltip
     * or the enabled state.
     */
    public final static void setPPJButton(boolean setPlayIcon) {
        if (setPlayIcon)
            playOrPauseJButton.setIcon(playImageIcon);
        else
            playOrPauseJButton.setIcon(pauseImageIcon);
    }
    /**
     * The getters hand out the shared static widgets so other code can enable them and read or set
     * their values.
     */
    public final static JButton getPPJButton() {
        return playOrPauseJButton;
        
    }
    
    public final static JSlider getRFJSlider() {
        return rewindAndForwardJSlider;
    }
    public final static JSlider getVolumeUDJSlider() {
        return volumeUpAndDownJSlider;
    }
    public final static JButton getStopJButton() {
        return stopJButton;
    }
    public final static JButton getPTJButton() {
        return previousTrackJButton;
    }
    public final static JButton getNTJButton() {
        return nextTrackJButton;
    }
    /**
     * true shows the mute_no image and false the mute_yes image.
     */
    public final static void setMuteJButton(boolean setMute) {
        if (setMute)
            muteJButton.setIcon(muteNoImageIcon);
        else
            muteJButton.setIcon(muteYesImageIcon);
    }
    
    public final static JButton getMuteJButton() {
        return muteJButton;
    }
    
    /**
     * No checks are made while dragging; the data flavor is only tested in drop.
     */
    public void dragEnter(DropTargetDragEvent event) {}
    
    public void dragExit(DropTargetEvent event) {}
     
    public void dragOver(DropTargetDragEvent event) {}
    
    public void dropActionChanged(DropTargetDragEvent event) {}
    
    /**
     * Runs for drops on this panel or on any child registered in the constructor. A file-list drop
     * is accepted as a copy and its list is read; any other flavor is rejected.
     */
    public void drop(DropTargetDropEvent event) {
        try {
            Transferable transferable = event.getTransferable();
            
            // For this flavor the transfer data is a java.util.List of File objects, which is how
            // files dragged from the desktop arrive.
            if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ) {
                 // Accepting comes before getTransferData, the order the drag-and-drop API expects
                 // inside drop.
                 event.acceptDrop(DnDConstants.ACTION_COPY);
                
                List    fileList  = null;
                 try {
                    // Raw List cast; for this flavor its elements are File instances.
                    fileList = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                }
                catch(IOException e) {
                    // Shows an error dialog positioned over this panel.
                    JOptionPane.showMessageDialog(this, "An unexpected exception occured!", "Error", JOptionPane.ERROR_MESSAGE);
                }
                
                // Completion is signalled as failed when reading the list failed. In that case
                // fileList stays null and nothing is opened.
                event.getDropTargetContext().dropComplete(fileList != null);
                
                if (fileList != null) {
                    // The whole list goes to both calls, including any directories or unsupported
                    // types. The files are recorded as recently imported first, then classified
                    // and processed.
                    Main.addMenuItemsForRecentlyImportedFiles(fileList);
                    FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
                }
            }
            else {
                 event.rejectDrop();
            }
        }
        catch(UnsupportedFlavorException e) {
            // getTransferData can throw this after acceptDrop has already run; the drop is then
            // rejected here.
            event.rejectDrop();
        }
        
        
    }
}
