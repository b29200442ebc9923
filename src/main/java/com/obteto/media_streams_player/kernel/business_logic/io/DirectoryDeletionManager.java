package com.obteto.media_streams_player.kernel.business_logic.io;

import java.io.File;

public final class DirectoryDeletionManager {

	private DirectoryDeletionManager() {
	}


	// Deleting directory recursively
	// Deletes all files and sub directories under directoryToDelete and then
	// itself. Returns 'true' if deletes successfully, otherwise returns 'false'.
	public static final boolean deleteDirectoryRecursively(final File directoryToDelete) {


		// A null or nonexistent path counts as success, so deleting something already gone is not
		// an error.
		if(directoryToDelete == null || !directoryToDelete.exists())
			return true;


		boolean success = false;


		if(directoryToDelete.isDirectory()) {

			String[] children = directoryToDelete.list();

			// A directory that can't be listed can't be emptied either.
			if(children == null)
				return false;

			for(int i = 0; i < children.length; i++) {

				success = deleteDirectoryRecursively(new File(directoryToDelete, children[i]));

				// Stops at the first failure. Entries already deleted stay deleted.
				if(!success)
					return false;
			}


			// The directory is now empty so delete it
			return directoryToDelete.delete();
		}


		else
			return directoryToDelete.delete();
	}
}
