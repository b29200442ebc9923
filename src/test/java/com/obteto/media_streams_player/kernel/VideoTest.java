/*
 * Checks, against one shared player session, how a paused MPEG clip behaves: the video's popup
 * menu and its Video Size items, full screen by clicking the picture, skin mode, Always On Top,
 * the About dialog, and a dropped file that can't be played. JUnit runs the tests in name order,
 * and each test starts from the state the one before it left. The player is paused before any test
 * runs, and the frame is back in normal mode when each one ends. The Session helpers drive the
 * Swing parts and wait for them to change.
 */
package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.panel.RootPanel;
import com.obteto.media_streams_player.kernel.gui.panel.VisualComponentContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * An MPEG clip, paused from the video's popup menu so that its picture stays: Video Size, full
 * screen, skin mode, Always On Top; then the About dialog and a clip that JMF can't play.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VideoTest {

    /**
     * The folder that the class setup fills; the failing-clip test later writes its own files into
     * it.
     */
    private static File clips, mpg;

    @BeforeClass
    public static void startPlaying() throws Exception {
        // Playback starts first, and then the play/pause item is clicked so the clip pauses and
        // its picture stays on screen.
        clips = Session.newFolder("clips");
        mpg = Session.clip(clips, "clip.mpg", "clip.mpg");
        Session.startPlaying(mpg);
        Session.click(VisualComponentContainingPanel.getPlayAndPauseMenuItem());
    }

    /**
     * Looked up on each call instead of kept in a field, so each check sees the component the
     * player provides at that moment.
     */
    private static Component video() {
        return BasicPlayer.provideVisualComponent();
    }

    @Test
    public void a_theVideosPopupMenuPausesAndThePictureShows() throws Exception {
        // A pause may take effect only some time after the click, so this polls for up to five
        // seconds; the item then reads "Play", the action it would now take.
        Session.await("the pause", () -> BasicPlayer.isPaused(), 5000);
        assertEquals("Play", VisualComponentContainingPanel.getPlayAndPauseMenuItem().getText());
        assertTrue(video().isShowing());
        assertEquals(Main.getRootFrame(), SwingUtilities.getWindowAncestor(video()));
    }

    /** Without a window manager here, the frame isn't maximized; it does move to the origin. */
    @Test
    public void b_videoSizeFitToScreenAndActualSize() throws Exception {
        Session.click(Session.find(VisualComponentContainingPanel.getPopupMenu(), AbstractButton.class,
                                   b -> "Fit to Screen".equals(b.getText())));
        // Fit to Screen puts the frame at the origin, and the video's parent then lays it out with
        // a GridLayout so it stretches.
        assertEquals(new Point(0, 0), Main.getRootFrame().getLocation());
        assertTrue(video().getParent().getLayout() instanceof GridLayout);

        Session.click(Session.find(VisualComponentContainingPanel.getPopupMenu(), AbstractButton.class,
                                   b -> "Actual Size".equals(b.getText())));
        assertTrue(video().getParent().getLayout() instanceof GridBagLayout);
        // Actual Size sizes the frame to the picture plus 30 across and 200 down; a 352x240
        // picture gives a 382x440 frame.
        Dimension picture = video().getPreferredSize();
        assertEquals(new Dimension(picture.width + 30, picture.height + 200), Main.getRootFrame().getSize());
    }

    @Test
    public void c_aClickOnThePictureEntersFullScreenAndAnotherLeavesIt() throws Exception {
        Session.clickOn(video(), 1, false);
        assertTrue(VisualComponentContainingPanel.isInFullScreenMode());
        // The mode flag changes at once, but the picture's move to its own window is awaited.
        Session.await("the full screen window", () -> video().isShowing()
                      && SwingUtilities.getWindowAncestor(video()) != Main.getRootFrame(), 5000);

        Session.clickOn(video(), 1, false);
        assertFalse(VisualComponentContainingPanel.isInFullScreenMode());
        assertEquals(Main.getRootFrame(), SwingUtilities.getWindowAncestor(video()));

        // A mouse move shows the controls on the full-screen window for five seconds; the timer
        // of a session that was left doesn't take them from the next one.
        long firstMove = System.currentTimeMillis();
        Session.clickOn(video(), 1, false);
        moveOver(video());
        Session.clickOn(video(), 1, false);
        Session.clickOn(video(), 1, false);
        // Here, a first move at about 0.3 s runs the first session's timer out near 5.3 s. The
        // move at 2 s belongs to the second session and lasts until about 7 s. At 6.2 s only the
        // second session's timer holds the controls.
        Thread.sleep(Math.max(0, firstMove + 2000 - System.currentTimeMillis()));
        moveOver(video());
        Thread.sleep(Math.max(0, firstMove + 6200 - System.currentTimeMillis()));
        assertEquals(SwingUtilities.getWindowAncestor(video()),
                     SwingUtilities.getWindowAncestor(RootPanel.getControlComponentsContainingPanel()));
        // Leaving full screen gives the controls back to the main frame.
        Session.clickOn(video(), 1, false);
        assertEquals(Main.getRootFrame(), SwingUtilities.getWindowAncestor(RootPanel.getControlComponentsContainingPanel()));
    }

    /**
     * invokeLater returns at once, so the 300 ms sleep gives the listeners time to handle the
     * made-up move to (5, 5) on the event thread.
     */
    private static void moveOver(Component component) throws Exception {
        SwingUtilities.invokeLater(() -> {
            for (java.awt.event.MouseMotionListener listener : component.getMouseMotionListeners())
                listener.mouseMoved(new java.awt.event.MouseEvent(component, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
        });
        Thread.sleep(300);
    }

    @Test
    public void d_skinModeAndBack() throws Exception {
        Session.chooseMenuItem("Skin Mode");
        // Skin mode swaps one window for the other. Waiting for both conditions makes sure the
        // swap is complete before the return button is looked for by its tooltip.
        Session.await("the skin", () -> Main.getDefaultSkin().isShowing() && !Main.getRootFrame().isShowing(), 5000);
        Session.click(Session.find(Main.getDefaultSkin(), AbstractButton.class,
                                   b -> "Return to Normal Mode".equals(b.getToolTipText())));
        Session.await("the main window", () -> !Main.getDefaultSkin().isShowing() && Main.getRootFrame().isShowing(), 5000);
    }

    @Test
    public void e_alwaysOnTop() throws Exception {
        // The same menu item switches the setting on and then off again, so the frame ends the
        // test as it started.
        Session.chooseMenuItem("Always On Top");
        assertTrue(Main.getRootFrame().isAlwaysOnTop());
        Session.chooseMenuItem("Always On Top");
        assertFalse(Main.getRootFrame().isAlwaysOnTop());
    }

    /** From the Help menu, and by a click on the logo that a stopped player shows. */
    @Test
    public void f_aboutDialog() throws Exception {
        // The item's text is built the way the Help menu shows it: name, version and description.
        Session.chooseMenuItem("About " + Main.getApplicationName() + " - " + Main.getApplicationVersion()
                               + " (" + Main.getApplicationVersionDescription() + ")");
        Session.await("the About dialog", () -> Main.getAboutDialogBox().isShowing(), 5000);
        // Disposing through invokeAndWait makes sure the dialog is gone before the next step.
        SwingUtilities.invokeAndWait(() -> Main.disposeAboutDialogBox());

        // Stopping the player makes it show the logo label, whose text is the application name.
        Session.chooseMenuItem("Stop");
        JLabel logo = Session.find(Main.getRootFrame(), JLabel.class, l -> Main.getApplicationName().equals(l.getText()));
        Session.await("the logo", () -> logo.isShowing(), 5000);
        Session.clickOn(logo, 1, false);
        Session.await("the About dialog", () -> Main.getAboutDialogBox().isShowing(), 5000);
        SwingUtilities.invokeAndWait(() -> Main.disposeAboutDialogBox());
    }

    /**
     * A file named .wav that isn't media: JMF can't get the resources to realize it, and that
     * error's own message is shown; the next clip still plays.
     */
    @Test
    public void g_aClipThatFailsShowsAMessageAndTheNextOnePlays() throws Exception {
        File bad = new File(clips, "bad.wav");
        // Bytes that aren't media, under a .wav name.
        Files.write(bad.toPath(), new byte[4000]);
        File tone = Session.tone(clips, "tone.wav", AudioFileFormat.Type.WAVE, 3);
        // Both files are dropped together, so the good tone follows the failing file.
        Session.drop(Main.getRootFrame(), bad, tone);
        // Up to twenty seconds is allowed, since the error shows only after the player has tried
        // to realize the file.
        Session.await("the message", () -> Session.findShowing(javax.swing.JOptionPane.class, p -> true) != null, 20000);
        assertEquals("Can't continue media playback.\n\nA fatal error occured.",
                     Session.findShowing(javax.swing.JOptionPane.class, p -> true).getMessage());
        Session.answer("OK");
        // After the message the player is left stopped, not moved on, so the next clip has to be
        // chosen from the menu.
        assertTrue(BasicPlayer.isStopped());

        Session.chooseMenuItem("Play Next Clip");
        Session.awaitPlaying(tone);
    }
}
