package net.bratavex.rktoolz;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Drives the program's windows as a user would: finds components by walking the window tree,
 * clicks and types through Swing events, and answers dialogs from the test thread.
 */
public abstract class Gui {

    /** Disposes every window the test opened; closing would run EXIT_ON_CLOSE. */
    @After
    public void disposeWindows() throws Exception {
        onEdt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
            return null;
        });
    }

    /** Runs the call on the event thread and waits for its result. */
    public static <T> T onEdt(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        SwingUtilities.invokeLater(task);
        return task.get();
    }

    /** Runs the action on the event thread without waiting, for actions that open a modal dialog. */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    /** Waits until the condition holds, at most ten seconds. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (onEdt(condition)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The shown frame with that title. */
    public static Frame frame(String title) throws Exception {
        return shown(Frame.class, frame -> frame.getTitle().equals(title), "window \"" + title + "\"");
    }

    /** The shown window of that type that the test picks, once it is there. */
    private static <T extends Window> T shown(Class<T> type, Predicate<T> which, String what) throws Exception {
        List<T> found = new ArrayList<>();
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing() && which.test(type.cast(window))) {
                    found.add(type.cast(window));
                }
            }
            return !found.isEmpty();
        });
        if (found.isEmpty()) {
            throw new AssertionError("no " + what);
        }
        return found.get(0);
    }

    /** All components of that type below the root, in tree order. */
    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(all((Container) child, type));
            }
        }
        return found;
    }

    /** The first component of that type below the root. */
    public static <T extends Component> T first(Container root, Class<T> type) {
        return all(root, type).get(0);
    }

    /** The button with that text below the root. */
    public static AbstractButton button(Container root, String text) {
        for (AbstractButton button : all(root, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button \"" + text + "\"");
    }

    /** Clicks the button and waits for its action to end. */
    public static void click(AbstractButton button) throws Exception {
        onEdt(() -> {
            button.doClick(0);
            return null;
        });
    }

    /** Types the text key by key into the field. */
    public static void type(JTextField field, String text) throws Exception {
        for (char key : text.toCharArray()) {
            onEdt(() -> {
                long when = System.currentTimeMillis();
                int code = KeyEvent.getExtendedKeyCodeForChar(key);
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, when, 0, code, key));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, key));
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, when, 0, code, key));
                return null;
            });
        }
    }

    /** Presses and releases Enter in the field, without waiting, since it may open a dialog. */
    public static void enter(JTextField field) {
        later(() -> {
            long when = System.currentTimeMillis();
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_ENTER, '\n'));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, when, 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    /** The shown modal dialog, once it is there. */
    public static JDialog dialog() throws Exception {
        return shown(JDialog.class, dialog -> true, "dialog");
    }

    /** Reads the message of the shown option dialog and answers it with the input, or OK without. */
    public static String answer(String input) throws Exception {
        JDialog dialog = dialog();
        JOptionPane pane = first(dialog.getContentPane(), JOptionPane.class);
        return onEdt(() -> {
            String message = String.valueOf(pane.getMessage());
            if (input != null) {
                first(pane, JTextField.class).setText(input);
            }
            button(pane, "OK").doClick(0);
            return message;
        });
    }

    /** Chooses the file in the shown file chooser. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = first(dialog().getContentPane(), JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }
}
