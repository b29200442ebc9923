/*
 * Holds the accepted audio extensions and the extension parser shared by the audio filter and file
 * view.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_audio;

import java.io.File;

public final class UtilityClassForConvertableAudioFileChooser
{
  public final static String aiff = "aiff";
  public final static String aif = "aif";
  public final static String au = "au";
  public final static String mp3 = "mp3";

  /**
   * compareTo(...) == 0 is an exact match, so this accepts the same extensions as the filter
   * except that directories give false here.
   */
  public static final boolean isConvertableAudioFile(final File file)
  {
    final String extension = getExtension(file);

    if (extension == null)
      return false;

    if ((extension.compareTo(aiff) == 0) ||
        (extension.compareTo(aif) == 0) ||
        (extension.compareTo(au) == 0) ||
        (extension.compareTo(mp3) == 0))
      return true;
    else
      return false;
  }

  /**
   * Takes the text after the last dot, lower-cased, or null for directories and for names with no
   * usable extension.
   */
  public static String getExtension(final File f)
  {
    if (f.isDirectory())
      return null;

    String extension = null;
    final String fileName = f.getName();
    final int dotIndex = fileName.lastIndexOf('.');

    // The dot must not come first or last: ".hidden" has dotIndex 0 and "clip." ends in the dot,
    // so both return null, while "a.b.AU" returns "au".
    if ((dotIndex > 0) &&
        (dotIndex < (fileName.length() - 1)))
        extension = fileName.substring(dotIndex + 1).toLowerCase();

    return extension;
  }
}
