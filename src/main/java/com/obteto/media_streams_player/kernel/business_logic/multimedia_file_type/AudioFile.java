package com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type;

import java.io.File;

/**
 * An audio clip of the playlist and of the recently imported audio files list. Its name is the
 * label that the playlist rows and the Recently Imported Audio Files submenu show.
 */
public final class AudioFile {

    private final File audioFile;

    public AudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public final File getAudioFile() {
        return audioFile;
    }

    public final String getAudioFileName() {
        return audioFile.getName();
    }
}
