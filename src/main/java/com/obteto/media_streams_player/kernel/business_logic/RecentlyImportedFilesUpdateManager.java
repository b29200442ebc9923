package com.obteto.media_streams_player.kernel.business_logic;

import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.VideoFile;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

/**
 * Keeps the audio and video recently imported lists, newest first. Each list is mirrored by a
 * submenu of the root frame, and vector index i matches menu item index i.
 */
public final class RecentlyImportedFilesUpdateManager {

	/**
	 * This flag is only stored and returned here. Nothing in this class checks it before updating
	 * the lists.
	 */
	private static boolean isRecentlyImportedFilesSavingEnabled = true;


	public static final void setRecentlyImportedFilesSavingEnabled(final boolean isRecentlyImportedFilesSavingEnabled) {

		RecentlyImportedFilesUpdateManager.isRecentlyImportedFilesSavingEnabled = isRecentlyImportedFilesSavingEnabled;
	}


	public static final boolean isRecentlyImportedFilesSavingEnabled() {

		return isRecentlyImportedFilesSavingEnabled;
	}


	private static final int numberOfRecentlyImportedAudioFilesToKeep = 10;


	private static final Vector recentlyImportedAudioFilesContainer = new Vector();


	private RecentlyImportedFilesUpdateManager() {
	}


	// Updates the 'recently imported audio files list',
	public static final void receiveAndProcessRecentlyImportedAudioFile(final AudioFile audioFileToProcess) {

		// If the vector length is 10 or more.
		if(recentlyImportedAudioFilesContainer.size() >= numberOfRecentlyImportedAudioFilesToKeep) {

			// Remove the last element from the vector.
			recentlyImportedAudioFilesContainer.remove(numberOfRecentlyImportedAudioFilesToKeep - 1);

			// Remove the last element from the sub menu.
			Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu().remove(numberOfRecentlyImportedAudioFilesToKeep - 1);
		}

		// The newest entry goes to index 0. The menu item is also inserted at 0, which keeps the
		// vector and the submenu in the same order.
		recentlyImportedAudioFilesContainer.add(0, audioFileToProcess);

		// Add the 'audio file name' to the sub menu.
		MenuItem menuItem = new MenuItem(((AudioFile)recentlyImportedAudioFilesContainer.get(0)).getAudioFileName());

		// Add listener to this menu item.
		menuItem.addActionListener(new ActionListener() {

			// Entries are matched by the clicked item's position in the submenu, looked up at the
			// click, so an item still works after later imports shift it down, and only its own
			// file is processed even when other entries share its name.
			public final void actionPerformed(final ActionEvent actionEvent) {

				MenuItem menuItem = (MenuItem)actionEvent.getSource();

				for(int i = 0; i < recentlyImportedAudioFilesContainer.size(); i++) {

					if(Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu().getItem(i) == menuItem) {

						File[] files = new File[1];

						files[0] = ((AudioFile)recentlyImportedAudioFilesContainer.get(i)).getAudioFile();

						FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(files);
					}
				}
			}
		});

		// Inserted at 0 to mirror the add at index 0 of the vector.
		Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu().insert(menuItem, 0);
	}


	/**
	 * Returns the live vector rather than a copy, so changes made by callers alter the list shown
	 * by the submenu.
	 */
	public static final Vector getRecentlyImportedAudioFilesContainer() {

		return recentlyImportedAudioFilesContainer;
	}


	private static final int numberOfRecentlyImportedVideoFilesToKeep = 10;


	private static final Vector recentlyImportedVideoFilesContainer = new Vector();


	// Updates the 'recently imported video files list',
	public static final void receiveAndProcessRecentlyImportedVideoFile(final VideoFile videoFileToProcess) {

		// If the vector length is 10 or more.
		if(recentlyImportedVideoFilesContainer.size() >= numberOfRecentlyImportedVideoFilesToKeep) {

			// Remove the last element from the vector.
			recentlyImportedVideoFilesContainer.remove(numberOfRecentlyImportedVideoFilesToKeep - 1);

			// Remove the last element from the sub menu.
			Main.getRootFrame().getRecentlyImportedVideoFilesContainerSubMenu().remove(numberOfRecentlyImportedVideoFilesToKeep - 1);
		}

		// Same ordering rule as the audio list, newest at index 0.
		recentlyImportedVideoFilesContainer.add(0, videoFileToProcess);

		// Add the 'video file name' to the sub menu.
		final MenuItem menuItem = new MenuItem(((VideoFile)recentlyImportedVideoFilesContainer.get(0)).getVideoFileName());

		// Add listener to this menu item.
		menuItem.addActionListener(new ActionListener() {

			public final void actionPerformed(final ActionEvent actionEvent) {

				MenuItem menuItem = (MenuItem)actionEvent.getSource();

				for(int i = 0; i < recentlyImportedVideoFilesContainer.size(); i++) {

					// Matched by position, as in the audio list.
					if(Main.getRootFrame().getRecentlyImportedVideoFilesContainerSubMenu().getItem(i) == menuItem) {

						File[] files = new File[1];

						files[0] = ((VideoFile)recentlyImportedVideoFilesContainer.get(i)).getVideoFile();

						FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(files);
					}
				}
			}
		});

		Main.getRootFrame().getRecentlyImportedVideoFilesContainerSubMenu().insert(menuItem, 0);
	}


	public static final Vector getRecentlyImportedVideoFilesContainer() {

		return recentlyImportedVideoFilesContainer;
	}


	/**
	 * Each vector is cleared together with its submenu so that indexes stay aligned for the next
	 * imports.
	 */
	public static final void clearRecentlyImportedFilesList() {

		recentlyImportedAudioFilesContainer.clear();

		Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu().removeAll();


		recentlyImportedVideoFilesContainer.clear();

		Main.getRootFrame().getRecentlyImportedVideoFilesContainerSubMenu().removeAll();
	}
}
