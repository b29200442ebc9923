/*
 * Turns files or folders the user picked into playlist entries. Each input is classified as audio
 * or video by the chooser utility, wrapped in an AudioFile or VideoFile, and collected in a shared
 * static vector, while unsupported files are listed in an error dialog. Five overloads of the
 * entry method differ in input type and behaviour. The List forms first expand directories into
 * their files; the forms taking a boolean append to the current playlist, and the others replace
 * the playlist and start playing from the first entry. The vector exists only during one entry
 * call: it is created at the start, read by createNewPlayList and then set back to null, so calls
 * must not overlap.
 */
package com.obteto.media_streams_player.kernel.business_logic;

import com.obteto.media_streams_player.kernel.business_logic.io.FilesExtractorFromDirectoryManager;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.AudioFile;
import com.obteto.media_streams_player.kernel.business_logic.multimedia_file_type.VideoFile;
import com.obteto.media_streams_player.kernel.business_logic.playback.control.Controller;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.UtilityClassForMultimediaFileChooser;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public final class FileTypeDetector
{
    /**
     * Collects the AudioFile and VideoFile objects for the current call in input order. It is null
     * between calls, so processAudioFile and processVideoFile throw NullPointerException if called
     * outside one.
     */
    private static Vector mediaFilesContainer;

    static
    {
        FileTypeDetector.mediaFilesContainer = null;
    }

    private FileTypeDetector() {}

    /**
     * Replaces the playlist with the supported files in sourceList, whose elements must each be a
     * File or a ClassCastException follows. Directories are first expanded through
     * FilesExtractorFromDirectoryManager, so the classifying loop sees whatever the extractor
     * returns in place of each folder.
     */
    public static final void identifyMediaTypeOfMediaFilesAndThenProcess(List sourceList)
    {
        FileTypeDetector.mediaFilesContainer = new Vector();
        int numberOfInvalidMediaFilesRequestedToImport = 0;
        String message = "";
        Vector expandedSourceList = new Vector();
        Vector temporary = null;
        File temp = null;
        for (int i = 0; i < sourceList.size(); ++i)
        {
            temp = (File) sourceList.get(i);
            if (temp.isDirectory())
            {
                temporary = FilesExtractorFromDirectoryManager.getExtractedFilesFromSourceDirectory(temp);
                for (int j = 0; j < temporary.size(); ++j)
                {
                    expandedSourceList.add(temporary.get(j));
                }
            }
            else
            {
                expandedSourceList.add(temp);
            }
        }
        temporary = null;
        temp = null;
        for (int i = 0; i < expandedSourceList.size(); ++i)
        {
            temp = (File) expandedSourceList.get(i);
            // Audio is tested before video, so a file accepted by both checks becomes an
            // AudioFile.
            if (UtilityClassForMultimediaFileChooser.isAudioFile(temp))
            {
                FileTypeDetector.processAudioFile(temp);
            }
            else if (UtilityClassForMultimediaFileChooser.isVideoFile(temp))
            {
                FileTypeDetector.processVideoFile(temp);
            }
            else if (!temp.isHidden())
            {
                // Reached only for a file that is neither audio nor video and not hidden; in this
                // overload alone, hidden unsupported files are skipped without being counted or
                // listed.
                ++numberOfInvalidMediaFilesRequestedToImport;
                // Builds a numbered list: rejecting a.txt and then b.doc gives a newline, "1.
                // a.txt", a newline, "2. b.doc".
                message = message + "\n" + numberOfInvalidMediaFilesRequestedToImport + ". " + temp.getName();
            }
        }
        // With no supported files the playlist is left alone and playback is not started.
        if (FileTypeDetector.mediaFilesContainer.size() > 0)
        {
            FileTypeDetector.createNewPlayList();
        }
        // Cleared only after createNewPlayList, which reads it, so the dialog below appears after
        // the playlist is built and playback may already have started.
        FileTypeDetector.mediaFilesContainer = null;
        temp = null;
        if (numberOfInvalidMediaFilesRequestedToImport > 0)
        {
            // Picks a singular or plural header that includes the application name and puts it
            // before the numbered list.
            if (numberOfInvalidMediaFilesRequestedToImport == 1)
            {
                message = "The following file can't be imported\n" + "because it is not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            else
            {
                message = "The following files can't be imported\n" + "because they are not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            // The dialog is modal, so this call returns only after the user closes it.
            JOptionPane.showMessageDialog(Main.getRootFrame(), message, "Notification", JOptionPane.ERROR_MESSAGE);
        }
        // Requests a garbage collection once the container and locals have been dropped.
        System.gc();
    }

    /**
     * Works like the List overload above but appends to the current playlist through
     * createNewPlayList(true) instead of replacing it. Hidden unsupported files are counted and
     * listed as rejects too.
     */
    public static final void identifyMediaTypeOfMediaFilesAndThenProcess(List sourceList, boolean doAddAudiosAndVideos)
    {
        FileTypeDetector.mediaFilesContainer = new Vector();
        int numberOfInvalidMediaFilesRequestedToImport = 0;
        String message = "";
        Vector expandedSourceList = new Vector();
        Vector temporary = null;
        File temp = null;
        for (int i = 0; i < sourceList.size(); ++i)
        {
            temp = (File) sourceList.get(i);
            if (temp.isDirectory())
            {
                temporary = FilesExtractorFromDirectoryManager.getExtractedFilesFromSourceDirectory(temp);
                for (int j = 0; j < temporary.size(); ++j)
                {
                    expandedSourceList.add(temporary.get(j));
                }
            }
            else
            {
                expandedSourceList.add(temp);
            }
        }
        temporary = null;
        temp = null;
        for (int i = 0; i < expandedSourceList.size(); ++i)
        {
            temp = (File) expandedSourceList.get(i);
            if (UtilityClassForMultimediaFileChooser.isAudioFile(temp))
            {
                FileTypeDetector.processAudioFile(temp);
            }
            else if (UtilityClassForMultimediaFileChooser.isVideoFile(temp))
            {
                FileTypeDetector.processVideoFile(temp);
            }
            else
            {
                ++numberOfInvalidMediaFilesRequestedToImport;
                message = message + "\n" + numberOfInvalidMediaFilesRequestedToImport + ". " + temp.getName();
            }
        }
        if (FileTypeDetector.mediaFilesContainer.size() > 0)
        {
            FileTypeDetector.createNewPlayList(true);
        }
        FileTypeDetector.mediaFilesContainer = null;
        temp = null;
        if (numberOfInvalidMediaFilesRequestedToImport > 0)
        {
            if (numberOfInvalidMediaFilesRequestedToImport == 1)
            {
                message = "The following file can't be imported\n" + "because it is not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            else
            {
                message = "The following files can't be imported\n" + "because they are not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            JOptionPane.showMessageDialog(Main.getRootFrame(), message, "Notification", JOptionPane.ERROR_MESSAGE);
        }
        System.gc();
    }

    /**
     * Array form that appends without expanding directories, so a folder in the array is
     * classified like any other file and ends up in the reject list unless the chooser utility
     * accepts it.
     */
    public static final void identifyMediaTypeOfMediaFilesAndThenProcess(File[] files, boolean doAddAudiosAndVideos)
    {
        FileTypeDetector.mediaFilesContainer = new Vector();
        int numberOfInvalidMediaFilesRequestedToImport = 0;
        String message = "";
        File temp = null;
        for (int i = 0; i < files.length; ++i)
        {
            temp = files[i];
            if (UtilityClassForMultimediaFileChooser.isAudioFile(temp))
            {
                FileTypeDetector.processAudioFile(temp);
            }
            else if (UtilityClassForMultimediaFileChooser.isVideoFile(temp))
            {
                FileTypeDetector.processVideoFile(temp);
            }
            else
            {
                ++numberOfInvalidMediaFilesRequestedToImport;
                message = message + "\n" + numberOfInvalidMediaFilesRequestedToImport + ". " + temp.getName();
            }
        }
        if (FileTypeDetector.mediaFilesContainer.size() > 0)
        {
            FileTypeDetector.createNewPlayList(true);
        }
        FileTypeDetector.mediaFilesContainer = null;
        temp = null;
        if (numberOfInvalidMediaFilesRequestedToImport > 0)
        {
            if (numberOfInvalidMediaFilesRequestedToImport == 1)
            {
                message = "The following file can't be imported\n" + "because it is not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            else
            {
                message = "The following files can't be imported\n" + "because they are not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            JOptionPane.showMessageDialog(Main.getRootFrame(), message, "Notification", JOptionPane.ERROR_MESSAGE);
        }
        System.gc();
    }

    /**
     * Array form that replaces the playlist; a null array returns at once with no dialog and no
     * collection request.
     */
    public static final void identifyMediaTypeOfMediaFilesAndThenProcess(File[] files)
    {
        if (files == null)
        {
            return;
        }
        FileTypeDetector.mediaFilesContainer = new Vector();
        int numberOfInvalidMediaFilesRequestedToImport = 0;
        String message = "";
        File temp = null;
        for (int i = 0; i < files.length; ++i)
        {
            temp = files[i];
            if (UtilityClassForMultimediaFileChooser.isAudioFile(temp))
            {
                FileTypeDetector.processAudioFile(temp);
            }
            else if (UtilityClassForMultimediaFileChooser.isVideoFile(temp))
            {
                FileTypeDetector.processVideoFile(temp);
            }
            else
            {
                ++numberOfInvalidMediaFilesRequestedToImport;
                message = message + "\n" + numberOfInvalidMediaFilesRequestedToImport + ". " + temp.getName();
            }
        }
        if (FileTypeDetector.mediaFilesContainer.size() > 0)
        {
            FileTypeDetector.createNewPlayList();
        }
        FileTypeDetector.mediaFilesContainer = null;
        temp = null;
        if (numberOfInvalidMediaFilesRequestedToImport > 0)
        {
            if (numberOfInvalidMediaFilesRequestedToImport == 1)
            {
                message = "The following file can't be imported\n" + "because it is not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            else
            {
                message = "The following files can't be imported\n" + "because they are not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            JOptionPane.showMessageDialog(Main.getRootFrame(), message, "Notification", JOptionPane.ERROR_MESSAGE);
        }
        System.gc();
    }

    /**
     * Vector form that replaces the playlist; its elements must be File objects, and directories
     * are not expanded.
     */
    public static final void identifyMediaTypeOfMediaFilesAndThenProcess(Vector vector)
    {
        FileTypeDetector.mediaFilesContainer = new Vector();
        int numberOfInvalidMediaFilesRequestedToImport = 0;
        String message = "";
        File temp = null;
        for (int i = 0; i < vector.size(); ++i)
        {
            temp = (File) vector.get(i);
            if (UtilityClassForMultimediaFileChooser.isAudioFile(temp))
            {
                FileTypeDetector.processAudioFile(temp);
            }
            else if (UtilityClassForMultimediaFileChooser.isVideoFile(temp))
            {
                FileTypeDetector.processVideoFile(temp);
            }
            else
            {
                ++numberOfInvalidMediaFilesRequestedToImport;
                message = message + "\n" + numberOfInvalidMediaFilesRequestedToImport + ". " + temp.getName();
            }
        }
        if (FileTypeDetector.mediaFilesContainer.size() > 0)
        {
            FileTypeDetector.createNewPlayList();
        }
        FileTypeDetector.mediaFilesContainer = null;
        temp = null;
        if (numberOfInvalidMediaFilesRequestedToImport > 0)
        {
            if (numberOfInvalidMediaFilesRequestedToImport == 1)
            {
                message = "The following file can't be imported\n" + "because it is not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            else
            {
                message = "The following files can't be imported\n" + "because they are not supported by\n" + Main.getApplicationName() + ":\n" + message;
            }
            JOptionPane.showMessageDialog(Main.getRootFrame(), message, "Notification", JOptionPane.ERROR_MESSAGE);
        }
        System.gc();
    }

    /**
     * Wraps the file and appends it; this works only while an entry method has the container
     * allocated.
     */
    public static final void processAudioFile(File file)
    {
        FileTypeDetector.mediaFilesContainer.addElement(new AudioFile(file));
    }

    /**
     * Video counterpart of processAudioFile, with the same precondition on the container.
     */
    public static final void processVideoFile(File file)
    {
        FileTypeDetector.mediaFilesContainer.addElement(new VideoFile(file));
    }

    /**
     * Replace mode: empties a non-empty playlist, adds the collected files, selects index 0 and
     * starts playback, so the first supported file in input order plays first.
     */
    private static final void createNewPlayList()
    {
        if (PlayListContainingPanel.getTotalNoOfFiles() > 0)
        {
            PlayListContainingPanel.clearPlayList(false);
        }
        PlayListContainingPanel.addMediaFiles(FileTypeDetector.mediaFilesContainer);
        PlayListContainingPanel.setSelectedIndex(0);
        Controller.startPlayback();
    }

    /**
     * Append mode: remembers the current media file index, adds the new files and restores that
     * index as the selection, so appending does not move it. If the player reports it is stopped,
     * the method returns without starting anything. Otherwise playback is started only when the
     * player is not realized.
     */
    private static final void createNewPlayList(boolean doNotClearCurrentlyPlayingList)
    {
        int currentIndex = PlayListContainingPanel.getCurrentMediaFileIndex();
        PlayListContainingPanel.addMediaFiles(FileTypeDetector.mediaFilesContainer);
        PlayListContainingPanel.setSelectedIndex(currentIndex);
        if (BasicPlayer.isStopped())
        {
            return;
        }
        if (!BasicPlayer.isRealized())
        {
            Controller.startPlayback();
        }
    }
}
