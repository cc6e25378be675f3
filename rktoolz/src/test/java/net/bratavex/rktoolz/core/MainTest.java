/*
 * Checks the suite launcher Main: the rkToolZ window's two tabs, its about text and the
 * application buttons in APPS order. It also checks that clicking the about link goes to the
 * desktop browser, that direct starts match app names exactly, the runtime version check, and the
 * two apps that only show a message. The runtime check runs in child JVMs that start this class's
 * main with a faked java.runtime.version, because the refusing case ends its process with exit
 * status 1.
 */
package net.bratavex.rktoolz.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.bratavex.rktoolz.Gui;

import org.junit.Test;

public class MainTest extends Gui {

    /**
     * The order matters, because the first test compares this list with the buttons on the
     * Applications tab in tree order.
     */
    static final List<String> APPS = Arrays.asList("DoubleSort", "NumberConverter", "ComputeTool", "ObjectHasher",
            "CharPositioner", "FileLookUp", "SiCoTa", "CountingRhyme", "TicTacToe");

    /** Runs the runtime check under the given version in a JVM of its own: java ... MainTest 1.5.0_22 */
    public static void main(String[] arguments) {
        // The property is set before Main.init so the check reads this value instead of the JVM's
        // own. Reaching exit status 0 means the check passed.
        System.setProperty("java.runtime.version", arguments[0]);
        Main.init();
        System.exit(0);
    }

    @Test
    public void suiteShowsInformationAndApplications() throws Exception {
        Main.main(new String[0]);
        Frame window = frame("rkToolZ");
        JTabbedPane tabs = first(window, JTabbedPane.class);
        assertEquals("Information", tabs.getTitleAt(0));
        assertEquals("Applications", tabs.getTitleAt(1));
        String about = first(window, JEditorPane.class).getText();
        assertTrue(about.contains("The rkToolZ are a collection of smart"));
        assertTrue(about.contains("<a href=\"http://www.rktoolz.example/\">www.rktoolz.example</a>"));
        List<String> buttons = new ArrayList<>();
        for (AbstractButton button : all((JPanel) tabs.getComponentAt(1), AbstractButton.class)) {
            buttons.add(button.getText());
        }
        assertEquals(APPS, buttons);
    }

    /** The test run points the desktop's http handler at a script that writes the address to $RKTOOLZ_BROWSED. */
    @Test
    public void aboutLinkAsksTheDesktopToBrowse() throws Exception {
        File browsed = new File(System.getenv("RKTOOLZ_BROWSED"));
        browsed.delete();
        Main.main(new String[0]);
        JEditorPane about = first(frame("rkToolZ"), JEditorPane.class);
        onEdt(() -> {
            String text = about.getDocument().getText(0, about.getDocument().getLength());
            // Offset + 1 lands inside the link text rather than on its edge, and the click goes to
            // the vertical middle of that character.
            Rectangle link = about.modelToView2D(text.indexOf("www.rktoolz.example") + 1).getBounds();
            about.dispatchEvent(new MouseEvent(about, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    link.x, link.y + link.height / 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertTrue(waitFor(() -> browsed.length() > 0));
        assertEquals("http://www.rktoolz.example/", new String(Files.readAllBytes(browsed.toPath()), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void directStartOpensTheNamedAppAndNothingForAnUnknownName() throws Exception {
        for (String app : APPS) {
            // These two show only a message dialog, not a frame titled "rk" plus the name, so
            // frame would fail for them.
            if (!app.equals("FileLookUp") && !app.equals("CountingRhyme")) {
                Main.main(new String[] { app });
                frame("rk" + app).dispose();
            }
        }
        // Names must match exactly, including case: "doublesort" opens no window, which is checked
        // after half a second.
        Main.main(new String[] { "doublesort" });
        Thread.sleep(500);
        for (Window window : Window.getWindows()) {
            assertFalse(window.isShowing());
        }
    }

    @Test
    public void runtimeCheckRefusesOnlyA1xRuntimeOlderThan16() throws Exception {
        assertEquals(0, checkRuntime("1.6.0_20").waitFor());
        assertEquals(0, checkRuntime("9.0.4").waitFor());
        Process old = checkRuntime("1.5.0_22");
        assertEquals(1, old.waitFor());
        String message = new String(old.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the 1.5 of 1.5.0_22 appears in the message.
        assertTrue(message.contains("rkToolZ requires Java Runtime Version 1.6 or later.\n\tYou run Java Runtime Version 1.5."));
    }

    private Process checkRuntime(String version) throws Exception {
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                MainTest.class.getName(), version).start();
    }

    @Test
    public void fileLookUpIsStillUnderDevelopment() throws Exception {
        // later is needed because the message is modal and Main.main would otherwise block the
        // test until answer clicks OK.
        later(() -> Main.main(new String[] { "FileLookUp" }));
        assertEquals("The application rkFileLookUp is still under development.", answer(null));
    }

    @Test
    public void countingRhymeIsStillUnderDevelopment() throws Exception {
        later(() -> Main.main(new String[] { "CountingRhyme" }));
        assertEquals("The application rkCountingRhyme is still under development.", answer(null));
    }
}
