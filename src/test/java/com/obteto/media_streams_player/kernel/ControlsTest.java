/*
 * Runs the playback controls against one 20 s WAV, started once in setup, and checks the effect on
 * the shared player, its gain control, the sliders and the status bar labels. The methods run in
 * name order and each one starts from the state the previous one left: a ends at normal speed, b
 * stops playback, c relies on it being stopped, d plays and pauses, then resumes so that e, f and
 * g run while the clip plays. Reordering or renaming the tests breaks these hand-offs.
 */
package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.panel.ControlComponentsContainingPanel;
import com.obteto.media_streams_player.kernel.gui.panel.StatusBarContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.io.File;

import javax.media.GainControl;
import javax.sound.sampled.AudioFileFormat;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The playback controls on a 20 s WAV, through the Play and Action menus, the control buttons,
 * the sliders, the status bar and their dialogs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ControlsTest {

    /**
     * Shared by every test; d and g check its path and position against the 20 s length.
     */
    private static File wav;

    @BeforeClass
    public static void startPlaying() throws Exception {
        wav = Session.tone(Session.newFolder("clips"), "long.wav", AudioFileFormat.Type.WAVE, 20);
        Session.startPlaying(wav);
    }

    /** Media seconds per wall-clock second over two seconds. */
    private static double speed() throws Exception {
        // Measures media time against System.nanoTime over a two-second sleep; for example, 4.1
        // media seconds over 2.05 wall seconds gives 2.0.
        double media = Session.mediaTime();
        long wall = System.nanoTime();
        Thread.sleep(2000);
        return (Session.mediaTime() - media) / ((System.nanoTime() - wall) / 1e9);
    }

    @Test
    public void a_changePlaybackSpeedPlaysFasterAndSlower() throws Exception {
        Session.chooseMenuItem("Change Playback Speed");
        Session.click("Faster Playback");
        Session.click("200% of normal playback speed");
        // The tolerances (0.3 at 200%, 0.15 at 50%) absorb the start-up of the new rate inside the
        // two-second window.
        assertEquals(2.0, speed(), 0.3);
        Session.click("Slower Playback");
        Session.click("50% of normal playback speed");
        assertEquals(0.5, speed(), 0.15);
        Session.click("Normal Playback");
        Session.click("100% of normal playback speed");
        Session.click(Main.getChangePlaybackRateDialogBox(), "Close");
    }

    @Test
    public void b_pauseResumeAndStop() throws Exception {
        Session.chooseMenuItem("Pause");
        Session.await("the pause", () -> BasicPlayer.isPaused()
                      && StatusBarContainingPanel.getMediaFileNameDisplayingJLabel().getText().equals("Paused"), 5000);
        // While paused, the position must not move by more than 0.01 s over half a second, and the
        // menu item switches its label back to "Play".
        double paused = Session.mediaTime();
        Thread.sleep(500);
        assertEquals(paused, Session.mediaTime(), 0.01);
        assertEquals("Play", Session.menuItem("Play").getLabel());

        Session.click(ControlComponentsContainingPanel.getPPJButton());
        assertFalse(BasicPlayer.isPaused());
        Thread.sleep(500);
        // After the PP button resumes, half a second must advance the media by more than 0.2 s.
        assertTrue(Session.mediaTime() > paused + 0.2);

        Session.click(ControlComponentsContainingPanel.getStopJButton());
        assertTrue(BasicPlayer.isStopped());
        // A stop clears the position label to three spaces and disables the Stop item.
        assertEquals("   ", StatusBarContainingPanel.getMediaPositionDisplayingJLabel().getText());
        assertFalse(Session.menuItem("Stop").isEnabled());
    }

    @Test
    public void c_whileStoppedGoToPositionAndChangePlaybackSpeedOnlyTellWhy() throws Exception {
        // Playback is stopped from b, so each item only shows a notice, answered with "OK", and
        // its dialog must not open.
        Session.chooseMenuItem("Go To Position");
        Session.answer("OK");
        assertFalse(Main.getGoToPositionDialogBox().isShowing());
        Session.chooseMenuItem("Change Playback Speed");
        Session.answer("OK");
        assertFalse(Main.getChangePlaybackRateDialogBox().isShowing());
    }

    /** Paused, so that the position stands still between the steps. */
    @Test
    public void d_seekSteps5PercentAndGoesToAPosition() throws Exception {
        Session.chooseMenuItem("Play");
        Session.awaitPlaying(wav);
        Session.chooseMenuItem("Pause");
        // The slider counts fifths of a second, since the assertions divide it by 5.0 to get media
        // seconds; each Fast Forward adds 5 steps, 1 s of the 20 s clip, so a start of 20 becomes
        // 30, or 6.0 s, and one Rewind Back brings it to 25, or 5.0 s.
        int start = ControlComponentsContainingPanel.getRFJSlider().getValue();
        Session.chooseMenuItem("Fast Forward");
        Session.chooseMenuItem("Fast Forward");
        assertEquals(start + 10, ControlComponentsContainingPanel.getRFJSlider().getValue());
        assertEquals((start + 10) / 5.0, Session.mediaTime(), 0.1);
        Session.chooseMenuItem("Rewind Back");
        assertEquals((start + 5) / 5.0, Session.mediaTime(), 0.1);

        Session.chooseMenuItem("Go To Position");
        Session.onEdt(() -> {
            // The spinner value 50 must put the 20 s clip at 10.0 s; it is set on the event thread
            // because it is a Swing component.
            Session.findShowing(javax.swing.JSpinner.class, s -> true).setValue(50);
            return null;
        });
        Session.click("Go");
        assertEquals(10.0, Session.mediaTime(), 0.1);
        Session.click(Main.getGoToPositionDialogBox(), "Close");
        // Resumes playback so that the volume, time display and clip information tests run while
        // the clip plays.
        Session.chooseMenuItem("Play");
    }

    @Test
    public void e_volumeStepsAndMute() throws Exception {
        GainControl gain = Session.player().getGainControl();
        int volume = ControlComponentsContainingPanel.getVolumeUDJSlider().getValue();

        Session.chooseMenuItem("Decrease Volume");
        // Each volume step moves the slider by 1 and the gain level by a tenth, so a slider at 8
        // goes to 7 and a level of 0.7.
        assertEquals(volume - 1, ControlComponentsContainingPanel.getVolumeUDJSlider().getValue());
        assertEquals((volume - 1) / 10f, gain.getLevel(), 0.01);
        Session.chooseMenuItem("Increase Volume");
        assertEquals(volume / 10f, gain.getLevel(), 0.01);

        Session.chooseMenuItem("Mute");
        assertTrue(gain.getMute());
        // The Mute button must undo the mute set from the menu.
        Session.click(ControlComponentsContainingPanel.getMuteJButton());
        assertFalse(gain.getMute());
    }

    @Test
    public void f_aClickOnTheTimeShowsTheRemainingTime() throws Exception {
        // The first click switches the position label to the remaining time and empties the
        // duration label; the 1.5 s tolerance covers the 300 ms wait and whole-second rounding.
        Session.clickOn(StatusBarContainingPanel.getMediaPositionDisplayingJLabel(), 1, false);
        Thread.sleep(300);
        int position = seconds(StatusBarContainingPanel.getMediaPositionDisplayingJLabel().getText());
        assertEquals(20 - Session.mediaTime(), position, 1.5);
        assertEquals("", StatusBarContainingPanel.getMediaDurationDisplayingJLabel().getText());

        Session.clickOn(StatusBarContainingPanel.getMediaDurationDisplayingJLabel(), 1, false);
        // A click on the emptied duration label restores the elapsed time form, with " / 00:20" as
        // the duration.
        Session.await("the elapsed time", () -> StatusBarContainingPanel.getMediaDurationDisplayingJLabel().getText().equals(" / 00:20"), 2000);
        assertEquals(Session.mediaTime(), seconds(StatusBarContainingPanel.getMediaPositionDisplayingJLabel().getText()), 1.5);
    }

    @Test
    public void g_theClipInformationShowsTheClipAndItsDuration() throws Exception {
        Session.chooseMenuItem("Currently Playing Clip Information");
        Session.await("the clip information", () -> Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().isShowing(), 5000);
        assertEquals(wav.getAbsolutePath(), Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getClipLocationContainerLabel().getText());
        assertEquals("00:20", Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().getClipDurationContainerLabel().getText());
        // Choosing the item a second time must hide the dialog.
        Session.chooseMenuItem("Currently Playing Clip Information");
        assertFalse(Main.getCurrentlyPlayingClipInfoDisplayerDialogBox().isShowing());
    }

    private static int seconds(String time) {
        // Parses "mm:ss" by fixed positions, so "01:05" gives 65; a label of any other shape
        // throws.
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }
}
