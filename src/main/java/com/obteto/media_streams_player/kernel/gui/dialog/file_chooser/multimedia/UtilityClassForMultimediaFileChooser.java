/*
 * Holds the lower-case extension constants that the chooser's filter and view compare against, and
 * derives a file's extension. It also sorts files into audio (aiff, aif, au, wav, mp3) or video
 * (mpeg, mpg, dat) by that extension. Both classifiers go through getExtension, so they return
 * false for directories and for names without a usable extension.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia;

import java.io.File;

public final class UtilityClassForMultimediaFileChooser {
    public final static String aiff = "aiff";
    public final static String aif = "aif";
    public final static String au = "au";
    public final static String wav = "wav";
    public final static String mp3 = "mp3";
    public final static String mpeg = "mpeg";
    public final static String mpg = "mpg";
    public final static String dat = "dat";
    
    public static final boolean isAudioFile(File f) {
      String ext = UtilityClassForMultimediaFileChooser.getExtension(f);
      if (ext == null)
          return false;
      // compareTo returning 0 is an exact, case-sensitive match, which works because getExtension
      // has already lower-cased the text.
      if ( (ext.compareTo(aiff) == 0 ||
            ext.compareTo(aif) == 0 ||
            ext.compareTo(au) == 0 ||
            ext.compareTo(wav) == 0 ||
            ext.compareTo(mp3) == 0
           ) == true)
          return true;
      else
          return false;
  }
  
  public static final boolean isVideoFile(File f) {
      String ext = UtilityClassForMultimediaFileChooser.getExtension(f);
      if (ext == null)
          return false;
      if ( (ext.compareTo(mpeg) == 0 ||
            ext.compareTo(mpg) == 0 ||
            ext.compareTo(dat) == 0
            
           ) == true)
          return true;
      else
          return false;
  }
  
  /**
   * Returns the text after the last dot, lower-cased, or null for a directory or when the dot is
   * first or last. For example, "Live.Set.WAV" gives "wav", while ".wav" and "song." both give
   * null.
   */
  public static String getExtension (File f) {
    if (f.isDirectory())
        return null;

    String ext = null;
    String s = f.getName();
    int i = s.lastIndexOf('.');

    if (i > 0 && i < s.length() - 1)
       ext = s.substring(i + 1).toLowerCase();

    return ext;
  }  
}
