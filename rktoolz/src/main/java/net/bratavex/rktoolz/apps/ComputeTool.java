/*
 * Runs a keypad calculator in which buttons and typing edit one text field holding an infix
 * expression, and = or Enter replaces that expression with its value. Digit and operator buttons
 * go through addInputItem, which inserts at the caret, while the sign and DEL buttons edit the
 * selection or the text around the caret. compute checks the chars, splits the text at operators
 * and applies * and / before + and -. The flag yetCalculated ties these together: run sets it, and
 * the next inserted item or non-Enter key clears the field first. Results use a comma as the
 * decimal mark, which compute also reads, so a result can feed the next expression.
 */
package net.bratavex.rktoolz.apps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ComputeTool {

    private JFrame window = new JFrame("rkComputeTool");
    private JPanel frame;
    private JTextField input;
    private JButton sign;
    private JButton delete;
    private JButton clear;

    private JButton seven;
    private JButton eight;
    private JButton nine;
    private JButton add;
    private JButton subtract;
    private JButton four;
    private JButton five;
    private JButton six;
    private JButton multiplicate;
    private JButton divide;
    private JButton one;
    private JButton two;
    private JButton three;
    private JButton compute;
    private JButton zero;
    private JButton comma;

    /**
     * True while the field shows a result from run. addInputItem and the key listener clear the
     * field and reset this flag; AC, DEL and the sign button leave it as it is.
     */
    boolean yetCalculated;

    /**
     * Builds and shows the window on a five-column grid, with = spanning two rows and two columns
     * at the lower right and 0 spanning two columns.
     */
    public ComputeTool() {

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

        input = new JTextField();
        sign = new JButton("" + (char) 177 + "");
        delete = new JButton("DEL");
        clear = new JButton("AC");

        seven = new JButton("7");
        eight = new JButton("8");
        nine = new JButton("9");
        add = new JButton("+");
        // Labels built from char codes are only for display; the listeners below insert '-', '*'
        // and '/', the only operator chars that compute accepts.
        subtract = new JButton("" + (char) 8722 + "");
        four = new JButton("4");
        five = new JButton("5");
        six = new JButton("6");
        multiplicate = new JButton("" + (char) 215 + "");
        divide = new JButton("" + (char) 247 + "");
        one = new JButton("1");
        two = new JButton("2");
        three = new JButton("3");
        compute = new JButton("=");
        zero = new JButton("0");
        comma = new JButton(",");

        input.setHorizontalAlignment(JTextField.RIGHT);

        // PROGRAMM

        input.setFont(input.getFont().deriveFont(Font.BOLD, 18f));
        // The 250-pixel preferred width sets the starting width of the window through pack; the
        // height stays the one the font needs.
        input.setPreferredSize(new Dimension(250, input.getPreferredSize().height));

        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Deferred to the event queue so that, when the constructor runs on the event
                // thread, the request comes after the window is shown.
                input.requestFocusInWindow();
            }

        });

        // LAYOUT

        layout.setConstraints(input, createGridBagConstraints(0, 0, 5, 1,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0,
                0.0, 0, 0));
        layout.setConstraints(sign, createGridBagConstraints(0, 1, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(delete, createGridBagConstraints(1, 1, 2, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(clear, createGridBagConstraints(3, 1, 2, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(seven, createGridBagConstraints(0, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(eight, createGridBagConstraints(1, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(nine, createGridBagConstraints(2, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(add, createGridBagConstraints(3, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(subtract, createGridBagConstraints(4, 2, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(four, createGridBagConstraints(0, 3, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(five, createGridBagConstraints(1, 3, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(six, createGridBagConstraints(2, 3, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(multiplicate, createGridBagConstraints(3, 3, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(divide, createGridBagConstraints(4, 3, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(one, createGridBagConstraints(0, 4, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(two, createGridBagConstraints(1, 4, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(three, createGridBagConstraints(2, 4, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        // = fills columns 3 and 4 of rows 4 and 5, the space beside 3 and beside the 0 and comma
        // buttons.
        layout.setConstraints(compute, createGridBagConstraints(3, 4, 2, 2,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(zero, createGridBagConstraints(0, 5, 2, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));
        layout.setConstraints(comma, createGridBagConstraints(2, 5, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0,
                0));

        // OTHER

        input.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {

            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Keys typed into the field are not filtered, so letters and other chars can reach
                // compute, which then rejects the whole expression.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    run();
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // keyPressed fires before the typed character is inserted, so the character lands
                // in the cleared field. Enter keeps the result, so pressing it again computes the
                // result once more.
                if (yetCalculated && e.getKeyCode() != KeyEvent.VK_ENTER) {
                    input.setText("");
                    yetCalculated = false;
                }
            }

        });
        sign.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                changeSign();
            }

        });
        delete.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                delete();
            }

        });
        clear.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                input.setText("");
                input.grabFocus();
            }

        });
        seven.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('7');
            }

        });
        eight.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('8');
            }

        });
        nine.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('9');
            }

        });
        add.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('+');
            }

        });
        subtract.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('-');
            }

        });
        four.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('4');
            }

        });
        five.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('5');
            }

        });
        six.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('6');
            }

        });
        multiplicate.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('*');
            }

        });
        divide.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('/');
            }

        });
        one.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('1');
            }

        });
        two.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('2');
            }

        });
        three.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('3');
            }

        });
        compute.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                run();
            }

        });
        zero.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem('0');
            }

        });
        comma.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                addInputItem(',');
            }

        });

        // FINISH

        frame.add(input);
        frame.add(sign);
        frame.add(delete);
        frame.add(clear);

        frame.add(seven);
        frame.add(eight);
        frame.add(nine);
        frame.add(add);
        frame.add(subtract);
        frame.add(four);
        frame.add(five);
        frame.add(six);
        frame.add(multiplicate);
        frame.add(divide);
        frame.add(one);
        frame.add(two);
        frame.add(three);
        frame.add(compute);
        frame.add(zero);
        frame.add(comma);

        window.add(frame, BorderLayout.CENTER);

        window.pack();
        window.setResizable(true);
        window.setLocationRelativeTo(null);
        window.setVisible(true);

    }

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
     * Detects null by calling equals on the reference. A null reference throws
     * NullPointerException before any equals runs, while any real object returns normally,
     * whatever its equals gives.
     */
    private boolean isNull(Object object) {
        try {
            object.equals(null);
        } catch (NullPointerException nullException) {
            return true;
        }
        return false;
    }

    /**
     * compute has already shown an error dialog when it returns null, and that null is what is
     * passed to setText. The flag is set in both cases.
     */
    private void run() {
        input.setText(compute(input.getText()));
        yetCalculated = true;
        input.grabFocus();
    }

    /**
     * Inserts one char at the caret, replacing the selection if there is one, and leaves the caret
     * just after it. With "12" and the caret at 1, adding '5' gives "152" with the caret at 2.
     * With "123" and "2" selected, it gives "153".
     */
    private void addInputItem(char item) {
        // After a result, any item, operators included, starts a new expression instead of
        // extending the result.
        if (yetCalculated == true) {
            input.setText("");
            yetCalculated = false;
        }

        boolean selectedText;

        if (isNull(input.getSelectedText())) {
            selectedText = false;
        } else {
            selectedText = true;
        }

        // With a selection this is its lower end, whichever way it was dragged; without one it is
        // the caret.
        int selectionStart = input.getSelectionStart();

        if (selectedText == true) {
            input.setText(input.getText().substring(0, selectionStart) + item
                    + input.getText().substring(selectionStart + input.getSelectedText().length(), input.getText().length()));
        } else {
            input.setText(input.getText().substring(0, selectionStart) + item
                    + input.getText().substring(selectionStart, input.getText().length()));
        }

        // setText moved the caret, so it is placed again one past the inserted char.
        input.setSelectionStart(selectionStart + 1);
        input.setSelectionEnd(selectionStart + 1);

        input.grabFocus();

    }

    /**
     * Toggles a leading sign. With no selection it acts on the whole field: a leading '+' or '-'
     * is swapped, otherwise '-' is prepended, and an empty field becomes "-". With a selection it
     * does the same to the selected text only, so "5+3" with "3" selected becomes "5+-3".
     */
    private void changeSign() {
        if (isNull(input.getSelectedText())) { // if no text is selected
            if (!input.getText().equals("")) {

                String newSelection;
                char newSign;

                if (input.getText().substring(0, 1).equals("+")
                        || input.getText().substring(0, 1).equals("-")) {
                    if (input.getText().substring(0, 1).equals("+")) {
                        newSign = '-';
                    } else {
                        newSign = '+';
                    }
                    newSelection = newSign
                            + input.getText().substring(1, input.getText().length());
                } else {
                    newSign = '-';
                    newSelection = newSign + input.getText();
                }

                input.setText(newSelection);
            } else {
                input.setText("-");
            }

            // Because everything is then selected, a second press goes through the selection
            // branch and turns the leading '-' into '+', so "5" becomes "-5" and then "+5".
            input.selectAll();
        } else { // if text is selected
            int selectionStart = input.getSelectionStart();
            int selectionEnd = input.getSelectionEnd();

            String newSelection;
            char newSign;

            boolean hasSign;

            if (input.getSelectedText().substring(0, 1).equals("+")
                    || input.getSelectedText().substring(0, 1).equals("-")) {
                hasSign = true;
                if (input.getSelectedText().substring(0, 1).equals("+")) {
                    newSign = '-';
                } else {
                    newSign = '+';
                }
                newSelection = newSign
                        + input.getSelectedText().substring(1, input.getSelectedText().length());
            } else {
                hasSign = false;
                newSign = '-';
                newSelection = newSign + input.getSelectedText();
            }

            input.setText(input.getText().substring(0, input.getSelectionStart())
                    + newSelection
                    + input.getText().substring(input.getSelectionEnd(), input.getText().length()));
            // setText dropped the selection, so it is set again over the changed text. If a '-'
            // was prepended, the text grew by one and the end moves one further: "3" at 2..3
            // becomes "-3" at 2..4.
            input.setSelectionStart(selectionStart);

            if (hasSign == true) {
                input.setSelectionEnd(selectionEnd);
            } else {
                input.setSelectionEnd(selectionEnd + 1);
            }

        }

        input.grabFocus();

    }

    /**
     * Works like backspace: it removes the selection if there is one, else the char before the
     * caret, and does nothing at position 0 with no selection. Without a selection it selects the
     * previous char and calls itself once, so the removal always happens in the selection branch;
     * "123" with the caret at 3 becomes "12" with the caret at 2.
     */
    private void delete() {
        if (!(input.getSelectionStart() == 0 && input.getSelectedText() == null)) {

            int selectionStart = input.getSelectionStart();

            if (isNull(input.getSelectedText())) {
                input.setSelectionStart(selectionStart - 1);
                input.setSelectionEnd(selectionStart);
                selectionStart--;
                delete();
            } else {
                input.setText(input.getText().substring(0, selectionStart)
                        + input.getText().substring(selectionStart + input.getSelectedText().length(), input.getText().length()));
            }

            // The caret goes to the start of the removed text. In the backspace case that start
            // was lowered by one to match the char the recursive call removed.
            input.setSelectionStart(selectionStart);
            input.setSelectionEnd(selectionStart);

        }

        input.grabFocus();

    }

    /**
     * Returns the value of an expression made only of digits, commas and + - * /, with three
     * decimals and a comma as decimal mark. Any other char brings up an error dialog and a null
     * return. An empty string passes the check and gives "0,000".
     */
    private String compute(String calculation) {
        boolean invalid = false;
        double result = 0;

        char[] calculationChars = calculation.toCharArray();

        // checkString:
        for (int i = 0; i < calculationChars.length; i++) {
            // Only the set of chars is checked here, not their order, so "2++3" passes; the parse
            // loop then reads the second '+' as the sign of 3 and gives 5.
            if ((!isOperator(calculationChars[i]) && !isNumeral(calculationChars[i]))) {
                invalid = true;
                break;
            }
        }
        // rechnen:
        if (invalid == false) {
            // Commas become dots so that Double.parseDouble can read the pieces. The length is
            // unchanged, so the flag arrays below line up with the same positions.
            calculation = calculation.replace(',', '.');

            // One flag per position for each operator, true only where that operator char stands.
            boolean[] addSignPositions = new boolean[calculation.length()];
            boolean[] subtractSignPositions = new boolean[calculation.length()];
            boolean[] multiplicateSignPositions = new boolean[calculation.length()];
            boolean[] divideSignPositions = new boolean[calculation.length()];

            for (int i = 0; i < calculation.length(); i++) {
                switch (calculation.charAt(i)) {
                    case '+':
                        addSignPositions[i] = true;
                        break;
                    case '-':
                        subtractSignPositions[i] = true;
                        break;
                    case '*':
                        multiplicateSignPositions[i] = true;
                        break;
                    case '/':
                        divideSignPositions[i] = true;
                        break;
                    default:
                        break;
                }
            }

            // temp sums the finished terms, and term holds the product or quotient still being
            // built. operator is the one before the current piece, which is '+' for the first
            // piece.
            double temp = 0;
            double term = 0;
            char operator = '+';
            int pieceStart = 0;

            // Splits at each operator that follows a number; a '+' or '-' at the start of a piece
            // is the sign of its number. '*' and '/' apply to the running term and '+' and '-'
            // start a new one, so they come last. A piece that Double.parseDouble rejects is
            // skipped with its operator. For example, "1,5+2" gives 1.5 and 2, so 3.5, shown as
            // "3,500". "2+3*4" gives 2 + 12, shown as "14,000". "2*-3" gives "-6,000".
            for (int i = 0; i <= calculation.length(); i++) {
                // i == length forces a last split so that the final piece is evaluated, and i >
                // pieceStart keeps an operator that opens a piece inside that piece.
                if (i == calculation.length() || (i > pieceStart && (addSignPositions[i] || subtractSignPositions[i]
                        || multiplicateSignPositions[i] || divideSignPositions[i]))) {
                    String piece = calculation.substring(pieceStart, i);
                    if (isNumeral(piece)) {
                        double value = Double.parseDouble(piece);
                        switch (operator) {
                            case '+':
                                temp += term;
                                term = value;
                                break;
                            case '-':
                                temp += term;
                                term = -value;
                                break;
                            case '*':
                                term *= value;
                                break;
                            default:
                                // Only '/' reaches this case. A zero divisor yields an infinite or
                                // NaN double rather than an exception.
                                term /= value;
                                break;
                        }
                    }
                    if (i < calculation.length()) {
                        operator = calculation.charAt(i);
                    }
                    // The operator char itself is not part of the next piece.
                    pieceStart = i + 1;
                }
            }

            // Adds the last open term, which no later '+' or '-' has folded into temp.
            result = temp + term;

            // The pattern has no grouping and always shows three decimals, rounding half-even, so
            // 2/3 gives "0,667" and 1234.5 gives "1234,500".
            DecimalFormat formatter = new DecimalFormat("0.000");
            formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.GERMAN));
            return formatter.format(result);
        } else {
            JOptionPane.showMessageDialog(window, "Invalid expression!",
                    "Error", JOptionPane.ERROR_MESSAGE);
        }

        return null;
    }

    /**
     * The comma counts as part of a number because it is the decimal mark here; '.' is not
     * accepted, so a dot in the input makes the expression invalid.
     */
    private boolean isNumeral(char reputedNumeral) {
        if (reputedNumeral == '0' || reputedNumeral == '1'
                || reputedNumeral == '2' || reputedNumeral == '3'
                || reputedNumeral == '4' || reputedNumeral == '5'
                || reputedNumeral == '6' || reputedNumeral == '7'
                || reputedNumeral == '8' || reputedNumeral == '9'
                || reputedNumeral == ',') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when Double.parseDouble reads the piece after commas become dots. ",5" gives 0.5 and
     * "5," gives 5, while an empty piece, a lone sign or "+-3" is rejected.
     */
    private boolean isNumeral(String reputedNumeral) {
        reputedNumeral = reputedNumeral.replace(',', '.');
        try {
            Double.parseDouble(reputedNumeral);
            return true;
        } catch (NumberFormatException numberFormatException) {
            return false;
        }
    }

    private boolean isOperator(char reputedOperator) {
        if (reputedOperator != '+' && reputedOperator != '-'
                && reputedOperator != '*' && reputedOperator != '/') {
            return false;
        } else {
            return true;
        }
    }

}
