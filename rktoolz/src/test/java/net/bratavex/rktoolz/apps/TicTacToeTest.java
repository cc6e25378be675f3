package net.bratavex.rktoolz.apps;

import static org.junit.Assert.assertEquals;

import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JSpinner;

import net.bratavex.rktoolz.Gui;
import net.bratavex.rktoolz.core.Main;

import org.junit.Test;

public class TicTacToeTest extends Gui {

    private List<JButton> fields;

    /** Points at the field, as a user's pointer enters it and shows the preview, and clicks it. */
    private void move(int field) throws Exception {
        JButton button = fields.get(field);
        onEdt(() -> {
            button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false));
            return null;
        });
        later(() -> button.doClick(0));
    }

    private String board() throws Exception {
        return onEdt(() -> {
            String board = "";
            for (JButton field : fields) {
                board += field.getText().isEmpty() ? "." : field.getText();
            }
            return board;
        });
    }

    @Test
    public void playsToAWinnerAndToNoWinner() throws Exception {
        // The real pointer stays out of the board, so that only the test's pointer shows previews.
        new Robot().mouseMove(0, 0);
        Main.init();
        new TicTacToe();
        JFrame window = (JFrame) frame("rkTicTacToe");
        click(button(window, "Start"));
        fields = all(window.getContentPane(), JButton.class);
        // The board's fields, without Start and the spinner's arrows.
        fields.removeIf(button -> !button.getText().isEmpty() || button.getParent() instanceof JSpinner);
        assertEquals(9, fields.size());

        move(0);
        move(3);
        assertEquals("X..O.....", board());
        move(3);
        assertEquals("This field is already in use.", answer(null));
        move(1);
        move(4);
        move(2);
        assertEquals("Player X is winner.", answer(null));
        assertEquals(".........", board());

        for (int field : new int[] { 0, 1, 2, 4, 3, 5, 7, 6, 8 }) {
            move(field);
        }
        assertEquals("No winner.", answer(null));
        assertEquals(".........", board());
    }
}
