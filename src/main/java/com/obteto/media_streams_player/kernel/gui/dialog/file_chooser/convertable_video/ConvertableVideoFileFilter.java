/*
 * Limits the convertable-video chooser to directories and to files whose lower-cased extension is
 * avi, mpeg, mpg, qt or mov, and supplies the label shown in the filter box.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_video;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ConvertableVideoFileFilter extends FileFilter
{
  public boolean accept(final File f)
  {
    // Directories always pass, so folders stay visible and can be opened.
    if (f.isDirectory())
      return true;

    // The extension is lower-cased, so "Clip.MOV" matches "mov".
    final String extension = UtilityClassForConvertableVideoFileChooser.getExtension(f);
    if (extension != null)
      if (extension.equals(UtilityClassForConvertableVideoFileChooser.avi) ||
          extension.equals(UtilityClassForConvertableVideoFileChooser.mpeg) ||
          extension.equals(UtilityClassForConvertableVideoFileChooser.mpg) ||
          extension.equals(UtilityClassForConvertableVideoFileChooser.qt) ||
          extension.equals(UtilityClassForConvertableVideoFileChooser.mov))
        return true;
      else
        return false;

    // Reached when the name has no usable extension, such as "movie" or ".avi".
    return false;
  }

  public String getDescription()
  {
    return "*.avi, *.mpeg, *.mpg, *.qt, *.mov";
  }
}
