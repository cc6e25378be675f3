/*
 * Shows a window that loads a text file, shifts every character of it by a fixed amount and saves
 * the shifted text. Open reads the chosen file into the read-only upper area. Convert adds the
 * spinner value to each character code of that text and puts the result in the read-only lower
 * area. Save writes the lower area to a chosen file. The two areas are the only state these steps
 * share, so each Convert starts again from the loaded text and repeated shifts never add up.
 */
package net.bratavex.rktoolz.apps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class CharPositioner {

    private JFrame window = new JFrame("rkCharPositioner");
    private JPanel frame;
    private JButton load;
    private JTextArea input;
    private JPanel inputPanel;
    private JLabel moveLabel;
    private JSpinner move;
    private JButton confirm;
    private JTextArea output;
    private JPanel outputPanel;
    private JButton save;

    /**
     * Builds the whole window and makes it visible before returning, so constructing one object is
     * all it takes to open the tool.
     */
    public CharPositioner() {

        window.setIconImage(Toolkit
                .getDefaultToolkit()
                .getImage(
                        ClassLoader
                                .getSystemResource("net/bratavex/rktoolz/data/Icon.png")));
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        frame = new JPanel();
        frame.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        GridBagLayout layout = new GridBagLayout();
        frame.setLayout(layout);

        // DECLARE

        load = new JButton("Open");

        input = new JTextArea();
        inputPanel = new JPanel(new BorderLayout());

        moveLabel = new JLabel("Char-Indexes:");
        // Accepts any int and steps by one; a negative value shifts characters down, and the
        // starting value of zero leaves the text unchanged.
        move = new JSpinner(new SpinnerNumberModel(0, Integer.MIN_VALUE,
                Integer.MAX_VALUE, 1));
        confirm = new JButton("Convert");

        output = new JTextArea();
        outputPanel = new JPanel(new BorderLayout());

        save = new JButton("Save");

        // PROGRAMM

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Deferred to the event queue so that, when the constructor runs on the event
                // thread, the request comes after the window has been made visible at the end of
                // the constructor.
                load.requestFocusInWindow();
            }

        });

        // Read-only, so the text here only ever comes from a loaded file.
        input.setEditable(false);
        // Only the height is fixed, at 120 pixels; the width is left at the panel's own preferred
        // width, and the horizontal fill of the layout decides the real width.
        inputPanel.setPreferredSize(new Dimension(inputPanel
                .getPreferredSize().width , 120));
        inputPanel.add(
                new JScrollPane(input, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                BorderLayout.CENTER);

        output.setEditable(false);
        outputPanel.setPreferredSize(new Dimension(outputPanel
                .getPreferredSize().width, 120));
        outputPanel.add(
                new JScrollPane(output, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                BorderLayout.CENTER);

        // LAYOUT

        layout.setConstraints(load, createGridBagConstraints(0, 0, 3, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0,
                0.0, 0, 0));
        // The grid has three columns. The Open button, both text panels and Save span all three.
        // Only the two text panels have a vertical weight, so they alone grow when the window gets
        // taller, and in row 2 the spinner takes the extra width.
        layout.setConstraints(inputPanel, createGridBagConstraints(0, 1, 3, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0,
                0, 0));
        layout.setConstraints(moveLabel, createGridBagConstraints(0, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0,
                0.0, 0, 0));
        layout.setConstraints(move, createGridBagConstraints(1, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0,
                0.0, 0, 0));
        layout.setConstraints(confirm, createGridBagConstraints(2, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0,
                0.0, 0, 0));
        layout.setConstraints(outputPanel, createGridBagConstraints(0, 3, 3, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(save, createGridBagConstraints(0, 4, 3, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0,
                0.0, 0, 0));

        // OTHER

        load.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                load();
            }

        });
        confirm.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                run();
            }

        });
        save.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }

        });

        // FINISH

        frame.add(load);
        frame.add(inputPanel);
        frame.add(moveLabel);
        frame.add(move);
        frame.add(confirm);
        frame.add(outputPanel);
        frame.add(save);

        window.add(frame, BorderLayout.CENTER);

        // pack sizes the window from the preferred sizes set above, so the text panels open 120
        // pixels high.
        window.pack();
        window.setResizable(true);
        window.setLocationRelativeTo(null);
        window.setVisible(true);

    }

    /**
     * Fills one GridBagConstraints from its arguments and always adds a 4-pixel inset on every
     * side, so neighbouring components end up 8 pixels apart.
     */
    private GridBagConstraints createGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, int anchor, int fill, double weightx, double weighty, int ipadx, int ipady) {

        GridBagConstraints gridbagconstraints = new GridBagConstraints();

        gridbagconstraints.gridx = gridx;
        gridbagconstraints.gridy = gridy;
        gridbagconstraints.gridwidth = gridwidth;
        gridbagconstraints.gridheight = gridheight;
        gridbagconstraints.anchor = anchor;
        gridbagconstraints.fill = fill;
        gridbagconstraints.weightx = weightx;
        gridbagconstraints.weighty = weighty;
        gridbagconstraints.insets = new Insets(4, 4, 4, 4);
        gridbagconstraints.ipadx = ipadx;
        gridbagconstraints.ipady = ipady;

        return gridbagconstraints;
    }

    /**
     * Adds the spinner value to each character code of the loaded text. The sum is an int, and the
     * cast keeps only its low 16 bits, so codes wrap around. With a shift of 2, "abc" becomes
     * "cde"; with a shift of 65536, every character comes out unchanged.
     */
    private void run() {
        String input = this.input.getText();
        // The number model holds an Integer, so its text form parses back to the same value.
        int move = Integer.parseInt(this.move.getValue().toString());
        String output = "";
        for (int i = 0; i < input.length(); i++) {
            output += (char) (input.charAt(i) + move);
        }
        this.output.setText(output);
    }

    /**
     * Replaces the upper area with the whole content of a chosen file, read one char at a time
     * with the platform's default charset; cancelling the dialog leaves the area untouched.
     */
    private void load() {
        JFileChooser chooser = new JFileChooser();
        FileReader reader = null;
        int character = 0;
        String buffer = "";
        if (chooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
            try {
                reader = new FileReader(chooser.getSelectedFile()
                        .getAbsolutePath());
                // read returns -1 only at end of file; every other value is one char.
                while ((character = reader.read()) != -1) {
                    buffer += (char) character;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // reader stays null when the file could not be opened, so there is nothing to
                // close.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every approved choice, even after an error. A file that could not be opened
            // clears the area, and a failed read shows the chars read before the failure.
            input.setText(buffer);
        }
    }

    /**
     * Writes the lower area to the chosen file with the default charset, replacing any content the
     * file had. The text is read before the dialog opens, and cancelling writes nothing.
     */
    private void save() {
        JFileChooser chooser = new JFileChooser();
        FileWriter writer = null;
        String buffer = output.getText();
        if (chooser.showSaveDialog(window) == JFileChooser.APPROVE_OPTION) {
            try {
                writer = new FileWriter(chooser.getSelectedFile()
                        .getAbsolutePath());
                writer.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
