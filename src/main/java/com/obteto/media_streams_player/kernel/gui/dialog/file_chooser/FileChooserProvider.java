/*
 * Lazily builds and reuses one Swing JFileChooser per purpose (media clips to open, an audio file
 * to convert, a video file to convert, and a destination directory), shows it modally over the
 * application's root frame, and returns what the user approved or null otherwise. Each chooser is
 * stored in a static field, so its setup runs only on the first call and later calls reuse the
 * same dialog with whatever directory and filter it was left on. The starting directory comes from
 * SecondaryConfigurationSettings when the chooser is first built, and every dialog close writes
 * the chooser's current directory back there. The three file choosers plug in a filter, a file
 * view and a preview accessory from the sibling packages; the destination chooser shows
 * directories only, with none of these.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser;

import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_audio.ConvertableAudioFileFilter;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_audio.ConvertableAudioFileIconView;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_audio.ConvertableAudioIconPreview;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_video.ConvertableVideoFileFilter;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_video.ConvertableVideoFileIconView;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_video.ConvertableVideoIconPreview;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.MultimediaFileFilter;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.MultimediaFileIconView;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.MultimediaIconPreview;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.File;

import javax.swing.JFileChooser;

public final class FileChooserProvider
{
  /**
   * Private so the class is never instantiated; all access goes through the static methods.
   */
  private FileChooserProvider()
  {
  }

  /**
   * Null until the first call; after that the same chooser is reused, so setup below runs once per
   * application run.
   */
  private static JFileChooser multimediaFileSelector = null;
  /**
   * Holds the last approved selection; a cancelled dialog leaves the previous value in place.
   */
  private static File[]       multimediaFiles = null;

  public static final File [] returnTheSelectedMultimediaFiles()
  {
    // Setup sits inside this check, so changing a setting below has no effect on a chooser that
    // has already been built.
    if (multimediaFileSelector == null)
    {
      multimediaFileSelector = new JFileChooser();
        
      multimediaFileSelector.setDialogTitle("Open Media Clips");
      multimediaFileSelector.setDragEnabled(true);
      multimediaFileSelector.setFileHidingEnabled(true);
      multimediaFileSelector.setMultiSelectionEnabled(true);
      // Combined with multi-selection, directories can be entered but only files are returned.
      multimediaFileSelector.setFileSelectionMode(JFileChooser.FILES_ONLY);

      multimediaFileSelector.addChoosableFileFilter(new MultimediaFileFilter());
      // Runs after adding the multimedia filter, so that filter is left as the only choice and
      // stays active.
      multimediaFileSelector.setAcceptAllFileFilterUsed(false);
      multimediaFileSelector.setFileView(new MultimediaFileIconView());
      multimediaFileSelector.setAccessory(new MultimediaIconPreview(multimediaFileSelector));
      
      // The stored value is read only here, when the chooser is created; later calls keep the
      // chooser's own current directory.
      multimediaFileSelector.setCurrentDirectory(new File(SecondaryConfigurationSettings.getLastDirectoryVisitedForOpeningMultimediaFiles()));
    }

    // Blocks until the dialog closes; anything other than approval, such as cancel, closing the
    // window or an error, takes the else branch.
    final int receivedValue = multimediaFileSelector.showDialog(Main.getRootFrame(), "Open");
    if (receivedValue == JFileChooser.APPROVE_OPTION)
    {
      multimediaFiles = multimediaFileSelector.getSelectedFiles();
      // Read the selection first, then clear it, so the reused dialog does not open with the old
      // files still selected next time.
      multimediaFileSelector.setSelectedFiles(null);
      SecondaryConfigurationSettings.setLastDirectoryVisitedForOpeningMultimediaFiles(multimediaFileSelector.getCurrentDirectory());
      return multimediaFiles;
    }
    else
    {
      // The directory is saved on cancel too, so browsing without choosing still moves the next
      // starting point.
      SecondaryConfigurationSettings.setLastDirectoryVisitedForOpeningMultimediaFiles(multimediaFileSelector.getCurrentDirectory());
      // Callers must treat null as no choice.
      return null;
    }
  }

  private static JFileChooser convertableAudioFileSelector = null;
  /**
   * Holds the last approved audio file; single selection, so it is one File rather than an array.
   */
  private static File         convertableAudioFile = null;

  public static final File returnTheSelectedConvertableAudioFile()
  {
    if (convertableAudioFileSelector == null)
    {
      convertableAudioFileSelector = new JFileChooser();
        
      convertableAudioFileSelector.setDialogTitle("Select Convertable Audio File");
      convertableAudioFileSelector.setDragEnabled(true);
      convertableAudioFileSelector.setFileHidingEnabled(true);
      convertableAudioFileSelector.setMultiSelectionEnabled(false);
      convertableAudioFileSelector.setFileSelectionMode(JFileChooser.FILES_ONLY);

      convertableAudioFileSelector.addChoosableFileFilter(new ConvertableAudioFileFilter());
      convertableAudioFileSelector.setAcceptAllFileFilterUsed(false);
      convertableAudioFileSelector.setFileView(new ConvertableAudioFileIconView());
      convertableAudioFileSelector.setAccessory(new ConvertableAudioIconPreview(convertableAudioFileSelector));
      
      convertableAudioFileSelector.setCurrentDirectory(new File(SecondaryConfigurationSettings.getLastDirectoryVisitedForConvertableAudioFile()));
    }

    final int receivedValue = convertableAudioFileSelector.showDialog(Main.getRootFrame(), "Select");
    if (receivedValue == JFileChooser.APPROVE_OPTION)
    {
      convertableAudioFile = convertableAudioFileSelector.getSelectedFile();
      // Cleared after reading for the same reason as the multimedia selection: the chooser is
      // reused.
      convertableAudioFileSelector.setSelectedFile(null);
      SecondaryConfigurationSettings.setLastDirectoryVisitedForConvertableAudioFile(convertableAudioFileSelector.getCurrentDirectory());
      return convertableAudioFile;
    }
    else
    {
      SecondaryConfigurationSettings.setLastDirectoryVisitedForConvertableAudioFile(convertableAudioFileSelector.getCurrentDirectory());
      return null;
    }
  }

  private static JFileChooser convertableVideoFileSelector = null;
  /**
   * Holds the last approved video file and is left unchanged on cancel.
   */
  private static File         convertableVideoFile = null;

  public static final File returnTheSelectedConvertableVideoFile()
  {
    if (convertableVideoFileSelector == null)
    {
      convertableVideoFileSelector = new JFileChooser();
        
      convertableVideoFileSelector.setDialogTitle("Select Convertable Video File");
      convertableVideoFileSelector.setDragEnabled(true);
      convertableVideoFileSelector.setFileHidingEnabled(true);
      convertableVideoFileSelector.setMultiSelectionEnabled(false);
      convertableVideoFileSelector.setFileSelectionMode(JFileChooser.FILES_ONLY);

      convertableVideoFileSelector.addChoosableFileFilter(new ConvertableVideoFileFilter());
      convertableVideoFileSelector.setAcceptAllFileFilterUsed(false);
      convertableVideoFileSelector.setFileView(new ConvertableVideoFileIconView());
      convertableVideoFileSelector.setAccessory(new ConvertableVideoIconPreview(convertableVideoFileSelector));
      
      convertableVideoFileSelector.setCurrentDirectory(new File(SecondaryConfigurationSettings.getLastDirectoryVisitedForConvertableVideoFile()));
    }

    final int receivedValue = convertableVideoFileSelector.showDialog(Main.getRootFrame(), "Select");
    if (receivedValue == JFileChooser.APPROVE_OPTION)
    {
      convertableVideoFile = convertableVideoFileSelector.getSelectedFile();
      // Reading before clearing matters; reversing the two would return null.
      convertableVideoFileSelector.setSelectedFile(null);
      SecondaryConfigurationSettings.setLastDirectoryVisitedForConvertableVideoFile(convertableVideoFileSelector.getCurrentDirectory());
      return convertableVideoFile;
    }
    else
    {
      SecondaryConfigurationSettings.setLastDirectoryVisitedForConvertableVideoFile(convertableVideoFileSelector.getCurrentDirectory());
      return null;
    }
  }

  private static JFileChooser destinationSelectorForConvertableFile = null;
  /**
   * Holds the last approved destination directory.
   */
  private static File         destinationOfConvertableFile = null;

  public static final File returnTheSelectedDestinationOfConvertableFile()
  {
    if (destinationSelectorForConvertableFile == null)
    {
      destinationSelectorForConvertableFile = new JFileChooser();
        
      destinationSelectorForConvertableFile.setDialogTitle("Select Destination of Convertable File");
      destinationSelectorForConvertableFile.setDragEnabled(true);
      destinationSelectorForConvertableFile.setFileHidingEnabled(true);
      destinationSelectorForConvertableFile.setMultiSelectionEnabled(false);
      // Only directories can be selected, and no filter, file view or accessory is installed for
      // this chooser.
      destinationSelectorForConvertableFile.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

      destinationSelectorForConvertableFile.setCurrentDirectory(new File(SecondaryConfigurationSettings.getLastDirectoryVisitedForDestinationOfConvertableFile()));
    }

    final int receivedValue = destinationSelectorForConvertableFile.showDialog(Main.getRootFrame(), "Select");
    if (receivedValue == JFileChooser.APPROVE_OPTION)
    {
      destinationOfConvertableFile = destinationSelectorForConvertableFile.getSelectedFile();
      // Clears the chosen directory so the next opening of the shared dialog starts with no
      // selection.
      destinationSelectorForConvertableFile.setSelectedFile(null);
      SecondaryConfigurationSettings.setLastDirectoryVisitedForDestinationOfConvertableFile(destinationSelectorForConvertableFile.getCurrentDirectory());
      return destinationOfConvertableFile;
    }
    else
    {
      SecondaryConfigurationSettings.setLastDirectoryVisitedForDestinationOfConvertableFile(destinationSelectorForConvertableFile.getCurrentDirectory());
      return null;
    }
  }
}
