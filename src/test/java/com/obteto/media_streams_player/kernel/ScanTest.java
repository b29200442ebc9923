/*
 * Builds a temporary tree holding one WAV tone, a text file and a symbolic link pointing back to
 * the root. It then calls the dialog's private scan method by reflection on that root. Finally it
 * reads the static found list and expects exactly the tone.
 */
package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;

import com.obteto.media_streams_player.kernel.gui.dialog.ScanForSupportedMultimediaFilesDialogBox;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.sound.sampled.AudioFileFormat;

import org.junit.Test;

/**
 * The scan walks the folders below the roots that it is given and finds each clip once; a
 * symbolic link back up the tree, such as /proc/self/root, is not followed.
 */
public class ScanTest {

    @Test
    public void theScanFindsEachClipOnceAndDoesNotFollowSymbolicLinks() throws Exception {
        File root = Session.newFolder("scan");
        File folder = new File(root, "music");
        folder.mkdir();
        File clip = Session.tone(folder, "tone.wav", AudioFileFormat.Type.WAVE);
        new File(folder, "notes.txt").createNewFile();
        // If the scan followed this link it would walk the tree again and find tone.wav a second
        // time.
        Files.createSymbolicLink(new File(folder, "back to the root").toPath(), root.toPath());

        ScanForSupportedMultimediaFilesDialogBox wizard = new ScanForSupportedMultimediaFilesDialogBox(null);
        Method scan = ScanForSupportedMultimediaFilesDialogBox.class
                .getDeclaredMethod("scanAndImportSimultaneously", File[].class);
        scan.setAccessible(true);
        // The array is cast to Object so reflection passes it as the single File[] argument, not
        // as varargs.
        scan.invoke(wizard, (Object) new File[] { root });

        // The field is static, so get(null) reads it without the dialog instance.
        Field found = ScanForSupportedMultimediaFilesDialogBox.class.getDeclaredField("foundMediaFiles");
        found.setAccessible(true);
        assertEquals(Arrays.asList(clip), new Vector<Object>((Vector<?>) found.get(null)));
    }
}
