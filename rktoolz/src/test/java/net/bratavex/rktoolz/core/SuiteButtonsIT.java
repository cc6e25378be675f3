package net.bratavex.rktoolz.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.bratavex.rktoolz.Gui;

import org.junit.Test;

/** Runs in the laid-out folder, where the buttons' relative jar path resolves. */
public class SuiteButtonsIT extends Gui {

    @Test
    public void eachButtonStartsItsAppInANewProcess() throws Exception {
        Main.main(new String[0]);
        JTabbedPane tabs = first(frame("rkToolZ"), JTabbedPane.class);
        List<AbstractButton> buttons = all((JPanel) tabs.getComponentAt(1), AbstractButton.class);
        assertEquals(MainTest.APPS.size(), buttons.size());
        for (AbstractButton button : buttons) {
            String app = button.getText();
            click(button);
            ProcessHandle started = ProcessHandle.current().children()
                    .filter(child -> child.info().commandLine().orElse("").contains("rkToolZ.jar")).findFirst().get();
            try {
                assertEquals(Optional.of("java -jar application/rkToolZ.jar " + app), started.info().commandLine()
                        .map(line -> line.substring(line.indexOf("java -jar"))));
                // An app opens its window "rk" + name, a placeholder its message titled with the name.
                String title = "\"" + (app.equals("FileLookUp") || app.equals("CountingRhyme") ? "" : "rk") + app + "\"";
                assertTrue(app, waitFor(() -> windowTitles().contains(title)));
            } finally {
                started.destroy();
                started.onExit().get();
            }
        }
    }

    /** The titles of all windows on the X display, from another process's view. */
    static String windowTitles() throws Exception {
        Process xwininfo = new ProcessBuilder("xwininfo", "-root", "-tree").start();
        try (InputStream out = xwininfo.getInputStream()) {
            return new String(out.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
