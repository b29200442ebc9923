package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * This class is responsible for the following:-
 * <p>
 * (i) Provide information about the software.
 * </p>
 * (ii) Provide information about the credits associated with the development of the software.
 * <p>
 * (iii) Provide information about the intellectual properties associated with the software.
 * </p>
 */
public final class AboutDialogBox extends JDialog implements WindowListener, java.awt.dnd.DropTargetListener {

  /**
   * All widgets are static fields, so every instance of this dialog shares them. Adding them to a
   * new dialog moves them there, because a Swing component has only one parent. SCROLL_TAB_LAYOUT
   * keeps the tabs in one row with scroll arrows.
   */
  private static final javax.swing.JTabbedPane tabbedPane = new javax.swing.JTabbedPane(SwingConstants.TOP, javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);

  private static final javax.swing.JPanel aboutPanel = new javax.swing.JPanel(new BorderLayout());

  /**
   * Seven rows, one column, with 10-pixel gaps. The row count must match the seven labels here and
   * the seven values in aboutPanelCenterPart, or captions and values stop lining up.
   */
  private static final javax.swing.JPanel aboutPanelLeftPart = new javax.swing.JPanel(new java.awt.GridLayout(7, 1, 10, 10));

  private static final javax.swing.JLabel softwareNameLabel = new javax.swing.JLabel("Software Name:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel softwareVersionLabel = new javax.swing.JLabel("Software Version:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel operatingSystemNameLabel = new javax.swing.JLabel("OS Name:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel operatingSystemArchLabel = new javax.swing.JLabel("OS Architecture:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel operatingSystemVersionLabel = new javax.swing.JLabel("OS Version:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel authorNameLabel = new javax.swing.JLabel("Author:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel copyRightLabel = new javax.swing.JLabel("Copyright:     ", SwingConstants.RIGHT);

  private static final javax.swing.JPanel aboutPanelCenterPart = new javax.swing.JPanel(new java.awt.GridLayout(7, 1, 10, 10));

  private static final javax.swing.JLabel softwareName = new javax.swing.JLabel(Main.getApplicationName());

  /**
   * Version number and its description in one label, for example "2.0 (Beta)".
   */
  private static final javax.swing.JLabel softwareVersion = new javax.swing.JLabel(Main.getApplicationVersion() + " (" + Main.getApplicationVersionDescription() + ")");

  private static final javax.swing.JLabel operatingSystemName = new javax.swing.JLabel(InformationProvider.getOSName());

  private static final javax.swing.JLabel operatingSystemArch = new javax.swing.JLabel(InformationProvider.getOSArch());

  private static final javax.swing.JLabel operatingSystemVersion = new javax.swing.JLabel(InformationProvider.getOSVersion());

  private static final javax.swing.JLabel authorName = new javax.swing.JLabel(Main.getAuthorName());

  private static final javax.swing.JLabel copyRight = new javax.swing.JLabel(Main.getCopyrightOwnerName());

  private static final javax.swing.JPanel creditsPanel = new javax.swing.JPanel(new BorderLayout());

  /**
   * As in the About tab, seven caption rows pair with the seven rows of creditsPanelCenterPart.
   */
  private static final javax.swing.JPanel creditsPanelLeftPart = new javax.swing.JPanel(new java.awt.GridLayout(7, 1, 10, 10));

  private static final javax.swing.JLabel ideaLabel = new javax.swing.JLabel("Idea:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel designedByLabel = new javax.swing.JLabel("Designed by:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel writtenByLabel = new javax.swing.JLabel("Written by:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel websiteLabel = new javax.swing.JLabel("Website:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel qualityAssuranceLabel = new javax.swing.JLabel("Quality Assurance:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel graphicsDesignLabel = new javax.swing.JLabel("Graphics Design:     ", SwingConstants.RIGHT);

  private static final javax.swing.JLabel marketingLabel = new javax.swing.JLabel("Marketing:     ", SwingConstants.RIGHT);

  private static final javax.swing.JPanel creditsPanelCenterPart = new javax.swing.JPanel(new java.awt.GridLayout(7, 1, 10, 10));

  private static final javax.swing.JLabel idea = new javax.swing.JLabel("John Smith");

  private static final javax.swing.JLabel designedBy = new javax.swing.JLabel("John Smith");

  /**
   * HTML lets the label show the author's name and e-mail on two lines.
   */
  private static final javax.swing.JLabel writtenBy = new javax.swing.JLabel("<html>" + Main.getAuthorName() + "<br>" + "E-mail: " + Main.getEmailAddressOfAuthor() + "</html>");

  private static final javax.swing.JLabel website = new javax.swing.JLabel("John Smith");

  private static final javax.swing.JLabel qualityAssurance = new javax.swing.JLabel("John Smith");

  private static final javax.swing.JLabel graphicDesign = new javax.swing.JLabel("John Smith");

  private static final javax.swing.JLabel marketing = new javax.swing.JLabel("John Smith");

  private static final javax.swing.JPanel patentPanel = new javax.swing.JPanel(new BorderLayout());

  private static final javax.swing.JPanel patentPanelCenterPart = new javax.swing.JPanel(new java.awt.GridBagLayout());

  private static final javax.swing.JLabel pendingLabel = new javax.swing.JLabel("Pending...");

  private static final javax.swing.JPanel closeButtonContainerPanel = new javax.swing.JPanel();

  private static final javax.swing.JButton closeButton = new javax.swing.JButton("Close");

  private static GridBagLayout gridBagLayout = new GridBagLayout();

  /**
   * One constraints object is reused for both children. GridBagLayout.setConstraints stores a
   * copy, so changing the fields afterwards does not affect components already placed.
   */
  private static GridBagConstraints gridBagConstraints = new GridBagConstraints();

  /**
   * Filled in by setBounds() each time the dialog is positioned.
   */
  private static Dimension screenResolution = null;  
  
  /**
   * Construct an object of <code>AboutDialogBox</code> type having nothing.
   *
   * @param parent It is the parent of the dialog box.
   */
  public AboutDialogBox(Frame parent) {
    super(parent);

    // A DropTarget attaches itself to the component, so the new object need not be kept. Each
    // panel, label and button gets one with this dialog as listener, so a file list dropped on any
    // of them reaches drop().
    new DropTarget(this, this);
    
    addWindowListener(this);

    setTitle("About " + Main.getApplicationName() + " - " + Main.getApplicationVersion() + " (" + Main.getApplicationVersionDescription() + ")");

    setLayout(gridBagLayout);

    // Closing from the window menu does nothing by itself. windowClosing then disposes,
    // repositions and resets the tab instead.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

    // Modal, so showing the dialog blocks input to the parent until it is disposed.
    setModal(true);

    setResizable(false);
    
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;

    gridBagConstraints.gridwidth = 1;
    // The tabbed pane spans rows 0 to 8 and the close panel sits in row 9, keeping the button
    // below the tabs.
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
    gridBagConstraints.weighty = 1.0;

    gridBagLayout.setConstraints(closeButtonContainerPanel, gridBagConstraints);
    
    add(closeButtonContainerPanel);
    
    configureCloseButtonContainerPanel();

    // Calls the private no-argument overload, which centres a 520 x 390 dialog on the screen.
    setBounds();
    
  } // end of the constructor of this class
  
  private final void configureTabbedPane() {
    new DropTarget(tabbedPane, this);
    
    // The tooltip repeats the dialog title text.
    tabbedPane.addTab("About", null, aboutPanel, "About " + Main.getApplicationName() + " - " + Main.getApplicationVersion() + " (" + Main.getApplicationVersionDescription() + ")");

    configure_GUI_OfTheAboutPanel();
    
    tabbedPane.addTab("Credits", null, creditsPanel, "Credits");

    configure_GUI_OfTheCreditsPanel();
    
    tabbedPane.addTab("Patent", null, patentPanel, "Patent");

    configure_GUI_OfThePatentPanel();
    
  }
  
  private final void configure_GUI_OfTheAboutPanel() {

    aboutPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    new DropTarget(aboutPanel, this);

    new DropTarget(aboutPanelLeftPart, this);
    
    aboutPanel.add(aboutPanelLeftPart, BorderLayout.WEST);

    new DropTarget(softwareNameLabel, this);
    aboutPanelLeftPart.add(softwareNameLabel);

    new DropTarget(softwareVersionLabel, this);
    aboutPanelLeftPart.add(softwareVersionLabel);

    new DropTarget(operatingSystemNameLabel, this);
    aboutPanelLeftPart.add(operatingSystemNameLabel);

    new DropTarget(operatingSystemArchLabel, this);
    aboutPanelLeftPart.add(operatingSystemArchLabel);

    new DropTarget(operatingSystemVersionLabel, this);
    aboutPanelLeftPart.add(operatingSystemVersionLabel);

    new DropTarget(authorNameLabel, this);
    aboutPanelLeftPart.add(authorNameLabel);

    new DropTarget(copyRightLabel, this);
    aboutPanelLeftPart.add(copyRightLabel);

    new DropTarget(aboutPanelCenterPart, this);
    
    aboutPanel.add(aboutPanelCenterPart, BorderLayout.CENTER);

    new DropTarget(softwareName, this);
    aboutPanelCenterPart.add(softwareName);

    new DropTarget(softwareVersion, this);
    aboutPanelCenterPart.add(softwareVersion);

    new DropTarget(operatingSystemName, this);
    aboutPanelCenterPart.add(operatingSystemName);

    new DropTarget(operatingSystemArch, this);
    aboutPanelCenterPart.add(operatingSystemArch);

    new DropTarget(operatingSystemVersion, this);
    aboutPanelCenterPart.add(operatingSystemVersion);

    new DropTarget(authorName, this);
    aboutPanelCenterPart.add(authorName);

    new DropTarget(copyRight, this);
    aboutPanelCenterPart.add(copyRight);
  }
  
  private final void configure_GUI_OfTheCreditsPanel() {

    creditsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    new DropTarget(creditsPanel, this);

    new DropTarget(creditsPanelLeftPart, this);
    
    creditsPanel.add(creditsPanelLeftPart, BorderLayout.WEST);

    new DropTarget(ideaLabel, this);
    creditsPanelLeftPart.add(ideaLabel);

    new DropTarget(designedByLabel, this);
    creditsPanelLeftPart.add(designedByLabel);

    new DropTarget(writtenByLabel, this);
    creditsPanelLeftPart.add(writtenByLabel);

    new DropTarget(websiteLabel, this);
    creditsPanelLeftPart.add(websiteLabel);

    new DropTarget(qualityAssuranceLabel, this);
    creditsPanelLeftPart.add(qualityAssuranceLabel);

    new DropTarget(graphicsDesignLabel, this);
    creditsPanelLeftPart.add(graphicsDesignLabel);

    new DropTarget(marketingLabel, this);
    creditsPanelLeftPart.add(marketingLabel);

    new DropTarget(creditsPanelCenterPart, this);
    
    creditsPanel.add(creditsPanelCenterPart, BorderLayout.CENTER);

    new DropTarget(idea, this);
    creditsPanelCenterPart.add(idea);

    new DropTarget(designedBy, this);
    creditsPanelCenterPart.add(designedBy);

    new DropTarget(writtenBy, this);
    creditsPanelCenterPart.add(writtenBy);

    new DropTarget(website, this);
    creditsPanelCenterPart.add(website);

    new DropTarget(qualityAssurance, this);
    creditsPanelCenterPart.add(qualityAssurance);

    new DropTarget(graphicDesign, this);
    creditsPanelCenterPart.add(graphicDesign);

    new DropTarget(marketing, this);
    creditsPanelCenterPart.add(marketing);
  }
  
  private final void configure_GUI_OfThePatentPanel() {

    patentPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    new DropTarget(patentPanel, this);

    new DropTarget(patentPanelCenterPart, this);
    
    patentPanel.add(patentPanelCenterPart, BorderLayout.CENTER);

    new DropTarget(pendingLabel, this);
    // Bold 48-point Serif makes the single word fill the centre of the tab.
    pendingLabel.setFont(new java.awt.Font("Serif", java.awt.Font.BOLD, 48));
    patentPanelCenterPart.add(pendingLabel);

  }

  private final void configureCloseButtonContainerPanel() {

    new DropTarget(closeButtonContainerPanel, this);
    
    // A GridBagLayout with default constraints centres the lone button inside the panel.
    closeButtonContainerPanel.setLayout(new GridBagLayout());

    closeButtonContainerPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

    new DropTarget(closeButton, this);
    
    closeButton.setToolTipText("Close");

    closeButtonContainerPanel.add(closeButton);

    closeButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        disposeAndRepositionDialog();
        // Reset to the first tab so the next showing opens on "About" and not on the last tab
        // viewed.
        tabbedPane.setSelectedIndex(0);
      }

    });
  }

  private final void setBounds() {
    screenResolution = Toolkit.getDefaultToolkit().getScreenSize();

    // Centres the fixed 520 x 390 size. On a 1920 x 1080 screen, x = (1920 - 520) / 2 = 700 and y
    // = (1080 - 390) / 2 = 345. A screen narrower or shorter than the dialog gives a negative
    // coordinate.
    int x = (((int) screenResolution.getWidth() - 520) / 2);
    int y = (((int) screenResolution.getHeight() - 390) / 2);

    setBounds(x, y, 520, 390);
    
  }

  private final void disposeAndRepositionDialog() {
    Main.disposeAboutDialogBox();
    
    setBounds(); // after disposing the dialog box, it is
    // necessary to reposition it for its next use.
  }
  
  /**
   * It receives an event when the window is first opened.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  public void windowOpened( final WindowEvent e ) {

  }

  
  /**
   * It receives an event when the user attempts to close the window
   * from the window's system menu. If the program does not explicitly hide or
   * dispose the window while processing this event, the window close operation
   * will be cancelled.
   * <p>
   * This implemented method disposes the dialog box and selects the first tab.
   * </p>
   */
  public void windowClosing( final WindowEvent e ) {
    
    // Same steps as the Close button: dispose and reposition, then select the first tab.
    disposeAndRepositionDialog();
    
    tabbedPane.setSelectedIndex(0);
    
  }

  /**
   * It receives an event when the Window has been closed as the result of
   * calling dispose on the window.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  public void windowClosed( final WindowEvent e ) {

  }

  /**
   * It receives an event when the Window is iconified.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  public void windowIconified( final WindowEvent e ) {

  }

  /**
   * It receives an event when the Window is deiconified.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  public void windowDeiconified( final WindowEvent e ) {

  }

  /**
   * It receives an event when the Window is activated.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  public void windowActivated( final WindowEvent e ) {

  }

  /**
   * It receives an event when the Window is deactivated.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  public void windowDeactivated( final WindowEvent e ) {

  }  
  
  /**
   * It receives an event when a drag operation enters a
   * {@link java.awt.dnd.DropTarget} registered with this listener.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  @Override
  public void dragEnter( final java.awt.dnd.DropTargetDragEvent event ) {

  }

  /**
   * It receives an event when a drag operation leaves a
   * {@link java.awt.dnd.DropTarget} registered with this listener.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  @Override
  public void dragExit( final java.awt.dnd.DropTargetEvent event ) {

  }

  /**
   * It is called while a drag operation is ongoing over a
   * {@link java.awt.dnd.DropTarget} registered with this listener.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  @Override
  public void dragOver( final java.awt.dnd.DropTargetDragEvent event ) {

  }

  /**
   * It receives an event when the user has modified the current drop action.
   * <p>
   * However, This implemented method is not used in this class.
   * </p>
   */
  @Override
  public void dropActionChanged( final java.awt.dnd.DropTargetDragEvent event ) {

  }

  /**
   * It receives an event when the drag operation terminates with a drop on a
   * {@link java.awt.dnd.DropTarget} registered with this listener. The actual
   * data associated with a drag is not converted from the native platform
   * until requested in a given DataFlavor via a call to
   * <code>getTransferData</code> on the Transferable.
   * <p>
   * This implemented method is used in this class.
   * </p>
   * 
   * @param event It is an event, when a drop operation is initiated onto a
   *              component.
   */
  @Override
  public void drop( final java.awt.dnd.DropTargetDropEvent event ) {
    // Only file lists are taken. Any other flavour is rejected without reading the data.
    try {
      // Get the transferable object created at the drag source.
      final Transferable transferable = event.getTransferable();

      // See if the dropped data is of the right flavour.
      if ( transferable
             .isDataFlavorSupported( DataFlavor.javaFileListFlavor ) ) {

        // Accept the drop.
        event.acceptDrop( DnDConstants.ACTION_COPY );

        // A list to store all the files (and directories) dropped on the
        // target object.
        // The list will be assigned the actual data later.
        List fileList = null;

        // This read comes after acceptDrop above. On an IOException the handler gets the exception
        // and fileList stays null, so nothing is processed and the drop is reported as failed.
        try {
          // Get the actual data associated with the transferable.
          fileList = ( java.util.List ) transferable
                                         .getTransferData( DataFlavor.javaFileListFlavor );

        } catch ( final java.io.IOException exception ) {
          ExceptionAndErrorHandler.handleException( exception );
        }

        // Report that we are done consuming data and clean up.
        event.getDropTargetContext().dropComplete( fileList != null );

        // The recently imported menu is updated first, then the files are sorted by media type and
        // processed. Directories in the list reach both calls as well.
        if ( fileList != null ) {

          // Add the names of the dropped files to the recently imported files
          // menu.
          Main.addMenuItemsForRecentlyImportedFiles( fileList );

          FileTypeDetector
            .identifyMediaTypeOfMediaFilesAndThenProcess( fileList );

        } // end of if ==> ( fileList != null )
      } else { // end of if ==> transferable.isDataFlavorSupported(
        // DataFlavor.javaFileListFlavor) )
        event.rejectDrop();
      }
    } catch ( final java.awt.datatransfer.UnsupportedFlavorException exception ) {
      // The flavour was checked above, so this is reached only if getTransferData still refuses
      // the file list flavour.
      event.rejectDrop();
      ExceptionAndErrorHandler.handleException( exception );
    }

  }
  
} // end of of the class
