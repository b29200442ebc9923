package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obteto.media_streams_player.kernel.business_logic.media_format_converter.FormatConversionManager;

import java.io.File;

import javax.media.Manager;
import javax.media.Player;
import javax.media.format.AudioFormat;
import javax.sound.sampled.AudioFileFormat;

import org.junit.Test;

/**
 * Conversions with the formats that the Media Format Converter asks for.
 */
public class FormatConversionManagerTest {

    @Test
    public void wavToAiffWritesAFileThatPlays() throws Exception {
        File folder = Session.newFolder("convert me");
        File wav = Session.tone(folder, "tone.wav", AudioFileFormat.Type.WAVE);
        File aiff = new File(folder, "Session Number - 1 --- Converted File Number - 1.aiff");

        assertTrue(FormatConversionManager.doConversion("file://" + wav.getAbsolutePath(), "file://" + aiff.getAbsolutePath(),
                                                        new AudioFormat("ima4", 44100, 16, 2), null));

        Player player = Manager.createRealizedPlayer(aiff.toURI().toURL());
        assertTrue(player.getDuration().getSeconds() > 0.9);
        player.close();
    }

    @Test
    public void aConversionThatJmfCannotDoReturnsFalse() throws Exception {
        File folder = Session.newFolder("convert");
        File wav = Session.tone(folder, "tone.wav", AudioFileFormat.Type.WAVE);

        assertFalse(FormatConversionManager.doConversion("file://" + wav.getAbsolutePath(), "file://" + folder + "/out.au",
                                                         new AudioFormat("ima4", 44100, 16, 2), null));
        assertFalse(FormatConversionManager.doConversion("file://" + folder + "/missing.wav", "file://" + folder + "/out.wav",
                                                         new AudioFormat("LINEAR", 44100, 16, 2), null));
    }
}
