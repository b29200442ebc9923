package com.obteto.media_streams_player.kernel.gui.panel;

import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.VideoFile;
import com.obteto.media_streams_player.kernel.business_logic.playback.control.Controller;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.FileChooserProvider;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * This class represents the <code>currently playing list</code>.
 * <p>
 * This panel contains a <code>JList</code> object which shows the names of all the media files, i.e.
 * audio and/or video clips. The files themselves are kept in a single vector, called <code>mediaFilesContainer</code>,
 * which contains <code>AudioFile</code> and <code>VideoFile</code> objects.
 * </p>
 * <p>
 * The container vector and its list box are static, so they keep their contents
 * every time the play list dialog is shown.
 * </p>
 * This class extends <code>JPanel</code> and implements <code>ListSelectionListener</code>, <code>DropTargetListener</code>,
 * <code>MouseListener</code> and <code>KeyListener</code> interfaces.
 */
final public class PlayListContainingPanel extends JPanel implements ListSelectionListener, DropTargetListener, MouseListener, KeyListener
{
	// ---------------------------------------------------------

	// A listbox which will keep the names of the numerous selected multimedia files.
	private static DefaultListModel defaultListModel = null;
	/**
	 * The list is static so that the static methods can reach it without an instance.
	 */
	private static JList playList = null;

	// A panel which is a container of the list box
	private static final JPanel playListContainer = new JPanel(new GridLayout(1, 1, 0, 0));

	// ---------------------------------------------------------

	// A vector which will permanently keep information about the numerous <? extends MultimediaFile> objects,
	// that the user selects and then uploads.
	private static final Vector mediaFilesContainer = new Vector();

	// ---------------------------------------------------------

	// objects related to the popup menu.

	private static final JPopupMenu popupMenu = new JPopupMenu();

	/**
	 * The popup items are static, so every construction configures the same menu objects.
	 */
	private static final JMenuItem playMenuItem = new JMenuItem("Play");
	private static final JMenuItem addMenuItem = new JMenuItem("Add");
	private static final JMenuItem removeMenuItem = new JMenuItem("Remove");
	private static final JMenuItem moveUpMenuItem = new JMenuItem("Move Up");
	private static final JMenuItem moveDownMenuItem = new JMenuItem("Move Down");
	private static final JMenuItem clearCurrentlyPlayingListMenuItem = new JMenuItem("Clear Currently Playing List");

	// ---------------------------------------------------------

	// Objects related to the buttons panel.
	private static final JPanel buttonsContainer = new JPanel(new GridLayout(5, 1, 20, 20));

	/**
	 * The buttons are static, so the static enable and disable methods can reach them.
	 */
	private static final JButton playButton = new JButton("Play");
	private static final JButton addButton = new JButton("Add");
	private static final JButton removeButton = new JButton("Remove");
	private static final JButton moveUpButton = new JButton("Move Up");
	private static final JButton moveDownButton = new JButton("Move Down");

	// ---------------------------------------------------------

	// Objects related to the south panel.
	private static final JPanel southPanel = new JPanel(new GridBagLayout());
	private static final JButton clearCurrentlyPlayingListButton = new JButton("Clear Currently Playing List");
	private static final JButton closeButton = new JButton("Close");

	// ---------------------------------------------------------

	// An integer that represents the number of files which this list contains.
	// So if the user adds for instance three files to be played, then this counter shall be three.
	private static int totalNoOfFiles = 0;

	// ---------------------------------------------------------

	/* This field represents the index of the currently selected media file.
	 * Its range varies from -1 to (n-1), where n is the total number of media files.
	 * Initially its value is -1, which indicates that neither an audio nor a video clip is currently selected.
	 */
	private static int currentMediaFileSelector = -1;

	// ---------------------------------------------------------

	/* This boolean field determines whether the playback shall be shuffled, that is
	 * the clips will be reproduced in random order when the previous or next clip is requested.
	 */
	private static boolean isShuffledPlaybackEnabled = false;

	/* This boolean field determines whether the playback shall go on from the first clip,
	 * after the end of the last clip of the list.
	 * If it is disabled, no next clip is returned after the last one.
	 */
	private static boolean isContinuousPlaybackEnabled = false;

	// ---------------------------------------------------------

	// Constructor
	public PlayListContainingPanel()
	{
		super(new BorderLayout());
		setBackground(Color.BLACK);

		// The panel, the list and every button each get a DropTarget with this listener, so
		// dropping files over any of them reaches drop().
		new DropTarget(this, this);

		// The model and the list are static fields assigned here. addMediaFiles, getMediaFile and
		// setSelectedIndex need a panel to have been built first, because until then these fields
		// are null.
		defaultListModel = new DefaultListModel();
		// This only reserves backing storage in advance; it does not cap the number of rows.
		defaultListModel.ensureCapacity(10000);

		playList = new JList(defaultListModel);
		playList.addListSelectionListener(this);
		playList.addMouseListener(this);
		playList.addKeyListener(this);
		new DropTarget(playList, this);
		// Single selection makes getSelectedIndex name the one row that remove, moveUp and
		// moveDown act on.
		playList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// On an empty model this has no effect, because JList ignores an index at or beyond the
		// size.
		playList.setSelectedIndex(0);
		playList.setVisibleRowCount(8);
		playList.setBackground(new Color(230, 230, 230));
		playList.setSelectionBackground(Color.blue);
		playList.setSelectionForeground(Color.white);
		playList.setToolTipText("Currently Playing List is empty.");

		playListContainer.add(new JScrollPane(playList));
		playListContainer.setBorder(BorderFactory.createTitledBorder(""));

		add(playListContainer, BorderLayout.CENTER);
		add(buttonsContainer, BorderLayout.EAST);
		configureTheButtonsContainer();

		add(southPanel, BorderLayout.SOUTH);
		configureTheSouthPanel();

		configureThePopupMenu();

	}

	//------------------------------------------------------

	/**
	 * Configures the buttons container.
	 */
	final private void configureTheButtonsContainer()
	{
		buttonsContainer.setBorder(BorderFactory.createTitledBorder(""));

		playButton.setToolTipText("Play the Selected Clip...");
		playButton.setEnabled(false);
		new DropTarget(playButton, this);
		buttonsContainer.add(playButton);
		playButton.addActionListener(
			new ActionListener()
			{
				// Invoked when an action occurs.
				public void actionPerformed(ActionEvent ae)
				{
					play();
				} // end of method action.
			} // end of internal anonymous class implementing ActionListener interface.
		); // end of methd addActionListener

		addButton.setToolTipText("Add Supported Audios & Videos to the Currently Playing List...");
		new DropTarget(addButton, this);
		buttonsContainer.add(addButton);
		addButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					add();
				} // end of method actionPerformed.
			} // end of internal anonymous class implementing the ActionListener interface.
		); // end of addAction Listener method for the addButton object.

		removeButton.setToolTipText("Remove the Selected Clip from the Currently Playing List...");
		removeButton.setEnabled(false);
		new DropTarget(removeButton, this);
		buttonsContainer.add(removeButton);
		removeButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					remove();
				} // end of method actionPerformed.
			} // end of internal anonymous class implementing the ActionListener interface.
		); // end of addAction Listener method for the removeButton object.

		moveUpButton.setToolTipText("Move Up");
		moveUpButton.setEnabled(false);
		new DropTarget(moveUpButton, this);
		buttonsContainer.add(moveUpButton);
		moveUpButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					moveUp();
				} // end of method actionPerformed.
			} // end of internal anonymous class implementing the ActionListener interface.
		); // end of addAction Listener method for the moveUpButton object.

		moveDownButton.setToolTipText("Move Down");
		moveDownButton.setEnabled(false);
		new DropTarget(moveDownButton, this);
		buttonsContainer.add(moveDownButton);
		moveDownButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					moveDown();
				} // end of method actionPerformed.
			} // end of internal anonymous class implementing the ActionListener interface.
		); // end of addAction Listener method for the moveDownButton object.
	} // end of method configureTheButtonsContainer

	//---------------------------------------------------------

	/**
	 * Configures the south panel.
	 */
	final private void configureTheSouthPanel()
	{
		southPanel.add(new JLabel("   "));

		clearCurrentlyPlayingListButton.setToolTipText("Clear Currently Playing List");
		clearCurrentlyPlayingListButton.setEnabled(false);
		new DropTarget(clearCurrentlyPlayingListButton, this);
		southPanel.add(clearCurrentlyPlayingListButton);
		clearCurrentlyPlayingListButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					// The action only runs while the button is enabled, matching the state set by
					// disableInvalidButtons.
					if(clearCurrentlyPlayingListButton.isEnabled()) clearPlayList(true);
				} // end of method actionPerformed.
			} // end of internal anonymous class implementing the ActionListener interface.
		); // end of addAction Listener method for the clear current play list button object.

		southPanel.add(new JLabel("   "));

		closeButton.setToolTipText("Close the Currently Playing List Dialog Box");
		new DropTarget(closeButton, this);
		southPanel.add(closeButton);
		closeButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
						Main.disposePlayListDialogBox();
				} // end of method actionPerformed.
			} // end of internal anonymous class implementing the ActionListener interface.
		); // end of addAction Listener method for the close button object.

		southPanel.setBorder(BorderFactory.createTitledBorder(""));
	} // end of method configureTheSouthPanel

	//---------------------------------------------------------

	public static final JList getPlayList() { return playList; }

	//---------------------------------------------------------

	// configures the popup menu.
	final private void configureThePopupMenu()
	{
		// The items start disabled. enableAllPopupMenuItems turns them on just before the menu is
		// shown, and the menu is only shown for a non-empty list.
		playMenuItem.setEnabled(false);
		popupMenu.add(playMenuItem);
		playMenuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent newEvent)
				{
					// The menu actions check the enabled state set by disableInvalidMenuItems, so
					// an item disabled for the clicked row does nothing.
					if(playMenuItem.isEnabled()) play();
				} // end of actionPerformed method.
			} // end of internal anonymoys class.
		); // end of addActionListener method of playMenuItem object.
		
		// Add starts disabled like the other items, although it is enabled in every menu that is
		// actually shown.
		addMenuItem.setEnabled(false);
		popupMenu.addSeparator();
		popupMenu.add(addMenuItem);
		addMenuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent newEvent)
				{
					if(addMenuItem.isEnabled()) add();
				} // end of actionPerformed method.
			} // end of internal anonymoys class.
		); // end of addActionListener method of addMenuItem object.
		
		removeMenuItem.setEnabled(false);
		popupMenu.add(removeMenuItem);
		removeMenuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent newEvent)
				{
					if(removeMenuItem.isEnabled()) remove();
				} // end of actionPerformed method.
			} // end of internal anonymoys class.
		); // end of addActionListener method of removeMenuItem object.

		moveUpMenuItem.setEnabled(false);
		popupMenu.addSeparator();
		popupMenu.add(moveUpMenuItem);
		moveUpMenuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent newEvent)
				{
					if(moveUpMenuItem.isEnabled()) moveUp();
				} // end of actionPerformed method.
			} // end of internal anonymoys class.
		); // end of addActionListener method of moveUpMenuItem object.

		moveDownMenuItem.setEnabled(false);
		popupMenu.add(moveDownMenuItem);
		moveDownMenuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent newEvent)
				{
					if(moveDownMenuItem.isEnabled()) moveDown();
				} // end of actionPerformed method.
			} // end of internal anonymoys class.
		); // end of addActionListener method of moveDownMenuItem object.

		clearCurrentlyPlayingListMenuItem.setEnabled(false);
		popupMenu.addSeparator();
		popupMenu.add(clearCurrentlyPlayingListMenuItem);
		clearCurrentlyPlayingListMenuItem.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent newEvent)
				{
					if(clearCurrentlyPlayingListMenuItem.isEnabled()) clearPlayList(true);
				} // end of actionPerformed method.
			} // end of internal anonymoys class.
		); // end of addActionListener method of clearCurrentlyPlayingListMenuItem object.
	} // end of method configureThePopupMenu.

	//---------------------------------------------------------

	/**
	 * This method appends the audio and video files of the given vector, in their order,
	 * to the end of the currently playing list.
	 */
	final public static void addMediaFiles(Vector container)
	{
		for(int i=0; i<container.size(); i++)
		{
			if(container.get(i) instanceof AudioFile)
			{
				defaultListModel.addElement( ((AudioFile)container.get(i)).getAudioFileName() );
				// Pre-incrementing and then subtracting one inserts at the old count, which is the
				// end of the vector. For example, with 3 files the counter becomes 4 and the clip
				// goes to index 3, in step with the row just added to the list model. This relies
				// on the counter equalling the vector size; otherwise the insert index is out of
				// range. Elements that are neither AudioFile nor VideoFile are skipped and not
				// counted.
				mediaFilesContainer.add(++totalNoOfFiles-1, container.get(i) );
			}// end of if.
			else if(container.get(i) instanceof VideoFile)
			{
				defaultListModel.addElement( ((VideoFile)container.get(i)).getVideoFileName() );
				mediaFilesContainer.add(++totalNoOfFiles-1, container.get(i) );
			}// end of else if.
		}// end of for
		
		// enableAllButtons and disableInvalidButtons always run as a pair, in this order, so each
		// refresh starts from a fully enabled baseline.
		Controller.updateRootFrameComponentsAfterMoveUpOrMoveDownEvent();
		enableAllButtons();
		disableInvalidButtons();
		playList.setToolTipText("Double Click on a File Name to start playing that file.");
	}// end of method addMediaFiles.

	//---------------------------------------------------------

	/* This method accesses and returns the next (or previous) multimedia file to be played.
	 * If we want to play the next file, the value of argument must be 1.
	 * If we want to play again the previous file, then the value of this argument must be -1.
	 * It returns null if the list is empty, or if the end of the list is passed without continuous playback.
	 */
	final public static File getMediaFile(int directionIndicator)
	{
			// The step is taken before any bounds check. For example, with 3 rows and the selector
			// at 2, a step of 1 gives 3 and wraps to 0. With the selector at 0, a step of -1 gives
			// -1 and is held at 0, so "previous" never wraps backwards.
			currentMediaFileSelector = currentMediaFileSelector + directionIndicator;
			// If we have reached the upper limit of the list, it is reset to zero.
			// We have reached the maximum limit, if the value is greater or equal to the maximum size
			// of the array. Setting it to zero, we mean start again the playback from the first name of the list box.
			// Note that since the user may change the current selected index within the list,
			// the playback has to start from a different location.
			if(currentMediaFileSelector < 0)
				currentMediaFileSelector = 0;
			else if(currentMediaFileSelector >= defaultListModel.getSize())
			{
				currentMediaFileSelector = 0;
				// The first row is selected again here, so the next "next" request starts from the
				// top.
				playList.setSelectedIndex(currentMediaFileSelector);
				// If there is no continuous playback mode, we just return null,
				// but we have to change the selected index, since otherwise it shall be invalid.
				if(!isContinuousPlaybackEnabled) return null;
			}

			// If the shuffled playback functionality has been selected, then this will be active,
			// only when the user requests to play previous or next clip.
			if(isShuffledPlaybackEnabled)
				if(Main.getRootFrame().getController().isCurrentlyExecutingActionPlayPreviousClip() || Main.getRootFrame().getController().isCurrentlyExecutingActionPlayNextClip())
					if(Main.getRootFrame().getController().doShuffle())
						currentMediaFileSelector = (int)(java.lang.Math.random()*totalNoOfFiles);

			// Null is also returned when the element at the index is neither AudioFile nor
			// VideoFile.
			File temp = null;
			// empty play list
			if(mediaFilesContainer.size() == 0) return temp;
	
			if(mediaFilesContainer.get(currentMediaFileSelector) instanceof AudioFile)
				temp = ((AudioFile)( mediaFilesContainer.get(currentMediaFileSelector) )).getAudioFile();
			else if(mediaFilesContainer.get(currentMediaFileSelector) instanceof VideoFile)
				temp = ((VideoFile)(mediaFilesContainer.get(currentMediaFileSelector) )).getVideoFile();
	
			// Setting the selection calls valueChanged at once, which writes the same index back
			// into currentMediaFileSelector and refreshes the buttons, so the selector and the
			// highlighted row stay equal.
			playList.setSelectedIndex(currentMediaFileSelector);
			return temp;
	} // end of method getMediaFile.

	//---------------------------------------------------------

	public static final JPopupMenu getPopupMenu() { return popupMenu; }

	//---------------------------------------------------------

	public static final Vector getMediaFilesContainer() { return mediaFilesContainer; }

	//---------------------------------------------------------

	public static final int getTotalNoOfFiles() { return totalNoOfFiles; }

	//---------------------------------------------------------

	/**
	 * This method returns the index of the current media file.
	 */
	public static final int getCurrentMediaFileIndex() { return currentMediaFileSelector; }

	//---------------------------------------------------------

	/**
	 * This method sets the selection index of the <code>JList</code> component to the specified index.
	 */
	public static final void setSelectedIndex(int index) { playList.setSelectedIndex(index); }

	//---------------------------------------------------------

	/*
	 * This method enables or disables the shuffled playback mode.
	 */
	public static final void setShuffledPlaybackEnabled(boolean flag) { isShuffledPlaybackEnabled = flag; }

	//---------------------------------------------------------

	/*
	 * This method enables or disables the continuous playback mode.
	 */
	public static final void setContinuousPlaybackEnabled(boolean flag) { isContinuousPlaybackEnabled = flag; }

	//---------------------------------------------------------

	/**
	 * This method examines whether the currently playing list is empty.
	 */
	final private boolean isPlayListEmpty() { return (getTotalNoOfFiles() == 0); } // At least a file must exist.

	//---------------------------------------------------------

	/**
	 * This method does the actual work, i.e. it shows the popup menu containing the choices
	 *"Play", "Add", "Remove", "Move Up", "Move Down" and "Clear Currently Playing List".
	 */
	final private void showPopupWindow(MouseEvent event)
	{
		// if the number of files is zero, there is no point in showing the popup menu.
		if(getTotalNoOfFiles() == 0) return;

		// The order matters. Everything is enabled, the clicked row is selected, and only then are
		// the invalid items disabled, so the disabled state reflects the new selection and not the
		// old one.
		enableAllPopupMenuItems();
		enableAllButtons();
		// set as selected the choice in which has been clicked.
		int indexOfClick = playList.locationToIndex(new Point(event.getX(), event.getY()));
		// The list is known to be non-empty here. locationToIndex returns the nearest row even for
		// a click below the last one, so a real row is always selected.
		playList.setSelectedIndex(indexOfClick);
		disableInvalidMenuItems();
		disableInvalidButtons();

		// show the popup window.
		popupMenu.show(playList, event.getX(), event.getY());
	}// end of method showPopupWindow.

	//---------------------------------------------------------

	/**
	 * This method does the actual work, i.e. enables all the popup menu items.
	 * Note that invalid menu items are disabled elsewhere.
	 */
	final private void enableAllPopupMenuItems()
	{
		playMenuItem.setEnabled(true);
		addMenuItem.setEnabled(true);
		removeMenuItem.setEnabled(true);
		moveUpMenuItem.setEnabled(true);
		moveDownMenuItem.setEnabled(true);
		clearCurrentlyPlayingListMenuItem.setEnabled(true);
	}// end of enableAllPopupMenuItems.

	//---------------------------------------------------------

	/**
	 * This method disables the "Move Up" menu item, which implies that the current filename is
	 * the one contained at index 0 of the vector or "Move Down", in the case it is at the last index of the vector.
	 */
	final private void disableInvalidMenuItems()
	{
		// With one file, both moves are disabled. Otherwise row 0 disables only Move Up and the
		// last row only Move Down.
		if(getTotalNoOfFiles() == 1)
		{
			moveUpMenuItem.setEnabled(false);
			moveDownMenuItem.setEnabled(false);
		}
		else if(playList.getSelectedIndex() == 0)
			moveUpMenuItem.setEnabled(false);
		else if(playList.getSelectedIndex() == defaultListModel.size()-1)
			moveDownMenuItem.setEnabled(false);

	}// end of disableInvalidMenuItems method.

	//---------------------------------------------------------

	/**
	 * This method does the actual work, i.e. enables all the panel buttons.
	 * Note that invalid panel buttons are disabled elsewhere.
	 */
	final private static void enableAllButtons()
	{
		playButton.setEnabled(true);
		addButton.setEnabled(true);
		removeButton.setEnabled(true);
		moveUpButton.setEnabled(true);
		moveDownButton.setEnabled(true);
		clearCurrentlyPlayingListButton.setEnabled(true);
	}// end of enableAllButtons.

	//---------------------------------------------------------

	/**
	 * This method disables all buttons except "Add" when the list is empty, and disables the "Move Up" button,
	 * in the case the current filename is the one contained at index 0 of the vector,
	 * or "Move Down", in the case it is at the last index of the vector.
	 */
	final private static void disableInvalidButtons()
	{
		// With no files, everything except Add is disabled.
		if(getTotalNoOfFiles() == 0)
		{
			playButton.setEnabled(false);
			removeButton.setEnabled(false);
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
			clearCurrentlyPlayingListButton.setEnabled(false);
		}
		// This runs as a separate if, so the selection checks below also run for an empty list.
		if(getTotalNoOfFiles() == 1)
		{
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
		}
		else if(playList.getSelectedIndex() == 0)
			moveUpButton.setEnabled(false);
		else if(playList.getSelectedIndex() == defaultListModel.size()-1)
			moveDownButton.setEnabled(false);

	}// end of disableInvalidButtons method.

	//---------------------------------------------------------

	/**
	 * This method does the actual work, i.e. it plays the selected file.
	 * This operation is initiated, when the user selects "Play" button, or activates the relevant menu item.
	 */
	final private void play()
	{
		// This is also reached from the Enter key in keyTyped, which has no enabled-state check.
		if(isPlayListEmpty()) return;
		Main.getRootFrame().getController().startPlayback();
	}//end of play method.

	//---------------------------------------------------------

	/**
	* This method does the actual work, i.e. add multimedia files to the list box.
	* This operation is initiated, when the user selects "Add" button, or activates the relevant menu item.
	*/
	final private void add()
	{
		File[] files = FileChooserProvider.returnTheSelectedMultimediaFiles(); // returns the selected multimedia files from the file chooser.
		// A null result leaves the list unchanged.
		if(files != null)
		{
			// Load all the selected multimedia files to the container.
			if(getTotalNoOfFiles() > 0)
			{
				// If the current play list is not empty, ask the user whether it should be cleared first.
				int condition = JOptionPane.showConfirmDialog(this, "Would you like to clear the\nCurrently Playing List first?", "Add New Media File (s)", JOptionPane.YES_NO_OPTION);
				if(condition == JOptionPane.YES_OPTION)
				{
					Main.addMenuItemsForRecentlyImportedFiles(files);
					FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(files);
				}// end of if.
				else
				{
					Main.addMenuItemsForRecentlyImportedFiles(files);
					// As in drop(), the two-argument form is used only when the user declines
					// clearing the list.
					FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(files, true);
				}// end of else.
			}// end of if.
			else
			{
				Main.addMenuItemsForRecentlyImportedFiles(files);
				FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(files);
			}// end of else.
		}// end of if.
	}//end of add method.

	//---------------------------------------------------------

	/**
	 * This method does the actual work, i.e. removes the selected file.
	 * This operation is initiated, when the user selects "Remove" button, or activates the relevant menu item.
	 * If the current playing list is empty, this method does nothing.
	 */
	final private void remove()
	{
		// This is also reached from the Delete key in keyTyped, which has no enabled-state check,
		// so the guard here is the only one on that path. With no row selected, as after a
		// Ctrl+click on the selected row, there is nothing to remove.
		if(isPlayListEmpty() || playList.getSelectedIndex() == -1) return;

		// Detect the file to be removed from the list box and the vector.
		int index = playList.getSelectedIndex();
		File file = null;

		if(mediaFilesContainer.get(index) instanceof AudioFile)
			file = ((AudioFile)( mediaFilesContainer.get(index) )).getAudioFile();
		else if(mediaFilesContainer.get(index) instanceof VideoFile)
			file = ((VideoFile)( mediaFilesContainer.get(index) )).getVideoFile();

		// delete the file from the container and the list box.
		mediaFilesContainer.removeElementAt(index);
		// The vector and the list model share indices, so the same index removes the clip and its
		// name together.
		defaultListModel.removeElementAt(index);
		// The counter must keep matching the sizes of both mediaFilesContainer and
		// defaultListModel, because addMediaFiles uses it as its insert index.
		totalNoOfFiles--;

		if(defaultListModel.size() > 0)
		{
			// If the item at the end of the list is removed, then we set as selected the first item.
			if(index > (defaultListModel.size()-1) )
			{
				playList.setSelectedIndex(0);
				// If the removed file is currently playing, its playback is stopped.
				if(file.equals(Controller.getCurrentlyPlayingClipFile())  &&  !Controller.isStopped())
					Main.getRootFrame().getController().stop();
			}
			else
			{
				// The row now at the removed index is the file that followed it. Selecting it
				// first runs valueChanged, so currentMediaFileSelector already points at that file
				// when playback restarts.
				playList.setSelectedIndex(index);
				// If the removed file is currently playing, the playback starts again from the newly selected file.
				if(file.equals(Controller.getCurrentlyPlayingClipFile()) && !Controller.isStopped())
					Controller.startPlayback();
			}

		}// end of if.
		else // we have removed the first and only element in the list.
		{
			// This returns the selector to its initial value of -1, meaning nothing is selected.
			currentMediaFileSelector = -1;
			Main.getRootFrame().getController().stop();
			Controller.updateRootFrameComponentsAfterClearPlayListEvent();

			playList.setToolTipText("Currently Playing List is empty.");
		} // end of else.

		// Clearing the local reference has no effect on the vector, which no longer holds the
		// clip.
		file = null; // garbage collecting.
		enableAllButtons();
		disableInvalidButtons();
	} // end of method remove.

	//---------------------------------------------------------

	/**
	 * This method does the actual work, i.e. moves up one location the selected file.
	 * This operation is initiated, when the user selects "Move Up" button, or activates the relevant menu item.
	 * If the current playing list is empty, this method does nothing.
	 */
	final private void moveUp()
	{
		// With no row selected there is nothing to move.
		if(isPlayListEmpty() || playList.getSelectedIndex() == -1) return;

		// Detect the file to be moved in the list box and the vector.
		int index = playList.getSelectedIndex();
		Object object;

		// The same remove-and-insert is applied to both the vector and the list model so that
		// their indices stay aligned. For example, with index 2 the clip moves to 1 and the one at
		// 1 shifts to 2. This needs index >= 1; the Move Up controls are disabled on row 0.
		object = mediaFilesContainer.remove(index);
		mediaFilesContainer.add(index-1, object);
		object = defaultListModel.remove(index);
		defaultListModel.add(index-1, object);
		object = null;
		// The selection follows the moved row, and through valueChanged so does
		// currentMediaFileSelector.
		playList.setSelectedIndex(index-1);

		Controller.updateRootFrameComponentsAfterMoveUpOrMoveDownEvent();
		enableAllButtons();
		disableInvalidButtons();
	} // end of method moveUp;

	//---------------------------------------------------------

	/**
	 * This method does the actual work, i.e. moves down one location the selected file.
	 * This operation is initiated, when the user selects "Move Down" button, or activates the relevant menu item.
	 * If the current playing list is empty, this method does nothing.
	 */
	final private void moveDown()
	{
		// With no row selected there is nothing to move.
		if(isPlayListEmpty() || playList.getSelectedIndex() == -1) return;

		// Detect the file to be moved in the list box and the vector.
		int index = playList.getSelectedIndex();
		Object object;

		// This needs index below the last row; Move Down is disabled there. For example, with 3
		// rows and index 1 the removal leaves 2 elements, and inserting at 2 appends at the end.
		object = mediaFilesContainer.remove(index);
		mediaFilesContainer.add(index+1, object);
		object = defaultListModel.remove(index);
		defaultListModel.add(index+1, object);
		object = null;
		// The selection follows the moved row, and through valueChanged so does
		// currentMediaFileSelector.
		playList.setSelectedIndex(index+1);

		Controller.updateRootFrameComponentsAfterMoveUpOrMoveDownEvent();
		enableAllButtons();
		disableInvalidButtons();
	} // end of method moveDown;

	//---------------------------------------------------------

	// This method does the actual work, i.e. clears the play list
	// without confirmation from the user.
	private static final void clearPlayList()
	{
		// Clearing the list model also clears the selection, which runs valueChanged with index
		// -1. The two assignments below set the counter and selector to 0 and -1 directly as well.
		mediaFilesContainer.clear();
		defaultListModel.clear();
		totalNoOfFiles=0;
		currentMediaFileSelector = -1;
		// Playback is stopped only after the data is gone, so no clip can be fetched from the
		// emptied list.
		Main.getRootFrame().getController().stop();
		Controller.updateRootFrameComponentsAfterClearPlayListEvent();
		Main.getRootFrame().getController().addTheVisualComponent();
		enableAllButtons();
		disableInvalidButtons();
		playList.setToolTipText("Currently Playing List is empty.");
	}// end  of clearPlayList() method.

	//---------------------------------------------------------
/**
 * This method clears the currently playing list.
 * Clearing the play list means that all the references to the files originally contained in the list are deleted
 * and the playback is stopped.
 * @param isConfirmationRequired Whether the user is asked for confirmation before the list is cleared.
 */
public static final void clearPlayList (boolean isConfirmationRequired)
{
	// The confirmation dialog is parented on the play list dialog, so it appears over that window.
	if(isConfirmationRequired)
	{
		// ask the user for confirmation about the intended action, which is rather serious.
		int confirmation = JOptionPane.showConfirmDialog(Main.getPlayListDialogBox(), "Do you really want to clear the\nCurrently Playing List?","Clear the Currently Playing List?",JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// The confimation is equal to yes if we check the first button.
		if (confirmation == JOptionPane.YES_OPTION) clearPlayList();
	}// end of if.
	else // do not ask for confirmation from the user.
		 clearPlayList();

} // end of clearPlayList method.

//---------------------------------------------------------

// implements the ListSelectionListener object.
public void valueChanged(ListSelectionEvent event)
{
	// Intermediate events while a selection is being dragged are ignored. Only the final row
	// becomes the index that getMediaFile steps from, so a row the user picks decides where "next"
	// and "previous" continue.
	if(event.getValueIsAdjusting() == false)
	{
		currentMediaFileSelector = playList.getSelectedIndex();
		Controller.updateRootFrameComponentsAfterMoveUpOrMoveDownEvent();
		enableAllButtons();
		disableInvalidButtons();                             // very important!
	}
}// end of valueChanged method.

//---------------------------------------------------------

public void dragEnter(DropTargetDragEvent event) {}

public void dragExit(DropTargetEvent event) {}

public void dragOver(DropTargetDragEvent event) {}

public void dropActionChanged(DropTargetDragEvent event) {}

public void drop(DropTargetDropEvent event)
{
  try {
    Transferable transferable = event.getTransferable();

    if (transferable.isDataFlavorSupported(
        DataFlavor.javaFileListFlavor)) {
      // The drop is accepted before getTransferData is called, as the drag-and-drop protocol
      // requires before the data is read.
      event.acceptDrop(
        DnDConstants.ACTION_COPY);

      List mediaFileList = null;
      try
      {
        mediaFileList =
          (List)transferable.getTransferData(
           DataFlavor.javaFileListFlavor);
      }
      catch (IOException exception)
      {
				JOptionPane.showMessageDialog(Main.getRootFrame(), "An unexpected exception occured!", "Error", JOptionPane.ERROR_MESSAGE);
      }
      
      // The drop is completed before the modal confirm dialog below, so the drag operation is
      // ended rather than kept open while the dialog waits.
      event.getDropTargetContext().dropComplete(mediaFileList != null);

			if(mediaFileList != null)
			{
					// Load all the selected multimedia files to the container.
					if(getTotalNoOfFiles() > 0)
					{
						// If the current play list is not empty, ask the user whether it should be cleared first.
						int condition = JOptionPane.showConfirmDialog(this, "Would you like to clear the\nCurrently Playing List first?", "Add New Media File (s)", JOptionPane.YES_NO_OPTION);
						if(condition == JOptionPane.YES_OPTION)
						{
							Main.addMenuItemsForRecentlyImportedFiles(mediaFileList);
							FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(mediaFileList);
						}// end of if.
						else
						{
							Main.addMenuItemsForRecentlyImportedFiles(mediaFileList);
							// The two-argument form is used only when the user declines clearing
							// the list; the Yes answer and the empty-list case both use the
							// one-argument form.
							FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(mediaFileList, true);
						}// end of else.
					}// end of if.
					else
					{
						Main.addMenuItemsForRecentlyImportedFiles(mediaFileList);
						FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(mediaFileList);
					}// end of else.
			}// end of if.

    }// end of outer if
    else
    {
      // Anything other than a list of files is refused.
      event.rejectDrop();
    }// end of else.
  } // end of outer try.
  catch (UnsupportedFlavorException exception)
  {
    event.rejectDrop();
  } // end of catch.
}// end of drop method.

// ---------------------------------------------------------
// implements the MouseListener object.

public void mouseClicked(MouseEvent event)
{
	// A double click with the left button starts the playback.
	if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 2)
	{
		// The double click goes through play(), which checks for an empty list.
		play();
	}// end of outer if.
}//end of mouseClicked method.

public void mousePressed(MouseEvent event)
{
	// The popup trigger is checked on both press and release, because platforms differ in which of
	// the two events carries it.
	if (event.isPopupTrigger()) showPopupWindow(event);
}//end of mousePressed method.

public void mouseReleased(MouseEvent event)
{
	if (event.isPopupTrigger()) showPopupWindow(event);
}//end of mouseReleased method.

public void mouseEntered(MouseEvent event){}//end of mouseEntered method.

public void mouseExited(MouseEvent event){}//end of mouseExited method.

// ---------------------------------------------------------
// implements the KeyListener object.

// Invoked when a key has been typed.
public void keyTyped(KeyEvent e)
{
	// in ASCII code ten is the code for the ENTER key.
	if(e.getKeyChar() == KeyEvent.VK_ENTER)
		play();
	// in ASCII code one hundred and 27 is the code for the DELETE key.
	else if(e.getKeyChar() == KeyEvent.VK_DELETE)
		remove();
}// endo f keyTyped method.

// Invoked when a key has been pressed.
public void keyPressed(KeyEvent e){}//end of keyPressed method.

// Invoked when a key has been released.
public void keyReleased(KeyEvent e){}//end of keyReleased method.

// ---------------------------------------------------------

}// end of class.
