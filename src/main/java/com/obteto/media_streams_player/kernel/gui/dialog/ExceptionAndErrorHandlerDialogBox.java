package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Modal error report showing a throwable's stack trace. It also accepts dropped files and passes
 * them to FileTypeDetector, so files can still be opened by drag and drop while this dialog blocks
 * its owner.
 */
public final class ExceptionAndErrorHandlerDialogBox extends JDialog implements WindowListener, DropTargetListener {
	
	
	// The following components will be added to this dialog box...
	
	// the 'tabbedPane' is the root container of this dialog box...
	private static final JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
		// The 'printStackTraceTab' will have a titled border with it's title set to :
		// "Stack Trace of the Error Report"
		// It will contain a scrollable 'textArea' containing the stack trace information of the error that has
		// been handled in this Dialog Box...
		private static final JPanel printStackTraceTab = new JPanel(new GridLayout(1, 1, 20, 20));
			private static JTextArea textArea;
		
	// The following components will be added to the 'closeButtonContainerPanel' panel...
	private static final JPanel closeButtonContainerPanel = new JPanel();
	private static final JButton closeButton = new JButton("Close");
	
	// Used in the placement of the components on the content pane of the JDialog instance...
	private static GridBagLayout gridBagLayout = new GridBagLayout();
	private static GridBagConstraints gridBagConstraints = new GridBagConstraints();
	
	
	// Used in the establishing the bounds of the dialog box...
	private static Dimension screenResolution = null;
	
	
	public ExceptionAndErrorHandlerDialogBox(Frame parent) {
		super(parent);
		// Each DropTarget registers itself with the component it wraps. The dialog and each child
		// get one so that a drop anywhere on the dialog reaches drop(). The text area, created
		// anew for each error, gets its own where it is created.
		new DropTarget(this, this);
		addWindowListener(this);
		
		// Set the title of this Dialog Box...
		setTitle("Error Report");
		
		// Set the layout manager for this dialog box...
		setLayout(gridBagLayout);
		
		// Set the DEFAULT behavior of this dialog box when the close button is pressed...
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// Modal, so show(Throwable) blocks its caller until the dialog is disposed.
		setModal(true);
		setResizable(false);
		
		// Add the 'tabbedPane' to this dialog box...
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth  = 1;
		gridBagConstraints.gridheight = 9;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 1;
		gridBagConstraints.weighty = 1;
		gridBagLayout.setConstraints(tabbedPane, gridBagConstraints);
		add(tabbedPane);
		
    		// Configure the 'tabbedPane'...
			configureTabbedPane();
		
		// Add the 'closeButtonContainerPanel' to this dialog box...
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth  = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.weightx = 1;
		// A weight of 0 gives all spare height to the tabbed pane rather than the close-button
		// row.
		gridBagConstraints.weighty = 0;
		gridBagLayout.setConstraints(closeButtonContainerPanel, gridBagConstraints);
		add(closeButtonContainerPanel);
		
    		// Configure the 'closeButtonContainerPanel'...
			configureCloseButtonContainerPanel();
		
		// Set the bounds of this dialog box...
		setBounds();
    }


  // show() :
  public final void show(Throwable throwable) {
  /* Configure the content of all tabs, using the object containing the exception/error information.
    Show this Dialog Box... */
    // Configure the printStacktTraceTab...
    configure_GUI_OfThePrintStackTraceTab(throwable);
      
    // Show this Dialog Box...
    setVisible(true);
  }
	
	// configureTabbedPane() :
	private final void configureTabbedPane() {
	/* Add the 'printStackTraceTab' to the 'tabbedPane' and register both as drop targets... */
		new DropTarget(tabbedPane, this);
		
		tabbedPane.addTab("Stack Trace", null, printStackTraceTab, "Stack Trace of the Error Report");
		
		new DropTarget(printStackTraceTab, this);
		printStackTraceTab.setBorder(BorderFactory.createTitledBorder("Stack Trace of the Error Report"));
	}
	
	// configure_GUI_OfThePrintStackTraceTab() :
	private final void configure_GUI_OfThePrintStackTraceTab(Throwable throwable) {
	/* Build the stack trace information from the argument 'throwable'...
	  Next replace the content of the printStackTraceTab with a scrollable, read-only text area displaying
	  that information. */
		String temp = "An Unexpected Error has occurred...\n\n" + "Following is the Stack Trace of the Error:\n\n";
		
		// Only this throwable's own frames are listed, not its cause. An empty trace leaves just
		// the heading, and a null throwable throws NullPointerException here.
		StackTraceElement[] stackTraceElements = throwable.getStackTrace();
		for (int i = 0; i<stackTraceElements.length; i++) {
			// getLineNumber() is negative when the line is unknown, and getFileName() may be null,
			// which prints as the word null.
			temp += "Line Number: "+stackTraceElements[i].getLineNumber()+", Method Name: "+stackTraceElements[i].getMethodName()+
			", Class Name: "+stackTraceElements[i].getClassName()+", File Name: "+stackTraceElements[i].getFileName()+"\n";
		}
		
		// Clearing first lets a repeated call replace the previous trace instead of adding another
		// cell to the 1 x 1 grid. This runs before setVisible, so the new area is laid out when
		// the dialog is shown.
		printStackTraceTab.removeAll();
		textArea = new JTextArea(temp);
		textArea.setEditable(false);
		// In place of the text area's own drop handling, which refuses drops while it is read-only.
		new DropTarget(textArea, this);
		printStackTraceTab.add(new JScrollPane(textArea));
	}
	
	// configureCloseButtonContainerPanel() :
	private final void configureCloseButtonContainerPanel() {
	/* This panel contains the 'closing' button...
	  Set the tool tip text of the button, add it to the panel and attach the appropriate listener. */
		new DropTarget(closeButtonContainerPanel, this);
		
		// Set the layout manager of this panel... GridBagLayout will be used...
		closeButtonContainerPanel.setLayout(new GridBagLayout ());
		
		// Add the 'closeButton' to the 'closeButtonContainerPanel'...
		new DropTarget(closeButton, this);
		closeButton.setToolTipText("Close");
		closeButtonContainerPanel.add(closeButton);
		
		closeButton.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent ae) {
    			// Dispose this dialog box...
    			dispose();
    			System.gc();
    		}
  		});
	}
	
	// setBounds() :
	private final void setBounds() {
	/* The name of this method is self explainatory... */
  	// Get the resolution of the desktop...
  	screenResolution = Toolkit.getDefaultToolkit().getScreenSize();
  	
  	// Calculate x and y positions as well as the appropriate width and height and set the bounds...
  	int x = ((int) screenResolution.getWidth() - 700) / 2;
		// This centres a 700 x 350 box. On 1920 x 1080, x = (1920 - 700) / 2 = 610 and y = (1080 -
		// 350) / 2 = 365.
		int y = ((int) screenResolution.getHeight() - 350)/ 2;		
		setBounds(x, y, 700, 350);
	}
	


  //The following methods, declared in the WindowListener interface, has been implemented by this class as
    //part of the Operation Listening Mechanism of this Dialog BOx...
      public void windowOpened(WindowEvent e) {}
      
      /**
       * With DO_NOTHING_ON_CLOSE set, this listener is the only thing that closes the dialog from
       * the title bar.
       */
      public void windowClosing(WindowEvent e) {
      /* When the user clicks the close button within the title-bar of the Dialog Box, the Dialog Box should be
        closed... the Garbage Collector should be notified that the program doesn't need the memory occupied by the
        Dialog Box to be used in the future... */
      //dispose the ExceptionAndErrorHandler Dialog Box...
      dispose();
      System.gc();
      }
      public void windowClosed(WindowEvent e) {}
      public void windowIconified(WindowEvent e) {}
      public void windowDeiconified(WindowEvent e) {}
      public void windowActivated(WindowEvent e) {}
      public void windowDeactivated(WindowEvent e) {}






  /** The following methods, declared in the DropTargetListener interfaace, has been implemented by this class as 
  * part of the Operation Listening Mechanism of this Dialog BOx... */
    public void dragEnter(DropTargetDragEvent event) {}

    public void dragExit(DropTargetEvent event) {}

    public void dragOver(DropTargetDragEvent event) {}

    public void dropActionChanged (DropTargetDragEvent event) {}

    /**
     * Only file lists are accepted; anything else is rejected. Completion is reported before the
     * files are processed, as a failure when reading the list failed, in which case fileList stays
     * null and nothing is processed. Recent-file menu items are added before type detection runs.
     */
    public void drop(DropTargetDropEvent event) {
    try {
    // Get the transferable object from the DropTargetDropEvent object above...
    Transferable transferable = event.getTransferable();
    // Accept the drop if the dragged data is a list of files...
    if( transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
    // Accept the drop...
    event.acceptDrop(DnDConstants.ACTION_COPY);
    // A List object is required that will contain all the files that has been dropped on the drop target...
    List fileList = null;
    // Get a List object representing all the files that has been dropped on the drop target...
    try {
    // javaFileListFlavor yields a java.util.List of java.io.File. An UnsupportedFlavorException
    // here is caught below, which rejects the drop and reports the error.
    fileList = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
    }
    catch (IOException exception) {
      // Handle the exception...
      ExceptionAndErrorHandler.handleException(exception);
    }
    // Indicate that the drop is complete...
    event.getDropTargetContext().dropComplete(fileList != null);
    // Identify the media type of the media files and then process the files based on their media types...
		if(fileList!=null) {
			// Add to the 'File' menu of the main menu bar to represent the file that have been imported and played...
			Main.addMenuItemsForRecentlyImportedFiles(fileList);
			
			// Detect the file types and process the files...
			FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(fileList);
		}
    }
    else {
      // Reject the drop...
      event.rejectDrop();
    }
    }
    catch (UnsupportedFlavorException exception) {
      // Reject the drop...
      event.rejectDrop();
      // Handle the exception...
      ExceptionAndErrorHandler.handleException(exception);
    }
    }
}
