package com.obteto.media_streams_player.kernel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obteto.media_streams_player.kernel.business_logic.playback.control.Controller;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.gui.dialog.MessageBox;
import com.obteto.media_streams_player.kernel.gui.dialog.file_chooser.multimedia.MultimediaIconPreview;
import com.obteto.media_streams_player.kernel.gui.panel.PlayListContainingPanel;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Component;
import java.awt.Menu;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.media.Player;
import javax.sound.sampled.AudioFileFormat;
import javax.swing.JFileChooser;
import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A first run: the chooser opens, the chosen clips fill the Currently Playing List and the
 * Recently Imported Files submenus, and they play one after another.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlaybackTest {

    private static File home, wav, au, aiff, mp3, mpg, dat;

    @BeforeClass
    public static void startAndChoose() throws Exception {
        home = Session.newFolder("home");
        File clips = Session.newFolder("clips");
        wav = Session.tone(clips, "tone.wav", AudioFileFormat.Type.WAVE);
        au = Session.tone(clips, "tone.au", AudioFileFormat.Type.AU);
        aiff = Session.tone(clips, "tone.aiff", AudioFileFormat.Type.AIFF);
        mp3 = Session.clip(clips, "tone.mp3", "tone.mp3");
        mpg = Session.clip(clips, "clip.mpg", "clip.mpg");
        dat = Session.clip(clips, "clip.mpg", "AVSEQ01.DAT");
        Session.start(home);
    }

    /** Before any clip has played: the first-run chooser is still open. */
    @Test
    public void a_doubleClickOnTheEmptyListShowsNoError() throws Exception {
        Session.await("the file chooser", () -> Session.findShowing(JFileChooser.class, c -> true) != null, 20000);
        JList playList = PlayListContainingPanel.getPlayList();
        // The exception dialog is modal, so the click is not waited for.
        Session.clickOn(playList, 2, false);
        Thread.sleep(700);
        assertNull(Session.errorReport());
    }

    @Test
    public void b_firstRunCreatesTheSettingsAndImportsTheChosenClips() throws Exception {
        JFileChooser chooser = Session.choose(wav, au, aiff, mp3, mpg, dat);
        File settings = new File(home, ".Media Streams Player/1.0.0/Beta");
        assertTrue(new File(settings, "Configuration Settings/Primary Configuration Settings").isFile());
        assertTrue(new File(settings, "Currently Playing List").exists());
        // Each settings folder stays writable by its user, so the files in it can be made.
        for (Path folder : (Iterable<Path>) Files.walk(new File(home, ".Media Streams Player").toPath()).filter(Files::isDirectory)::iterator)
            assertTrue(folder.toString(), Files.getPosixFilePermissions(folder).contains(PosixFilePermission.OWNER_WRITE));
        assertTrue(chooser.getAccessory() instanceof MultimediaIconPreview);

        Session.await("the Currently Playing List", () -> Main.getPlayListDialogBox().isShowing(), 20000);
        JList playList = PlayListContainingPanel.getPlayList();
        List<Object> rows = Session.onEdt(() -> {
            List<Object> names = new ArrayList<Object>();
            for (int i = 0; i < playList.getModel().getSize(); i++)
                names.add(playList.getModel().getElementAt(i));
            return names;
        });
        assertEquals(Arrays.asList("tone.wav", "tone.au", "tone.aiff", "tone.mp3", "clip.mpg", "AVSEQ01.DAT"), rows);

        // Newest first: the last chosen clip of each kind is at the top.
        Menu audio = Main.getRootFrame().getRecentlyImportedAudioFilesContainerSubMenu();
        Menu video = Main.getRootFrame().getRecentlyImportedVideoFilesContainerSubMenu();
        assertEquals(Arrays.asList("tone.mp3", "tone.aiff", "tone.au", "tone.wav"), Session.labels(audio));
        assertEquals(Arrays.asList("AVSEQ01.DAT", "clip.mpg"), Session.labels(video));
    }

    /**
     * Each clip realizes, its media time advances and its end moves on to the next one; the MPEG
     * clips show their picture in the video area; after the last clip playback stops.
     */
    @Test
    public void c_clipsPlayOneAfterAnother() throws Exception {
        Map<File, Double> longestTime = new LinkedHashMap<File, Double>();
        Map<File, Boolean> showedVideo = new LinkedHashMap<File, Boolean>();

        long deadline = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < deadline) {
            File clip = Controller.getCurrentlyPlayingClipFile();
            Player player = Session.player();
            if (clip != null && player != null) {
                double time = player.getMediaTime().getSeconds();
                longestTime.merge(clip, time, Math::max);
                Component video = BasicPlayer.provideVisualComponent();
                showedVideo.merge(clip, video != null && video.isShowing(), Boolean::logicalOr);
            }
            if (clip == null && longestTime.containsKey(dat))
                break;
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList(wav, au, aiff, mp3, mpg, dat), new ArrayList<File>(longestTime.keySet()));
        for (Map.Entry<File, Double> entry : longestTime.entrySet())
            assertTrue(entry.getKey() + " played " + entry.getValue() + " s", entry.getValue() > 0.8);
        assertEquals(Arrays.asList(false, false, false, false, true, true), new ArrayList<Boolean>(showedVideo.values()));
        Session.await("the end of the playlist", () -> BasicPlayer.isStopped(), 10000);
        assertNull(Session.errorReport());
    }

    @Test
    public void d_toolsMenuOpensTheMediaFormatConverter() throws Exception {
        assertEquals("Tools", ((Menu) Session.menuItem("Convert Media Format").getParent()).getLabel());
    }

    /**
     * The converter's form is built again each time a conversion is chosen; its buttons still
     * act once: Convert converts once, Find Source File opens one chooser.
     */
    @Test
    public void e_theConverterFormActsOnceAfterItIsShownAgain() throws Exception {
        javax.swing.JDialog converter = Main.getMediaFormatConverterDialogBox();
        javax.swing.AbstractButton convert = null, findSourceFile = null;
        for (int time = 0; time < 2; time++) {
            // Shown as Tools > Convert Media Format shows it: modal, from the event thread.
            javax.swing.SwingUtilities.invokeLater(() -> Main.showMediaFormatConverterDialogBox());
            Session.await("the converter", () -> converter.isShowing(), 5000);
            Session.click(converter, "Convert Format of Audio File");
            Session.click(converter, "WAV to AIFF");
            Session.await("the form", () -> button(converter, "Convert") != null && button(converter, "Convert").isShowing(), 5000);
            convert = button(converter, "Convert");
            findSourceFile = button(converter, "Find Source File");
            Session.click(converter, "Close");
        }
        assertEquals(1, convert.getActionListeners().length);
        assertEquals(1, findSourceFile.getActionListeners().length);

    }

    /**
     * The two rows that JMF's writers need other formats for: WAV to AU and MPEG to AVI, each
     * through the form, give the success message and a numbered file that plays.
     */
    @Test
    public void f_theConverterWritesAuAndAviFiles() throws Exception {
        File folder = Session.newFolder("converted");
        File source = Session.tone(folder, "tone.wav", AudioFileFormat.Type.WAVE, 2);
        String[][] conversions = { { "Convert Format of Audio File", "WAV to AU", "au" },
                                   { "Convert Format of Video File", "MPEG to AVI", "avi" } };
        javax.swing.JDialog converter = Main.getMediaFormatConverterDialogBox();
        for (int number = 1; number <= 2; number++) {
            String[] conversion = conversions[number - 1];
            javax.swing.SwingUtilities.invokeLater(() -> Main.showMediaFormatConverterDialogBox());
            Session.click(converter, conversion[0]);
            Session.click(converter, conversion[1]);
            Session.click(converter, "Find Source File");
            Session.choose(source);
            Session.click(converter, "Select Destination Folder");
            Session.choose(folder);
            javax.swing.SwingUtilities.invokeLater(button(converter, "Convert")::doClick);
            // The event thread is free meanwhile to show the wait box.
            Session.await("the wait box", () -> Session.findShowing(MessageBox.class, box -> true) != null, 5000);
            Session.await("the result", () -> Session.findShowing(javax.swing.JOptionPane.class, p -> true) != null, 60000);
            assertEquals("Media File Format Conversion Successfully Completed.",
                         Session.findShowing(javax.swing.JOptionPane.class, p -> true).getMessage());
            Session.answer("OK");
            Session.click(converter, "Close");

            String ending = " --- Converted File Number - " + number + "." + conversion[2];
            File converted = folder.listFiles((dir, name) -> name.endsWith(ending))[0];
            assertTrue(converted.getName().startsWith("Session Number - "));
            Player player = javax.media.Manager.createRealizedPlayer(converted.toURI().toURL());
            assertTrue(converted.getName(), player.getDuration().getSeconds() > 1.4);
            player.close();
            source = mpg;
        }

        // The next form starts with no files: Convert asks for them, and converts nothing.
        javax.swing.SwingUtilities.invokeLater(() -> Main.showMediaFormatConverterDialogBox());
        Session.click(converter, "Convert Format of Audio File");
        Session.click(converter, "WAV to AU");
        Session.click(converter, "Convert");
        Session.await("the answer", () -> Session.findShowing(javax.swing.JOptionPane.class, p -> true) != null, 5000);
        assertEquals("Sorry! Can't proceed.\nPlease provide the required information correctly.",
                     Session.findShowing(javax.swing.JOptionPane.class, p -> true).getMessage());
        Session.answer("OK");
        Session.click(converter, "Close");
        assertEquals(2, folder.listFiles((dir, name) -> name.startsWith("Session Number - ")).length);
    }

    private static javax.swing.AbstractButton button(java.awt.Container container, String text) {
        return Session.find(container, javax.swing.AbstractButton.class, b -> text.equals(b.getText()));
    }
}
