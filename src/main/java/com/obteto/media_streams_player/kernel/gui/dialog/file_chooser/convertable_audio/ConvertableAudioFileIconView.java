/*
 * Customises only the type column of the convertable-audio chooser, mapping each accepted
 * extension to a readable type name. The other overrides return null, which makes Swing fall back
 * to its default name, description, traversability and icon.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_audio;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

public final class ConvertableAudioFileIconView extends FileView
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
   * Example: "Song.MP3" gives extension "mp3" and the type "MPEG Layer 3 Audio File"; "aif" and
   * "aiff" both give the AIFF name.
   */
  public final String getTypeDescription(final File file)
  {
    final String extension = UtilityClassForConvertableAudioFileChooser.getExtension(file);
    String type = null;

    if (extension != null)
    {
      if (extension.equals(UtilityClassForConvertableAudioFileChooser.aiff))
        type = "AIFF Audio File";
      else if (extension.equals(UtilityClassForConvertableAudioFileChooser.aif))
        type = "AIFF Audio File";
      else if (extension.equals(UtilityClassForConvertableAudioFileChooser.au))
        type = "Sun Audio File";
      else if (extension.equals(UtilityClassForConvertableAudioFileChooser.mp3))
        type = "MPEG Layer 3 Audio File";
    }
    // Null for directories and unlisted extensions, so Swing shows its default type text.
    return type;
  }

  public final Icon getIcon(final File f)
  {
    return null;
  }
}
