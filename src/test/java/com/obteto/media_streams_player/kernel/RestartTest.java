/*
 * Runs a scripted session in a second JVM through Session.run, then starts the program in this JVM
 * on the same home folder and checks what it reads back. The reset test runs its own session in a
 * new home and checks the folder tree left behind. Each child JVM writes its combined output to
 * session.log in its home, and that log is the assertion message, so a failed exit shows what the
 * child printed.
 */
package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.VisualComponentContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * What a session leaves at its end (the Nimbus look and feel ends it) is read back at the next
 * start: the playlist, the recent lists newest first, the Video Size choice, the look and feel;
 * a reset leaves nothing to read back.
 */
public class RestartTest {

    @Test
    public void settingsPlaylistAndRecentListsComeBackAtTheNextStart() throws Exception {
        File home = Session.newFolder("home");
        File clips = Session.newFolder("clips");
        File mpg = Session.clip(clips, "clip.mpg", "clip.mpg");
        File first = Session.tone(clips, "first.wav", AudioFileFormat.Type.WAVE);
        File second = Session.tone(clips, "second.wav", AudioFileFormat.Type.WAVE);

        // The "import" argument takes only the following paths that start with "/", so "fit" and
        // "nimbus" are not read as files. Session.run waits for the child to end, so exitValue
        // below is ready.
        Process session = Session.run(home, "import", mpg.getPath(), first.getPath(), second.getPath(),
                                      "fit", "nimbus");
        // The log is read before the exit code is checked, so a non-zero exit reports the child's
        // output.
        String log = new String(Files.readAllBytes(new File(home, "session.log").toPath()));
        assertEquals(log, 0, session.exitValue());

        // This uses the same home folder, so this JVM reads the settings that the child JVM left.
        Session.start(home);
        Session.await("the playlist", () -> PlayListContainingPanel.getTotalNoOfFiles() == 3, 20000);
        // The playlist keeps import order. Each entry is unwrapped from AudioFile or VideoFile to
        // its File so it can be compared with the imported files.
        assertEquals(Arrays.asList(mpg, first, second), PlayListContainingPanel.getMediaFilesContainer().stream()
                     .map(file -> file instanceof com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile
                          ? ((com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile) file).getAudioFile()
                          : ((com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.VideoFile) file).getVideoFile())
                     .collect(java.util.stream.Collectors.toList()));
        // second.wav was imported after first.wav, so it is newest and comes first.
        assertEquals(Arrays.asList("second.wav", "first.wav"),
                     Session.labels(Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu()));
        assertEquals(Arrays.asList("clip.mpg"),
                     Session.labels(Main.getRootFrame().getRecentlyImportedVideoFilesContainerSubMenu()));
        // The child chose Fit to Screen, so the actual-size flag must be false both in the
        // settings and in the panel.
        assertFalse(SecondaryConfigurationSettings.isActualVideoSizeSelected());
        assertFalse(VisualComponentContainingPanel.isActualVideoSizeSelected());
        assertTrue(UIManager.getLookAndFeel().getName(), UIManager.getLookAndFeel().getName().equals("Nimbus"));
    }

    /** Help > Reset deletes the settings folder and ends the program, leaving nothing behind. */
    @Test
    public void resetDeletesTheSettingsFolderAndEndsTheProgram() throws Exception {
        File home = Session.newFolder("home");
        Process session = Session.run(home, "reset");
        String log = new String(Files.readAllBytes(new File(home, "session.log").toPath()));
        assertEquals(log, 0, session.exitValue());
        // A reset removes only the Beta folder; the version folder above it stays.
        assertTrue(new File(home, ".Media Streams Player/1.0.0").isDirectory());
        assertFalse(new File(home, ".Media Streams Player/1.0.0/Beta").exists());
    }
}
