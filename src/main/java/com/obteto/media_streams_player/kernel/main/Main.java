/*
 * Starts the player and keeps the main window, its skin, the splash screen and each dialog in
 * static fields, which other classes reach through the static show, dispose and get methods. main
 * runs a fixed sequence. It gathers JVM information, registers a MIME type, loads stored state and
 * settings, applies the look and feel and asks before running alongside another instance. It then
 * builds the GUI behind a splash screen, writes settings back, registers the shutdown hook,
 * creates or loads the stored lists and shows the frame and the playlist dialog. The dialog
 * accessors need prepareDialogBoxes to have run, since until then their fields are null.
 */
package com.obteto.media_streams_player.kernel.main;

import com.obteto.media_streams_player.kernel.application_settings.PrimaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.application_settings.SecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.RecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider;
import com.obteto.media_streams_player.kernel.business_logic.io.DirectoryDeletionManager;
import com.obteto.media_streams_player.kernel.business_logic.io.FilesExtractorFromDirectoryManager;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForCurrentlyPlayingList;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForPrimaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForRecentlyImportedAudioFiles;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForRecentlyImportedFilesUpdateManager;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForRecentlyImportedVideoFiles;
import com.obteto.media_streams_player.kernel.business_logic.io.InputOutputPerformerForSecondaryConfigurationSettings;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.VideoFile;
import com.obteto.media_streams_player.kernel.business_logic.shutdown_hook.ShutdownHook;
import com.obteto.media_streams_player.kernel.gui.dialog.AboutDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.ChangePlaybackRateDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.CurrentlyPlayingClipInfoDisplayerDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.ExceptionAndErrorHandlerDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.GoToPositionDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.MediaFormatConverterDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.OptionsDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.PlayListDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.ScanForSupportedMultimediaFilesDialogBox;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.UtilityClassForMultimediaFileChooser;
import com.obteto.media_streams_player.kernel.gui.frame.RootFrame;
import com.obteto.media_streams_player.kernel.gui.window.DefaultSkin;
import com.obteto.media_streams_player.kernel.gui.window.SplashScreen;
import com.sun.media.MimeManager;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Holds only static members, and the private constructor below keeps it from being instantiated,
 * so every window reference is process-wide shared state.
 */
public final class Main {

    /**
     * Returns null until prepareDialogBoxes has run, so callers during early startup get no
     * dialog.
     */
    public static final ExceptionAndErrorHandlerDialogBox
        getExceptionAndErrorHandlerDialogBox()
    {
        return exceptionAndErrorHandlerDialogBox;
    }

    /**
     * Private, so no instance can be created; all access goes through the static members.
     */
    private Main() {
        super();
    }

    /**
     * Assigned once in prepareDialogBoxes and handed out by the getter above.
     */
    private static ExceptionAndErrorHandlerDialogBox
        exceptionAndErrorHandlerDialogBox = null;

    /**
     * This name is part of the frame title, both confirmation messages and the settings directory
     * path that resetApplicationSettings deletes, so changing it moves that path.
     */
    public static final String getApplicationName() {
        return "Media Streams Player";
    }

    /**
     * Used next to the name in the title and messages, and as one directory level of the settings
     * path in resetApplicationSettings.
     */
    public static final String getApplicationVersion() {
        return "1.0.0";
    }

    /**
     * Shown in parentheses after the version, and used as the innermost directory of the settings
     * path in resetApplicationSettings.
     */
    public static final String getApplicationVersionDescription() {
        return "Beta";
    }

    public static final String getAuthorName() {
        return "Alex Morgan";
    }

    public static final String getEmailAddressOfAuthor() {
        return "author@media-streams-player.example";
    }

    public static final String getApplicationVendorName() {
        return "Alex Morgan";
    }

    public static final String getCopyrightOwnerName() {
        return "Alex Morgan";
    }

    /**
     * Fully qualified look-and-feel class names, in the form UIManager.setLookAndFeel accepts.
     */
    public static final String getSubstanceLookAndFeelClassName() {
        return "org.jvnet.substance.SubstanceLookAndFeel";
    }

    public static final String getNimbusLookAndFeelClassName() {
        return "javax.swing.plaf.nimbus.NimbusLookAndFeel";
    }

    public static final String getLiquidLookAndFeelClassName() {
        return "com.birosoft.liquid.LiquidLookAndFeel";
    }

    // Volatile, since the splash thread sets it and the main thread disposes it.
    private static volatile SplashScreen splashScreen = null;

    /**
     * The splash screen is built on a new thread, so main goes on building the frame and dialogs
     * while it appears; the field is assigned only when that thread's constructor call returns.
     */
    private static final void showSplashScreen() {
        Thread thread = new Thread() {
                public void run() {
                    splashScreen = new SplashScreen();
                }
            };

        thread.start();
    }

    /**
     * Blocks the calling thread for 3000 ms before disposing. An interrupt is passed to the
     * handler and disposal still follows. Clearing the field afterwards makes getSplashScreen
     * return null, and System.gc only requests a collection.
     */
    private static final void disposeSplashScreen() {
        try {
            Thread.sleep(3000);
        }
        catch (InterruptedException exception) {
            ExceptionAndErrorHandler.handleException(exception);
        }

        splashScreen.dispose();
        splashScreen = null;
        System.gc();
    }

    /**
     * Returns null before the splash thread has assigned the field and again after
     * disposeSplashScreen.
     */
    public static final SplashScreen getSplashScreen() {
        return splashScreen;
    }

    private static RootFrame rootFrame = null;

    /**
     * With the shown getters the title reads "Media Streams Player - 1.0.0 (Beta)".
     */
    private static final void prepareRootFrame() {
        rootFrame =
                new RootFrame(Main.getApplicationName() + " - " +
                              Main.getApplicationVersion() + " (" +
                              Main.getApplicationVersionDescription() + ")");
    }

    /**
     * invokeLater queues the visibility change on the Swing event dispatch thread and returns at
     * once, so main continues without waiting for the frame to appear.
     */
    private static final void showRootFrame() {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    rootFrame.setVisible(true);
                }
            });
    }

    /**
     * Called by terminate; the frame must already exist, because rootFrame is null until
     * prepareRootFrame runs.
     */
    public static final void disposeRootFrame() {
        rootFrame.dispose();
    }

    public static final RootFrame getRootFrame() {
        return rootFrame;
    }

    private static DefaultSkin defaultSkin = null;

    /**
     * The skin takes the root frame as its argument, so this must follow prepareRootFrame or it
     * would receive null.
     */
    private static final void prepareDefaultSkin() {
        defaultSkin = new DefaultSkin(rootFrame);
    }

    public static final DefaultSkin getDefaultSkin() {
        return defaultSkin;
    }

    /**
     * These dialog fields stay null until prepareDialogBoxes assigns them, and every show and
     * dispose method below dereferences them directly.
     */
    private static ScanForSupportedMultimediaFilesDialogBox
        scanAllStorageDevicesForSupportedMultimediaFilesDialogBox = null;
    private static ChangePlaybackRateDialogBox changePlaybackRateDialogBox;
    private static GoToPositionDialogBox goToPositionDialogBox;

    /**
     * Needs prepareDialogBoxes to have run; the same holds for every show and dispose method that
     * follows.
     */
    public static final void showScanAllStorageDevicesForSupportedMultimediaFilesDialogBox() {
        scanAllStorageDevicesForSupportedMultimediaFilesDialogBox.setVisible(true);
    }

    public static final void disposeScanAllStorageDevicesForSupportedMultimediaFilesDialogBox() {
        scanAllStorageDevicesForSupportedMultimediaFilesDialogBox.dispose();
    }

    public static final ScanForSupportedMultimediaFilesDialogBox
        getScanAllStorageDevicesForSupportedMultimediaFilesDialogBox()
    {
        return scanAllStorageDevicesForSupportedMultimediaFilesDialogBox;
    }

    public static final void showChangePlaybackRateDialogBox() {
        changePlaybackRateDialogBox.setVisible(true);
    }
    
    public static final void disposeChangePlaybackRateDialogBox() {
        changePlaybackRateDialogBox.dispose();
    }

    public static final ChangePlaybackRateDialogBox
        getChangePlaybackRateDialogBox()
    {
        return changePlaybackRateDialogBox;
    }

    public static final void showGoToPositionDialogBox() {
        goToPositionDialogBox.setVisible(true);        
    }
    
    public static final void disposeGoToPositionDialogBox() {
        goToPositionDialogBox.dispose();        
    }

    public static final GoToPositionDialogBox getGoToPositionDialogBox() {
        return goToPositionDialogBox;            
    }

    private static PlayListDialogBox playListDialogBox = null;

    public static final void showPlayListDialogBox() {
        playListDialogBox.setVisible(true);
    }

    public static final void disposePlayListDialogBox() {
        playListDialogBox.dispose();
    }

    public static final PlayListDialogBox getPlayListDialogBox() {
        return playListDialogBox;
    }

    private static CurrentlyPlayingClipInfoDisplayerDialogBox
        currentlyPlayingClipInfoDisplayerDialogBox = null;

    public static final void showCurrentlyPlayingClipInfoDisplayerDialogBox() {
        currentlyPlayingClipInfoDisplayerDialogBox.setVisible(true);
    }

    public static final void disposeCurrentlyPlayingClipInfoDisplayerDialogBox()
    {
        currentlyPlayingClipInfoDisplayerDialogBox.dispose();
    }

    public static final CurrentlyPlayingClipInfoDisplayerDialogBox
        getCurrentlyPlayingClipInfoDisplayerDialogBox()
    {
        return currentlyPlayingClipInfoDisplayerDialogBox;
    }

    private static MediaFormatConverterDialogBox
        mediaFormatConverterDialogBox = null;

    public static final void showMediaFormatConverterDialogBox() {
        mediaFormatConverterDialogBox.setVisible(true);
    }

    public static final void disposeMediaFormatConverterDialogBox() {
        mediaFormatConverterDialogBox.dispose();
    }

    public static final MediaFormatConverterDialogBox
        getMediaFormatConverterDialogBox()
    {
        return mediaFormatConverterDialogBox;
    }

    private static OptionsDialogBox optionsDialogBox = null;

    public static final void showOptionsDialogBox() {
        optionsDialogBox.setVisible(true);
    }

    public static final void disposeOptionsDialogBox() {
        optionsDialogBox.dispose();
    }

    public static final OptionsDialogBox getOptionsDialogBox() {
        return optionsDialogBox;
    }

    private static AboutDialogBox aboutDialogBox = null;

    public static final void showAboutDialogBox() {
        aboutDialogBox.setVisible(true);
    }

    public static final void disposeAboutDialogBox() {
        aboutDialogBox.dispose();
    }

    public static final AboutDialogBox getAboutDialogBox() {
        return aboutDialogBox;
    }

    /**
     * Created once when the class loads. It takes effect only after addShutdownHook registers it
     * with the runtime.
     */
    private static final ShutdownHook shutdownHook =
                                       new ShutdownHook("Shutdown Hook");

    /**
     * main calls this only after the GUI and settings writes, so an exit before that point, such
     * as a declined second instance, does not run the hook.
     */
    private static final void addShutdownHook() {
        Runtime.getRuntime().addShutdownHook(shutdownHook);
    }

    /**
     * resetApplicationSettings calls this just before terminate, so the hook does not run during
     * that exit.
     */
    private static final void removeShutdownHook() {
        Runtime.getRuntime().removeShutdownHook(shutdownHook);
    }

    /**
     * main calls this first, before any loading step, so the later steps run after
     * InformationProvider has been filled.
     */
    private static final void collectInformationFromJVM() {
        InformationProvider.setInformation();
    }

    /**
     * Loads primary settings before secondary; main wraps the call so that a failure only prints
     * its message.
     */
    private static final void loadConfigurationSettingsFromStorageDevice() {
        InputOutputPerformerForPrimaryConfigurationSettings.loadPrimaryConfigurationSettingsFromStorageDevice();
        InputOutputPerformerForSecondaryConfigurationSettings.loadSecondaryConfigurationSettingsFromStorageDevice();
    }

    private static final void loadRecentlyImportedFilesUpdateManagerInformationFromStorageDevice() {
        InputOutputPerformerForRecentlyImportedFilesUpdateManager.loadRecentlyImportedFilesUpdateManagerInformationFromStorageDevice();
    }

    /**
     * On a first run this creates the secondary settings file and, only when creation succeeds,
     * writes the current settings into it; otherwise it reloads secondary settings. Then it
     * applies the stored look and feel. If that throws, it falls back to the platform look and
     * feel, and if that also fails it prints the trace and leaves the current one in place.
     */
    private static final void setLookAndFeel() {
        if (Main.isFirstRun()) {
            if (InputOutputPerformerForSecondaryConfigurationSettings.createSecondaryConfigurationSettingsFile()) {
                System.out.println("'Secondary Configuration Settings' file was created successfully.");
                InputOutputPerformerForSecondaryConfigurationSettings.updateSecondaryConfigurationSettingsIntoStorageDevice(false);    
            }
        }
        else {
            InputOutputPerformerForSecondaryConfigurationSettings.loadSecondaryConfigurationSettingsFromStorageDevice();    
        }
        
        // Catching Throwable also covers a look-and-feel class that is missing from the classpath
        // or unsupported on this platform, so startup continues either way.
        try {
            UIManager.setLookAndFeel(SecondaryConfigurationSettings.getLookAndFeelClassName());
        }
        catch(Throwable throwable) {
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch(Throwable fallbackThrowable) {
                fallbackThrowable.printStackTrace();                
            }
        }        
    }

    /**
     * Reads a flag kept in the primary settings, so the answer depends on the settings loaded just
     * before this in main.
     */
    private static final boolean isAnotherInstanceOfApplicationRunning() {
        return PrimaryConfigurationSettings.isApplicationRunning();
    }

    /**
     * Built once during class initialization; the getters it calls return literals, so it does not
     * depend on any other static field being set first.
     */
    private static final String
        warningMessageDisplayedWhenMultipleInstancesSeemsToBeFound =
                new StringBuilder()
                .append("\n\n\n")
                .append("It appears that another instance of")
                .append("\n")
                .append(Main.getApplicationName())
                .append(" - ")
                .append(Main.getApplicationVersion())
                .append(" (")
                .append(Main.getApplicationVersionDescription())
                .append(")")
                .append(" is running on this computer.")
                .append("\n")
                .append("One probable reason ")
                .append("could be that a")
                .append("\n")
                .append("previous session of ")
                .append(Main.getApplicationName())
                .append(" - ")
                .append(Main.getApplicationVersion())
                .append(" (")
                .append(
                        Main.getApplicationVersionDescription())
                .append(
                        ")")
                .append(" did not end normally.")
                .append("\n\n")
                .append("It is strongly recommended ")
                .append(
                       "that you do not run multiple instances")
                .append("\n")
                .append("of the program at ")
                .append("the same time.")
                .append("\n\n\n")
                .append(
                       "Do you want to continue with this ")
                .append("session?")
                .append(
                        "\n\n\n")
                .toString();

    /**
     * Any answer other than Yes, including closing the dialog, counts as not wanting to continue.
     * In main this runs before prepareGUI, so rootFrame is still null and JOptionPane falls back
     * to its default parent.
     */
    private static final boolean userDoesNotWantToRunMultipleInstancesOfApplication()
    {
        int answer =
                JOptionPane.showConfirmDialog(rootFrame,
                                              warningMessageDisplayedWhenMultipleInstancesSeemsToBeFound,
                                              "Problem Detected",
                                              JOptionPane.YES_NO_OPTION);

        return answer != JOptionPane.YES_OPTION;
    }

    /**
     * The frame, once it has been built, is disposed before the controller's exit tasks run. The
     * process then exits with status 0, which starts any registered shutdown hooks.
     */
    public static final void terminate() {
        // The null check lets main call terminate before prepareGUI has built the frame, which
        // happens when the user declines to run a second instance.
        if (rootFrame != null) disposeRootFrame();
        RootFrame.getController().performAllTheRequiredTasksBeforeExit();
        // System.exit does not return, so nothing after a terminate call in main or
        // resetApplicationSettings runs.
        System.exit(0);
    }

    /**
     * prepareRootFrame must come before prepareDefaultSkin and prepareDialogBoxes, because the
     * skin and every dialog take getRootFrame() as their owner. The splash screen is built on its
     * own thread and disposed only after all windows exist.
     */
    private static final void prepareGUI() {
        showSplashScreen();
        prepareRootFrame();
        prepareDefaultSkin();
        prepareDialogBoxes();
        // The splash stays up for the three-second sleep in disposeSplashScreen, so main is held
        // here at least that long.
        disposeSplashScreen();
    }

    /**
     * Each dialog is given the already built root frame as its owner. The exception dialog is
     * created first, so it exists before the other dialog constructors run.
     */
    private static final void prepareDialogBoxes() {
        exceptionAndErrorHandlerDialogBox =
                new ExceptionAndErrorHandlerDialogBox(getRootFrame());
        scanAllStorageDevicesForSupportedMultimediaFilesDialogBox =
                new ScanForSupportedMultimediaFilesDialogBox(getRootFrame());
        changePlaybackRateDialogBox = new ChangePlaybackRateDialogBox(getRootFrame());
        goToPositionDialogBox = new GoToPositionDialogBox(getRootFrame());
        playListDialogBox = new PlayListDialogBox(getRootFrame());
        currentlyPlayingClipInfoDisplayerDialogBox =
                new CurrentlyPlayingClipInfoDisplayerDialogBox(getRootFrame());
        mediaFormatConverterDialogBox =
                new MediaFormatConverterDialogBox(getRootFrame());
        optionsDialogBox = new OptionsDialogBox(getRootFrame());
        aboutDialogBox = new AboutDialogBox(getRootFrame());
    }

    /**
     * Writes primary, then secondary settings; main runs this after prepareGUI and wraps it so a
     * failure only prints a message.
     */
    private static final void updateConfigurationSettingsIntoStorageDevice() {
        InputOutputPerformerForPrimaryConfigurationSettings.updatePrimaryConfigurationSettingsIntoStorageDevice(false);
        InputOutputPerformerForSecondaryConfigurationSettings.updateSecondaryConfigurationSettingsIntoStorageDevice(false);
    }

    private static final void updateRecentlyImportedFilesUpdateManagerInformationIntoStorageDevice() {
        InputOutputPerformerForRecentlyImportedFilesUpdateManager.updateRecentlyImportedFilesUpdateManagerInformationIntoStorageDevice(false);
    }

    /**
     * Prints the confirmation only when creation reports true; a false result is silent.
     */
    private static final void createCurrentlyPlayingListContainerFile() {
        if (InputOutputPerformerForCurrentlyPlayingList.createCurrentlyPlayingListFile()) {
            System.out.println("'Currently Playing List' file was created " +
                               "successfully.");
        }
    }

    /**
     * Prints the confirmation only when creation reports true; a false result is silent.
     */
    private static final void createRecentlyImportedAudioFilesContainerFile() {
        if (InputOutputPerformerForRecentlyImportedAudioFiles.createRecentlyImportedAudioFilesFile()) {
            System.out.println("'Recently Imported Audio Files' file was " + 
                               "created successfully.");            
        }    
    }

    /**
     * Prints the confirmation only when creation reports true; a false result is silent.
     */
    private static final void createRecentlyImportedVideoFilesContainerFile() {
        if (InputOutputPerformerForRecentlyImportedVideoFiles.createRecentlyImportedVideoFilesFile()) {
            System.out.println("'Recently Imported Video Files' file was " + 
                               "created successfully.");
        }
    }

    private static final void loadCurrentlyPlayingList() {
        InputOutputPerformerForCurrentlyPlayingList.loadCurrentlyPlayingList();
    }

    private static final void loadRecentlyImportedAudioFiles() {
        InputOutputPerformerForRecentlyImportedAudioFiles.loadRecentlyImportedAudioFiles();
    }
    
    private static final void loadRecentlyImportedVideoFiles() {
        InputOutputPerformerForRecentlyImportedVideoFiles.loadRecentlyImportedVideoFiles();    
    }

    /**
     * main asks this three times, from setLookAndFeel and from the two branches below the settings
     * writes, and each call reads the primary settings again.
     */
    private static final boolean isFirstRun() {
        return PrimaryConfigurationSettings.isFirstRun();
    }

    /**
     * Copies three stored flags into both the menu check boxes and the matching behaviour, which
     * are shuffle and continuous playback on the controller and always-on-top on the frame. This
     * keeps what the menu shows in step with what the player does. It needs the frame, so it runs
     * after prepareGUI and before showRootFrame.
     */
    private static final void updateStatus() {
        Main.getRootFrame().getShuffleCheckBoxMenuItem().setState(
                SecondaryConfigurationSettings.isShuffledPlaybackEnabled());
        Main.getRootFrame().getController().
                enableShuffledPlayback(
                SecondaryConfigurationSettings.isShuffledPlaybackEnabled());
        
        Main.getRootFrame().getContinuousPlaybackCheckBoxMenuItem().setState(
                SecondaryConfigurationSettings.isContinuousPlaybackEnabled());
        Main.getRootFrame().getController().
                enableContinuousPlayback(
                SecondaryConfigurationSettings.isContinuousPlaybackEnabled());      
            
        Main.getRootFrame().getAlwaysOnTopCheckBoxMenuItem().setState(
                SecondaryConfigurationSettings.isAlwaysOnTopSelected());        
        Main.getRootFrame().setAlwaysOnTop(
                SecondaryConfigurationSettings.isAlwaysOnTopSelected());        
    }

    /**
     * Registers the mapping and commits it. Any Throwable prints only its message, which may be
     * null, and startup continues without the mapping.
     */
    private static final void addRequired_MIME_Types() {
        try {
            MimeManager.addMimeType("dat",
                                    "video/mpeg");
            // registers .dat files as MPEG video so that JMF accepts them
            
            MimeManager.commit();
        }
        catch (Throwable throwable) {
            System.err.println(throwable.getMessage());
        }
    }

    public static void main(String[] args) {
        // Runs first, so the steps that follow can use the gathered JVM information.
        collectInformationFromJVM();

        addRequired_MIME_Types();

        // A failure here prints only the message, and startup goes on with whatever state loaded.
        try {
            loadRecentlyImportedFilesUpdateManagerInformationFromStorageDevice();
        }
        catch(Throwable throwable) {
            System.out.println(throwable.getMessage());            
        }

        try {
            loadConfigurationSettingsFromStorageDevice();
        }
        catch(Throwable throwable) {
            System.out.println(throwable.getMessage());            
        }        
        
        // Runs after the settings are loaded, because the class name comes from them, and before
        // any Swing component is created, so every window uses the chosen look and feel.
        setLookAndFeel();

        // The && short-circuits, so the warning dialog appears only when the running flag is set;
        // choosing anything but Yes ends the process here.
        if (Main.isAnotherInstanceOfApplicationRunning() &&
            Main.userDoesNotWantToRunMultipleInstancesOfApplication())
        {
            terminate();
        }

        // Runs only once the instance check has passed, because a declined start exits in
        // terminate before reaching it.
        try {
            updateRecentlyImportedFilesUpdateManagerInformationIntoStorageDevice();            
        }
        catch(Throwable throwable) {
            System.out.println(throwable.getMessage());            
        }        

        // Builds the frame, skin and dialogs; the calls after it can then rely on getRootFrame and
        // the dialog getters being non-null.
        prepareGUI();
        
        try {
            // Settings are written only after the GUI has been built.
            updateConfigurationSettingsIntoStorageDevice();            
        }
        catch(Throwable throwable) {
            System.out.println(throwable.getMessage());            
        }

        // Registered only at this point, so an earlier exit does not run the hook.
        Main.addShutdownHook();

        // First run: create the three list files. Each is in its own try, so one failure does not
        // skip the others; only Exception is caught, so an Error still propagates out of main.
        if (Main.isFirstRun()) {
            try {
                createCurrentlyPlayingListContainerFile();
            }
            catch(Exception exception) {
                System.out.println(exception.getMessage());                
            }
            
            try {
                createRecentlyImportedAudioFilesContainerFile();
            }
            catch(Exception exception) {
                System.out.println(exception.getMessage());                
            }
            
            try {
                createRecentlyImportedVideoFilesContainerFile();
            }
            catch(Exception exception) {
                System.out.println(exception.getMessage());                
            }
        }

        else {
            // Later runs: load the three stored lists, each guarded on its own so one bad file
            // leaves the other two loaded.
            try {
                loadCurrentlyPlayingList();
            }
            catch(Exception exception) {
                System.out.println(exception.getMessage());                
            }
            
            try {
                loadRecentlyImportedAudioFiles();
            }
            catch(Exception exception) {
                System.out.println(exception.getMessage());                
            }
            
            try {
                loadRecentlyImportedVideoFiles();
            }
            catch(Exception exception) {
                System.out.println(exception.getMessage());                
            }
        }

        // Syncs the menus and behaviour before the frame is queued for display.
        updateStatus();
        showRootFrame();

        // On a first run the user is asked to pick files before the playlist appears; otherwise
        // the playlist is placed beside the frame.
        if (Main.isFirstRun()) {
            showMultimediaFileChooserAndThenShowPlayListDialogBox();    
        }
        else {
            setBoundsOfPlayListDialogBoxAndThenShowPlayListDialogBox();
        }
    }

    /**
     * Runs on a new thread so main can return. The playlist dialog is shown on the same thread
     * only once showMultimediaFileChooser returns.
     */
    private static final void
        showMultimediaFileChooserAndThenShowPlayListDialogBox()
    {
        Thread thread = new Thread() {
                public void run() {
                    Main.getRootFrame().getController().
                            showMultimediaFileChooser();
                    Main.showPlayListDialogBox();
                }
            };

        thread.start();
    }

    /**
     * Places the playlist 5 pixels to the right of the frame's right edge, top-aligned with it, at
     * 300 by 300. For a frame at x 100, y 50 and width 400, the dialog bounds are 505, 50, 300,
     * 300.
     */
    private static final void setBoundsOfPlayListDialogBoxAndThenShowPlayListDialogBox()
    {
        Thread thread = new Thread() {
                public void run() {
                    int x =
                            Main.getRootFrame().getX() +
                            Main.getRootFrame().getSize().width + 5;
                    int y = Main.getRootFrame().getY();
                    int width = 300;
                    int height = 300;
                    Main.getPlayListDialogBox().setBounds(x, y, width, height);
                    Main.showPlayListDialogBox();
                }
            };

        thread.start();
    }

    /**
     * Deletes the per-version settings directory after a Yes and then reports the outcome. On
     * success it removes the shutdown hook and ends the process, so the user must restart. Answers
     * other than Yes, including closing the dialog, change nothing.
     */
    public static final void resetApplicationSettings() {
        boolean success = false;

        int confirmation =
                JOptionPane.showConfirmDialog(getRootFrame(),
                                              new StringBuilder()
                                              .append("Are you sure that you want to reset")
                                              .append("\n")
                                              .append("the ")
                                              .append(getApplicationName())
                                              .append(" - ")
                                              .append(getApplicationVersion())
                                              .append(" (")
                                              .append(
                                                      getApplicationVersionDescription())
                                              .append(
                                                      ")")
                                              .append(" settings for you?")
                                              .append(
                                                      "\n")
                                              .append(
                                                     "All the settings that you have")
                                              .append("\n")
                                              .append(
                                                     "Customized will be lost ")
                                              .append(
                                                     "if you choose Yes!")
                                              .append(
                                                      "\n\n")
                                              .append(
                                                     "Would you like to proceed?")
                                              .toString(), "Confirmation",
                                              JOptionPane.YES_NO_OPTION);

        if (confirmation == JOptionPane.YES_OPTION) {
            // The path is home, then a directory named by a dot and the application name, then the
            // version, then the description. For example, a home of /home/u gives "/home/u/.Media
            // Streams Player/1.0.0/Beta".
            File applicationSettingsDirectory =
                new File(InformationProvider.getUserHome() +
                         InformationProvider.getFileSeparator() + "." +
                         getApplicationName() +
                         InformationProvider.getFileSeparator() +
                         getApplicationVersion() +
                         InformationProvider.getFileSeparator() +
                         getApplicationVersionDescription());

            // If the path exists but is a regular file, neither branch below runs and no message
            // appears.
            if (applicationSettingsDirectory.exists()) {
                if (applicationSettingsDirectory.isDirectory()) {
                    // list() gives the directory's entries, so length zero means a plain delete
                    // suffices.
                    if (applicationSettingsDirectory.list().length == 0) {
                        // an empty directory can be deleted directly,
                        // without recursive deletion
                        success = applicationSettingsDirectory.delete();
                    } else {
                        success =
                                DirectoryDeletionManager.deleteDirectoryRecursively(applicationSettingsDirectory);
                    }

                    // On failure the process keeps running and the shutdown hook stays registered.
                    if (!success) {
                        JOptionPane.showMessageDialog(getRootFrame(),
                                                      new StringBuilder()
                                                      .append("There was a fatal error encountered")
                                                      .append("\n")
                                                      .append("while trying to reset the ")
                                                      .append(
                                                              getApplicationName())
                                                      .append(" - ")
                                                      .append(
                                                              getApplicationVersion())
                                                      .append(" (")
                                                      .append(
                                                              getApplicationVersionDescription())
                                                      .append(
                                                              ")")
                                                      .append(" settings for you.")
                                                      .append("\n")
                                                      .append(
                                                                 "The operation was not ended successfully.")
                                                      .toString(), "Error",
                                                      JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(getRootFrame(),
                                                      new StringBuilder()
                                                      .append(getApplicationName())
                                                      .append(" - ")
                                                      .append(
                                                              getApplicationVersion())
                                                      .append(" (")
                                                      .append(
                                                              getApplicationVersionDescription())
                                                      .append(
                                                              ")")
                                                      .append(" settings for you were reset")
                                                      .append("\n")
                                                      .append(
                                                             "successfully.")
                                                      .append(
                                                              "\n")
                                                      .append(
                                                              getApplicationName())
                                                      .append(" - ")
                                                      .append(
                                                              getApplicationVersion())
                                                      .append(" (")
                                                      .append(
                                                              getApplicationVersionDescription())
                                                      .append(
                                                              ")")
                                                      .append(" will now Exit.")
                                                      .append(
                                                              "\n\n")
                                                      .append("Please restart ")
                                                      .append(
                                                              getApplicationName())
                                                      .append(" - ")
                                                      .append(
                                                              getApplicationVersion())
                                                      .append(" (")
                                                      .append(
                                                              getApplicationVersionDescription())
                                                      .append(
                                                              ")")
                                                      .append(".")
                                                      .toString(), "Success",
                                                      JOptionPane.INFORMATION_MESSAGE);
                        
                        // The hook is removed first, so terminate's System.exit does not start it.
                        removeShutdownHook();
                        terminate();
                    }
                }
            } else {
                // A missing settings directory is reported as a failure and nothing is deleted.
                JOptionPane.showMessageDialog(getRootFrame(),
                                              new StringBuilder()
                                              .append("There was a fatal error encountered")
                                              .append(
                                                      "\n")
                                              .append(
                                                     "while trying to reset the")
                                              .append(
                                                      "\n")
                                              .append(getApplicationName())
                                              .append(" - ")
                                              .append(
                                                      getApplicationVersion())
                                              .append(" (")
                                              .append(
                                                      getApplicationVersionDescription())
                                              .append(
                                                      ")")
                                              .append(" settings.")
                                              .append("\n")
                                              .append(
                                                      "The operation was not ended successfully.")
                                              .toString(), "Failure",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Audio is tested before video, so a file matching both is handled as audio; files matching
     * neither are skipped, and an empty array does nothing.
     */
    public static final void addMenuItemsForRecentlyImportedFiles(File[] files)
    {
        for (int i = 0; i < files.length; i++) {
            if (UtilityClassForMultimediaFileChooser.isAudioFile(files[i])) {
                RecentlyImportedFilesUpdateManager.
                    receiveAndProcessRecentlyImportedAudioFile(new AudioFile(files[i]));
            } else if (UtilityClassForMultimediaFileChooser.isVideoFile(files[i])) {
                RecentlyImportedFilesUpdateManager.
                    receiveAndProcessRecentlyImportedVideoFile(new VideoFile(files[i]));
            }
        }
    }

    /**
     * Each element must be a File, or the cast throws ClassCastException. A directory is replaced
     * by the files the extractor returns for it, a plain file is kept as is and input order is
     * preserved before the array overload is called.
     */
    public static final void addMenuItemsForRecentlyImportedFiles(List list) {
        Vector expandedList = new Vector();

        Vector temporary = null;

        File t = null;

        for (int i = 0; i < list.size(); i++) {
            t = (File)list.get(i);

            if (t.isDirectory()) {
                temporary =
                        FilesExtractorFromDirectoryManager.getExtractedFilesFromSourceDirectory(t);

                for (int j = 0; j < temporary.size(); j++) {
                    expandedList.add(temporary.get(j));
                }
            } else {
                expandedList.add(t);
            }
        }

        // Clearing these locals does not change the result; only expandedList is used from here
        // on.
        temporary = null;
        t = null;

        // Copies the expanded files into an array of exactly their count, so the array overload
        // sees no null slots.
        File[] temp = new File[expandedList.size()];

        for (int i = 0; i < expandedList.size(); i++) {
            temp[i] = (File)expandedList.get(i);
        }

        addMenuItemsForRecentlyImportedFiles(temp);
    }

    /**
     * Does the same expansion as the List overload. A call with a Vector argument picks this
     * overload at compile time, because Vector is the more specific type.
     */
    public static final void addMenuItemsForRecentlyImportedFiles(Vector vector)
    {
        Vector expandedList = new Vector();

        Vector temporary = null;

        File t = null;

        for (int i = 0; i < vector.size(); i++) {
            t = (File)vector.get(i);

            if (t.isDirectory()) {
                temporary =
                        FilesExtractorFromDirectoryManager.getExtractedFilesFromSourceDirectory(t);

                for (int j = 0; j < temporary.size(); j++) {
                    expandedList.add(temporary.get(j));
                }
            } else {
                expandedList.add(t);
            }
        }

        temporary = null;
        t = null;

        File[] temp = new File[expandedList.size()];

        // temp.length equals expandedList.size(), so each slot is filled once in order.
        for (int i = 0; i < temp.length; i++) {
            temp[i] = (File)expandedList.get(i);
        }

        addMenuItemsForRecentlyImportedFiles(temp);
    }
}
