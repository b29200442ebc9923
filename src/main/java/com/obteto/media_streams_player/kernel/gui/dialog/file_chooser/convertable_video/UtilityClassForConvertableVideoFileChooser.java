/*
 * Holds the accepted video extensions and the extension parser used by the video filter and file
 * view.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.convertable_video;

import java.io.File;

public final class UtilityClassForConvertableVideoFileChooser
{
  public final static String avi = "avi";
  public final static String mpeg = "mpeg";
  public final static String mpg = "mpg";
  public final static String qt = "qt";
  public final static String mov = "mov";

  /**
   * compareTo(...) == 0 is an exact match on the lower-cased extension; a directory or a name
   * without an extension gives false.
   */
  public static final boolean isConvertableVideoFile(final File file)
  {
    final String extension = getExtension(file);

    if (extension == null)
      return false;

    if ((extension.compareTo(avi) == 0) ||
        (extension.compareTo(mpeg) == 0) ||
        (extension.compareTo(mpg) == 0) ||
        (extension.compareTo(qt) == 0) ||
        (extension.compareTo(mov) == 0))
      return true;
    else
      return false;
  }

  /**
   * Returns the lower-cased text after the last dot, or null for a directory or when no extension
   * can be taken.
   */
  public static String getExtension(final File f)
  {
    if (f.isDirectory())
    	return null;

    String extension = null;
    final String fileName = f.getName();
    final int dotIndex = fileName.lastIndexOf('.');

    // A leading or trailing dot is rejected: ".mov" and "clip." give null, while "a.b.AVI" gives
    // "avi".
    if ((dotIndex > 0) &&
        (dotIndex < (fileName.length() - 1)))
        extension = fileName.substring(dotIndex + 1).toLowerCase();

    return extension;
  }
}
