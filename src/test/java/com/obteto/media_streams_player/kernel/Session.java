package com.obteto.media_streams_player.kernel;

import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Menu;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import stubs.StartWithStandIns;

/**
 * Starts the program as a user does, in this JVM or in another one, and drives its windows.
 */
public final class Session {

    private Session() {
    }

    /** Starts the program with the stand-ins, its settings under the given home folder. */
    public static void start(File home) {
        System.setProperty("user.home", home.getAbsolutePath());
        StartWithStandIns.main(new String[0]);
    }

    public static File newFolder(String prefix) throws Exception {
        return Files.createTempDirectory(prefix).toFile();
    }

    /** A one-second tone in the given file type, written by Java Sound. */
    public static File tone(File folder, String name, AudioFileFormat.Type type) throws Exception {
        AudioFormat format = new AudioFormat(22050f, 16, 1, true, type != AudioFileFormat.Type.WAVE);
        byte[] samples = new byte[22050 * 2];
        for (int i = 0; i < 22050; i++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 22050.0));
            samples[2 * i] = (byte) (format.isBigEndian() ? value >> 8 : value);
            samples[2 * i + 1] = (byte) (format.isBigEndian() ? value : value >> 8);
        }
        File file = new File(folder, name);
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(samples), format, 22050),
                          type, file);
        return file;
    }

    /** A clip of src/test/resources/clips, copied under another name. */
    public static File clip(File folder, String resource, String name) throws Exception {
        File file = new File(folder, name);
        try (InputStream in = Session.class.getResourceAsStream("/clips/" + resource)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    public static void await(String what, BooleanSupplier condition, long milliseconds) throws Exception {
        long deadline = System.currentTimeMillis() + milliseconds;
        while (!onEdt(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("Timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            }
            catch (Exception exception) {
                failure.set(exception);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /** The first component under the root, menus' items included, that passes the test. */
    public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root)))
            return type.cast(root);
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                             : root instanceof Container ? ((Container) root).getComponents()
                             : new Component[0];
        for (Component child : children) {
            T found = find(child, type, test);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The first showing window that holds such a component. */
    public static <T> T findShowing(Class<T> type, Predicate<T> test) {
        for (Window window : Window.getWindows()) {
            T found = window.isShowing() ? find(window, type, test) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** Waits for the "Open Media Clips" chooser and approves the given files. */
    public static JFileChooser choose(File... files) throws Exception {
        await("the file chooser", () -> findShowing(JFileChooser.class, c -> true) != null, 20000);
        return onEdt(() -> {
            JFileChooser chooser = findShowing(JFileChooser.class, c -> true);
            chooser.setSelectedFiles(files);
            chooser.approveSelection();
            return chooser;
        });
    }

    /** Presses the given button of the showing option pane. */
    public static void answer(String button) throws Exception {
        await("a question", () -> findShowing(JOptionPane.class, p -> true) != null, 20000);
        onEdt(() -> {
            JOptionPane pane = findShowing(JOptionPane.class, p -> true);
            find(pane, AbstractButton.class, b -> button.equals(b.getText())).doClick();
            return null;
        });
    }

    /** The report of the exception dialog while it shows, else null. */
    public static String errorReport() throws Exception {
        return onEdt(() -> Main.getExceptionAndErrorHandlerDialogBox().isShowing()
                           ? find(Main.getExceptionAndErrorHandlerDialogBox(), javax.swing.JTextArea.class, a -> true).getText()
                           : null);
    }

    public static List<String> labels(Menu menu) throws Exception {
        return onEdt(() -> {
            List<String> labels = new ArrayList<String>();
            for (int i = 0; i < menu.getItemCount(); i++)
                labels.add(menu.getItem(i).getLabel());
            return labels;
        });
    }

    /** Runs main in another JVM with the given home folder, and waits for it to end. */
    public static Process run(File home, String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.add("-Duser.home=" + home.getAbsolutePath());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(Session.class.getName());
        for (String arg : args)
            command.add(arg);
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                          .redirectOutput(new File(home, "session.log")).start();
        process.waitFor();
        return process;
    }

    /**
     * Another JVM's session: "import" chooses the paths that follow at the first-run chooser,
     * "fit" picks Video Size > Fit to Screen, "nimbus" picks the Nimbus look and feel in the
     * options (which ends the program), "halt" ends it as a crash would, "no" answers No to the
     * question at start.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("no")) {
            new Thread(() -> {
                try {
                    answer("No");
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }).start();
        }
        start(new File(System.getProperty("user.home")));
        if (args[0].equals("import")) {
            List<File> files = new ArrayList<File>();
            for (int i = 1; i < args.length && args[i].startsWith("/"); i++)
                files.add(new File(args[i]));
            choose(files.toArray(new File[0]));
        }
        for (String arg : args) {
            if (arg.equals("fit")) {
                await("the video", () -> !com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer.isVisualComponentNull(), 20000);
                onEdt(() -> {
                    find(com.obteto.media_streams_player.kernel.gui.panel.VisualComponentContainingPanel.getPopupMenu(),
                         AbstractButton.class, b -> "Fit to Screen".equals(b.getText())).doClick();
                    return null;
                });
            } else if (arg.equals("nimbus")) {
                SwingUtilities.invokeLater(() -> find(Main.getOptionsDialogBox(), AbstractButton.class,
                                                      b -> "Nimbus Look and Feel".equals(b.getText())).doClick());
                answer("OK");
            } else if (arg.equals("halt")) {
                await("the main window", () -> Main.getRootFrame() != null && Main.getRootFrame().isShowing(), 20000);
                Runtime.getRuntime().halt(0);
            }
        }
        Thread.sleep(30000);
        System.exit(3);
    }
}
