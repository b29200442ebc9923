/*
 * Limits a Swing file chooser to directories plus files whose extension, as returned by
 * UtilityClassForMultimediaFileChooser.getExtension, equals one of that class's eight audio and
 * video constants. It also supplies the label shown in the chooser's filter list.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MultimediaFileFilter extends FileFilter {
    //Accept all directories and all supported audio and video files.
    public boolean accept (File f) {
        
        // Directories are accepted so the user can navigate into them; getExtension would give
        // null for them anyway.
        if (f.isDirectory())
            return true;
        
        String extension = UtilityClassForMultimediaFileChooser.getExtension(f);
        
        // Names with no usable extension, such as "clip", ".wav" or "clip.", yield null and fall
        // through to the final rejection.
        if (extension != null) {
            if (extension.equals (UtilityClassForMultimediaFileChooser.aiff) || 
                extension.equals (UtilityClassForMultimediaFileChooser.aif) ||
                extension.equals (UtilityClassForMultimediaFileChooser.au) ||
                extension.equals (UtilityClassForMultimediaFileChooser.wav) ||
                extension.equals (UtilityClassForMultimediaFileChooser.mp3) ||
                extension.equals (UtilityClassForMultimediaFileChooser.mpeg) ||
                extension.equals (UtilityClassForMultimediaFileChooser.mpg) ||
                extension.equals (UtilityClassForMultimediaFileChooser.dat)
               )

                
                return true;
            else
                return false;
    }
  
    return false;
  }
  
    //The description of this filter
    public String getDescription () {
        // The listed extensions are the same eight that accept tests.
        return "Supported Media Clips (*.aiff, *.aif, *.au, *.wav, *.mp3, *.mpeg, *.mpg, *.dat)";
    }           
}
