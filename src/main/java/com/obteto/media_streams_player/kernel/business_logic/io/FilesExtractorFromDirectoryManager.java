package com.obteto.media_streams_player.kernel.business_logic.io;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

public final class FilesExtractorFromDirectoryManager {

	private FilesExtractorFromDirectoryManager() {
	}


	/**
	 * There is one shared vector, and every call returns it. A new extraction clears it, which
	 * changes any result returned earlier.
	 */
	private static final Vector extractedFilesContainer = new Vector();


	/**
	 * Walks the tree depth first. Only non-directory entries are collected, never the directories
	 * themselves.
	 */
	private static final void populateByExtractedFilesFromSourceDirectory(final File sourceDirectory, final boolean doneRecursion) {


		// Only the top-level call clears the vector. Recursive calls append to it.
		if(!doneRecursion)
			extractedFilesContainer.clear();


		// A folder that can't be read lists as null and adds nothing.
		if(sourceDirectory.listFiles() == null)
			return;


		for(int i = 0; i < sourceDirectory.listFiles().length; i++) {

			if(sourceDirectory.listFiles()[i].isDirectory()) {

				// A symbolic link to a folder is not followed, since it can lead back up the tree.
				if(!Files.isSymbolicLink(sourceDirectory.listFiles()[i].toPath()))
					populateByExtractedFilesFromSourceDirectory(sourceDirectory.listFiles()[i], true);
			}

			else
				extractedFilesContainer.add(sourceDirectory.listFiles()[i]);
		}
	}


	// Returns the 'extracted files' from the given 'source directory'.
	// It returns the files container clearing first and looking at the given
	// source directory and all of its sub directories, within the entire path
	// tree.
	public static final Vector getExtractedFilesFromSourceDirectory(final File sourceDirectory) {

		populateByExtractedFilesFromSourceDirectory(sourceDirectory, false);

		return extractedFilesContainer;
	}
}
