package com.obteto.media_streams_player.kernel.business_logic.shutdown_hook;

import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForCurrentlyPlayingList;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForPrimaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForRecentlyImportedAudioFiles;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForRecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForRecentlyImportedVideoFiles;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForSecondaryConfigurationSettings;

/**
 * Runs the six saves on its own thread. The name given to the constructor becomes the thread's
 * name.
 */
public final class ShutdownHook extends Thread {

  public ShutdownHook(final String threadName) {
    super(threadName);
  }
  
  @Override
  public void run() {
    // (i) Save the current configurations settings into the storage device
    // (ii) Save the information about the currently playing list
    // (iii) Save the information about the recently imported audio files
    // (iv) Save the information about the recently imported video files
    try {
      // All six saves share one try block, so the first one that throws skips every save after it.
      // The configuration settings are written first, then the lists.
      InputOutputPerformerForPrimaryConfigurationSettings.updatePrimaryConfigurationSettingsIntoStorageDevice(true);
      InputOutputPerformerForSecondaryConfigurationSettings.updateSecondaryConfigurationSettingsIntoStorageDevice(true);
      InputOutputPerformerForRecentlyImportedFilesUpdateManager.updateRecentlyImportedFilesUpdateManagerInformationIntoStorageDevice(true);
      InputOutputPerformerForCurrentlyPlayingList.saveCurrentlyPlayingList();
      InputOutputPerformerForRecentlyImportedAudioFiles.saveRecentlyImportedAudioFiles();
      InputOutputPerformerForRecentlyImportedVideoFiles.saveRecentlyImportedVideoFiles();
    } catch (final Exception exception) {
      // Only the message is printed, with no stack trace. It prints "null" when the exception
      // carries no message.
      System.out.println(exception.getMessage());
    }
  }
}
