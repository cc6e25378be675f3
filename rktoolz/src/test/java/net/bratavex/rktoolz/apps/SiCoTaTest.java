/*
 * Checks rkSiCoTa. It chooses COS, sets the first spinner to 2.0, checks the formula shown, draws
 * the graph and then paints it into an image. The pixel check samples the centre column, taken as
 * the y-axis, with the x-axis at mid-height.
 */
package net.bratavex.rktoolz.apps;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import net.bratavex.rktoolz.Gui;
import net.bratavex.rktoolz.core.Main;

import org.junit.Test;

public class SiCoTaTest extends Gui {

    @Test
    public void drawsTheChosenFunctionWithItsValues() throws Exception {
        Main.init();
        new SiCoTa();
        Frame window = frame("rkSiCoTa");
        onEdt(() -> {
            first(window, JComboBox.class).setSelectedItem("COS");
            first(window, JSpinner.class).setValue(2.0);
            return null;
        });
        assertEquals("f(x) = a \u00b7 cos(b \u00b7 x + c) + d", first(window, JTextField.class).getText());
        click(button(window, "Draw"));

        SiCoTa.PaintComponent graph = first(window, SiCoTa.PaintComponent.class);
        // Painting into a BufferedImage on the event thread reads the graph's pixels without
        // relying on what is on screen.
        BufferedImage shown = onEdt(() -> {
            BufferedImage image = new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB);
            graph.paint(image.getGraphics());
            return image;
        });
        int x = graph.getWidth() / 2;
        int axis = graph.getHeight() / 2;
        // 2 · cos(0) = 2 units at 50 pixels each: the curve crosses the y-axis 100 pixels above the x-axis.
        assertEquals(Color.BLUE.getRGB(), shown.getRGB(x, axis - 100));
    }
}
