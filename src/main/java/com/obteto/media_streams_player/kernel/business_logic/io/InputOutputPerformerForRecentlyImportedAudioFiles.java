/*
 * Keeps the list of recently imported audio files as a text file of absolute paths, one per line,
 * in the folder chain .<application name>, version, version description, Recently Imported Files
 * under the user's home directory. Loading reads every path, keeps those whose files still exist
 * and hands them to Main.addMenuItemsForRecentlyImportedFiles. Saving writes the AudioFile entries
 * of the container from RecentlyImportedFilesUpdateManager in container order. A missing file or
 * folder sends both methods to the create method, which builds the chain level by level, and
 * saving then retries.
 */
package com.obteto.media_streams_player.kernel.business_logic.io;

import com.obteto.media_streams_player.kernel.business_logic.RecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public final class InputOutputPerformerForRecentlyImportedAudioFiles
{
        /**
         * Static and kept between calls; the load's finally block closes whatever reader this
         * holds.
         */
        private static FileReader fileReader = null;

        private static BufferedReader bufferedReader = null;

        private static FileWriter fileWriter = null;

        /**
         * The save's finally block closes and error-checks whatever writer this holds, including
         * one a retry left here.
         */
        private static PrintWriter printWriter = null;

        /**
         * Holds each path as it is read or written; it is null once the read loop ends.
         */
        private static String line = "Line";

        /**
         * Scratch File for the path in hand, set back to null once a load or save finishes
         * normally.
         */
        private static File file = null;

        /**
         * The entry being written during a save, reset to null after the loop.
         */
        private static AudioFile audioFile = null;

        /**
         * existingFiles is a scratch list reused by every load and cleared before and after each use.
         * audioFilesContainer is fetched once, when the class is loaded, and keeps referring to
         * that same object.
         */
        private static final Vector existingFiles = new Vector();
        private static final Vector audioFilesContainer = RecentlyImportedFilesUpdateManager.getRecentlyImportedAudioFilesContainer();

        /**
         * Private so the class is used only through its static methods.
         */
        private InputOutputPerformerForRecentlyImportedAudioFiles()
        {
        }

        /**
         * Builds menu items from the stored paths. A path whose file no longer exists is skipped,
         * so the menu can hold fewer entries than the file has lines. A missing file is created
         * empty, and I/O and other errors are printed.
         */
        public final static void loadRecentlyImportedAudioFiles()
        {
            try
            {
                // Opened fresh on each load; a missing folder or file throws FileNotFoundException
                // and leads to creating the chain.
                fileReader = new FileReader(
                                            InformationProvider.getUserHome()               +
                                            InformationProvider.getFileSeparator()          +
                                            "." + Main.getApplicationName()                 +
                                            InformationProvider.getFileSeparator()          +
                                            Main.getApplicationVersion()                    +
                                            InformationProvider.getFileSeparator()          +
                                            Main.getApplicationVersionDescription()         +
                                            InformationProvider.getFileSeparator()          +
                                            "Recently Imported Files"                       +
                                            InformationProvider.getFileSeparator()          +
                                            "Recently Imported Audio Files"
                                           );

                bufferedReader = new BufferedReader(fileReader);

                existingFiles.clear();

                // readLine returns null at end of file, which ends the loop; each non-null line is
                // taken as one path, whatever it contains.
                while ((line = bufferedReader.readLine()) != null)
                {
                    // A relative path would be resolved against the working directory; save writes
                    // absolute paths, so stored lines normally do not depend on it.
                    file = new File(line);

                    // The file is newest first and each entry goes to the top of the submenu,
                    // so the oldest is added first.
                    if (file.exists())
                        existingFiles.add(0, file);
                }

                // The same Vector is cleared right after this call, so any reference to it kept
                // past the call sees it empty; if no stored file still exists, the list passed is
                // empty.
                Main.addMenuItemsForRecentlyImportedFiles(existingFiles);

                existingFiles.clear();
                file = null;
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                // The new file is empty and no menu items are added on this load; a false result
                // prints nothing.
                if (createRecentlyImportedAudioFilesFile())
                    System.out.println("'Recently Imported Audio Files' file was created successfully.");
            }
            catch (IOException ioException)
            {
                System.out.println(ioException.getMessage());
            }
            catch (Exception exception)
            {
                System.out.println(exception.getMessage());
            }
            finally
            {
                try
                {
                    // When opening failed, this closes whatever reader an earlier load left, or
                    // throws NullPointerException on a first call, which the empty catch drops.
                    bufferedReader.close();
                }
                catch (Exception exception)
                {
                }
            }
        }

        /**
         * Builds the same folder chain as the primary settings file but ends in Recently Imported
         * Files and an empty Recently Imported Audio Files file. It returns false at the first
         * folder mkdir cannot make, and also when the whole chain already exists, because success
         * records only the last creation tried. It is public, so other classes can call it
         * directly.
         */
        public final static boolean createRecentlyImportedAudioFilesFile()
        {
            boolean success = false;

            File temp = null;

            try
            {
                temp = new File(
                                InformationProvider.getUserHome()   +
                                InformationProvider.getFileSeparator() +
                                "." + Main.getApplicationName()
                               );

                if (temp.exists() == false)
                {
                    // mkdir builds a single level, so each parent is made before its child.
                    success = temp.mkdir();

                    if (success)
                        ;
                    else
                        return false;
                }

                temp = new File(
                                InformationProvider.getUserHome()       +
                                InformationProvider.getFileSeparator() +
                                "." + Main.getApplicationName()        +
                                InformationProvider.getFileSeparator() +
                                Main.getApplicationVersion()
                               );

                if (temp.exists() == false)
                {
                    success = temp.mkdir();

                    if (success)
                        ;
                    else
                        return false;
                }

                temp = new File(
                                InformationProvider.getUserHome()        +
                                InformationProvider.getFileSeparator()  +
                                "." + Main.getApplicationName()         +
                                InformationProvider.getFileSeparator()  +
                                Main.getApplicationVersion()            +
                                InformationProvider.getFileSeparator()  +
                                Main.getApplicationVersionDescription()
                               );

                if (temp.exists() == false)
                {
                    success = temp.mkdir();

                    if (success)
                        ;
                    else
                        return false;
                }

                temp = new File(
                                InformationProvider.getUserHome()           +
                                InformationProvider.getFileSeparator()      +
                                "." + Main.getApplicationName()             +
                                InformationProvider.getFileSeparator()      +
                                Main.getApplicationVersion()                +
                                InformationProvider.getFileSeparator()      +
                                Main.getApplicationVersionDescription()     +
                                InformationProvider.getFileSeparator()      +
                                "Recently Imported Files"
                               );

                if (temp.exists() == false)
                {
                    success = temp.mkdir();

                    if (success)
                        ;
                    else
                        return false;
                }

                temp = new File(
                                InformationProvider.getUserHome()               +
                                InformationProvider.getFileSeparator()          +
                                "." + Main.getApplicationName()                 +
                                InformationProvider.getFileSeparator()          +
                                Main.getApplicationVersion()                    +
                                InformationProvider.getFileSeparator()          +
                                Main.getApplicationVersionDescription()         +
                                InformationProvider.getFileSeparator()          +
                                "Recently Imported Files"                       +
                                InformationProvider.getFileSeparator()          +
                                "Recently Imported Audio Files"
                               );

                // Only a missing file is created; an existing one is left as it is, with its
                // paths.
                if (temp.exists() == false)
                    success = temp.createNewFile();
            }
            catch (IOException ioException)
            {
                System.out.println(ioException.getMessage());
            }
            catch (Exception exception)
            {
                System.out.println(exception.getMessage());
            }

            temp = null;
            System.gc();

            return success;
        }

        /**
         * Overwrites the audio list file with one absolute path for each AudioFile in the shared
         * container, first element first, so the file follows the container's order. An empty
         * container leaves an empty file. When the path is missing, the chain is created and this
         * method calls itself once more.
         */
        public final static void saveRecentlyImportedAudioFiles()
        {
            try
            {
                // FileWriter truncates the file, so entries removed from the container disappear
                // from it on the next save.
                fileWriter = new FileWriter(
                                            InformationProvider.getUserHome()               +
                                            InformationProvider.getFileSeparator()          +
                                            "." + Main.getApplicationName()                 +
                                            InformationProvider.getFileSeparator()          +
                                            Main.getApplicationVersion()                    +
                                            InformationProvider.getFileSeparator()          +
                                            Main.getApplicationVersionDescription()         +
                                            InformationProvider.getFileSeparator()          +
                                            "Recently Imported Files"                       +
                                            InformationProvider.getFileSeparator()          +
                                            "Recently Imported Audio Files"
                                           );

                printWriter = new PrintWriter(fileWriter);

                // size() is read on every pass, and the loop reads the container directly without
                // copying it.
                for (int i = 0; i < audioFilesContainer.size(); i++)
                {
                    // Elements of other types, and null entries, fail instanceof and are skipped
                    // without writing a line.
                    if (audioFilesContainer.get(i) instanceof AudioFile)
                    {
                        audioFile = (AudioFile) audioFilesContainer.get(i);
                        file = audioFile.getAudioFile();
                        // Absolute paths let the load method find each file at the next start,
                        // whatever the working directory is then.
                        line = file.getAbsolutePath();

                        printWriter.println(line);
                    }
                }

                file = null;
                audioFile = null;
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                // On a missing path the chain is created, and the list is then written into it.
                if (createRecentlyImportedAudioFilesFile())
                {
                    System.out.println("'Recently Imported Audio Files' file was created successfully.");
                    // The retry runs its own finally block, which closes its writer; the finally
                    // block here then closes that same writer again, which PrintWriter allows
                    // without error.
                    saveRecentlyImportedAudioFiles();
                }
            }
            catch (IOException ioException)
            {
                System.out.println(ioException.getMessage());
            }
            finally
            {
                try
                {
                    // Closing in finally flushes the written lines. PrintWriter does not throw
                    // IOException on println, so write errors are read from checkError instead.
                    printWriter.close();

                    if (printWriter.checkError())
                        System.out.println("'Recently Imported Audio Files' file could not be written.");
                }
                catch (Exception exception)
                {
                }
            }
        }

}
