/*
 * Exercises the Currently Playing List on three 3 s clips, a, b and c, and a folder holding d.wav,
 * driving the menus, the list dialog's buttons, keys and popup, drops, and the Recently Imported
 * Files submenus. The tests run in name order and share the list: d cuts it down to a.wav, e adds
 * b and c back, f empties it, g refills it by drops and empties it again, and h works the recent
 * submenus. rows reads the list model on the event thread, and the assertions compare it with file
 * names.
 */
package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obteto.media_streams_player.kernel.business_logic.ExceptionAndErrorHandler;
import com.obteto.media_streams_player.kernel.business_logic.playback.control.Controller;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.panel.ControlComponentsContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Menu;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Currently Playing List: moving between clips, continuous and shuffled playback, its dialog's
 * buttons, keys and popup menu, drops, and the Recently Imported Files lists.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayListTest {

    private static File a, b, c, folder;

    @BeforeClass
    public static void startPlaying() throws Exception {
        File clips = Session.newFolder("clips");
        a = Session.tone(clips, "a.wav", AudioFileFormat.Type.WAVE, 3);
        b = Session.tone(clips, "b.wav", AudioFileFormat.Type.WAVE, 3);
        // c is written as AU so that the list mixes two file types.
        c = Session.tone(clips, "c.au", AudioFileFormat.Type.AU, 3);
        folder = new File(clips, "folder");
        // The subfolder lets g drop a folder and check that its clip is expanded into the list.
        folder.mkdir();
        Session.tone(folder, "d.wav", AudioFileFormat.Type.WAVE, 3);
        Session.startPlaying(a, b, c);
    }

    private static List<Object> rows() throws Exception {
        // The model is read on the event thread so the rows are never taken halfway through a
        // change; the test assertions compare them with lists of file names.
        return Session.onEdt(() -> {
            List<Object> rows = new ArrayList<Object>();
            for (int i = 0; i < PlayListContainingPanel.getPlayList().getModel().getSize(); i++)
                rows.add(PlayListContainingPanel.getPlayList().getModel().getElementAt(i));
            return rows;
        });
    }

    private static void select(int row) throws Exception {
        Session.onEdt(() -> {
            PlayListContainingPanel.setSelectedIndex(row);
            return null;
        });
    }

    @Test
    public void a_nextAndPreviousClip() throws Exception {
        Session.chooseMenuItem("Play Next Clip");
        Session.awaitPlaying(b);
        Session.click(ControlComponentsContainingPanel.getPTJButton());
        Session.awaitPlaying(a);
        // Back on the first row, Play Previous Clip must be disabled.
        assertFalse(Session.menuItem("Play Previous Clip").isEnabled());

        // A second step while the next clip is still being opened: that clip gives way.
        SwingUtilities.invokeLater(() -> Main.getRootFrame().getController().playNextClip());
        // Two queued steps from a land on c, and the player's locator must be c's URL, not b's.
        SwingUtilities.invokeLater(() -> Main.getRootFrame().getController().playNextClip());
        Session.awaitPlaying(c);
        assertEquals(c.toURI().toURL().toString(), ((com.sun.media.BasicPlayer) Session.player()).getMediaLocator().toString());
    }

    @Test
    public void b_continuousPlaybackWrapsFromTheLastClipToTheFirst() throws Exception {
        Session.chooseMenuItem("Continuous Playback");
        // Row 2 is c; once its 3 s end, Continuous Playback must go on to a, the first row.
        select(2);
        Session.click("Play");
        Session.awaitPlaying(c);
        Session.awaitPlaying(a);
    }

    /** With Shuffle, a clip's end doesn't always go on to the next row. */
    @Test
    public void c_shuffleSometimesLeavesTheOrder() throws Exception {
        Session.chooseMenuItem("Shuffle");
        List<File> order = Arrays.asList(a, b, c);
        File previous = Controller.getCurrentlyPlayingClipFile();
        boolean leftTheOrder = false;
        long deadline = System.currentTimeMillis() + 60000;
        while (!leftTheOrder && System.currentTimeMillis() < deadline) {
            File now = Controller.getCurrentlyPlayingClipFile();
            if (now != null && !now.equals(previous)) {
                // A change counts as leaving the order when the new clip isn't the next row,
                // wrapping after the last one: after c (index 2) the expected clip is a (index 0),
                // so b would count.
                leftTheOrder = previous != null && order.indexOf(now) != (order.indexOf(previous) + 1) % 3;
                previous = now;
            }
            Thread.sleep(20);
        }
        // Shuffle and Continuous Playback are turned off before the assertion, so later tests
        // start without them even when this one fails.
        Session.chooseMenuItem("Shuffle");
        Session.chooseMenuItem("Continuous Playback");
        assertTrue(leftTheOrder);
    }

    @Test
    public void d_moveRemoveAndTheKeys() throws Exception {
        // With no row selected, as after a Ctrl+click on the selected row, Remove and the moves
        // change nothing and throw nothing.
        List<Throwable> thrown = new ArrayList<Throwable>();
        // Collects any exception thrown on another thread, such as the event thread, while the
        // buttons are clicked; the default handler is reset to null afterwards.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> thrown.add(throwable));
        Session.onEdt(() -> {
            PlayListContainingPanel.getPlayList().clearSelection();
            return null;
        });
        for (String button : new String[] { "Remove", "Move Up", "Move Down" })
            Session.click(Main.getPlayListDialogBox(), button);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(new ArrayList<Throwable>(), thrown);
        assertEquals(Arrays.asList("a.wav", "b.wav", "c.au"), rows());

        select(0);
        Session.click("Move Down");
        // Move Down on row 0 swaps a and b, and Move Up on the moved row swaps them back.
        assertEquals(Arrays.asList("b.wav", "a.wav", "c.au"), rows());
        Session.click("Move Up");
        assertEquals(Arrays.asList("a.wav", "b.wav", "c.au"), rows());

        select(1);
        // Enter plays the selected row; Delete then removes b, the playing clip, and the list
        // becomes a and c.
        type(KeyEvent.VK_ENTER);
        Session.awaitPlaying(b);
        type(KeyEvent.VK_DELETE);
        assertEquals(Arrays.asList("a.wav", "c.au"), rows());
        // The clip that followed the removed one plays in its place.
        Session.awaitPlaying(c);
        Session.click("Remove");
        // Remove must leave a.wav alone, the state that e builds on.
        assertEquals(Arrays.asList("a.wav"), rows());

        // A right click shows the popup menu on the clicked row.
        Session.clickOn(PlayListContainingPanel.getPlayList(), 1, true);
        assertTrue(PlayListContainingPanel.getPopupMenu().isShowing());
        // The popup is hidden again so that it doesn't stay over the later tests' windows.
        SwingUtilities.invokeLater(() -> PlayListContainingPanel.getPopupMenu().setVisible(false));
    }

    private static void type(int key) throws Exception {
        JList list = PlayListContainingPanel.getPlayList();
        SwingUtilities.invokeLater(() -> {
            for (java.awt.event.KeyListener listener : list.getKeyListeners())
                listener.keyTyped(new KeyEvent(list, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, (char) key));
        });
        Thread.sleep(300);
    }

    @Test
    public void e_addAppendsWhenTheListIsNotClearedFirst() throws Exception {
        Session.click("Add");
        Session.choose(b, c);
        // Answering "No" to clearing the list first makes Add append, so a.wav, left by d, stays
        // first.
        Session.answer("No");
        Session.await("the new rows", () -> PlayListContainingPanel.getTotalNoOfFiles() == 3, 5000);
        assertEquals(Arrays.asList("a.wav", "b.wav", "c.au"), rows());
    }

    @Test
    public void f_clearTheList() throws Exception {
        Session.click(Main.getPlayListDialogBox(), "Clear Currently Playing List");
        Session.answer("Yes");
        Session.await("an empty list", () -> PlayListContainingPanel.getTotalNoOfFiles() == 0, 5000);
        // Clearing the list must also stop the player.
        assertTrue(BasicPlayer.isStopped());

        // An empty list gets a notice from the Action menu.
        Session.chooseMenuItem("Clear Currently Playing List");
        // With the list already empty, the Action menu item only shows a notice whose text starts
        // with "It is not possible".
        Session.await("the notice", () -> message().startsWith("It is not possible"), 5000);
        Session.answer("OK");
    }

    private static String message() {
        javax.swing.JOptionPane pane = Session.findShowing(javax.swing.JOptionPane.class, p -> true);
        // Gives an empty string when no option pane is showing, so the wait above keeps polling.
        return pane == null ? "" : String.valueOf(pane.getMessage());
    }

    /** Dropped on the main window: the folder is expanded and the list replaced. */
    @Test
    public void g_dropsImportFilesAndFolders() throws Exception {
        // A link inside the folder points back to its parent, which holds a, b and c; the list
        // must still come out as b.wav and d.wav.
        Files.createSymbolicLink(new File(folder, "back up").toPath(), folder.getParentFile().toPath());
        assertEquals(DnDConstants.ACTION_COPY, Session.drop(Main.getRootFrame(), b, folder));
        Session.awaitPlaying(b);
        assertEquals(Arrays.asList("b.wav", "d.wav"), rows());
        // The newest recent audio entry, d.wav from the folder, is at index 0.
        assertEquals("d.wav", Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu().getItem(0).getLabel());

        // On the list, which isn't empty, the user is asked first.
        assertEquals(DnDConstants.ACTION_COPY,
                     Session.drop(PlayListContainingPanel.getPlayList().getParent().getParent().getParent().getParent(), a));
        Session.answer("Yes");
        Session.awaitPlaying(a);
        assertEquals(Arrays.asList("a.wav"), rows());

        // On the exception dialog's report, which fills most of it.
        SwingUtilities.invokeLater(() -> ExceptionAndErrorHandler.handleException(new Exception("A report")));
        Session.await("the report", () -> Main.getExceptionAndErrorHandlerDialogBox().isShowing(), 5000);
        // A drop on the exception dialog's text area must also import the file and play c.
        Session.drop(Session.find(Main.getExceptionAndErrorHandlerDialogBox(), JTextArea.class, area -> true), c);
        Session.awaitPlaying(c);
        Session.click(Main.getExceptionAndErrorHandlerDialogBox(), "Close");

        // Empties the list so that h starts from a list filled only by the recent entry.
        Session.chooseMenuItem("Clear Currently Playing List");
        Session.answer("OK");
        Session.await("an empty list", () -> PlayListContainingPanel.getTotalNoOfFiles() == 0, 5000);
    }

    @Test
    public void h_recentlyImportedFiles() throws Exception {
        Menu audio = Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu();
        java.awt.MenuItem entry = audio.getItem(Session.labels(audio).indexOf("c.au"));
        // The entry's first action listener is called directly on the event thread, which must
        // replace the list with c.au alone and play it.
        SwingUtilities.invokeLater(() -> entry.getActionListeners()[0].actionPerformed(
                new ActionEvent(entry, ActionEvent.ACTION_PERFORMED, "c.au")));
        Session.awaitPlaying(c);
        assertEquals(Arrays.asList("c.au"), rows());

        Session.chooseMenuItem("Clear Recently Imported Files Lists");
        Session.answer("OK");
        // Clearing the recent lists must leave the audio submenu with no items.
        assertEquals(0, audio.getItemCount());

        // Options > General Settings: no saving shows a notice in place of the submenus; Clear
        // Now empties them.
        Main.addMenuItemsForRecentlyImportedFiles(new File[] { a });
        Menu recent = Main.getRootFrame().getRecentlyImportedFilesContainerSubMenu();
        SwingUtilities.invokeLater(() -> Main.showOptionsDialogBox());
        Session.click("Save Recently Imported Files List in the File Menu");
        // Turning saving off replaces the submenus with a single notice item; turning it back on
        // restores both submenus and the one entry for a.
        assertEquals(Arrays.asList("Recently Imported Files List Saving is not Enabled"), Session.labels(recent));
        Session.click("Save Recently Imported Files List in the File Menu");
        assertEquals(Arrays.asList("Audio Files", "Video Files"), Session.labels(recent));
        assertEquals(1, audio.getItemCount());
        Session.click("Clear Recently Imported Files Lists Now");
        assertEquals(0, audio.getItemCount());
        Session.click(Main.getOptionsDialogBox(), "Close");

        // Two entries of one name, from two folders: the newer one opens its own file, once.
        File other = Session.tone(Session.newFolder("other"), "a.wav", AudioFileFormat.Type.WAVE, 3);
        // Two files both named a.wav from different folders: entry 0, the newer one, must play the
        // second file, and the list must hold it only once.
        Main.addMenuItemsForRecentlyImportedFiles(new File[] { a, other });
        java.awt.MenuItem newer = audio.getItem(0);
        SwingUtilities.invokeLater(() -> newer.getActionListeners()[0].actionPerformed(
                new ActionEvent(newer, ActionEvent.ACTION_PERFORMED, "a.wav")));
        Session.awaitPlaying(other);
        assertEquals(Arrays.asList("a.wav"), rows());
    }
}
