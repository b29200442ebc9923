package stubs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.media.Buffer;
import javax.media.Format;
import javax.media.format.AudioFormat;

import com.sun.media.BasicCodec;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.DecoderException;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * STAND-IN for JMF's separate MP3 plug-in, which no registry serves: a JMF codec, "mpeglayer3" in
 * and 16-bit LINEAR out, that hands the decoding to JLayer. JLayer reads a stream, so it runs on a
 * thread of its own, fed with the parser's chunks as they come.
 */
public final class Mp3Decoder extends BasicCodec {

    private FeedStream feed = null;
    private Thread decoding = null;
    private final ByteArrayOutputStream samples = new ByteArrayOutputStream();

    public Mp3Decoder() {
        inputFormats = new Format[] { new AudioFormat(AudioFormat.MPEGLAYER3) };
    }

    public String getName() {
        return "MP3 Decoder (JLayer)";
    }

    public Format[] getSupportedOutputFormats(Format input) {
        if (input == null)
            return new Format[] { new AudioFormat(AudioFormat.LINEAR) };
        if (matches(input, inputFormats) == null)
            return new Format[0];
        AudioFormat audio = (AudioFormat) input;
        return new Format[] { new AudioFormat(AudioFormat.LINEAR, audio.getSampleRate(), 16,
                                              audio.getChannels(), AudioFormat.LITTLE_ENDIAN,
                                              AudioFormat.SIGNED) };
    }

    public synchronized void reset() {
        stopDecoding();
        samples.reset();
    }

    public synchronized void close() {
        reset();
        super.close();
    }

    private void stopDecoding() {
        if (feed != null)
            feed.close(true);
        feed = null;
        decoding = null;
    }

    public synchronized int process(Buffer in, Buffer out) {
        if (isEOM(in)) {
            if (feed != null) {
                feed.close(false);
                try {
                    decoding.join();
                }
                catch (InterruptedException interruptedException) {
                }
                stopDecoding();
            }
        } else if (!in.isDiscard() && in.getLength() > 0) {
            if (feed == null) {
                feed = new FeedStream();
                decoding = new DecodingThread(feed);
                decoding.start();
            }
            feed.add((byte[]) in.getData(), in.getOffset(), in.getLength());
            feed.awaitConsumed(decoding);
        }

        byte[] pcm;
        synchronized (samples) {
            pcm = samples.toByteArray();
            samples.reset();
        }
        if (pcm.length == 0) {
            if (isEOM(in)) {
                propagateEOM(out);
                return BUFFER_PROCESSED_OK;
            }
            return OUTPUT_BUFFER_NOT_FILLED;
        }
        out.setData(pcm);
        out.setOffset(0);
        out.setLength(pcm.length);
        out.setFormat(outputFormat);
        out.setFlags(0);
        out.setTimeStamp(Buffer.TIME_UNKNOWN);
        // At the end of the stream the same end-of-media buffer comes back once the last samples
        // are out, and is passed on then.
        return isEOM(in) ? BUFFER_PROCESSED_OK | INPUT_BUFFER_NOT_CONSUMED : BUFFER_PROCESSED_OK;
    }

    /** Decodes the frames of its feed and appends their samples, little-endian, to samples. */
    private final class DecodingThread extends Thread {

        private final FeedStream source;

        DecodingThread(FeedStream source) {
            super("MP3 Decoder");
            setDaemon(true);
            this.source = source;
        }

        public void run() {
            Bitstream bitstream = new Bitstream(source);
            Decoder decoder = new Decoder();
            try {
                Header header;
                while ((header = bitstream.readFrame()) != null) {
                    try {
                        SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                        short[] buffer = output.getBuffer();
                        byte[] bytes = new byte[output.getBufferLength() * 2];
                        for (int i = 0; i < output.getBufferLength(); i++) {
                            bytes[2 * i] = (byte) buffer[i];
                            bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                        }
                        if (!source.isAbandoned()) {
                            synchronized (samples) {
                                samples.write(bytes, 0, bytes.length);
                            }
                        }
                    }
                    catch (DecoderException decoderException) {
                        // A frame that can't be decoded, e.g. the first one after a seek, is
                        // left out.
                    }
                    bitstream.closeFrame();
                }
            }
            catch (Exception exception) {
                // The stream ended inside a frame, or the codec was reset.
            }
        }
    }

    /**
     * The bytes handed to the codec, read by the decoding thread. A read waits for more bytes
     * until the feed is closed.
     */
    private static final class FeedStream extends InputStream {

        private byte[] data = new byte[0];
        private int start = 0, end = 0;
        private boolean closed = false, readerWaiting = false, abandoned = false;

        synchronized void add(byte[] bytes, int offset, int length) {
            if (end + length > data.length) {
                byte[] larger = new byte[Math.max(2 * data.length, end - start + length)];
                System.arraycopy(data, start, larger, 0, end - start);
                end -= start;
                start = 0;
                data = larger;
            }
            System.arraycopy(bytes, offset, data, end, length);
            end += length;
            readerWaiting = false;
            notifyAll();
        }

        /** Waits, a short while at most, until the decoder has taken all that it was given. */
        synchronized void awaitConsumed(Thread reader) {
            long deadline = System.currentTimeMillis() + 500;
            while (!readerWaiting && reader.isAlive() && System.currentTimeMillis() < deadline) {
                try {
                    wait(5);
                }
                catch (InterruptedException interruptedException) {
                    return;
                }
            }
        }

        /** Ends the feed; an abandoned feed's samples are dropped, as after a reset. */
        synchronized void close(boolean abandon) {
            abandoned = abandon;
            closed = true;
            notifyAll();
        }

        synchronized boolean isAbandoned() {
            return abandoned;
        }

        public synchronized int read() {
            byte[] one = new byte[1];
            return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
        }

        public synchronized int read(byte[] buffer, int offset, int length) {
            while (start == end && !closed) {
                readerWaiting = true;
                notifyAll();
                try {
                    wait();
                }
                catch (InterruptedException interruptedException) {
                    return -1;
                }
            }
            if (start == end)
                return -1;
            int count = Math.min(length, end - start);
            System.arraycopy(data, start, buffer, offset, count);
            start += count;
            return count;
        }
    }
}
