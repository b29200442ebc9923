/*
 * Keeps user-interface preferences as static fields with static accessors: a look-and-feel class
 * name, four remembered directories for file choosers, and flags for always-on-top, actual video
 * size, shuffled playback and continuous playback. The directories cover opening media,
 * convertible audio, convertible video and the conversion destination. Each field is set by the
 * static block placed next to it, and these blocks run in textual order when the class loads, so
 * Main and InformationProvider are queried at that moment. Each directory setter takes either a
 * path string, which is wrapped in a new File, or a File, which is stored as is; its getter
 * returns the absolute path. The reset method restores two of these settings.
 */
package com.obteto.media_streams_player.kernel.application_settings;

import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.File;

public final class SecondaryConfigurationSettings
{
    /**
     * Name of a look-and-feel class, taken from Main at load and again on reset. The setter
     * accepts any string without checking it.
     */
    private static String lookAndFeelClassName;

    static
    {
        SecondaryConfigurationSettings.lookAndFeelClassName = Main.getSubstanceLookAndFeelClassName();
    }

    public static final void setLookAndFeelClassName(String look_and_feel_class_name)
    {
        SecondaryConfigurationSettings.lookAndFeelClassName = look_and_feel_class_name;
    }

    public static final String getLookAndFeelClassName()
    {
        return SecondaryConfigurationSettings.lookAndFeelClassName;
    }

    /**
     * Directory where the chooser for opening media starts; it begins at the user's home as
     * reported by InformationProvider.
     */
    private static File lastDirectoryVisitedForOpeningMultimediaFiles;

    static
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForOpeningMultimediaFiles = new File(InformationProvider.getUserHome());
    }

    /**
     * A relative path is not resolved here but later, against the JVM's working directory, when
     * the getter calls getAbsolutePath.
     */
    public static final void setLastDirectoryVisitedForOpeningMultimediaFiles(String fullPathOfTheLastDirectoryVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForOpeningMultimediaFiles = new File(fullPathOfTheLastDirectoryVisited);
    }

    /**
     * Stores the File as given; storing null makes the getter throw NullPointerException.
     */
    public static final void setLastDirectoryVisitedForOpeningMultimediaFiles(File lastDirVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForOpeningMultimediaFiles = lastDirVisited;
    }

    /**
     * Returns an absolute path string, so callers get a full path even when a relative one was
     * stored.
     */
    public static final String getLastDirectoryVisitedForOpeningMultimediaFiles()
    {
        return SecondaryConfigurationSettings.lastDirectoryVisitedForOpeningMultimediaFiles.getAbsolutePath();
    }

    /**
     * Start directory for picking an audio file to convert. It begins at the user's home like the
     * other directories and is not touched by the reset method.
     */
    private static File lastDirectoryVisitedForConvertableAudioFile;

    static
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableAudioFile = new File(InformationProvider.getUserHome());
    }

    public static final void setLastDirectoryVisitedForConvertableAudioFile(String fullPathOfTheLastDirectoryVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableAudioFile = new File(fullPathOfTheLastDirectoryVisited);
    }

    public static final void setLastDirectoryVisitedForConvertableAudioFile(File lastDirVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableAudioFile = lastDirVisited;
    }

    public static final String getLastDirectoryVisitedForConvertableAudioFile()
    {
        return SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableAudioFile.getAbsolutePath();
    }

    /**
     * Start directory for picking a video file to convert; it follows the same rules as the audio
     * one.
     */
    private static File lastDirectoryVisitedForConvertableVideoFile;

    static
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableVideoFile = new File(InformationProvider.getUserHome());
    }

    public final static void setLastDirectoryVisitedForConvertableVideoFile(String fullPathOfTheLastDirectoryVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableVideoFile = new File(fullPathOfTheLastDirectoryVisited);
    }

    public final static void setLastDirectoryVisitedForConvertableVideoFile(File lastDirVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableVideoFile = lastDirVisited;
    }

    public final static String getLastDirectoryVisitedForConvertableVideoFile()
    {
        return SecondaryConfigurationSettings.lastDirectoryVisitedForConvertableVideoFile.getAbsolutePath();
    }

    /**
     * Start directory for choosing where converted output is written; the reset method leaves it
     * unchanged.
     */
    private static File lastDirectoryVisitedForDestinationOfConvertableFile;

    static
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForDestinationOfConvertableFile = new File(InformationProvider.getUserHome());
    }

    public final static void setLastDirectoryVisitedForDestinationOfConvertableFile(String fullPathOfTheLastDirectoryVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForDestinationOfConvertableFile = new File(fullPathOfTheLastDirectoryVisited);
    }

    public final static void setLastDirectoryVisitedForDestinationOfConvertableFile(File lastDirVisited)
    {
        SecondaryConfigurationSettings.lastDirectoryVisitedForDestinationOfConvertableFile = lastDirVisited;
    }

    public final static String getLastDirectoryVisitedForDestinationOfConvertableFile()
    {
        return SecondaryConfigurationSettings.lastDirectoryVisitedForDestinationOfConvertableFile.getAbsolutePath();
    }

    private static boolean isAlwaysOnTopSelected;

    static
    {
        // Off at startup and left unchanged by the reset method.
        isAlwaysOnTopSelected = false;
    }

    public static final void setAlwaysOnTopSelected(boolean flag)
    {
        SecondaryConfigurationSettings.isAlwaysOnTopSelected = flag;
    }

    public static final boolean isAlwaysOnTopSelected()
    {
        return SecondaryConfigurationSettings.isAlwaysOnTopSelected;
    }

    private static boolean isActualVideoSizeSelected;

    static
    {
        // Starts true, unlike the other three flags in this class.
        isActualVideoSizeSelected = true;
    }

    public static final void setActualVideoSizeSelected(boolean flag)
    {
        SecondaryConfigurationSettings.isActualVideoSizeSelected = flag;
    }

    public static final boolean isActualVideoSizeSelected()
    {
        return SecondaryConfigurationSettings.isActualVideoSizeSelected;
    }

    private static boolean isShuffledPlaybackEnabled;

    static
    {
        isShuffledPlaybackEnabled = false;
    }

    public static final void setShuffledPlaybackEnabled(boolean flag)
    {
        SecondaryConfigurationSettings.isShuffledPlaybackEnabled = flag;
    }

    public static final boolean isShuffledPlaybackEnabled()
    {
        return SecondaryConfigurationSettings.isShuffledPlaybackEnabled;
    }

    private static boolean isContinuousPlaybackEnabled;

    static
    {
        isContinuousPlaybackEnabled = false;
    }

    public static final void setContinuousPlaybackEnabled(boolean flag)
    {

        SecondaryConfigurationSettings.isContinuousPlaybackEnabled = flag;
    }

    public static final boolean isContinuousPlaybackEnabled()
    {
        return SecondaryConfigurationSettings.isContinuousPlaybackEnabled;
    }

    private SecondaryConfigurationSettings() {}

    /**
     * Restores only the look-and-feel name and the open-media directory. The three conversion
     * directories and the four flags keep their current values.
     */
    public static final void resetSecondaryConfigurationSettingsToDefaults()
    {
        SecondaryConfigurationSettings.lookAndFeelClassName = Main.getSubstanceLookAndFeelClassName();
        SecondaryConfigurationSettings.lastDirectoryVisitedForOpeningMultimediaFiles = new File(InformationProvider.getUserHome());
    }
}
