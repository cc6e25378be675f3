/*
 * Checks rkNumberConverter. open picks the input and output combo boxes and fields by tree order.
 * convert selects the input system, types the value, selects the output system and clicks Convert.
 * Typing appends to the field, so an empty value reconverts the number already there, which lets a
 * call change only the output system. The second test pins down when Convert is enabled and that
 * changing the input system empties both fields.
 */
package net.bratavex.rktoolz.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import net.bratavex.rktoolz.Gui;
import net.bratavex.rktoolz.core.Main;

import org.junit.Test;

public class NumberConverterTest extends Gui {

    private JComboBox<?> inputSystem, outputSystem;
    private JTextField input, output;
    private AbstractButton convert;

    private void open() throws Exception {
        Main.init();
        new NumberConverter();
        Frame window = frame("rkNumberConverter");
        List<JComboBox> systems = all(window, JComboBox.class);
        inputSystem = systems.get(0);
        outputSystem = systems.get(1);
        List<JTextField> fields = all(window, JTextField.class);
        input = fields.get(0);
        output = fields.get(1);
        convert = button(window, "Convert");
    }

    private String convert(String from, String value, String to) throws Exception {
        select(inputSystem, from);
        type(input, value);
        select(outputSystem, to);
        click(convert);
        return output.getText();
    }

    /** Chooses the system, unless it is chosen already. */
    private static void select(JComboBox<?> box, String system) throws Exception {
        onEdt(() -> {
            // Skipping an unchanged system keeps the value already typed, which later convert
            // calls reuse. The second test shows that a real system change clears both fields.
            if (!system.equals(box.getSelectedItem())) {
                box.setSelectedItem(system);
            }
            return null;
        });
    }

    @Test
    public void convertsBetweenNumberSystems() throws Exception {
        open();
        assertEquals("11111111", convert("DEC", "255", "BIN"));
        // The empty value leaves 255 in the input, and 255 is 377 in octal.
        assertEquals("377", convert("DEC", "", "OCT"));
        assertEquals("FF", convert("DEC", "", "HEX"));
        assertEquals("31", convert("HEX", "1F", "DEC"));
        assertEquals("5", convert("BIN", "101", "DEC"));
        // Copy is clicked before the OCT conversion, yet the clipboard ends up holding that
        // conversion's "0", so the copy also covers results that come later.
        click(button(frame("rkNumberConverter"), "Copy result into clipboard"));
        assertEquals("0", convert("OCT", "0", "BIN"));
        assertEquals("0", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // Past the int range
        assertEquals("1011011111110111000001110000110101", convert("DEC", "12345678901", "BIN"));
        assertEquals("133767016065", convert("DEC", "", "OCT"));
        // 4294967295 is 2^32 − 1, beyond the int range.
        assertEquals("4294967295", convert("HEX", "FFFFFFFF", "DEC"));
        assertEquals("1FFFFFFFF", convert("BIN", "111111111111111111111111111111111", "HEX"));
    }

    @Test
    public void convertStaysDisabledForEmptyOrInvalidInputAndASystemChangeClears() throws Exception {
        open();
        assertFalse(convert.isEnabled());
        select(inputSystem, "BIN");
        type(input, "12");
        assertFalse(convert.isEnabled());
        select(inputSystem, "DEC");
        assertEquals("", input.getText());
        assertFalse(convert.isEnabled());
        assertEquals("12", convert("DEC", "12", "DEC"));
        assertTrue(convert.isEnabled());
        select(inputSystem, "OCT");
        assertEquals("", input.getText());
        assertEquals("", output.getText());
        assertFalse(convert.isEnabled());
    }
}
