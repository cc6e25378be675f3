/*
 * Checks rkObjectHasher hashing text and a file with MD5 and SHA1, and comparing a pasted hash.
 * calculate empties the output and then waits until it is filled again, because the hash is
 * computed off the event thread and a stale value would otherwise pass. The file case switches the
 * combo box to File and picks the file through the "<no file specified>" button. Text and file
 * both hold "abc", so the same MD5 is expected.
 */
package net.bratavex.rktoolz.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.bratavex.rktoolz.Gui;
import net.bratavex.rktoolz.core.Main;

import org.junit.Before;
import org.junit.Test;

public class ObjectHasherTest extends Gui {

    private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";

    private Frame window;
    private JTextField input, output;

    @Before
    public void open() throws Exception {
        Main.init();
        new ObjectHasher();
        window = frame("rkObjectHasher");
        List<JTextField> fields = all(window, JTextField.class);
        input = fields.get(0);
        output = fields.get(1);
    }

    /** Presses Calculate and waits for the hash, which a thread of its own computes. */
    private String calculate() throws Exception {
        onEdt(() -> {
            output.setText("");
            return null;
        });
        click(button(window, "Calculate"));
        waitFor(() -> !output.getText().isEmpty());
        return output.getText();
    }

    @Test
    public void hashesAStringAndAFile() throws Exception {
        type(input, "abc");
        assertEquals(ABC_MD5, calculate());
        click(button(window, "SHA1"));
        // Copy is clicked before the SHA1 result exists. The clipboard check below expects that
        // later result, and it waits because the clipboard may fill after the hash appears.
        click(button(window, "Copy hashsum into clipboard"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", calculate());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        assertTrue(waitFor(() -> clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)
                && output.getText().equals(clipboard.getData(DataFlavor.stringFlavor))));

        File file = File.createTempFile("rktoolz", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        click(button(window, "MD5"));
        onEdt(() -> {
            first(window, JComboBox.class).setSelectedItem("File");
            return null;
        });
        later(() -> button(window, "<no file specified>").doClick(0));
        choose(file);
        // Calculate is awaited until it becomes enabled, which shows the chosen file has been
        // taken up before hashing.
        assertTrue(waitFor(() -> button(window, "Calculate").isEnabled()));
        assertEquals(ABC_MD5, calculate());
    }

    @Test
    public void hashsumLabelComparesAPastedHash() throws Exception {
        assertEquals("You need to calculate a hashsum for using the Hash-Compare feature.", clickHashsum(null));
        type(input, "abc");
        calculate();
        assertEquals("Hash matches.", clickHashsum(ABC_MD5));
        // The uppercase form of the same hash does not match, so the comparison is case-sensitive.
        assertEquals("Hash does not match.", clickHashsum(ABC_MD5.toUpperCase()));
    }

    /** Clicks "Hashsum:", pastes the hash into the dialog that asks for one, and reads the verdict. */
    private String clickHashsum(String hash) throws Exception {
        JLabel hashsum = all(window, JLabel.class).stream().filter(label -> "Hashsum:".equals(label.getText())).findFirst().get();
        // The click goes through later because the label's handler opens a modal dialog that would
        // block onEdt.
        later(() -> hashsum.dispatchEvent(new MouseEvent(hashsum, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                0, 1, 1, 1, false, MouseEvent.BUTTON1)));
        // Without a calculated hash, no input dialog appears, only the message, so a null hash
        // skips that step.
        if (hash != null) {
            assertEquals("Enter the hashsum to compare:", answer(hash));
        }
        return answer(null);
    }
}
