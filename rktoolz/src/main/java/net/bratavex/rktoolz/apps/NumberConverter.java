package net.bratavex.rktoolz.apps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.math.BigInteger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NumberConverter {
	
	// Easy to access components and fields
	private JFrame window = new JFrame("rkNumberConverter");
	private JPanel frame;
	private JComboBox inputSystem;
	private JTextField input;
	private JComboBox outputSystem;
	private JTextField output;
	private JCheckBox clipboard;
	private JButton confirm;
	
	// Number systems static array
	private static final String[] NUMBERSYSTEMS = new String[]{"BIN", "OCT", "DEC", "HEX"};
	/**
	 * Indexes match NUMBERSYSTEMS, and those indexes are also the from/to codes in convert. Each
	 * pattern uses *, so it also matches an empty string.
	 */
	private static final String[] NUMBERSYSTEMS_MATCH = new String[]{"[01]*", "[0-7]*", "[0-9]*", "[0-9a-fA-F]*"};
	
	public NumberConverter(){
		
		// Set Window Icon
		window.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("net/bratavex/rktoolz/data/Icon.png")));
		
		// Close button action
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Create Main Window
		frame = new JPanel();
		frame.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		
		// Initialize the layout manager
		GridBagLayout layout = new GridBagLayout();
		frame.setLayout(layout);
		
		// Create all elements
		inputSystem = new JComboBox(NUMBERSYSTEMS);
		input = new JTextField();
		outputSystem = new JComboBox(NUMBERSYSTEMS);
		output = new JTextField();
		clipboard = new JCheckBox("Copy result into clipboard");
		confirm = new JButton("Convert");
		
		// Focus the input field whenever the window gains focus
		window.addWindowFocusListener(new WindowFocusListener(){
			
			public void windowGainedFocus(WindowEvent windowEvent){
				input.requestFocusInWindow();
			}
			
			public void windowLostFocus(WindowEvent windowEvent){}
			
		});
		
		// Set default states of some elements
		inputSystem.setSelectedIndex(2);
		outputSystem.setSelectedIndex(0);
		output.setEditable(false);
		// Not focusable, so keyboard focus stays on the input field.
		output.setFocusable(false);
		confirm.setPreferredSize(new Dimension(200, confirm.getPreferredSize().height));
		confirm.setEnabled(false);
		
		// Add components to the layout manager
		layout.setConstraints(inputSystem, createGridBagConstraints(0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1d, 0d, 0, 0));
		layout.setConstraints(input, createGridBagConstraints(1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 16d, 0d, 0, 0));
		layout.setConstraints(outputSystem, createGridBagConstraints(0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1d, 0d, 0, 0));
		layout.setConstraints(output, createGridBagConstraints(1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 16d, 0d, 0, 0));
		layout.setConstraints(clipboard, createGridBagConstraints(0, 2, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1d, 0d, 0, 0));
		layout.setConstraints(confirm, createGridBagConstraints(0, 3, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1d, 0d, 0, 0));
		
		// Add an Action Listener that always applies when there is an action from the inputSystem combobox
		inputSystem.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent event){
				// Changing the input system clears the input, because text valid in one system may
				// not be valid in the other.
				reset(0);
			}
			
		});
		
		// Add an Key Listener to listen for input changes
		input.addKeyListener(new KeyListener(){
			
			// Enter runs on key press, but validation happens on key release. run therefore
			// depends on the confirm state left by the previous key.
			public void keyPressed(KeyEvent event){
				if (event.getKeyCode() == KeyEvent.VK_ENTER)
					run();
			}
			
			public void keyReleased(KeyEvent event){
				validate();
			}
			
			public void keyTyped(KeyEvent event){}
			
		});
		
		// Add an Action Listener that always applies when there is an action from the outputSystem combobox
		outputSystem.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent event){
				reset(1);
			}
			
		});
		
		// Add an Action Listener that always applies when there is an action from the confirm button
		confirm.addActionListener(new ActionListener(){
			
			public void actionPerformed(ActionEvent event){
				run();
			}
		});
		
		// Add components to the window
		frame.add(inputSystem);
		frame.add(input);
		frame.add(outputSystem);
		frame.add(output);
		frame.add(clipboard);
		frame.add(confirm);

		// Add the frame to the pane
		window.add(frame, BorderLayout.CENTER);
		
		// Pack everything
		window.pack();
		
		// Disallow Resize
		window.setResizable(false);
		
		// Set Relative Position
		window.setLocationRelativeTo(null);
				
		// Show Window on Screen
		window.setVisible(true);
	}
	
	/**
	 * Creates an Object of the class GridBagConstraints
	 */
	private GridBagConstraints createGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, int anchor, int fill, double weightx, double weighty, int ipadx, int ipady){
		
		// Initialize
		GridBagConstraints constraints = new GridBagConstraints();
		
		// Create constraints
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		constraints.insets = new Insets(4, 4, 4, 4);
		constraints.ipadx = ipadx;
		constraints.ipady = ipady;	
		
		// Return the constraints
		return constraints;
	}
	
	/**
	 * Gets called when any of the combo boxes inputSystem and outputSystem changed.
	 * Depending on the input variable, it does different resets.
	 * 
	 * @param input Contains the value 0 if the inputSystem did something, contains the value 1 if the
	 *              outputSystem did something
	 */
	private void reset(int input){
		// 0 means the input system changed and 1 means the output system changed. Any other value
		// does nothing.
		if (input == 0){
			this.input.setText("");
			output.setText("");
			confirm.setEnabled(false);
		}
		else if(input == 1){
			output.setText("");
		}
	}
	
	// Enables the confirm button only for non-empty input valid in the selected number system
	private void validate(){
		String inputvalue = input.getText();
		// The isEmpty check is needed because every pattern also accepts an empty string.
		if (inputvalue.matches(NUMBERSYSTEMS_MATCH[inputSystem.getSelectedIndex()]) && !inputvalue.isEmpty())
			confirm.setEnabled(true);
		else
			confirm.setEnabled(false);
	}
	
	// Converts the input and shows the result
	private void run(){
		// The enabled state acts as the validation gate for both the button and the Enter key.
		if (confirm.isEnabled()){
			String result = "";
			int zero = -1;
			
			// Try to parse the input to int
			try{
				// Parsed as decimal whatever the selected system, so "0" or "000" yield 0 in every
				// system. Input such as "A" leaves -1.
				zero = Integer.parseInt(input.getText());
			}
			catch(Exception e){}
			
			// If the input is 0, it makes no sense to calculate anything
			if (zero == 0)
				result = "0";
			else{
				result = convert(input.getText(), inputSystem.getSelectedIndex(), outputSystem.getSelectedIndex());
			}
			
			// Copy result into the clipboard if checked
			if(clipboard.isSelected() == true)
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(result), null);
			
			output.setText(result);
		}
	}
	
	// Converts the value between number systems (0 BIN, 1 OCT, 2 DEC, 3 HEX)
	private String convert(String value, int from, int to){
		BigInteger dec = BigInteger.ZERO;
		
		// Convert the input into a decimal value first
		if (from == 0){
			int n = -1;
			// Walks from the rightmost digit, with n as the power. Example "101": 1 + 4 = 5.
			for (int i = value.length(); i > 0; i--){
				n++;
				if (value.charAt(i-1) == '1')
					dec = dec.add(BigInteger.valueOf(2).pow(n));
			}
		}
		else if(from == 1){
			int n = -1;
			for (int i = value.length(); i > 0; i--){
				n++;
				int x = Integer.parseInt(String.valueOf(value.charAt(i-1)));
				dec = dec.add(BigInteger.valueOf(8).pow(n).multiply(BigInteger.valueOf(x)));
			}
		}
		else if(from == 2)
			dec = new BigInteger(value);
		else if (from == 3){
			int n = -1;
			for (int i = value.length(); i > 0; i--){
				n++;
				String x = String.valueOf(value.charAt(i-1));
				// Turns a single letter into its value, 10 to 15. Example "1F": 15 + 1*16 = 31.
				if (x.matches(NUMBERSYSTEMS_MATCH[3])){
					x = x.replace("a", "10");
					x = x.replace("A", "10");
					x = x.replace("b", "11");
					x = x.replace("B", "11");
					x = x.replace("c", "12");
					x = x.replace("C", "12");
					x = x.replace("d", "13");
					x = x.replace("D", "13");
					x = x.replace("e", "14");
					x = x.replace("E", "14");
					x = x.replace("f", "15");
					x = x.replace("F", "15");
				}
				int y = Integer.parseInt(x);
				dec = dec.add(BigInteger.valueOf(16).pow(n).multiply(BigInteger.valueOf(y)));
			}
		}
		
		String result = "";
		
		// Convert the decimal value into the target number system
		if (to == 0){
			BigInteger[] dec_exact;
			BigInteger dec_rounded = dec;
			// Halving an odd number leaves a remainder, which yields a 1 digit. Example 5: 2 rest 1
			// gives 1, 1 rest 0 gives 0, 0 rest 1 gives 1, so the result is "101".
			while (dec_rounded.signum() > 0){
				dec_exact = dec_rounded.divideAndRemainder(BigInteger.valueOf(2));
				dec_rounded = dec_exact[0];
				if (dec_exact[1].signum() != 0)
					result = "1" + result;
				else
					result = "0" + result;
			}
		}
		else if(to == 1){
			BigInteger[] dec_exact;
			BigInteger dec_rounded = dec;
			while (dec_rounded.signum() > 0){
				dec_exact = dec_rounded.divideAndRemainder(BigInteger.valueOf(8));
				dec_rounded = dec_exact[0];
				// The remainder is the next digit. Example 31: 3 rest 7, then 0 rest 3, so the result
				// is "37".
				result = String.valueOf(dec_exact[1]) + result;
			}
		}
		else if(to == 2)
			result = String.valueOf(dec);
		else if (to == 3){
			BigInteger[] dec_exact;
			BigInteger dec_rounded = dec;
			while (dec_rounded.signum() > 0){
				dec_exact = dec_rounded.divideAndRemainder(BigInteger.valueOf(16));
				dec_rounded = dec_exact[0];
				String add = String.valueOf(dec_exact[1]);
				// Each remainder lies between 0 and 15, so a replace only matches the whole
				// string. Example 31: remainder 15 gives F, then 1, so the result is "1F".
				add = add.replace("10", "A");
				add = add.replace("11", "B");
				add = add.replace("12", "C");
				add = add.replace("13", "D");
				add = add.replace("14", "E");
				add = add.replace("15", "F");
				result = add + result;
			}
		}
		
		return result;
	}
	
}
