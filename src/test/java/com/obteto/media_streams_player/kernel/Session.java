package com.obteto.media_streams_player.kernel;

import com.obteto.media_streams_player.kernel.business_logic.playback.control.Controller;
import com.obteto.media_streams_player.kernel.business_logic.playback.player.basic_player.BasicPlayer;
import com.obteto.media_streams_player.kernel.main.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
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
        return tone(folder, name, type, 1);
    }

    /** A tone of the given length in seconds. */
    public static File tone(File folder, String name, AudioFileFormat.Type type, int seconds) throws Exception {
        AudioFormat format = new AudioFormat(22050f, 16, 1, true, type != AudioFileFormat.Type.WAVE);
        byte[] samples = new byte[22050 * 2 * seconds];
        for (int i = 0; i < 22050 * seconds; i++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 22050.0));
            samples[2 * i] = (byte) (format.isBigEndian() ? value >> 8 : value);
            samples[2 * i + 1] = (byte) (format.isBigEndian() ? value : value >> 8);
        }
        File file = new File(folder, name);
        AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(samples), format, 22050 * seconds),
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

    /** Waits for a file chooser, such as "Open Media Clips", and approves the given files. */
    public static JFileChooser choose(File... files) throws Exception {
        await("the file chooser", () -> findShowing(JFileChooser.class, c -> true) != null, 20000);
        JFileChooser chosen = onEdt(() -> {
            JFileChooser chooser = findShowing(JFileChooser.class, c -> true);
            if (chooser.isMultiSelectionEnabled())
                chooser.setSelectedFiles(files);
            else
                chooser.setSelectedFile(files[0]);
            chooser.approveSelection();
            return chooser;
        });
        await("the chooser to close", () -> !chosen.isShowing(), 5000);
        return chosen;
    }

    /** A first run in a new home folder that imports the given clips and waits until the first plays. */
    public static void startPlaying(File... clips) throws Exception {
        start(newFolder("home"));
        choose(clips);
        awaitPlaying(clips[0]);
    }

    public static void awaitPlaying(File clip) throws Exception {
        await("playback of " + clip, () -> clip.equals(Controller.getCurrentlyPlayingClipFile())
                                            && BasicPlayer.isRealized() && !BasicPlayer.isStopped(), 20000);
    }

    /** BasicPlayer's JMF player, null between clips. */
    public static javax.media.Player player() throws Exception {
        Field field = BasicPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        return (javax.media.Player) field.get(null);
    }

    /** The playing clip's media time in seconds; 0 between clips. */
    public static double mediaTime() throws Exception {
        javax.media.Player player = player();
        return player == null ? 0 : player.getMediaTime().getSeconds();
    }

    /** The root frame's menu item with that label; the menu bar is found from the File menu. */
    public static MenuItem menuItem(String label) {
        MenuBar menuBar = (MenuBar) ((Menu) Main.getRootFrame().getRecentlyImportedFilesContainerSubMenu()
                                     .getParent()).getParent();
        for (int i = 0; i < menuBar.getMenuCount(); i++)
            for (int j = 0; j < menuBar.getMenu(i).getItemCount(); j++)
                if (menuBar.getMenu(i).getItem(j).getLabel().equals(label))
                    return menuBar.getMenu(i).getItem(j);
        throw new AssertionError("No menu item " + label);
    }

    /**
     * Chooses a menu item as a user does: a check box item changes its state first. The event
     * thread isn't waited for, since an item may open a modal dialog.
     */
    public static void chooseMenuItem(String label) throws Exception {
        MenuItem item = menuItem(label);
        SwingUtilities.invokeLater(() -> {
            if (item instanceof CheckboxMenuItem) {
                CheckboxMenuItem box = (CheckboxMenuItem) item;
                box.setState(!box.getState());
                for (ItemListener listener : box.getItemListeners())
                    listener.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, label,
                                                            box.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
            } else {
                for (ActionListener listener : item.getActionListeners())
                    listener.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, label));
            }
        });
        Thread.sleep(300);
    }

    /** Clicks the showing button with that text, without waiting for a modal dialog it opens. */
    public static void click(String text) throws Exception {
        await("the button " + text, () -> findShowing(AbstractButton.class, b -> text.equals(b.getText())) != null, 10000);
        click(findShowing(AbstractButton.class, b -> text.equals(b.getText())));
    }

    /** The same, for a button of the given window, where another window has one of that text too. */
    public static void click(Container window, String text) throws Exception {
        Predicate<AbstractButton> test = b -> text.equals(b.getText()) && b.isShowing();
        await("the button " + text, () -> find(window, AbstractButton.class, test) != null, 10000);
        click(find(window, AbstractButton.class, test));
    }

    public static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeLater(() -> button.doClick());
        Thread.sleep(300);
    }

    /** A click with the left button, or the right one, handed to the component's mouse listeners. */
    public static void clickOn(Component component, int count, boolean right) throws Exception {
        SwingUtilities.invokeLater(() -> {
            for (java.awt.event.MouseListener listener : component.getMouseListeners()) {
                for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
                    dispatch(listener, new MouseEvent(component, id, 0, 0, 5, 5, count, right && id == MouseEvent.MOUSE_PRESSED,
                                                      right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
            }
        });
        Thread.sleep(300);
    }

    private static void dispatch(java.awt.event.MouseListener listener, MouseEvent event) {
        if (event.getID() == MouseEvent.MOUSE_PRESSED)
            listener.mousePressed(event);
        else if (event.getID() == MouseEvent.MOUSE_RELEASED)
            listener.mouseReleased(event);
        else
            listener.mouseClicked(event);
    }

    /**
     * Drops the files on the target's drop target as a file manager's drag does, offering a copy
     * or a move; returns the action that the drop was accepted as, or 0.
     */
    public static int drop(Component target, File... files) throws Exception {
        java.util.concurrent.atomic.AtomicInteger accepted = new java.util.concurrent.atomic.AtomicInteger();
        Transferable transferable = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { DataFlavor.javaFileListFlavor };
            }
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return flavor.equals(DataFlavor.javaFileListFlavor);
            }
            public Object getTransferData(DataFlavor flavor) {
                return Arrays.asList(files);
            }
        };
        DropTargetDropEvent event = new DropTargetDropEvent(target.getDropTarget().getDropTargetContext(),
                                                            new java.awt.Point(5, 5), DnDConstants.ACTION_MOVE,
                                                            DnDConstants.ACTION_COPY_OR_MOVE) {
            public Transferable getTransferable() {
                return transferable;
            }
            public void acceptDrop(int action) {
                accepted.set(action);
            }
        };
        SwingUtilities.invokeLater(() -> target.getDropTarget().drop(event));
        Thread.sleep(300);
        return accepted.get();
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
     * options (which ends the program), "reset" resets the settings from the Help menu (which ends
     * it too), "halt" ends it as a crash would, "no" answers No to the question at start.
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
            } else if (arg.equals("reset")) {
                await("the file chooser", () -> findShowing(JFileChooser.class, c -> true) != null, 20000);
                onEdt(() -> {
                    findShowing(JFileChooser.class, c -> true).cancelSelection();
                    return null;
                });
                chooseMenuItem("Reset " + Main.getApplicationName() + " - " + Main.getApplicationVersion() + " ("
                               + Main.getApplicationVersionDescription() + ") settings for "
                               + com.obteto.media_streams_player.kernel.business_logic.information_provider.InformationProvider.getUserName());
                answer("Yes");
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
