package com.obteto.media_streams_player.kernel.business_logic.media_format_converter;

import java.io.File;

import javax.media.ConfigureCompleteEvent;
import javax.media.ControllerClosedEvent;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataSink;
import javax.media.datasink.DataSinkErrorEvent;
import javax.media.datasink.DataSinkEvent;
import javax.media.datasink.DataSinkListener;
import javax.media.datasink.EndOfStreamEvent;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Processor;
import javax.media.RealizeCompleteEvent;
import javax.media.control.TrackControl;
import javax.media.format.AudioFormat;
import javax.media.format.VideoFormat;
import javax.media.protocol.FileTypeDescriptor;

/**
 * Converts a media file into another format with a JMF Processor and a DataSink. Each audio track
 * is set to the desired audio format and each video track to the desired video format; the output
 * content type follows the destination's extension.
 */
public final class FormatConversionManager implements ControllerListener, DataSinkListener {

    private final Object waitLock = new Object();

    private boolean configured = false, realized = false, ended = false, written = false, failed = false;

    private FormatConversionManager() {
    }

    /**
     * Source and destination are "file://" locators. Returns true once the destination file is
     * written, and false when JMF can't read the source, can't produce the formats or can't write
     * the destination. The call blocks until the conversion ends.
     */
    public static final boolean doConversion(String source, String destination,
                                             AudioFormat desiredAudioFormat,
                                             VideoFormat desiredVideoFormat)
    {
        return new FormatConversionManager().convert(source, destination, desiredAudioFormat, desiredVideoFormat);
    }

    /**
     * The JMF content type of a file written with the given extension, e.g. "wav" gives
     * "audio.x_wav". Null for an extension that JMF can't write.
     */
    private static final String getContentType(String destination) {
        String extension = destination.substring(destination.lastIndexOf('.') + 1).toLowerCase();

        if (extension.equals("wav"))
            return FileTypeDescriptor.WAVE;
        else if (extension.equals("aiff") || extension.equals("aif"))
            return FileTypeDescriptor.AIFF;
        else if (extension.equals("au"))
            return FileTypeDescriptor.BASIC_AUDIO;
        else if (extension.equals("avi"))
            return FileTypeDescriptor.MSVIDEO;
        else if (extension.equals("mov"))
            return FileTypeDescriptor.QUICKTIME;
        else if (extension.equals("mpeg") || extension.equals("mpg"))
            return FileTypeDescriptor.MPEG;
        return null;
    }

    private final boolean convert(String source, String destination,
                                  AudioFormat desiredAudioFormat,
                                  VideoFormat desiredVideoFormat)
    {
        String contentType = getContentType(destination);
        MediaLocator destinationLocator = new MediaLocator(destination);
        File destinationFile = new File(destinationLocator.getRemainder());
        Processor processor = null;
        DataSink dataSink = null;

        if (contentType == null)
            return false;

        try {
            processor = Manager.createProcessor(new MediaLocator(source));
            processor.addControllerListener(this);

            processor.configure();
            if (!waitFor(0))
                return false;

            processor.setContentDescriptor(new FileTypeDescriptor(contentType));

            TrackControl[] trackControls = processor.getTrackControls();
            for (int i = 0; i < trackControls.length; i++) {
                if (trackControls[i].getFormat() instanceof AudioFormat && desiredAudioFormat != null) {
                    if (trackControls[i].setFormat(desiredAudioFormat) == null)
                        return false;
                } else if (trackControls[i].getFormat() instanceof VideoFormat && desiredVideoFormat != null) {
                    if (trackControls[i].setFormat(desiredVideoFormat) == null)
                        return false;
                } else {
                    // A track of a kind that this conversion doesn't ask for is left out.
                    trackControls[i].setEnabled(false);
                }
            }

            processor.realize();
            if (!waitFor(1))
                return false;

            dataSink = Manager.createDataSink(processor.getDataOutput(), destinationLocator);
            dataSink.addDataSinkListener(this);
            dataSink.open();
            dataSink.start();
            processor.start();

            // The processor's end of media marks the end of the source; the data sink's end of
            // stream comes only once the processor is closed.
            if (!waitFor(2))
                return false;

            // Closing the processor ends the data sink's stream, and the sink then completes the
            // file, e.g. the lengths in its header.
            processor.close();
            processor = null;
            if (!waitFor(3))
                return false;
            dataSink.close();
            dataSink = null;
            return destinationFile.length() > 0;
        }
        catch (Exception exception) {
            System.err.println(exception);
            return false;
        }
        finally {
            if (dataSink != null)
                dataSink.close();
            if (processor != null)
                processor.close();
        }
    }

    /**
     * Waits for the configuration (0), the realization (1), the end of media (2) or the end of
     * the written stream (3). Returns false when the processor or the data sink reports an error
     * first.
     */
    private final boolean waitFor(int step) {
        synchronized (waitLock) {
            while (!failed && !(step == 0 ? configured : step == 1 ? realized : step == 2 ? ended : written)) {
                try {
                    waitLock.wait();
                }
                catch (InterruptedException interruptedException) {
                    return false;
                }
            }
            return !failed;
        }
    }

    public final void controllerUpdate(ControllerEvent controllerEvent) {
        synchronized (waitLock) {
            if (controllerEvent instanceof ConfigureCompleteEvent)
                configured = true;
            else if (controllerEvent instanceof RealizeCompleteEvent)
                realized = true;
            else if (controllerEvent instanceof EndOfMediaEvent)
                ended = true;
            else if (controllerEvent instanceof ControllerErrorEvent
                     || (controllerEvent instanceof ControllerClosedEvent && !ended))
                failed = true;
            waitLock.notifyAll();
        }
    }

    public final void dataSinkUpdate(DataSinkEvent dataSinkEvent) {
        synchronized (waitLock) {
            if (dataSinkEvent instanceof EndOfStreamEvent)
                written = true;
            else if (dataSinkEvent instanceof DataSinkErrorEvent)
                failed = true;
            waitLock.notifyAll();
        }
    }
}
