/*
 * Checks rkDoubleSort in both orders, including duplicate values. open sets the first spinner to
 * the number of values and fills the following spinners in tree order, all in one event-thread
 * call. result reads the list model back as strings such as "-1.0". Descending is clicked before
 * the second Sort, so the chosen order must apply to the next sort.
 */
package net.bratavex.rktoolz.apps;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.ListModel;

import net.bratavex.rktoolz.Gui;
import net.bratavex.rktoolz.core.Main;

import org.junit.Test;

public class DoubleSortTest extends Gui {

    @Test
    public void sortsAscendingAndDescending() throws Exception {
        Frame window = open(3.5, -1.0, 10.0, 0.0);
        click(button(window, "Sort"));
        assertEquals(Arrays.asList("-1.0", "0.0", "3.5", "10.0"), result(window));
        click(button(window, "Descending"));
        click(button(window, "Sort"));
        assertEquals(Arrays.asList("10.0", "3.5", "0.0", "-1.0"), result(window));
    }

    @Test
    public void equalValuesEndTheSortInBothOrders() throws Exception {
        // The duplicate 2.0 checks that equal values end up side by side in both orders.
        Frame window = open(2.0, 1.0, 2.0);
        click(button(window, "Sort"));
        assertEquals(Arrays.asList("1.0", "2.0", "2.0"), result(window));
        click(button(window, "Descending"));
        click(button(window, "Sort"));
        assertEquals(Arrays.asList("2.0", "2.0", "1.0"), result(window));
    }

    /** Opens DoubleSort, sets the count and then each value spinner. */
    private Frame open(Double... values) throws Exception {
        Main.init();
        new DoubleSort();
        Frame window = frame("rkDoubleSort");
        onEdt(() -> {
            // The count spinner comes first in tree order, so value i goes to spinner i + 1. The
            // list is taken only after the count is set.
            first(window, JSpinner.class).setValue(values.length);
            List<JSpinner> spinners = all(window, JSpinner.class);
            for (int i = 0; i < values.length; i++) {
                spinners.get(i + 1).setValue(values[i]);
            }
            return null;
        });
        return window;
    }

    private List<String> result(Frame window) throws Exception {
        return onEdt(() -> {
            ListModel<?> model = first(window, JList.class).getModel();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < model.getSize(); i++) {
                shown.add(String.valueOf(model.getElementAt(i)));
            }
            return shown;
        });
    }
}
