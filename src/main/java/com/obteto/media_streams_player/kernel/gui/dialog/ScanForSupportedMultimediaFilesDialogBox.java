package com.obteto.media_streams_player.kernel.gui.dialog;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.UtilityClassForMultimediaFileChooser;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Every component and the step counter are static, so the wizard state is shared by all instances
 * and survives dispose(). reconfigureWizard() is what puts it back to step 1 before the next
 * showing. The steps are: 1 welcome, 2 the roots found, 3 the confirmation, 4 the scan and the
 * closing message.
 */
public final class ScanForSupportedMultimediaFilesDialogBox extends JDialog implements
		WindowListener {

	private static Dimension screenResolution; // To calculate the dynamic size
	// of the dialog.

	// //////////////////////// "COMPONENTS FOR WELCOME MESSAGE"
	// ///////////////////////////

	private static final JPanel rootPanel = new JPanel(
			new GridBagLayout());

	private static final JPanel welcomeMessageContainer = new JPanel(
			new GridBagLayout());

	private static final String welcomeMessage = "<html>Welcome!<br><br><br>"
			+ "This wizard will guide you through the steps<br><br>"
			+ "required to scan all the available storage<br><br>"
			+ "devices for supported Audio & Video clips."
			+ "<br><br><br>Please click Next to proceed...<br><br><br></html>";

	// Purpose of this variable is to hold the text string known through the
	// variable called welcomeMessage.

	private static final JLabel welcomeMessageDisplayer = new JLabel(
			welcomeMessage);

	// JLabel that displays the message in html format.

	// //////////////////////// "COMPONENTS FOR SEARCH RESULT"
	// /////////////////

	private static final JPanel searchResultContainer = new JPanel(
			new GridBagLayout());

	/**
	 * The HTML is left open: the list of roots and the closing </html> are appended when step 2 is
	 * shown, and reconfigureWizard() sets this bare header back.
	 */
	private static final String searchResult = "<html>This wizard found the following<br><br>Drive(s) (On Windows) OR"
			+ "<br><br>the following Root (On Unix based systems)<br><br>on your Computer:<br><br>";

	// Purpose of this variable is to hold the text string known through the
	// variable called searchResult, with partial HTML for multiple line
	// display.

	private static final JLabel searchResultDisplayer = new JLabel(
			searchResult);

	// JLabel that displays the message in html format.

	// //////////////////////// "COMPONENTS FOR FINAL CONFIRMATION"
	// //////////////////////////

	private static final JPanel finalConfirmationTakerContainer = new JPanel(
			new GridBagLayout());

	private static final String finalConfirmationTaker = "<html>This wizard is going to scan<br><br>"
			+ "all the Drive(s) (On Windows) & the<br><br>"
			+ "sub-directories under this (these) OR<br><br>"
			+ "the Root (On Unix based Systems) & the<br><br>"
			+ "sub-directories under it found on your<br><br>"
			+ "computer for supported Audio & Video clips.<br><br>"
			+ "Click Next to proceed...<br><br></html>";

	/*
	 * Purpose of this variable is to hold the text string known through the
	 * variable called finalConfirmationTaker, with HTML for multiple line
	 * display.
	 */

	private static final JLabel finalConfirmationTakerDisplayer = new JLabel(
			finalConfirmationTaker);

	/*
	 * JLabel that displays the message in html format.
	 */

	private static MessageBoxUsedByScanWizard messageBox;

	// /////////////////////////////////// "COMPONENTS FOR FINAL INSTRUCTION"
	// //////////////////////////////////////////////

	private static final JPanel lastInstructionContainer = new JPanel(
			new GridBagLayout());

	private static final String lastInstruction = "<html>You've successfully scanned all the<br><br>"
			+ "available storage devices for supported<br><br>"
			+ "Audio and Video clips!<br><br><br>"
			+ "Click Finish to leave this wizard.<br><br></html>";

	// Purpose of this variable is to hold the text string known through the
	// variable called lastInstruction, with HTML for multiple line display.

	private static final JLabel lastInstructionDisplayer = new JLabel(
			lastInstruction);

	// JLabel that displays the message in html format.

	// /////////////////////////////////// "COMPONENTS FOR WIZARD STEP
	// CONTROLLERS"
	// //////////////////////////////////////////

	private static final JPanel wizardControllerButtonsContainingPanel = new JPanel(
			new GridLayout(3, 5, 20, 0));

	// JPanel to hold the the buttons for step transition.

	private static final JButton backButton = new JButton("< Back");

	// JButton to take user back to the previous step.

	private static final JButton nextButton = new JButton("Next >");

	// JButton to take user to the next step.

	private static final JButton closeAndFinishButton = new JButton(
			"Close");

	// JButton to close the dialog during starting steps & to
	// finish the scan task when the last step is reached.

	// ////////// INTEGER TYPED CONSTANTS & VARIABLES USED IN THIS WIZARD ///
	// /////////////////////////////////////////

	private static final int TOTAL_NUMBER_OF_STEPS = 4;

	// Total # of steps in this wizard, to determine if the last step is
	// reached or not.

	private static int currentStep = 1;

	// Integer to store the current step position of wizard, starts at 1.

	// //////////////// VECTOR VARIABLE USED IN THIS DIALOG ////////////////

	private static final Vector foundMediaFiles = new Vector();

	// ////////////////////////////////////////////////
	// CONSTRUCTOR OF THIS DIALOG /
	// //////////////////////////////////////////

	public ScanForSupportedMultimediaFilesDialogBox(
			Frame frame) {

		// Constructor of this class.

		super(frame);

		// Together with DO_NOTHING_ON_CLOSE below, this routes the title bar close button to
		// windowClosing(). That method resets and disposes the wizard the same way the Close
		// button does.
		addWindowListener(this);

		// Register the WindowListener as listener.

		setTitle("Scan All Storage Devices for Media Clips");

		// Set title of the dialog.

		setLayout(new BorderLayout());

		// Set layout of the dialog.

		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		// Making default close operation do nothing so that the window closing
		// is handled here instead of somewhere else.

		setModal(true);

		// Making this dialog behave modally.

		setResizable(false);

		// Making this dialog non-resizable.

		setBounds(); // Set the initial position & size of this dialog.

		// rootPanel and the button panel are static, and a Swing component has only one parent.
		// Adding them here takes them out of any earlier instance of this dialog.
		getContentPane().add(rootPanel, BorderLayout.CENTER);

		/*
		 * Adding the root panel as the center component of the content pane of
		 * this dialog.
		 */

		getContentPane()
				.add(wizardControllerButtonsContainingPanel,
						BorderLayout.SOUTH);

		rootPanel.add(welcomeMessageContainer);

		/*
		 * Adding welcome message box as the first visual component to be added
		 * to the root JPanel.
		 */

		configureWelcomeMessageContainer(); // To configure welcome message box.

		configureSearchResultContainer(); // To configure search result box.

		configureFinalConfirmationTakerContainer(); // To configure final
		// confirmation box.

		configureLastInstructionContainer(); // To configure final instruction
		// box.

		configureWizardControllerButtonsContainingPanel(); // To
		// configure the buttons to add actions to them.

	} /* End of the constructor ScanForSupportedMultimediaFilesDialogBox(Frame). */

	// /////////////////////////////////////////////////////////////////////
	// METHOD TO CONFIGURE THE WELCOME MESSAGE BOX OF THIS WIZARD //
	// ///////////////////////////////////////////////////////////////

	private final void configureWelcomeMessageContainer() {

		// Method to configure the welcome message box of this wizard.

		welcomeMessageContainer.add(new JScrollPane(
				welcomeMessageDisplayer));

		/*
		 * Adding the JLabel welcomeMessageDisplayer as the only visual
		 * component of the welcomeMessageBox.
		 */

		welcomeMessageContainer.validate();

		// Re-validating welcomeMessageBox as the component has been added.

	} /*
		 * End of method configureWelcomeMessageContainer() which
		 * configures the welcomeMessageBox.
		 */

	// ///////////////////////////////////////////////////////////////////////////
	// METHOD TO CONFIGURE THE SEARCH RESULT BOX OF THIS WIZARD //
	// //////////////////////////////////////////////////////////////

	private final void configureSearchResultContainer() {

		// Method to configure the search result box of this wizard.

		searchResultContainer.add(new JScrollPane(
				searchResultDisplayer));

		/*
		 * Adding the JLabel searchResultDisplayer as the only visual component
		 * of the searchResultContainer.
		 */

		searchResultContainer.validate();

		// Re-validating searchResultContainer as the component has been added.

	} /*
		 * End of method configureSearchResultContainer() which configures the
		 * search result box.
		 */

	// /////////////////////////////////////////////////////////////////////////////
	// METHOD TO CONFIGURE THE FINAL CONFIRMATION BOX OF THIS WIZARD //
	// /////////////////////////////////////////////////////

	private final void configureFinalConfirmationTakerContainer() {

		// Method to configure the final confirmation box of this wizard.

		finalConfirmationTakerContainer.add(new JScrollPane(
				finalConfirmationTakerDisplayer));

		/*
		 * Adding the JLabel finalConfirmationTakerDisplayer as the only visual
		 * component of the finalConfirmationTakerContainer.
		 */

		finalConfirmationTakerContainer.validate();

		// Re-validating finalConfirmationTakerContainer as the component has
		// been added.

	} /*
		 * End of method configureFinalConfirmationTakerContainer() which
		 * configures the final confirmation box.
		 */

	// /////////////////////////////////////////////////////////////////////////////
	// METHOD TO CONFIGURE THE LAST INSTRUCTION BOX OF THIS WIZARD //
	// //////////////////////////////////////////////////////////

	private final void configureLastInstructionContainer() {

		// Method to configure the last instruction box of this wizard.

		lastInstructionContainer.add(new JScrollPane(
				lastInstructionDisplayer));

		/*
		 * Adding the JLabel lastInstructionDisplayer as the only visual
		 * component of the lastInstructionBox.
		 */

		lastInstructionContainer.validate();

		// Re-validating lastInstructionBox as the component has been added.

	} /*
		 * End of method configureLastInstructionContainer() which
		 * configures the last instruction box.
		 */

	// /////////////////////////////////////////////////////////////////////////////
	// METHOD TO CONFIGURE THE BUTTONS FOR WIZARD CONTROLLING //
	// //////////////////////////////////////////////////////

	private final void configureWizardControllerButtonsContainingPanel() {

		// Method to configure the wizard controller buttons.

		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));

		// The GridLayout has 3 rows of 5 cells, filled row by row. The six blank labels before the
		// buttons fill row one and the first cell of row two. The three buttons take cells two to
		// four of row two, and the six blank labels after them fill the rest: 6 + 3 + 6 = 15
		// cells. Changing the number of labels on either side moves the buttons out of the middle
		// of row two.
		backButton.setToolTipText("Go to the previous step...");

		backButton.setEnabled(false);

		wizardControllerButtonsContainingPanel.add(backButton);

		backButton.addActionListener(new ActionListener() {

			// Adding an ActionListener to the button backButton.

			public void actionPerformed(ActionEvent ae) {

				// The method called when the button backButton is tapped.

				currentStep--;

				/*
				 * Decrementing the value of current step by 1 when back button
				 * is pressed.
				 */

				nextButton.setEnabled(true);

				closeAndFinishButton.setText("Close");

				closeAndFinishButton
						.setToolTipText("Leave this wizard without "
								+ "finishing the task...");

				// Back is disabled on steps 1 and 4, so after the decrement currentStep can only
				// be 1 or 2 here. These two branches cover every reachable case.
				if (currentStep == 1) {

					/*
					 * At the first step we set the welcomeMessageContainer as
					 * visual component.
					 */

					rootPanel.removeAll();

					/*
					 * Removing all visual component of the root panel so that
					 * it can be updated.
					 */

					rootPanel.add(welcomeMessageContainer);

					/*
					 * Adding the welcomeMessageContainer as the root component
					 * of the rootPanel at the first step.
					 */

					rootPanel.repaint();

					// Re-painting the rootPanel.

					rootPanel.validate();

					/*
					 * Re-validating the rootPanel as a component was added to
					 * it.
					 */

					backButton.setEnabled(false);

					// back button is now deactivated.

				}

				else if (currentStep == 2) {

					// The roots are read again each time step 2 is shown, so drives attached or
					// removed while the wizard is open are listed as they are now. The closing
					// </html> is appended here because searchResult leaves the tag open.
					searchResultDisplayer
							.setText(searchResult
									+ getAllTheDriveLetters()
									+ "</html>");

					rootPanel.removeAll();

					/*
					 * Removing all visual component of the root panel so that
					 * it can be updated.
					 */

					rootPanel.add(searchResultContainer);

					/*
					 * Adding the searchResultContainer as the root component of
					 * the rootPanel at the second step.
					 */

					rootPanel.repaint();

					// Re-painting the rootPanel.

					rootPanel.validate();

					/*
					 * Re-validating the rootPanel as a component was added to
					 * it.
					 */

				}

			} /*
				 * End of method actionPerformed() declared by the ActionListener
				 * interface for the button backButton.
				 */

		}); // End of for the button backButton.

		nextButton.setToolTipText("Go to the next step...");

		wizardControllerButtonsContainingPanel.add(nextButton);

		nextButton.addActionListener(new ActionListener() {

			// Adding an ActionListener to the button nextButton.

			public void actionPerformed(ActionEvent ae) {

				// The method called when the button nextButton is tapped.

				currentStep++;

				/*
				 * Incrementing the value of current step by 1 when next button
				 * is pressed.
				 */

				if (currentStep == 2) {

					// If the current step equals 2...

					searchResultDisplayer.setText(searchResult
							+ getAllTheDriveLetters() + "</html>");

					rootPanel.removeAll();

					/*
					 * Removing all visual component of the root panel so that
					 * it can be updated.
					 */

					rootPanel.add(searchResultContainer);

					/*
					 * Adding the searchResultContainer as the root component of
					 * the rootPanel at the second step.
					 */

					rootPanel.repaint();

					// Re-painting the rootPanel.

					rootPanel.validate();

					/*
					 * Re-validating the rootPanel as a component was added to
					 * it.
					 */

				}

				else if (currentStep == 3) {

					// If the current step equals 3...

					rootPanel.removeAll();

					/*
					 * Removing all visual component of the root panel so that
					 * it can be updated.
					 */

					rootPanel.add(finalConfirmationTakerContainer);

					/*
					 * Adding the finalConfirmationTakerContainer as the root
					 * component of the rootPanel at the third step.
					 */

					rootPanel.repaint();

					// Re-painting the rootPanel.

					rootPanel.validate();

					/*
					 * Re-validating the rootPanel as a component was added to
					 * it.
					 */

				}

				else if (currentStep == 4) {

					// If the current step equals 4...

					/*
					 * We are calling the method scanAllAvailableStorageDevices()
					 * here, which will perform the necessary scan.
					 */

					if (scanAllAvailableStorageDevices()) {

						/*
						 * If the scan has been started, the last instruction
						 * is shown.
						 */

						rootPanel.removeAll();

						// This runs on the event dispatch thread right after
						// scanAllAvailableStorageDevices() has hidden the dialog. So the last
						// instruction panel is already in place when the worker shows the dialog
						// again.
						rootPanel.add(lastInstructionContainer);

						// Replacing the first visual component.

						rootPanel.repaint();

						// Re-painting the rootPanel.

						rootPanel.validate();

						/*
						 * Re-validating the rootPanel as a component was added
						 * to it.
						 */

					}

					else {

						currentStep--;

						/*
						 * We are resetting the CURRENT STEP to step 3, as the
						 * scanning did not take place.
						 */

					}

				}

				/*
				 * After this stage we are setting the button Close but enabling
				 * it's finishing status. This stage is the LAST STEP & hence
				 * it displays the button as Finish not Close.
				 */

				if (currentStep == TOTAL_NUMBER_OF_STEPS) {

					// Step 4 is reached only after the scan has been started, so Back and Next are
					// both disabled. The only way out is Finish, which resets the wizard.
					closeAndFinishButton.setText("Finish");

					closeAndFinishButton
							.setToolTipText("Leave this wizard");

					backButton.setEnabled(false);

					// back button is now deactivated.

					nextButton.setEnabled(false);

					// Next button is now deactivated.

				}

				else if (currentStep < TOTAL_NUMBER_OF_STEPS) {

					/*
					 * If the last step is not reached yet, we enable the
					 * buttons on the screen.
					 */

					closeAndFinishButton.setText("Close");

					closeAndFinishButton
							.setToolTipText("Leave this wizard without "
									+ "finishing the task...");

					// Only steps 2 and 3 reach this branch, and both allow moving back and
					// forward.
					backButton.setEnabled(true);

					// back button is now activated.

					nextButton.setEnabled(true);

					// Next button is now activated.

				}

			} /*
				 * End of method actionPerformed() declared by the ActionListener
				 * interface for the button nextButton.
				 */

		}); // End of for the button nextButton.

		closeAndFinishButton
				.setToolTipText("Leave this wizard without finishing the task...");

		wizardControllerButtonsContainingPanel.add(closeAndFinishButton);

		// The reset happens before disposing, so the static state is back at step 1 whenever the
		// dialog is shown again. The same pair of calls runs in windowClosing().
		closeAndFinishButton.addActionListener(new ActionListener() {

			// Adding an ActionListener to the button closeAndFinishButton.

			public void actionPerformed(ActionEvent ae) {

				// The method called when the button closeAndFinishButton is
				// tapped.

				/*
				 * The user can close this dialog box any time using this
				 * button, so the wizard is reset and the dialog is disposed
				 * through the Main class here.
				 */

				reconfigureWizard(); // To refresh all the components of the
				// wizard.

				disposeAndRepositionDialog(); // To dispose this dialog after
				// refreshing it.

			} /*
				 * End of method actionPerformed() declared by the ActionListener
				 * interface.
				 */

		});/*
			 * End of ActionListener for the button closeAndFinishButton.
			 */

		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));
		wizardControllerButtonsContainingPanel.add(new JLabel("   "));

	} /*
		 * End of method configureWizardControllerButtonsContainingPanel() to
		 * configure the button used for the purpose of step transition.
		 */

	// /////////////////////////////////////////////////////////////////////////
	// METHOD TO GET ALL THE DRIVES' ROOT LETTERS ON THE USER'S FILE SYSTEM //
	// ///////////////////////////////////////////////////////

	private final String getAllTheDriveLetters() {

		// Starting from an empty string means an empty root list adds nothing after the header.
		// With the roots C:\ and D:\ the result is "<br>C:\<br>D:\". On a Unix-like system with
		// its single root it is "<br>/".
		String theSearchResult = "";

		/*
		 * Variable of type string that we will return as the result of this
		 * operation.
		 */

		File drives[] = File.listRoots();

		/*
		 * Array of File objects to store the roots as available on the
		 * user's file system.
		 */

		for (int i = 0; i < drives.length; i++) {

			// Each root is prefixed, not followed, by <br>, so the first one starts on a new line
			// after the header's trailing <br><br>.
			theSearchResult = theSearchResult + "<br>"
					+ drives[i].getAbsolutePath();

		}

		return theSearchResult;

	} /*
		 * End of the method getAllTheDriveLetters() which returns all the
		 * available drives on the user's file system in a string, each drive on
		 * a separate line.
		 */

	// //////////////////////////////////////////////////////////////////////////////////
	// METHOD TO REQUEST THE USER TO WAIT UNTIL THE SCANNING IS COMPLETE //
	// ///////////////////////////////////////////////////////////////

	private final void requestTheUserToWait() {

		// Method to pop up the message box which requests the user to wait.

		messageBox = new MessageBoxUsedByScanWizard("Please wait...",
				"<html>Performing the Scan Operation.<br><br>"
						+ "This can take some minutes.<br><br>"
						+ "<br>Please wait...<br><br><br></html>");

		/*
		 * Creating & storing a reference of type MessageBoxUsedByScanWizard
		 * which asks the user to wait while the scan is going on.
		 */

		final MessageBoxUsedByScanWizard box = messageBox;

		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				// Showing the box later on the event dispatch thread lets this method return at
				// once, so the scan starts even though setVisible blocks for a modal dialog.
				// stopMakingTheUserWaiting disposes the box there too, after this showing, so a
				// scan that ends at once can't leave it open.
				box.setVisible(true);

				// Displaying the message box with the given message.

			}

		});

	} /*
		 * End of the method requestTheUserToWait() which defines the operation
		 * of displaying the "Scanning is going on, please wait" kind of message
		 * box.
		 */

	// /////////////////////////////////////////////////////////////////////////////
	// METHOD TO STOP MAKING THE USER WAIT ANYMORE //
	// ///////////////////////////////////////

	private final void stopMakingTheUserWaiting() {

		/*
		 * Method to stop making the user wait anymore, dismissing the dialog
		 * currently displayed plus disconnecting the reference is done here.
		 */

		if (messageBox != null) {

			// To test if a reference of the message box object to close is
			// there or not.

			final MessageBoxUsedByScanWizard box = messageBox;

			SwingUtilities.invokeLater(new Runnable() {

				public void run() {

					box.dispose();

				}

			});

			// Closing the spawned MessageBoxUsedByScanWizard object, after its showing.

			messageBox = null;

			System.gc();

			/*
			 * Disconnecting the reference to messageBox dialog, cause now the
			 * dialog is closed.
			 */

		} /*
			 * End of the if block to check if the messageBox dialog exists or
			 * not.
			 */

	} /*
		 * End of the method stopMakingTheUserWaiting() which defines the
		 * operation of closing the "Scanning is going on, please wait"-type
		 * message box.
		 */

	// /////////////////////////////////////////////////////////////////////////////
	// METHOD TO SCAN FOR ALL AVAILABLE STORAGE DEVICES ON THE USER'S FILE
	// SYSTEM //
	// //////////////////////////////////////////////

	private final boolean scanAllAvailableStorageDevices() {

		/*
		 * Method to scan for all available storage devices on the user's file
		 * system.
		 */

		requestTheUserToWait();

		// The walk over every root runs on its own thread, so the event dispatch thread is not
		// held for the minutes a full scan can take. The wait box is closed and this dialog shown
		// again from this worker thread, not from the event dispatch thread.
		Thread thread = new Thread() {

			// Creating a spawned Thread object anonymously.

			public void run() { // run() of the spawned Thread instantly spawned.

				// Catching Throwable means a failure anywhere in the walk or in the two calls
				// after it leaves the remaining calls unrun; the failure is shown to the user. Main
				// and FileTypeDetector may then get a partly filled vector, or not be called at all.
				try {

					/*
					 * TRY instantly contained inside the method run() of the
					 * Thread spawned by the method
					 * scanAllAvailableStorageDevices() of this dialog to see if
					 * something is going wrong.
					 */

					foundMediaFiles.removeAllElements();

					/*
					 * Removing all the components of the extent Vector so that
					 * we use it from it's initial state to store files for
					 * import.
					 */

					scanAndImportSimultaneously(File.listRoots());

					/*
					 * Scanning the file system through the Array of File objects
					 * to find supported Audio &/| Video clips.
					 */

					Main
							.addMenuItemsForRecentlyImportedFiles(foundMediaFiles);

					/*
					 * Adding menu items for all the files available in the
					 * vector as recently imported files.
					 */

					FileTypeDetector
							.identifyMediaTypeOfMediaFilesAndThenProcess(foundMediaFiles);

					/*
					 * Sending the large vector of files for media type
					 * identification and processing.
					 */

				}

				catch (Exception exception) {

					ExceptionAndErrorHandler.handleException(exception);

				}

				catch (Error error) {

					ExceptionAndErrorHandler.handleException(error);

				}

				catch (Throwable throwable) {

					ExceptionAndErrorHandler.handleException(throwable);

				}

				// Every Throwable is caught above, so this always runs: the wait box closes and
				// the dialog reappears even when the scan or the import fails part way.
				stopMakingTheUserWaiting(); // To stop making the user wait
				// anymore.

				setVisible(true);

				// Setting the dialog visible.

			}// End of run() of the spawned Thread instantly spawned.

		}; // End of the anonymous Thread.

		// The worker is started before dispose(). dispose() hides the dialog while the scan runs,
		// and the worker's setVisible(true) brings it back when the scan ends. The method returns
		// true in every case, because the scan has only begun when it returns.
		thread.start();

		// Starting the spawned Thread.

		dispose();

		// Disposing this dialog.

		return true;

		// Saying indirectly that everything went fine.

	} /*
		 * End of the scanAllAvailableStorageDevices() method which scans all the
		 * available devices for supported Multimedia clips.
		 */

	// /////////////////////////////////////////////////////////////////////////
	// METHOD TO SCAN AND IMPORT SIMULTANEOUSLY //
	// //////////////////////////////////////

	private final void scanAndImportSimultaneously(File[] files) {

		/*
		 * Method to scan and import from the Array of File objects passed
		 * recursively.
		 */

		if (files == null || files.length == 0) {

			// If the Array of File objects passed equals null or zero length

			return; // Return from method.

		} /*
			 * End of the if block to check if the Array of File objects passed
			 * equals null or zero length.
			 */

		for (int i = 0; i < files.length; i++) {

			// Looping through the Array of File objects to individually handle
			// each of them.

			if (files[i].isDirectory() == true && !Files.isSymbolicLink(files[i].toPath())) {

				/*
				 * If the particular file being analyzed is a directory, and not a
				 * symbolic link that could lead back up the tree, then we
				 * scan its contents through the listFiles() method of the same
				 * File object.
				 */

				scanAndImportSimultaneously(files[i].listFiles());

			}

			else {

				/*
				 * If the particular file being analyzed is NOT a directory,
				 * then, we import it directly.
				 */

				importFile(files[i]);

			}

		}

	} /*
		 * End of the method scanAndImportSimultaneously() which scans and
		 * imports the files simultaneously into the vector.
		 */

	// //////////////////////////////////////////////////////////////////////////////
	// METHOD TO IMPORT THE FILE INTO THE VECTOR //
	// ///////////////////////////////////////////////

	private final void importFile(File file) {

		/*
		 * Method to import the particular file as a single element into the
		 * vector.
		 */

		if (UtilityClassForMultimediaFileChooser.isAudioFile(file)) {

			/*
			 * If a supported Audio file is found then we just add it to the
			 * Vector.
			 */

			try {

				// length() reports 0 for empty files and for files that no longer exist, so
				// neither kind is added to the vector.
				if (file.length() > 0) {

					foundMediaFiles.add(file);

					/*
					 * As the file is supported, we are adding it to the extent
					 * vector, if the absolute length is above 0.
					 */

				}

			}

			catch (Exception exception) {

				// do nothing

			}

			catch (Error error) {

				// do nothing

			}

			catch (Throwable throwable) {

				// do nothing

			}

		} /*
			 * End of the if block which is executed when a supported Audio file
			 * is found.
			 */

		else if (UtilityClassForMultimediaFileChooser.isVideoFile(file)) {

			/*
			 * If a supported Video file is found then we just add it to the
			 * Vector.
			 */

			try {

				// Reached only for files that did not pass isAudioFile(), so a file matching both
				// checks is added once, through the audio branch.
				if (file.length() > 0) {

					foundMediaFiles.add(file);

					/*
					 * As the file is supported, we are adding it to the extent
					 * vector, if the absolute length is above 0.
					 */

				}

			}

			catch (Exception exception) {

				// do nothing

			}

			catch (Error error) {

				// do nothing

			}

			catch (Throwable throwable) {

				// do nothing

			}

		} /*
			 * End of the if block which is executed when a supported Video file
			 * is found.
			 */

	} /*
		 * End of the method importFile(File) which imports a single supported
		 * Multimedia clip into the vector.
		 */

	// ////////////////////////////////////////////
	// METHOD TO SET THE BOUNDS OF THE DIALOG /
	// ///////////////////////////////////////////

	private final void setBounds() {

		// The screen size is read each time the bounds are set, so a change of resolution between
		// showings is taken into account.
		screenResolution = Toolkit.getDefaultToolkit().getScreenSize();

		/*
		 * Taking the resolution of the user's screen.
		 */

		int x = ((int) screenResolution.getWidth() - 500) / 2;

		// This centers a fixed 500 x 375 dialog, and integer division drops the remainder. A 1920
		// x 1080 screen gives x = (1920 - 500) / 2 = 710 and y = (1080 - 375) / 2 = 352.
		int y = ((int) screenResolution.getHeight() - 375) / 2;

		/*
		 * Variables of integer types x & y which store the top left corner's X &
		 * Y coordinates.
		 */

		this.setBounds(x, y, 500, 375);

	} /* End of the method setBounds(). */

	// ///////////////////////////////////////////////////////////////////////////////
	// METHOD TO DISPOSE THE DIALOG & REPOSISTION IT AS IT WAS//
	// //////////////////////////////////////////////////

	private final void disposeAndRepositionDialog() {

		// Method to dispose & reposition the dialog.

		// Disposing this dialog.

		com.obteto.media_streams_player.kernel.main.Main
				.disposeScanAllStorageDevicesForSupportedMultimediaFilesDialogBox();

		// Main disposes the dialog, and the bounds are then computed again so the next showing is
		// centered even if the user moved the dialog.
		setBounds();

		/*
		 * Setting the bounds correctly after disposing this dialog. So that next
		 * time it appears correctly.
		 */

	} /*
		 * End of method disposeAndRepositionDialog() which contains the
		 * necessary statements to dispose and reposition this dialog.
		 */

	// ///////////////////////////////////////////////////////////////////
	// METHOD TO RECONFIGURE THE WIZARD //
	// //////////////////////////////////////////////////////

	private final void reconfigureWizard() {

		// Method to reconfigure the wizard back to it's starting state.

		currentStep = 1;

		// Resetting the current step to 1.

		rootPanel.removeAll();

		// Removing all visual components off of rootPanel.

		rootPanel.add(welcomeMessageContainer);

		// Adding the welcomeMessageContainer as the first visual component.

		rootPanel.repaint(); // repainting the rootPanel.

		// Validation follows removeAll() and add() so the welcome panel is laid out before the
		// dialog is next shown.
		rootPanel.validate(); // revalidating the rootPanel due to component
		// addition & removal.

		backButton.setEnabled(false); // disabling back button.

		// Next must be enabled again here because step 4 leaves it disabled.
		nextButton.setEnabled(true); // enabling next button.

		closeAndFinishButton.setText("Close"); // setting the close & finish
		// button's text to Close.

		closeAndFinishButton.setToolTipText("Leave this wizard without finishing "
						+ "the task..."); // setting the close & finish button's tool
		// tip to Leave this wizard....

		searchResultDisplayer.setText(searchResult); // Making the searchResultDisplayer
		// JLabel render the initial state.

	} /*
		 * End of the method reconfigureWizard() which renders the wizard back to
		 * it's original state.
		 */

	// ////////////////////////////////////////////////////////////////////////////
	// WindowListener of the dialog which traps the window opening & closing //
	// //////////////////////////////////////////////

	public void windowOpened(WindowEvent e) {

		// Method of theWindowListener interface overriden.

	}

	/**
	 * Because the default close operation does nothing, this is the only handling of the title bar
	 * close. It resets before disposing so the next showing starts on step 1.
	 */
	public void windowClosing(WindowEvent e) {

		/*
		 * This method is invoked when a window is in the process of being closed.
		 * The close operation can be overridden at this point.
		 */

		reconfigureWizard(); // To refresh all the components of the wizard.

		disposeAndRepositionDialog(); // To dispose this dialog after
		// refreshing it.

	}

	public void windowClosed(WindowEvent e) {

		// Method of the WindowListener interface overriden.

	}

	public void windowIconified(WindowEvent e) {

		// Method of theWindowListener interface overriden.

	}

	public void windowDeiconified(WindowEvent e) {

		// Method of theWindowListener interface overriden.

	}

	public void windowActivated(WindowEvent e) {

		// Method of theWindowListener interface overriden.

	}

	public void windowDeactivated(WindowEvent e) {

		// Method of theWindowListener interface overriden.

	}

} /*
	 * End of class ScanForSupportedMultimediaFilesDialogBox which is used for
	 * the task of scanning the file system for Supported Media Clips.
	 */
