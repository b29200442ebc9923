/*
 * Keeps the timing of a Java Sound mixer and its source lines but not all their checks and events,
 * as noted below.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.BooleanControl;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * STAND-IN for a sound card, for machines that have none. A Java Sound mixer provider, found
 * through META-INF/services, whose mixer hands out SourceDataLines that behave as a sound card's
 * for JMF's JavaSoundOutput: a buffer that is consumed at the format's byte rate only between
 * start() and stop(), a write() that blocks while the buffer is full, the frames played, drain and
 * flush, and MASTER_GAIN, MUTE and SAMPLE_RATE controls. The samples themselves are discarded.
 */
public final class SoundDevice extends MixerProvider {

    private static final Mixer.Info INFO =
            new Mixer.Info("Stand-in Sound Device", "Media Streams Player stubs",
                           "Discards the samples played", "1.0") { };

    private static final StandInMixer MIXER = new StandInMixer();

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { INFO };
    }

    public Mixer getMixer(Mixer.Info info) {
        if (info == null || info.equals(INFO))
            return MIXER;
        throw new IllegalArgumentException("Unknown mixer: " + info);
    }

    /** A mixer of PCM source lines, as many as are asked for. */
    static final class StandInMixer implements Mixer {

        private final Line.Info lineInfo =
                new DataLine.Info(SourceDataLine.class, new AudioFormat[] {
                    new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED,
                                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
                                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false),
                    new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED,
                                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
                                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, true),
                    new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, AudioSystem.NOT_SPECIFIED,
                                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
                                    AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, false)
                }, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

        private final List<Line> openLines = new ArrayList<Line>();

        public Info getMixerInfo() { return INFO; }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] { lineInfo }; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return info.matches(lineInfo) ? getSourceLineInfo() : new Line.Info[0];
        }
        public Line.Info[] getTargetLineInfo(Line.Info info) { return new Line.Info[0]; }
        public boolean isLineSupported(Line.Info info) { return info.matches(lineInfo); }

        public Line getLine(Line.Info info) throws LineUnavailableException {
            if (!isLineSupported(info))
                throw new IllegalArgumentException("Line not supported: " + info);
            return new StandInLine(this);
        }

        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        public synchronized Line[] getSourceLines() { return openLines.toArray(new Line[0]); }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("Synchronization is not supported");
        }
        public void unsynchronize(Line[] lines) { }
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }

        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        /**
         * The mixer counts as open from the start, and open() and close() do nothing, unlike a
         * Java Sound mixer, which is closed until it is opened.
         */
        public void open() { }
        public void close() { }
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type control) { return false; }
        public Control getControl(Control.Type control) {
            throw new IllegalArgumentException("Unsupported control type: " + control);
        }
        /**
         * Listeners are ignored here and in the line, so no LineEvent is ever sent, unlike Java
         * Sound lines, which report open, close, start and stop.
         */
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }

        synchronized void opened(Line line) { openLines.add(line); }
        synchronized void closed(Line line) { openLines.remove(line); }
    }

    /**
     * A source line that plays its buffer in real time. Nothing is played until start(), and
     * stop() holds what is left in the buffer.
     */
    static final class StandInLine implements SourceDataLine {

        private final StandInMixer mixer;
        private AudioFormat format;
        private int bufferSize, bufferedBytes;
        private boolean open, running;
        private long framesPlayed, lastUpdate, interruptions;
        private double pendingFrames;

        // JMF asks for up to about +8 dB at its full gain level.
        private final FloatControl gainControl =
                new FloatControl(FloatControl.Type.MASTER_GAIN, -80f, 24f, 0.01f, -1, 0f, "dB") { };
        /**
         * Gain and mute values are only stored, since the samples are discarded.
         */
        private final BooleanControl muteControl = new BooleanControl(BooleanControl.Type.MUTE, false) { };
        // JMF's setRate sets it to rate x the format's rate; the buffer plays at its value.
        private FloatControl rateControl;

        StandInLine(StandInMixer mixer) {
            this.mixer = mixer;
        }

        public synchronized void open(AudioFormat format, int bufferSize) {
            // Any format is accepted, even one outside the PCM formats of the line info, where a
            // Java Sound line throws IllegalArgumentException.
            this.format = format;
            int frameSize = Math.max(1, format.getFrameSize());
            if (bufferSize <= 0)
                bufferSize = (int) (format.getFrameRate() * frameSize / 2);
            this.bufferSize = Math.max(frameSize, bufferSize / frameSize * frameSize);
            bufferedBytes = 0;
            framesPlayed = 0;
            pendingFrames = 0;
            float rate = format.getFrameRate();
            rateControl = new FloatControl(FloatControl.Type.SAMPLE_RATE, rate / 4, rate * 2, 1f, -1, rate, "FPS") {
                public void setValue(float value) {
                    synchronized (StandInLine.this) {
                        update();           // the time so far plays at the old rate
                        super.setValue(value);
                    }
                }
            };
            open = true;
            mixer.opened(this);
        }

        public void open(AudioFormat format) { open(format, AudioSystem.NOT_SPECIFIED); }
        /**
         * Java Sound's DataLine.open() uses a default format, but this stub throws instead.
         */
        public void open() { throw new IllegalStateException("A format is needed to open the line"); }

        public synchronized void close() {
            interruptions++;
            open = false;
            running = false;
            bufferedBytes = 0;
            mixer.closed(this);
            notifyAll();
        }

        /** Moves the play position on by the time that has passed while running. */
        private void update() {
            long now = System.nanoTime();
            if (running) {
                pendingFrames += (now - lastUpdate) * (double) rateControl.getValue() / 1e9;
                int frameSize = Math.max(1, format.getFrameSize());
                long frames = Math.min((long) pendingFrames, bufferedBytes / frameSize);
                pendingFrames -= frames;
                if (bufferedBytes / frameSize == frames)
                    pendingFrames = 0;      // an empty buffer plays silence, which isn't counted
                bufferedBytes -= (int) (frames * frameSize);
                framesPlayed += frames;
            }
            lastUpdate = now;
        }

        public synchronized int write(byte[] data, int offset, int length) {
            int frameSize = Math.max(1, format.getFrameSize());
            // A length that is not a whole number of frames is cut down to whole frames, where
            // Java Sound's write throws IllegalArgumentException.
            length = length / frameSize * frameSize;
            int written = 0;
            // A stop, flush or close ends a write that waits for room.
            long interruptionsBefore = interruptions;
            while (open && written < length && interruptions == interruptionsBefore) {
                update();
                int space = bufferSize - bufferedBytes;
                if (space > 0) {
                    int count = Math.min(space, length - written);
                    bufferedBytes += count;
                    written += count;
                } else {
                    try {
                        wait(5);
                    }
                    catch (InterruptedException interruptedException) {
                        break;
                    }
                }
            }
            return written;
        }

        public synchronized void drain() {
            // On a stopped line this returns at once and keeps the buffered bytes, while Java
            // Sound's drain blocks until the line runs and its queue empties.
            while (open && running) {
                update();
                if (bufferedBytes == 0)
                    return;
                try {
                    wait(5);
                }
                catch (InterruptedException interruptedException) {
                    return;
                }
            }
        }

        public synchronized void flush() {
            update();
            bufferedBytes = 0;
            pendingFrames = 0;
            interruptions++;
            notifyAll();
        }

        public synchronized void start() {
            update();
            running = true;
        }

        public synchronized void stop() {
            update();
            running = false;
            pendingFrames = 0;
            interruptions++;
            notifyAll();
        }

        public synchronized boolean isRunning() { return running; }
        public synchronized boolean isActive() { update(); return running && bufferedBytes > 0; }
        public synchronized boolean isOpen() { return open; }
        public synchronized AudioFormat getFormat() { return format; }
        public synchronized int getBufferSize() { return bufferSize; }
        public synchronized int available() { update(); return bufferSize - bufferedBytes; }
        public synchronized int getFramePosition() { update(); return (int) framesPlayed; }
        public synchronized long getLongFramePosition() { update(); return framesPlayed; }
        public synchronized long getMicrosecondPosition() {
            update();
            return (long) (framesPlayed * 1e6 / format.getFrameRate());
        }
        public float getLevel() { return AudioSystem.NOT_SPECIFIED; }

        public Line.Info getLineInfo() { return mixer.getSourceLineInfo()[0]; }
        public Control[] getControls() { return new Control[] { gainControl, muteControl, rateControl }; }
        public boolean isControlSupported(Control.Type control) {
            return control == FloatControl.Type.MASTER_GAIN || control == BooleanControl.Type.MUTE
                   || control == FloatControl.Type.SAMPLE_RATE;
        }
        public Control getControl(Control.Type control) {
            if (control == FloatControl.Type.MASTER_GAIN)
                return gainControl;
            if (control == BooleanControl.Type.MUTE)
                return muteControl;
            if (control == FloatControl.Type.SAMPLE_RATE)
                return rateControl;
            throw new IllegalArgumentException("Unsupported control type: " + control);
        }
        public void addLineListener(LineListener listener) { }
        public void removeLineListener(LineListener listener) { }
    }
}
