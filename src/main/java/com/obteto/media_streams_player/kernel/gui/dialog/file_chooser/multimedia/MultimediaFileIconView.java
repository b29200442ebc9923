/*
 * Gives a Swing file chooser a readable type text for each supported media file, picked from the
 * lower-cased extension. Name, description, traversability and icon are left to the chooser's
 * look-and-feel view by returning null from those methods.
 */
package com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

public final class MultimediaFileIconView extends FileView {
    /**
     * Null here, and in the other null-returning methods, makes the chooser use its default view
     * for that property.
     */
    public final String getName (File f) {
        return null;
    }
    
    public final String getDescription (File f) {
        return null;
    }
    
    public final Boolean isTraversable (File f) {
        return null;
    }
      
    //Describes the file type by its extension
    public final String getTypeDescription (File f) {
        // getExtension lower-cases the text, so "CLIP.MP3" matches mp3 and is shown as "MPEG Layer
        // 3 Audio File".
        String extension = UtilityClassForMultimediaFileChooser.getExtension(f);
        // Stays null for directories, names without an extension and unsupported extensions, so
        // the chooser shows its default type text for them.
        String type = null;
        if (extension != null) {
            // Alias extensions share one text: aiff and aif both give the AIFF text, and mpeg and
            // mpg both give the MPEG video text.
            if (extension.equals(UtilityClassForMultimediaFileChooser.aiff))
                type = "AIFF Audio File";
            else
                if (extension.equals(UtilityClassForMultimediaFileChooser.aif))
                   type = "AIFF Audio File";
            else
                if (extension.equals(UtilityClassForMultimediaFileChooser.au))
                   type = "Sun Audio File";
            else
                if (extension.equals(UtilityClassForMultimediaFileChooser.wav))
                   type = "WAVE Audio File";
            else
                if (extension.equals(UtilityClassForMultimediaFileChooser.mp3))
                   type = "MPEG Layer 3 Audio File";
            else
                if (extension.equals(UtilityClassForMultimediaFileChooser.mpeg))
                   type = "MPEG Video File";
            else
                if (extension.equals(UtilityClassForMultimediaFileChooser.mpg))
                   type = "MPEG Video File";
            else
                if (extension.equals(UtilityClassForMultimediaFileChooser.dat))
                   type = "VCD File";
       }
       return type;
    }
    public final Icon getIcon (File f) {
        return null;
    }
}
