package com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type;

import java.io.File;

/**
 * A video clip of the playlist and of the recently imported video files list. Its name is the
 * label that the playlist rows and the Recently Imported Video Files submenu show.
 */
public final class VideoFile {

    private final File videoFile;

    public VideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public final File getVideoFile() {
        return videoFile;
    }

    public final String getVideoFileName() {
        return videoFile.getName();
    }
}
