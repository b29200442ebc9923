/*
 * Limits the convertable-audio chooser to directories and to files whose lower-cased extension is
 * aiff, aif, au or mp3, and supplies the label shown in the filter box.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_audio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ConvertableAudioFileFilter extends FileFilter
{
  public boolean accept(final File f)
  {
    // Directories always pass so the user can keep navigating through them.
    if (f.isDirectory())
      return true;

    // The extension comes back lower-cased, so "TRACK.AIFF" matches "aiff".
    final String extension = UtilityClassForConvertableAudioFileChooser.getExtension(f);
    if (extension != null)
      if (extension.equals(UtilityClassForConvertableAudioFileChooser.aiff) ||
          extension.equals(UtilityClassForConvertableAudioFileChooser.aif) ||
          extension.equals(UtilityClassForConvertableAudioFileChooser.au) ||
          extension.equals(UtilityClassForConvertableAudioFileChooser.mp3))
        return true;
      else
        return false;

    // Reached when there is no usable extension, for example "README" or "name.".
    return false;
  }

  public String getDescription()
  {
    return "*.aiff, *.aif, *.au, *.mp3";
  }
}
