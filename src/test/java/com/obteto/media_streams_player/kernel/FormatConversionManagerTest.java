/*
 * Calls doConversion on a generated tone and on an MPEG clip, then opens each output again with
 * JMF to check its duration, its tracks, its picture size and whether its first picture holds real
 * image content. It also checks that an unwritable target type and a missing source return false
 * rather than throw. firstPicture decodes a file with a raw-output Processor and hands the file's
 * duration back through a static field, which the caller reads right after each call.
 */
package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obteto.media_streams_player.kernel.business_logic.media_format_converter.FormatConversionManager;

import java.awt.Dimension;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.media.Buffer;
import javax.media.Controller;
import javax.media.Manager;
import javax.media.Player;
import javax.media.Processor;
import javax.media.control.TrackControl;
import javax.media.format.AudioFormat;
import javax.media.format.RGBFormat;
import javax.media.format.VideoFormat;
import javax.media.protocol.ContentDescriptor;
import javax.media.protocol.PushBufferDataSource;
import javax.sound.sampled.AudioFileFormat;

import org.junit.Test;

import stubs.StartWithStandIns;

/**
 * Conversions with the formats that the Media Format Converter asks for.
 */
public class FormatConversionManagerTest {

    @Test
    public void wavToAiffAndWavToAuWriteFilesThatPlayForTheSourcesLength() throws Exception {
        // A 4 s tone converted twice: to AIFF as 16-bit stereo ima4, and to AU as 16-bit stereo
        // linear PCM.
        File folder = Session.newFolder("convert me");
        File wav = Session.tone(folder, "tone.wav", AudioFileFormat.Type.WAVE, 4);
        File aiff = new File(folder, "Session Number - 1 --- Converted File Number - 1.aiff");
        File au = new File(folder, "Session Number - 1 --- Converted File Number - 2.au");

        assertTrue(FormatConversionManager.doConversion("file://" + wav.getAbsolutePath(), "file://" + aiff.getAbsolutePath(),
                                                        new AudioFormat("ima4", 44100, 16, 2), null));
        assertTrue(FormatConversionManager.doConversion("file://" + wav.getAbsolutePath(), "file://" + au.getAbsolutePath(),
                                                        new AudioFormat("LINEAR", 44100, 16, 2), null));

        for (File file : new File[] { aiff, au }) {
            Player player = Manager.createRealizedPlayer(file.toURI().toURL());
            // Each output must play for the source's 4 s, within 0.1 s.
            assertEquals(file.getName(), 4.0, player.getDuration().getSeconds(), 0.1);
            player.close();
        }
    }

    /**
     * MPEG to AVI and to QuickTime give Cinepak video of the clip's picture size and an audio
     * track; JMF can't write MPEG, so AVI to MPEG fails, as does a missing source.
     */
    @Test
    public void mpegToAviAndQuickTimeWriteCinepakAndAudioTracks() throws Exception {
        StartWithStandIns.registerDecoders();
        File folder = Session.newFolder("convert");
        File mpg = Session.clip(folder, "clip.mpg", "clip.mpg");
        File avi = new File(folder, "out.avi"), mov = new File(folder, "out.mov");

        // AVI takes 4-bit IMA4_MS audio and QuickTime 16-bit ima4, each paired with Cinepak
        // ("cvid") video.
        assertTrue(FormatConversionManager.doConversion("file://" + mpg, "file://" + avi,
                                                        new AudioFormat(AudioFormat.IMA4_MS, 44100, 4, 2), new VideoFormat("cvid")));
        assertTrue(FormatConversionManager.doConversion("file://" + mpg, "file://" + mov,
                                                        new AudioFormat("ima4", 44100, 16, 2), new VideoFormat("cvid")));
        // The clip's 38 pictures, 160x120 at 25 a second, last 1.52 s, time stamped from 0.54 s to 2.06 s:
        // QuickTime keeps the pictures' durations, AVI counts its frames from time 0.
        double[] lengths = { 2.06, 1.52 };
        for (File file : new File[] { avi, mov }) {
            int[] picture = firstPicture(file, new Dimension(160, 120));
            // The expected length is picked by the file: 2.06 s for the AVI and 1.52 s for the
            // QuickTime file.
            assertEquals(file.getName(), lengths[file == avi ? 0 : 1], duration, 0.1);
            Set<Integer> colours = new HashSet<Integer>();
            // The alpha byte is masked off before counting, so more than 16 distinct RGB values
            // means the picture is not blank or flat.
            for (int pixel : picture)
                colours.add(pixel & 0xFFFFFF);
            assertTrue(file.getName() + ": " + colours.size() + " colours", colours.size() > 16);
        }

        assertFalse(FormatConversionManager.doConversion("file://" + avi, "file://" + folder + "/out.mpeg",
                                                         new AudioFormat("mpegaudio"), new VideoFormat("mpeg")));
        // The source can't be opened, so the exception is caught inside the conversion and false
        // comes back.
        assertFalse(FormatConversionManager.doConversion("file://" + folder + "/missing.wav", "file://" + folder + "/out.wav",
                                                         new AudioFormat("LINEAR", 44100, 16, 2), null));
    }

    /**
     * Set by firstPicture on each call and read right after it; the tests don't run it
     * concurrently.
     */
    private static double duration;

    /**
     * The first decoded picture of the file's video track, in RGB, with the file's duration; the
     * file must have an audio track too, and a video track of the given size.
     */
    private static int[] firstPicture(File file, Dimension size) throws Exception {
        Processor processor = Manager.createProcessor(file.toURI().toURL());
        processor.configure();
        awaitState(processor, Processor.Configured);
        // RAW output makes the processor hand over decoded buffers instead of writing a file.
        processor.setContentDescriptor(new ContentDescriptor(ContentDescriptor.RAW));
        boolean audio = false;
        for (TrackControl track : processor.getTrackControls()) {
            if (track.getFormat() instanceof VideoFormat) {
                assertEquals(file.getName(), size, ((VideoFormat) track.getFormat()).getSize());
                // Asks for 32-bit pixels packed in ints with red, green and blue masks, so each
                // int is one pixel the loop above can mask.
                track.setFormat(new RGBFormat(null, -1, int[].class, -1f, 32, 0xFF0000, 0xFF00, 0xFF));
            } else {
                audio |= track.getFormat() instanceof AudioFormat;
                // Every track other than the video is disabled, but whether any of them was audio
                // is recorded for the assertion below.
                track.setEnabled(false);
            }
        }
        assertTrue(file.getName() + " has no audio track", audio);
        processor.realize();
        awaitState(processor, Controller.Realized);
        duration = processor.getDuration().getSeconds();
        // With only the video track enabled, stream 0 is that track.
        PushBufferDataSource output = (PushBufferDataSource) processor.getDataOutput();
        AtomicReference<int[]> picture = new AtomicReference<int[]>();
        output.getStreams()[0].setTransferHandler(stream -> {
            Buffer buffer = new Buffer();
            try {
                stream.read(buffer);
            }
            catch (java.io.IOException exception) {
                return;
            }
            // Keeps only the first non-empty int[] buffer that isn't marked discard; the clone
            // copies the pixels so later reads can't change them.
            if (picture.get() == null && !buffer.isDiscard() && buffer.getLength() > 0 && buffer.getData() instanceof int[])
                picture.set(((int[]) buffer.getData()).clone());
        });
        // The data source is started before the processor so that no early buffer is pushed before
        // the handler is ready.
        output.start();
        processor.start();
        // Waits up to 20 s for a picture, then closes the processor before returning it.
        Session.await("a picture of " + file.getName(), () -> picture.get() != null, 20000);
        processor.close();
        return picture.get();
    }

    private static void awaitState(Processor processor, int state) throws Exception {
        // Polls every 20 ms for up to 20 s, then asserts the exact state, so a processor that
        // never reaches it fails here rather than later.
        long deadline = System.currentTimeMillis() + 20000;
        while (processor.getState() < state && System.currentTimeMillis() < deadline)
            Thread.sleep(20);
        assertEquals(state, processor.getState());
    }
}
