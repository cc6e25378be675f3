/*
 * Runs rkCharPositioner end to end. The shift helper opens a file through the chooser, sets the
 * spinner, converts, saves over the same file and returns the second text area's text. The test
 * shifts "abc" by 1 and then by -1, so the second pass reads what the first one saved.
 */
package net.bratavex.rktoolz.apps;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JSpinner;
import javax.swing.JTextArea;

import net.bratavex.rktoolz.Gui;
import net.bratavex.rktoolz.core.Main;

import org.junit.Test;

public class CharPositionerTest extends Gui {

    private Frame window;

    /** Opens the file, shifts it and saves the output to the same file; returns the output shown. */
    private String shift(File file, int move) throws Exception {
        // Open and Save go through later because their modal chooser blocks the event thread.
        // choose then finds that dialog and approves the file, which lets the click finish.
        later(() -> button(window, "Open").doClick(0));
        choose(file);
        onEdt(() -> {
            first(window, JSpinner.class).setValue(move);
            return null;
        });
        click(button(window, "Convert"));
        later(() -> button(window, "Save").doClick(0));
        choose(file);
        // Runs after the save that the chooser's approval let go on.
        return onEdt(() -> all(window, JTextArea.class).get(1).getText());
    }

    @Test
    public void shiftsTheOpenedFileAndSavesTheResult() throws Exception {
        File file = File.createTempFile("rktoolz", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        Main.init();
        new CharPositioner();
        window = frame("rkCharPositioner");

        assertEquals("bcd", shift(file, 1));
        assertEquals("bcd", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("abc", shift(file, -1));
        assertEquals("abc", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
