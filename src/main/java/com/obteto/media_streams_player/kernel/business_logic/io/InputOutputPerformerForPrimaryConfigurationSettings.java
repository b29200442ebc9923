/*
 * Saves and restores the main window and run state as an eight-line text file in the folder chain
 * .<application name>, version, version description, Configuration Settings under the user's home
 * directory. Loading reads the lines in a fixed order, three flags matched against exact "name =
 * true" texts and then four ints and a long, and pushes each value into
 * PrimaryConfigurationSettings. Updating writes the same eight lines in the same order, so the two
 * methods must change together. A missing file or folder sends either method to the create method,
 * which builds the chain one level at a time, and streams and the current line sit in static
 * fields shared by all methods.
 */
package com.obteto.media_streams_player.kernel.business_logic.io;

import com.obteto.media_streams_player.kernel.application_settings.PrimaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public final class InputOutputPerformerForPrimaryConfigurationSettings
{
        /**
         * Static and kept between calls; the load's finally block closes whatever reader this
         * holds, including one left from an earlier load when opening the file fails.
         */
        private static FileReader fileReader = null;

        private static BufferedReader bufferedReader = null;

        /**
         * Set by each update and wrapped by printWriter, so closing the PrintWriter closes this
         * writer too.
         */
        private static FileWriter fileWriter = null;

        private static PrintWriter printWriter = null;

        /**
         * Text of the line about to be written; the update always replaces this starting value
         * before any println.
         */
        private static String line = "Line";

        /**
         * Private so the class is used only through its static methods.
         */
        private InputOutputPerformerForPrimaryConfigurationSettings()
        {
        }

        /**
         * Opens the settings file and fills PrimaryConfigurationSettings from its first eight
         * lines, leaving untouched any setting whose line is not reached. A missing file is
         * created empty and no value changes. An empty file makes the first readLine return null,
         * so compareTo throws NullPointerException and the outer catch prints it; a file cut short
         * after the three flags makes parseInt fail on null, which the inner catch handles,
         * keeping the flags already set.
         */
        public final static void loadPrimaryConfigurationSettingsFromStorageDevice()
        {
            try
            {
                fileReader = new FileReader(
                                            InformationProvider.getUserHome()             +
                                            InformationProvider.getFileSeparator()        +
                                            "." + Main.getApplicationName()               +
                                            InformationProvider.getFileSeparator()        +
                                            Main.getApplicationVersion()                  +
                                            InformationProvider.getFileSeparator()        +
                                            Main.getApplicationVersionDescription()       +
                                            InformationProvider.getFileSeparator()        +
                                            "Configuration Settings"                      +
                                            InformationProvider.getFileSeparator()        +
                                            "Primary Configuration Settings"
                                           );

                bufferedReader = new BufferedReader(fileReader);

                // compareTo returning 0 means an exact match, so "First Run = True" or a trailing
                // space gives false rather than an error.
                if (bufferedReader.readLine().compareTo("First Run = true") == 0)
                    PrimaryConfigurationSettings.setFirstRun(true);
                else
                    PrimaryConfigurationSettings.setFirstRun(false);

                // An update made while running writes true and one made before exit writes false,
                // so reading true here shows the last write was not the before-exit one.
                if (bufferedReader.readLine().compareTo("Application Running = true") == 0)
                    PrimaryConfigurationSettings.setApplicationRunning(true);
                else
                    PrimaryConfigurationSettings.setApplicationRunning(false);

                // The update writes exactly this text or its false form, which keeps the two
                // methods in step.
                if (bufferedReader.readLine().compareTo("RootFrame Maximized = true") == 0)
                    PrimaryConfigurationSettings.setRootFrameMaximized(true);
                else
                    PrimaryConfigurationSettings.setRootFrameMaximized(false);

                // Each value is stored as soon as its line parses, so a bad line stops the rest:
                // if the width line, the sixth, reads "abc", X and Y are already stored while
                // width, height and run count keep their earlier values.
                try
                {
                    // The fourth and fifth lines carry the frame position as decimal ints;
                    // parseInt accepts a leading minus, so a frame left at -8 reads back as -8.
                    PrimaryConfigurationSettings.set_X_CoordinateOfRootFrame(Integer.parseInt(bufferedReader.readLine()));
                    PrimaryConfigurationSettings.set_Y_CoordinateOfRootFrame(Integer.parseInt(bufferedReader.readLine()));

                    PrimaryConfigurationSettings.setWidthOfRootFrame(Integer.parseInt(bufferedReader.readLine()));
                    PrimaryConfigurationSettings.setHeightOfRootFrame(Integer.parseInt(bufferedReader.readLine()));

                    // The run count is parsed as a long, so values beyond the int range still
                    // load; nothing in this method increments it.
                    PrimaryConfigurationSettings.setNumberOfTimesThisApplicationHasRun(Long.parseLong(bufferedReader.readLine()));
                }
                catch (NumberFormatException numberFormatException)
                {
                    // The message is printed and the method goes on to the finally block with no
                    // further reads.
                    System.out.println(numberFormatException.getMessage());
                }
                catch (Exception exception)
                {
                    System.out.println(exception.getMessage());
                }
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                // The file made here is empty and nothing is written to it, so the settings keep
                // the values they had before this load, and the next load takes the
                // NullPointerException path until an update fills the file.
                if (createPrimaryConfigurationSettingsFile())
                    System.out.println("'Primary Configuration Settings' file was created successfully.");

                // The not-found message is printed whether or not creation worked.
                System.out.println(fileNotFoundException.getMessage());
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
                // Closed on every way out, also when a short file makes a read above throw.
                try
                {
                    // If FileReader failed on a first call, bufferedReader is still null here, and
                    // the NullPointerException from close is dropped by the empty catch.
                    bufferedReader.close();
                }
                catch (Exception exception)
                {
                }
            }
        }

        /**
         * Builds home/.<application name>/<version>/<version description>/Configuration Settings
         * and then the empty settings file, creating only what is missing and returning false at
         * the first folder mkdir cannot make. success keeps the result of the last creation tried,
         * so when the whole chain already exists nothing is tried and false comes back, and
         * callers skip their success message and retry. If a folder is made and createNewFile then
         * throws, success still holds true from that mkdir.
         */
        private final static boolean createPrimaryConfigurationSettingsFile()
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
                    // mkdir makes one level only and fails when the parent is absent, which is why
                    // the levels are checked from the top down.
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
                                InformationProvider.getUserHome()       +
                                InformationProvider.getFileSeparator() +
                                "." + Main.getApplicationName()        +
                                InformationProvider.getFileSeparator() +
                                Main.getApplicationVersion()           +
                                InformationProvider.getFileSeparator() +
                                Main.getApplicationVersionDescription() +
                                InformationProvider.getFileSeparator() +
                                "Configuration Settings"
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
                                InformationProvider.getUserHome() +
                                InformationProvider.getFileSeparator() +
                                "." + Main.getApplicationName() +
                                InformationProvider.getFileSeparator() +
                                Main.getApplicationVersion() +
                                InformationProvider.getFileSeparator() +
                                Main.getApplicationVersionDescription() +
                                InformationProvider.getFileSeparator() +
                                "Configuration Settings" +
                                InformationProvider.getFileSeparator() +
                                "Primary Configuration Settings"
                               );

                // Reached only after every folder exists; createNewFile makes an empty file, while
                // an existing file leaves success at the last folder result.
                if (temp.exists() == false)
                    success = temp.createNewFile();
            }
            catch (IOException ioException)
            {
                // An IOException here comes from createNewFile; it is printed and success is
                // returned as it stood.
                System.out.println(ioException.getMessage());
            }
            catch (Exception exception)
            {
                System.out.println(exception.getMessage());
            }

            temp = null;
            // System.gc is only a request to the runtime and plays no part in the returned value.
            System.gc();

            return success;
        }

        /**
         * Overwrites the settings file with the eight lines the load method reads, in the same
         * order. With isBeforeExit true, the root frame's current geometry is copied in first and
         * the running flag is written and set to false; otherwise it is written and set to true. A
         * missing path is created, and this method then calls itself again, once per successful
         * creation.
         */
        public final static void updatePrimaryConfigurationSettingsIntoStorageDevice(boolean isBeforeExit)
        {
            // Runs before the file is opened so the lines below hold the frame's current position
            // and size rather than the values from the last load.
            if (isBeforeExit)
                synchronizePrimaryConfigurationSettings();

            try
            {
                // FileWriter without an append flag truncates an existing file, so each update
                // replaces the whole content instead of adding to it.
                fileWriter = new FileWriter(
                                            InformationProvider.getUserHome()           +
                                            InformationProvider.getFileSeparator()      +
                                            "." + Main.getApplicationName()             +
                                            InformationProvider.getFileSeparator()      +
                                            Main.getApplicationVersion()                +
                                            InformationProvider.getFileSeparator()      +
                                            Main.getApplicationVersionDescription()     +
                                            InformationProvider.getFileSeparator()      +
                                            "Configuration Settings"                    +
                                            InformationProvider.getFileSeparator()      +
                                            "Primary Configuration Settings"
                                           );

                printWriter = new PrintWriter(fileWriter);

                // Start updating "Primary Configuration Settings" file.

                line = "First Run = false";

                // First Run is always written as false, so every load after the first update sets
                // it false.
                printWriter.println(line);

                if (isBeforeExit)
                {
                    // Marks the file as written during shutdown; the load method reads this back
                    // as the second line.
                    line = "Application Running = false";

                    PrimaryConfigurationSettings.setApplicationRunning(false);
                }
                else
                {
                    // Written while the application is still running, so the stored flag stays
                    // true until a before-exit update replaces it.
                    line = "Application Running = true";

                    PrimaryConfigurationSettings.setApplicationRunning(true);
                }

                printWriter.println(line);

                // The maximized flag comes from PrimaryConfigurationSettings, which the
                // synchronize step refreshes only when isBeforeExit is true; otherwise the value
                // from the last load or setter is written.
                if (PrimaryConfigurationSettings.isRootFrameMaximized())
                    line = "RootFrame Maximized = true";
                else
                    line = "RootFrame Maximized = false";

                printWriter.println(line);

                // Appending "" turns the int into its decimal text, for example 120 becomes "120",
                // which Integer.parseInt reads back on load.
                line = PrimaryConfigurationSettings.get_X_CoordinateOfRootFrame() + "";

                printWriter.println(line);

                line = PrimaryConfigurationSettings.get_Y_CoordinateOfRootFrame() + "";

                printWriter.println(line);

                // Width and height follow the position in the order the load method parses them:
                // X, Y, width, height.
                line = PrimaryConfigurationSettings.getWidthOfRootFrame() + "";

                printWriter.println(line);

                line = PrimaryConfigurationSettings.getHeightOfRootFrame() + "";

                printWriter.println(line);

                // The run count goes last as a long, matching Long.parseLong on the eighth and
                // final line of the file.
                line = PrimaryConfigurationSettings.getNumberOfTimesThisApplicationHasRun() + "";

                // Nothing is flushed until printWriter.close below, which is reached only when
                // every println ran.
                printWriter.println(line);

                // End updating "Primary Configuration Settings" file.

                printWriter.close();
            }
            catch (FileNotFoundException fileNotFoundException)
            {
                // A missing directory or file makes FileWriter throw FileNotFoundException. The
                // chain is then created, and the values are written into it.
                if (createPrimaryConfigurationSettingsFile())
                {
                    System.out.println("'Primary Configuration Settings' file was created successfully.");
                    // Retries with the same flag now that the path exists; the retry opens a fresh
                    // FileWriter and writes all eight lines.
                    updatePrimaryConfigurationSettingsIntoStorageDevice(isBeforeExit);
                }

                // Printed after the retry too, so a successful recovery still shows the original
                // not-found message.
                System.out.println(fileNotFoundException.getMessage());
            }
            catch (IOException ioException)
            {
                System.out.println(ioException.getMessage());
            }
        }

        /**
         * Copies the root frame's position, size and maximized state into
         * PrimaryConfigurationSettings. It needs Main.getRootFrame() to return a frame.
         */
        private final static void synchronizePrimaryConfigurationSettings()
        {
            // MAXIMIZED_BOTH combines the horizontal and vertical bits, so masking and comparing
            // gives true only when both are set; a frame maximized in one direction only stores
            // false.
            PrimaryConfigurationSettings.setRootFrameMaximized((Main.getRootFrame().getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH);

            // For a top-level frame, getX and getY give its position on screen, which the load
            // method later hands back through the setters.
            PrimaryConfigurationSettings.set_X_CoordinateOfRootFrame(Main.getRootFrame().getX());
            PrimaryConfigurationSettings.set_Y_CoordinateOfRootFrame(Main.getRootFrame().getY());

            // When the frame is maximized, these record the maximized size, not the size it had
            // before maximizing.
            PrimaryConfigurationSettings.setWidthOfRootFrame(Main.getRootFrame().getWidth());
            PrimaryConfigurationSettings.setHeightOfRootFrame(Main.getRootFrame().getHeight());
        }

}
