package com.obteto.media_streams_player.kernel.business_logic.io;

import com.obteto.media_streams_player.kernel.business_logic.FileTypeDetector;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.VideoFile;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Persists the playlist as one absolute path per line in user.home/.<name>/<version>/<version
 * description>/Currently Playing List/Currently Playing List.
 */
public final class InputOutputPerformerForCurrentlyPlayingList {

	/**
	 * These static fields are shared by every call to load and save.
	 */
	private static FileReader fileReader = null;

	private static BufferedReader bufferedReader = null;

	private static FileWriter fileWriter = null;

	private static PrintWriter printWriter = null;

	private static String line = "Line";

	private static File file = null;

	private static AudioFile audioFile = null;

	private static VideoFile videoFile = null;

	private static final Vector existingFiles = new Vector();

	/**
	 * Captured once when this class loads. Saving reads whichever vector the panel returned at
	 * that moment.
	 */
	private static final Vector mediaFilesContainer = PlayListContainingPanel.getMediaFilesContainer();


	private InputOutputPerformerForCurrentlyPlayingList() {
	}


	public static final void loadCurrentlyPlayingList() {


		try {

			fileReader = new FileReader(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName() + InformationProvider.getFileSeparator() + Main.getApplicationVersion() + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription() + InformationProvider.getFileSeparator() + "Currently Playing List" + InformationProvider.getFileSeparator() + "Currently Playing List");


			bufferedReader = new BufferedReader(fileReader);


			existingFiles.clear();


			// Reads a line of text.
			while((line = bufferedReader.readLine()) != null) {

				file = new File(line);

				// Paths whose file no longer exists are dropped silently and are not passed on for
				// processing.
				if(file.exists())
					existingFiles.add(file);
			}


			// The whole batch is handed over at once, in file order.
			FileTypeDetector.identifyMediaTypeOfMediaFilesAndThenProcess(existingFiles);


			// Cleared so the shared vector holds no Files between calls.
			existingFiles.clear();


			file = null;
		}


		// If we can not find the 'Currently Playing List' file in its place, then obviously this must be the first time the application is running, a program can detect this fact through the absence
		// of the 'Currently Playing List' file. Then create and close this file for the beginning.
		catch(FileNotFoundException fileNotFoundException) {

			// First run: the directory chain and an empty file are created. Nothing is loaded on
			// this call.
			if(createCurrentlyPlayingListFile()) {

				System.out.println("'Currently Playing List' file was created successfully.");
			}
		}


		catch(IOException ioException) {

			System.out.println(ioException.getMessage());
		}


		// Catch any type of exception.
		catch(Exception exception) {

			System.out.println(exception.getMessage());
		}


		// [ Finally ] - Is always run regardless of whether an exception was thrown or not.
		finally {

			// Close the buffered reader. This is regardless of whether an exception was thrown or not.
			try {

				// Any exception from close is ignored, including when no reader was opened by this
				// call.
				bufferedReader.close();
			}


			catch(Exception exception) {

			}
		}
	}


	/**
	 * Creates each missing level in turn and returns false as soon as a mkdir fails. Otherwise the
	 * result is that of the last creation attempted. When everything already exists it is false.
	 */
	public static final boolean createCurrentlyPlayingListFile() {


		boolean isFileCreated = false;


		File temp = null;


		try {

			temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName());


			if(!temp.exists()) {

				isFileCreated = temp.mkdir();


				if(isFileCreated == false)
					return false;
			}


			temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName() + InformationProvider.getFileSeparator() + Main.getApplicationVersion());


			if(!temp.exists()) {

				isFileCreated = temp.mkdir();


				if(isFileCreated == false)
					return false;
			}


			temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName() + InformationProvider.getFileSeparator() + Main.getApplicationVersion() + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription());


			if(!temp.exists()) {

				isFileCreated = temp.mkdir();


				if(isFileCreated == false)
					return false;
			}


			temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName() + InformationProvider.getFileSeparator() + Main.getApplicationVersion() + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription() + InformationProvider.getFileSeparator() + "Currently Playing List");


			if(!temp.exists()) {

				isFileCreated = temp.mkdir();


				if(isFileCreated == false)
					return false;
			}


			temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName() + InformationProvider.getFileSeparator() + Main.getApplicationVersion() + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription() + InformationProvider.getFileSeparator() + "Currently Playing List" + InformationProvider.getFileSeparator() + "Currently Playing List");


			// Only the final component is a file; every level above it is a directory.
			if(!temp.exists())
				isFileCreated = temp.createNewFile();
		}


		catch(IOException ioException) {

			System.out.println(ioException.getMessage());
		}


		catch(Exception exception) {

			System.out.println(exception.getMessage());
		}


		temp = null;


		System.gc();


		return isFileCreated;
	}


	/**
	 * FileWriter without append truncates, so each save replaces the whole file. Entries that are
	 * neither AudioFile nor VideoFile are skipped.
	 */
	public static final void saveCurrentlyPlayingList() {


		// try-catch sequence.
		try {

			fileWriter = new FileWriter(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName() + InformationProvider.getFileSeparator() + Main.getApplicationVersion() + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription() + InformationProvider.getFileSeparator() + "Currently Playing List" + InformationProvider.getFileSeparator() + "Currently Playing List");


			printWriter = new PrintWriter(fileWriter);


			// Writes a line of text.
			for(int i = 0; i < mediaFilesContainer.size(); i++) {

				// Lines are written in playlist order, so a load restores the same order.
				if(mediaFilesContainer.get(i) instanceof AudioFile) {

					audioFile = (AudioFile)mediaFilesContainer.get(i);


					file = audioFile.getAudioFile();


					line = file.getAbsolutePath();


					printWriter.println(line);
				}


				else if(mediaFilesContainer.get(i) instanceof VideoFile) {

					videoFile = (VideoFile)mediaFilesContainer.get(i);


					file = videoFile.getVideoFile();


					line = file.getAbsolutePath();


					printWriter.println(line);
				}
			}


			// Reset so the shared statics do not keep the last entry.
			file = null;
			audioFile = null;
			videoFile = null;
		}


		catch(FileNotFoundException fileNotFoundException) {

			// If we can not find the 'Currently Playing List' file in its place, then obviously this must be the first time the application is running, a program can detect this fact through the absence
			// of the 'Currently Playing List' file. Then create and close this file for the beginning.
			if(createCurrentlyPlayingListFile()) {

				// The folders and file now exist, so this call's playlist is written into them.
				System.out.println("'Currently Playing List' file was created successfully.");

				saveCurrentlyPlayingList();
			}
		}


		catch(IOException exception) {

			System.out.println(exception.getMessage());
		}


		// Finally mechanism.
		finally {

			// Close the printWriter.
			try {

				// Closing flushes the PrintWriter, whose println does not flush by itself. Without
				// this call the lines may never reach the file.
				printWriter.close();

				// PrintWriter keeps its write errors to itself; they are reported here.
				if(printWriter.checkError())
					System.out.println("'Currently Playing List' file could not be written.");
			}


			// Catch any type of exception.
			catch(Exception exception) {

			}
		}
	}
}
