/*
 * Checks rkComputeTool in two ways: through its keypad buttons, and by typing an expression and
 * pressing Enter. Each test gets a fresh window and its first text field from open. Computed
 * results show a comma as the decimal mark and three decimals, so 1,5 + 2 reads "3,500".
 */
package net.bratavex.rktoolz.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JTextField;

import net.bratavex.rktoolz.Gui;
import net.bratavex.rktoolz.core.Main;

import org.junit.Before;
import org.junit.Test;

public class ComputeToolTest extends Gui {

    private Frame window;
    private JTextField input;

    @Before
    public void open() throws Exception {
        Main.init();
        new ComputeTool();
        window = frame("rkComputeTool");
        input = first(window, JTextField.class);
    }

    /** Clicks the keypad keys, one label after the other. */
    private String keys(String... labels) throws Exception {
        for (String label : labels) {
            click(button(window, label));
        }
        return input.getText();
    }

    /**
     * This types the whole expression and then uses Gui's enter, which does not wait. The final
     * onEdt call is queued after that Enter event, so it reads the computed result.
     */
    private String enter(String expression) throws Exception {
        type(input, expression);
        enter(input);
        return onEdt(input::getText);
    }

    @Test
    public void keypadComputes() throws Exception {
        assertEquals("3,500", keys("1", ",", "5", "+", "2", "="));
        assertEquals("42,000", keys("6", "\u00d7", "7", "="));
        assertEquals("5,000", keys("9", "\u2212", "4", "="));
        assertEquals("4,000", keys("8", "\u00f7", "2", "="));
        // 2 + 3 × 4 gives 14,000, not 20,000, so the keypad applies × before +.
        assertEquals("14,000", keys("2", "+", "3", "\u00d7", "4", "="));
        assertEquals("-2", keys("2", "\u00b1"));
        // With the caret at the end of "-2", the next keys extend that text: -2+5 = 3,000.
        input.setCaretPosition(2);
        assertEquals("3,000", keys("+", "5", "="));
        assertEquals("2+3", keys("2", "+", "3"));
        // Selecting only the "3" makes ± negate just that operand, giving 2+-3 and then -1,000.
        input.select(2, 3);
        assertEquals("2+-3", keys("\u00b1"));
        assertEquals("-1,000", keys("="));
        assertEquals("12", keys("1", "2", "3", "DEL"));
        assertEquals("", keys("AC"));
    }

    @Test
    public void enterComputesMultiplicationAndDivisionFirst() throws Exception {
        assertEquals("4,000", enter("10-2*3"));
        assertEquals("3,500", enter("7/2"));
        assertEquals("-6,000", enter("2*-3"));
        assertEquals("1,000", enter("9-4*2+1,5/3*0"));
    }

    @Test
    public void anyOtherCharacterIsAnInvalidExpression() throws Exception {
        type(input, "1.5");
        enter(input);
        assertEquals("Invalid expression!", answer(null));
        assertTrue(waitFor(() -> input.getText().isEmpty()));
    }
}
