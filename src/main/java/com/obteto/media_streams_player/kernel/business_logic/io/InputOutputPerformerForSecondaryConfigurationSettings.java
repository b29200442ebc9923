/*
 * Stores a small set of settings held in SecondaryConfigurationSettings as a nine-line text file
 * under the user's home folder, at .<application name>/<version>/<version
 * description>/Configuration Settings/Secondary Configuration Settings. The first five lines are
 * stored as plain strings: the look and feel class name and four last-visited folders. The last
 * four are flag lines of the form "Name = true" or "Name = false". Load reads the lines by
 * position and write emits them in the same order, so the two methods must be changed together.
 * When the file is missing, both call the create method, which builds each missing folder level
 * and an empty file, and write then runs again.
 */
package com.obteto.media_streams_player.kernel.business_logic.io;

import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.gui.panel.VisualComponentContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Static-only helper that reads, creates and writes the secondary settings file; the constructor
 * is private, and the reader, writer and line buffer are static fields shared by every call.
 */
public final class InputOutputPerformerForSecondaryConfigurationSettings
{
  private static FileReader fileReader = null;

  private static BufferedReader bufferedReader = null;

  private static FileWriter fileWriter = null;

  private static PrintWriter printWriter = null;

  /**
   * Its first value is never read; load and write assign it before use.
   */
  private static String line = "Line";

  private InputOutputPerformerForSecondaryConfigurationSettings()
  {
    //Initially Call to this class's constructor is prohibited.
  }//End of InputOutputPerformerForSecondaryConfigurationSettings class's costructor.

//------------------------------------------------------------------------------------------------------------------------------//

  public static final void loadSecondaryConfigurationSettingsFromStorageDevice()
  {
    try
    {
      // Opens the same path that create builds and write writes, ending in Configuration
      // Settings/Secondary Configuration Settings.
      fileReader = new FileReader(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription()
                                                                    + InformationProvider.getFileSeparator() + "Configuration Settings"
                                                                    + InformationProvider.getFileSeparator() + "Secondary Configuration Settings");
      bufferedReader = new BufferedReader(fileReader);

      // The lines are read strictly by position, so the first five must be the look and feel class
      // name, then the folders for opening media, convertible audio, convertible video and the
      // destination.
      line = bufferedReader.readLine();
      // readLine returns null once the file runs out, so a short file passes null into these
      // setters.
      SecondaryConfigurationSettings.setLookAndFeelClassName(line);

      line = bufferedReader.readLine();
      SecondaryConfigurationSettings.setLastDirectoryVisitedForOpeningMultimediaFiles(line);

      line = bufferedReader.readLine();
      SecondaryConfigurationSettings.setLastDirectoryVisitedForConvertableAudioFile(line);

      line = bufferedReader.readLine();
      SecondaryConfigurationSettings.setLastDirectoryVisitedForConvertableVideoFile(line);

      line = bufferedReader.readLine();
      SecondaryConfigurationSettings.setLastDirectoryVisitedForDestinationOfConvertableFile(line);

    //------------------------------------------------------------------------------------//

      if(bufferedReader.readLine().compareTo("Always On Top Selected = true") == 0)
      {
        // Reached only when the line equals exactly "Always On Top Selected = true"; any other
        // text, including a different case or extra spaces, gives false.
        SecondaryConfigurationSettings.setAlwaysOnTopSelected(true);
      }//End of if(bufferedReader.readLine().compareTo("Always On Top Selected = true") == 0)block.
      else
      {
        SecondaryConfigurationSettings.setAlwaysOnTopSelected(false);
      }

      // A missing line makes readLine return null, and calling compareTo on it throws a
      // NullPointerException; the generic catch below then prints it, and every later flag keeps
      // the value it held before.
      if(bufferedReader.readLine().compareTo("Actual Video Size Selected = true") == 0)
      {
        SecondaryConfigurationSettings.setActualVideoSizeSelected(true);
      }//End of if(bufferedReader.readLine().compareTo("Actual Video Size Selected = true") == 0)block.
      else
      {
        SecondaryConfigurationSettings.setActualVideoSizeSelected(false);
      }

      // Flags are matched by exact text, as in the comparisons above, so these strings must stay
      // identical to the ones write produces.
      if(bufferedReader.readLine().compareTo("Shuffled Playback Enabled = true") == 0)
      {
        SecondaryConfigurationSettings.setShuffledPlaybackEnabled(true);
      }//End of if(bufferedReader.readLine().compareTo("Shuffled Playback Enabled = true") == 0)block.
      else
      {
        SecondaryConfigurationSettings.setShuffledPlaybackEnabled(false);
      }

      if(bufferedReader.readLine().compareTo("Continuous Playback Enabled = true") == 0)
      {
        SecondaryConfigurationSettings.setContinuousPlaybackEnabled(true);
      }//End of if(bufferedReader.readLine().compareTo("Continuous Playback Enabled = true") == 0)block.
      else
      {
        SecondaryConfigurationSettings.setContinuousPlaybackEnabled(false);
      }
    }//End of try's block.
    catch(FileNotFoundException fileNotFoundException)
    {
      // A missing file is created empty, and the settings stay as they were before this call.
      if(InputOutputPerformerForSecondaryConfigurationSettings.createSecondaryConfigurationSettingsFile() == true)
      {
        System.out.println("'Secondary Configuration Settings' file was created successfully.");
      }

      // The exception message is printed whether or not the creation succeeded.
      System.out.println(fileNotFoundException.getMessage());
    }//End of catch(FileNotFoundException fileNotFoundException).
    catch(IOException ioException)
    {
      System.out.println(ioException.getMessage());
    }
    catch(Exception exception)
    {
      System.out.println(exception.getMessage());
    }
    finally
    {
      // Closed on every way out, also when a short file makes a comparison above throw.
      try
      {
        // If the FileReader constructor threw, bufferedReader is null or left over from an earlier
        // call, and the empty catch swallows whatever close throws.
        bufferedReader.close();
      }
      catch(Exception exception)
      {
      }
    }//End of finally's block.

  }//End of InputOutputPerformerForSecondaryConfigurationSettings.loadSecondaryConfigurationSettingsFromStorageDevice() method.

//------------------------------------------------------------------------------------------------------------------------------//

  public static final boolean createSecondaryConfigurationSettingsFile()
  {
    // True only if the last mkdir or createNewFile that ran succeeded; if every level and the file
    // already exist, it stays false.
    boolean success = false;
    File temp = null;

    try
    {
      // The levels are created one at a time, from the outer folder inward, because mkdir needs
      // the parent folder to exist.
      temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName());
      if(!temp.exists())
      {
        success = temp.mkdir();
        // Returns at the first folder that cannot be created, and any levels made before it are
        // left in place.
        if(success == false)
          return false;
      }

      temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersion());

      if(!temp.exists())
      {
        success = temp.mkdir();
        if(success == false)
          return false;
      }

      temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription());

      if(!temp.exists())
      {
        success = temp.mkdir();
        if(success == false)
          return false;
      }

      temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription()
                                                        + InformationProvider.getFileSeparator() + "Configuration Settings");

      if(!temp.exists())
      {
        success = temp.mkdir();
        if(success == false)
          return false;
      }

      temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription()
                                                        + InformationProvider.getFileSeparator() + "Configuration Settings"
                                                        + InformationProvider.getFileSeparator() + "Secondary Configuration Settings");

      if(!temp.exists())
      {
        // createNewFile gives false, without an exception, if the file appeared after the exists
        // check.
        success = temp.createNewFile();
      }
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
  }//End of InputOutputPerformerForSecondaryConfigurationSettings.createSecondaryConfigurationSettingsFile() method.

 //------------------------------------------------------------------------------------------------------------------------------//

  public static final void updateSecondaryConfigurationSettingsIntoStorageDevice(boolean isBeforeExit)
  {
    // On exit, the current Video Size choice is copied into the settings first, so the saved file
    // matches what the user last selected.
    if(isBeforeExit == true)
    {
      synchronizeSecondaryConfigurationSettings();
    }

    try
    {
      // FileWriter truncates the file, so all nine lines are written again each time.
      fileWriter = new FileWriter(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription()
                                                                    + InformationProvider.getFileSeparator() + "Configuration Settings"
                                                                    + InformationProvider.getFileSeparator() + "Secondary Configuration Settings");
      printWriter = new PrintWriter(fileWriter);

      // This order of five lines has to match the order in which load reads them.
      printWriter.println(SecondaryConfigurationSettings.getLookAndFeelClassName());
      printWriter.println(SecondaryConfigurationSettings.getLastDirectoryVisitedForOpeningMultimediaFiles());
      printWriter.println(SecondaryConfigurationSettings.getLastDirectoryVisitedForConvertableAudioFile());
      printWriter.println(SecondaryConfigurationSettings.getLastDirectoryVisitedForConvertableVideoFile());
      printWriter.println(SecondaryConfigurationSettings.getLastDirectoryVisitedForDestinationOfConvertableFile());

    //----------------------------------------------------------------------------------------------------------------------------//

      if(SecondaryConfigurationSettings.isAlwaysOnTopSelected() == true)
      {
        // With the flag set this writes "Always On Top Selected = true", the exact text load
        // compares against; a false flag writes the "= false" form, which load reads as false.
        line = "Always On Top Selected = true";
      }
      else
      {
        line = "Always On Top Selected = false";
      }

      printWriter.println(line);

      if(SecondaryConfigurationSettings.isActualVideoSizeSelected() == true)
      {
        line = "Actual Video Size Selected = true";
      }
      else
      {
        line = "Actual Video Size Selected = false";
      }

      // Same fixed format as the line above, with the name taken from the second flag that load
      // reads.
      printWriter.println(line);

      if(SecondaryConfigurationSettings.isShuffledPlaybackEnabled() == true)
      {
        line = "Shuffled Playback Enabled = true";
      }
      else
      {
        line = "Shuffled Playback Enabled = false";
      }

      printWriter.println(line);

      if(SecondaryConfigurationSettings.isContinuousPlaybackEnabled() == true)
      {
        line = "Continuous Playback Enabled = true";
      }
      else
      {
        line = "Continuous Playback Enabled = false";
      }

      printWriter.println(line);

      // Close flushes the buffered lines to disk; PrintWriter does not throw on write errors, and
      // checkError is never called here, so a failed write is not reported.
      printWriter.close();
    }//End of try's block.
    catch(FileNotFoundException fileNotFoundException)
    {
      // The folders and an empty file are created when the path cannot be opened, and the settings
      // are then written into them.
      if(InputOutputPerformerForSecondaryConfigurationSettings.createSecondaryConfigurationSettingsFile() == true)
      {
        System.out.println("'Secondary Configuration Settings' file was created successfully.");
        // After creation succeeds, the whole write runs again with the same isBeforeExit value, so
        // the synchronization step runs again before writing.
        updateSecondaryConfigurationSettingsIntoStorageDevice(isBeforeExit);
      }

      // Printed even when the retry above has already written the file.
      System.out.println(fileNotFoundException.getMessage());
    }//End of catch(FileNotFoundException fileNotFoundException).
    catch (IOException ioException)
    {
      System.out.println(ioException.getMessage());
    }

  }//End of InputOutputPerformerForSecondaryConfigurationSettings.updateSecondaryConfigurationSettingsIntoStorageDevice() method.

//------------------------------------------------------------------------------------------------------------------------------//

  /**
   * Copies the Video Size choice of the video popup menu into SecondaryConfigurationSettings.
   */
  private static final void synchronizeSecondaryConfigurationSettings()
  {
    // Only the actual video size flag is copied from the panel; the other settings are written
    // exactly as SecondaryConfigurationSettings holds them.
    SecondaryConfigurationSettings.setActualVideoSizeSelected(VisualComponentContainingPanel.isActualVideoSizeSelected());
  }//End of InputOutputPerformerForSecondaryConfigurationSettings.synchronizeSecondaryConfigurationSettings() method.

//------------------------------------------------------------------------------------------------------------------------------//

}//End of InputOutputPerformerForSecondaryConfigurationSettings java class.
