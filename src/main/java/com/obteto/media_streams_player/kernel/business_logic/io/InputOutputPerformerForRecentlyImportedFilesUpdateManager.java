/*
 * Stores a single on/off setting, whether recently imported files are saved, as one line in the
 * file Recently Imported Files Update Manager Information inside the Recently Imported Files
 * folder of the application's chain under the user's home directory. Loading compares that line
 * with one exact text and sets the flag in RecentlyImportedFilesUpdateManager, and updating writes
 * the flag back as the matching true or false text. A missing file or folder leads both methods to
 * the create method, and updating then retries. Load and update print errors as stack traces,
 * while create prints only messages.
 */
package com.obteto.media_streams_player.kernel.business_logic.io;

import com.obteto.media_streams_player.kernel.business_logic.RecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public final class InputOutputPerformerForRecentlyImportedFilesUpdateManager
{
        /**
         * Reader for the single settings line; static, so the load's finally block closes whatever
         * reader this holds.
         */
        private static FileReader fileReader = null;

        private static BufferedReader bufferedReader = null;

        private static FileWriter fileWriter = null;

        /**
         * Wraps fileWriter; the close on the success path flushes the line and closes both
         * writers.
         */
        private static PrintWriter printWriter = null;

        /**
         * Text written on update, always set from the flag before println.
         */
        private static String line = "Line";

        /**
         * Private so the class is used only through its static methods.
         */
        private InputOutputPerformerForRecentlyImportedFilesUpdateManager()
        {
        }

        /**
         * Reads only the first line of the file and ignores anything after it. Only the exact text
         * "Recently Imported Files Saving Enabled = true" turns saving on, and any other text
         * turns it off. A missing file leaves the flag untouched, and an empty file makes
         * compareTo throw NullPointerException, which is printed as a stack trace.
         */
        public final static void loadRecentlyImportedFilesUpdateManagerInformationFromStorageDevice()
        {
            try
            {
                fileReader = new FileReader(
                                            InformationProvider.getUserHome()                   +
                                            InformationProvider.getFileSeparator()              +
                                            "." + Main.getApplicationName()                     +
                                            InformationProvider.getFileSeparator()              +
                                            Main.getApplicationVersion()                        +
                                            InformationProvider.getFileSeparator()              +
                                            Main.getApplicationVersionDescription()             +
                                            InformationProvider.getFileSeparator()              +
                                            "Recently Imported Files"                           +
                                            InformationProvider.getFileSeparator()              +
                                            "Recently Imported Files Update Manager Information"
                                           );

                bufferedReader = new BufferedReader(fileReader);

                // An exact match is needed: "Recently Imported Files Saving Enabled = TRUE" or a
                // trailing space reads as false.
                if (bufferedReader.readLine().compareTo("Recently Imported Files Saving Enabled = true") == 0)
                    RecentlyImportedFilesUpdateManager.setRecentlyImportedFilesSavingEnabled(true);
                else
                    RecentlyImportedFilesUpdateManager.setRecentlyImportedFilesSavingEnabled(false);
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                // The created file is empty, so the flag keeps its current value until an update
                // writes the line.
                if (createRecentlyImportedFilesUpdateManagerInformationFile())
                    System.out.println("'Recently Imported Files Update Manager Information' file was created successfully.");
            }
            catch (IOException ioException)
            {
                ioException.printStackTrace();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                // Closed on every way out, also when an empty file makes the comparison throw.
                try
                {
                    // If opening failed on a first call, bufferedReader is null here and the empty
                    // catch drops the resulting NullPointerException.
                    bufferedReader.close();
                }
                catch (Exception exception)
                {
                }
            }
        }

        /**
         * Same chain and return rules as the other create methods. The empty if branches only
         * keep the same shape as the primary settings and audio list methods.
         */
        public final static boolean createRecentlyImportedFilesUpdateManagerInformationFile()
        {
            boolean success = false;

            File temp = null;

            try
            {
                temp = new File(
                                InformationProvider.getUserHome()  +
                                InformationProvider.getFileSeparator() +
                                "." + Main.getApplicationName()
                               );

                if (temp.exists() == false)
                {
                    // Each mkdir adds one folder, so the chain is built outward from the home
                    // directory.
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
                                InformationProvider.getUserHome()       +
                                InformationProvider.getFileSeparator() +
                                "." + Main.getApplicationName()        +
                                InformationProvider.getFileSeparator() +
                                Main.getApplicationVersion()           +
                                InformationProvider.getFileSeparator() +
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
                                InformationProvider.getFileSeparator()       +
                                Main.getApplicationVersionDescription()     +
                                InformationProvider.getFileSeparator()       +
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
                                "Recently Imported Files Update Manager Information"
                               );

                // An existing file is kept with its line; only a missing one is made, and it is
                // made empty.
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

            // With the full chain already present, no creation is tried and this returns false, so
            // callers neither print their success message nor retry.
            return success;
        }

        /**
         * Overwrites the file with the single line the load method compares against. The written
         * text depends only on isRecentlyImportedFilesSavingEnabled; isBeforeExit decides whether
         * the synchronize step runs first and is passed on unchanged to the retry after a missing
         * path is created.
         */
        public final static void updateRecentlyImportedFilesUpdateManagerInformationIntoStorageDevice(boolean isBeforeExit)
        {
            if (isBeforeExit)
                synchronizeRecentlyImportedFilesUpdateManagerInformation();

            try
            {
                // Without an append flag, FileWriter truncates the file, so the one line written
                // replaces any earlier content.
                fileWriter = new FileWriter(
                                            InformationProvider.getUserHome()                   +
                                            InformationProvider.getFileSeparator()              +
                                            "." + Main.getApplicationName()                     +
                                            InformationProvider.getFileSeparator()              +
                                            Main.getApplicationVersion()                        +
                                            InformationProvider.getFileSeparator()              +
                                            Main.getApplicationVersionDescription()             +
                                            InformationProvider.getFileSeparator()              +
                                            "Recently Imported Files"                           +
                                            InformationProvider.getFileSeparator()              +
                                            "Recently Imported Files Update Manager Information"
                                           );

                printWriter = new PrintWriter(fileWriter);

                // These two texts must match the load method's comparison exactly, or a saved true
                // would read back as false.
                if(RecentlyImportedFilesUpdateManager.isRecentlyImportedFilesSavingEnabled())
                    line = "Recently Imported Files Saving Enabled = true";
                else
                    line = "Recently Imported Files Saving Enabled = false";

                printWriter.println(line);

                // Closing flushes the line and is reached only when println ran without an
                // exception.
                printWriter.close();
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                // When the path is missing it is created, and the flag is then written into it.
                if (createRecentlyImportedFilesUpdateManagerInformationFile())
                {
                    System.out.println("'Recently Imported Files Update Manager Information' file was created successfully.");
                    // Retries once the chain exists, opening a new FileWriter on the file that is
                    // now present.
                    updateRecentlyImportedFilesUpdateManagerInformationIntoStorageDevice(isBeforeExit);
                }
            }
            catch (IOException ioException)
            {
                ioException.printStackTrace();
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }

        private final static void synchronizeRecentlyImportedFilesUpdateManagerInformation()
        {
        }

}
