/*
 * Reads and writes the list of recently imported video files as a plain text file under the user's
 * home folder, at .<application name>/<version>/<version description>/Recently Imported
 * Files/Recently Imported Video Files. The load method reads one absolute path per line, keeps the
 * paths that still exist on disk and hands them to Main to build menu items. The save method
 * writes the paths held in the container from RecentlyImportedFilesUpdateManager, one per line.
 * When the file is missing, both methods call the create method, which builds each missing folder
 * level and then an empty file. Every method shares the static reader, writer and scratch fields,
 * so calls are meant to run one at a time.
 */
package com.obteto.media_streams_player.kernel.business_logic.io;

import com.obteto.media_streams_player.kernel.business_logic.RecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.VideoFile;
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
 * In this Java class the operations of I/Os (Input/Output's) of "Recently Imported Video Files" are implemented.
 *
 */
public final class InputOutputPerformerForRecentlyImportedVideoFiles
{
  /**
   * The reader and writer objects are static and kept between calls, so each call replaces the
   * ones left by the previous call.
   */
  private static FileReader fileReader = null;

  private static BufferedReader bufferedReader = null;

  private static FileWriter fileWriter = null;

  private static PrintWriter printWriter = null;

  /**
   * Its first value is never read, because load and save both assign it before use.
   */
  private static String line = "Line";

  private static File file = null;

  private static VideoFile videoFile = null;

  /**
   * Scratch list that load fills and empties within one call; it holds File objects, not VideoFile
   * objects.
   */
  private static final Vector existingFiles = new Vector();

  /**
   * Fetched once, when the class is initialized; save reads whatever this Vector holds at the
   * moment it runs.
   */
  private static final Vector videoFilesContainer = RecentlyImportedFilesUpdateManager.getRecentlyImportedVideoFilesContainer();

  private InputOutputPerformerForRecentlyImportedVideoFiles ()
  {
    //Initially Call to this class's constructor is prohibited.
  }//End of InputOutputPerformerForRecentlyImportedVideoFiles class's costructor.

//------------------------------------------------------------------------------------------------------------------------------//

  public static final void loadRecentlyImportedVideoFiles()
  {
    try
    {
      // With home "/home/u", separator "/", name "App", version "1" and description "d", this
      // opens /home/u/.App/1/d/Recently Imported Files/Recently Imported Video Files.
      fileReader = new FileReader(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription()
                                                                    + InformationProvider.getFileSeparator() + "Recently Imported Files"
                                                                    + InformationProvider.getFileSeparator() + "Recently Imported Video Files");
      bufferedReader = new BufferedReader(fileReader);

      // Emptied first so that entries left from an earlier load cannot reach the menu twice.
      existingFiles.clear();

      // The loop ends when readLine returns null at the end of the file; an empty file gives an
      // empty menu list.
      while((line = bufferedReader.readLine()) != null)
      {
        file = new File(line);
        // Paths that no longer exist are skipped here only, and the file keeps them until the next
        // save overwrites it.
        if(file.exists())
        {
          // The file is newest first and each entry goes to the top of the submenu, so the
          // oldest is added first.
          existingFiles.add(0, file);
        }
      }//End of while((line = bufferedReader.readLine()) != null).

      // The menu receives only the filtered list, in the order reversed by the insertion above.
      Main.addMenuItemsForRecentlyImportedFiles(existingFiles);

      // Emptied right after the call, so anything that kept a reference to this Vector will see it
      // empty.
      existingFiles.clear();

      file = null;
    }//End of try's block.
    catch(FileNotFoundException fileNotFoundException)
    {
      // When the file is missing it is created empty, and no menu items are added during this run.
      if(InputOutputPerformerForRecentlyImportedVideoFiles.createRecentlyImportedVideoFilesFile() == true)
      {
        System.out.println("'Recently Imported Video Files' file was created successfully.");
      }

    }//End of catch(FileNotFoundException fileNotFoundException).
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
        // If opening failed, bufferedReader holds null or a reader from an earlier call; whatever
        // close throws is swallowed by the empty catch.
        bufferedReader.close();
      }
      catch(Exception exception)
      {
      }
    }//End of finally's block.

  }//End of InputOutputPerformerForRecentlyImportedVideoFiles.loadRecentlyImportedVideoFiles() method.

//------------------------------------------------------------------------------------------------------------------------------//

  public static final boolean createRecentlyImportedVideoFilesFile()
  {
    // True only if the last mkdir or createNewFile that ran succeeded; when every folder and the
    // file already exist, nothing runs and false is returned.
    boolean success = false;
    File temp = null;

    try
    {
      // Each level is checked and made on its own because mkdir creates one folder whose parent
      // must already exist.
      temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName());
      if(!temp.exists())
      {
        success = temp.mkdir();
        // A failing level stops the method at once, and any levels made before it stay on disk.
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
                                                        + InformationProvider.getFileSeparator() + "Recently Imported Files");

      if(!temp.exists())
      {
        success = temp.mkdir();
        if(success == false)
          return false;
      }

      temp = new File(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                        + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription()
                                                        + InformationProvider.getFileSeparator() + "Recently Imported Files"
                                                        + InformationProvider.getFileSeparator() + "Recently Imported Video Files");

      if(!temp.exists())
      {
        // createNewFile returns false, without throwing, if the file appeared between the exists
        // check and this call.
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
  }//End of InputOutputPerformerForRecentlyImportedVideoFiles.createRecentlyImportedVideoFilesFile() method.

//------------------------------------------------------------------------------------------------------------------------------//

  public static final void saveRecentlyImportedVideoFiles()
  {
    try
    {
      // FileWriter opened this way truncates the file, so each save replaces the whole list rather
      // than appending to it.
      fileWriter = new FileWriter(InformationProvider.getUserHome() + InformationProvider.getFileSeparator() + "." + Main.getApplicationName()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersion()
                                                                    + InformationProvider.getFileSeparator() + Main.getApplicationVersionDescription()
                                                                    + InformationProvider.getFileSeparator() + "Recently Imported Files"
                                                                    + InformationProvider.getFileSeparator() + "Recently Imported Video Files");
      printWriter = new PrintWriter(fileWriter);

      // Items are written in container order; load reverses that order when it adds menu items.
      for(int i = 0; i < videoFilesContainer.size(); i++)
      {
        // Elements that are not VideoFile objects are left out of the file.
        if(videoFilesContainer.get(i) instanceof VideoFile)
        {
          videoFile = (VideoFile)videoFilesContainer.get(i);
          file = videoFile.getVideoFile();
          // The absolute path is written so that load can rebuild the File with new File(line) no
          // matter what the working folder is.
          line = file.getAbsolutePath();
          printWriter.println(line);
        }
      }//End of for(int i = 0; i < videoFilesContainer.size(); i++) block.

      file = null;
      videoFile = null;

    }//End of try's block.
    catch(FileNotFoundException fileNotFoundException)
    {
      // When the path cannot be opened, the folders and an empty file are created, and the list is
      // then written into them.
      if(InputOutputPerformerForRecentlyImportedVideoFiles.createRecentlyImportedVideoFilesFile() == true)
      {
        System.out.println("'Recently Imported Video Files' file was created successfully.");
        // After the folders and the file exist, the save is run again to write the list; if
        // creation fails, nothing is written.
        saveRecentlyImportedVideoFiles();
      }
    }//End of catch(FileNotFoundException fileNotFoundException).
    catch (IOException ioException)
    {
      System.out.println(ioException.getMessage());
    }
    finally
    {
      try
      {
        // Closing flushes the buffered lines to disk; after the recursive call, printWriter
        // already refers to that call's closed writer, and closing it again does nothing.
        printWriter.close();

        // PrintWriter keeps its write errors to itself; they are reported here.
        if(printWriter.checkError())
          System.out.println("'Recently Imported Video Files' file could not be written.");
      }
      catch(Exception exception)
      {
      }
    }//End of finally's block.

  }//End of InputOutputPerformerForRecentlyImportedVideoFiles.saveRecentlyImportedVideoFiles() method.

//------------------------------------------------------------------------------------------------------------------------------//
}//End of InputOutputPerformerForRecentlyImportedVideoFiles java class.
