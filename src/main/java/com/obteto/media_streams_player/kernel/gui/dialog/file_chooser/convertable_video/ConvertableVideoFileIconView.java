/*
 * Sets only the type text in the convertable-video chooser's list, mapping each accepted extension
 * to a readable format name. Every other override returns null, so Swing supplies its default
 * name, description, traversability and icon.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_video;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

public final class ConvertableVideoFileIconView extends FileView
{
  public final String getName(final File f)
  {
    return null;
  }

  public final String getDescription(final File f)
  {
    return null;
  }

  public final Boolean isTraversable(final File f)
  {
    return null;
  }

  /**
   * Example: "trip.MPG" gives extension "mpg" and "MPEG Video File"; "qt" and "mov" both map to
   * the QuickTime name.
   */
  public final String getTypeDescription(final File file)
  {
    final String extension = UtilityClassForConvertableVideoFileChooser.getExtension(file);
    String type = null;

    if (extension != null)
    {
      if (extension.equals(UtilityClassForConvertableVideoFileChooser.avi))
        type = "Audio Video Interleave File";
      else if (extension.equals(UtilityClassForConvertableVideoFileChooser.mpeg))
        type = "MPEG Video File";
      else if (extension.equals(UtilityClassForConvertableVideoFileChooser.mpg))
        type = "MPEG Video File";
      else if (extension.equals(UtilityClassForConvertableVideoFileChooser.qt))
        type = "QuickTime Movie File";
      else if (extension.equals(UtilityClassForConvertableVideoFileChooser.mov))
        type = "QuickTime Movie File";
    }
    // Null for directories and for extensions not listed, which leaves Swing's default type text
    // in place.
    return type;
  }

  public final Icon getIcon(final File f)
  {
    return null;
  }
}
