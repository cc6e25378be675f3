/*
 * Shows a small Swing window that hashes either a typed string or a chosen file with MD5 or SHA1
 * and prints the digest as lowercase hex. The constructor builds the form and wires a combo box
 * that sets currentMode and flips two card panels. Pressing Enter in the text field or clicking
 * Calculate starts a HashRun thread, which reads currentMode and the radio buttons, computes the
 * digest, writes it to the output field and may copy it to the clipboard. Clicking the Hashsum
 * label compares the shown digest with one the user types in.
 */
package net.bratavex.rktoolz.apps;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ObjectHasher {

	private JFrame window = new JFrame("rkObjectHasher");

	private JPanel frame;

	private JComboBox				inputSelection;
	private JPanel					input;
	/**
	 * Holds two cards, the text field first and the file button last; first() and last() pick them
	 * by the order they were added, so that order must match STRING_MODE and FILE_MODE.
	 */
	private CardLayout				inputLayout;
	private JTextField				inputText;
	private JButton					inputFile;
	private JLabel					algorithmLabel;
	private ButtonGroup				algorithm;
	private JRadioButton			algorithmMD5;
	private JRadioButton			algorithmSHA1;
	private JLabel					outputLabel;
	private JTextField				output;
	private JCheckBox				clipboard;
	private JPanel					confirm;
	/**
	 * Holds the Calculate button as its first card and the progress bar as its last, which
	 * switchView relies on when it calls first() and last().
	 */
	private CardLayout				confirmLayout;
	private JButton					confirmButton;
	private JProgressBar			confirmProgress;

	/**
	 * Written by the combo box listener and read by each HashRun thread to choose between text
	 * hashing and file hashing.
	 */
	private int currentMode;

	private static final int STRING_MODE = 0;
	private static final int FILE_MODE = 1;

	private static final int DEFAULT_VIEW = 0;
	private static final int PROGRESS_VIEW = 1;

	/**
	 * Combo box entries; each index equals the matching mode constant, which the selection
	 * listener switches on.
	 */
	private static final String[] HASH_TYPES = { "String", "File" };

	public ObjectHasher() {

		// The icon is looked up as a resource on the system class path, so it must be packaged
		// under that path.
		this.window.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("net/bratavex/rktoolz/data/Icon.png")));
		this.window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		frame = new JPanel();

		frame.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		GridBagLayout layout = new GridBagLayout();

		frame.setLayout(layout);

		inputSelection = new JComboBox<>(HASH_TYPES);
		input = new JPanel();
		inputLayout= new CardLayout();
		inputText = new JTextField();
		inputFile = new JButton("<no file specified>");
		algorithm = new ButtonGroup();
		algorithmLabel = new JLabel("Algorithm:");
		algorithmMD5 = new JRadioButton("MD5");
		algorithmSHA1 = new JRadioButton("SHA1");
		outputLabel = new JLabel("Hashsum:");
		output = new JTextField();
		clipboard = new JCheckBox("Copy hashsum into clipboard");
		confirm = new JPanel();
		confirmLayout = new CardLayout();
		confirmButton = new JButton("Calculate");
		confirmProgress = new JProgressBar();

		// Each time the window regains focus, keyboard focus goes back to the text field so typing
		// can resume without a click.
		window.addWindowFocusListener(new WindowFocusListener() {

			public void windowGainedFocus(WindowEvent e) {
				inputText.requestFocusInWindow();
			}

			public void windowLostFocus(WindowEvent e) {
			}

		});

		input.setLayout(inputLayout);

		inputText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));

		// BorderLayout.CENTER only serves as the card name here; both cards share it, so the panel
		// is navigated with first() and last() rather than by name.
		input.add(inputText, BorderLayout.CENTER);

		inputFile.setFont(inputFile.getFont().deriveFont(8.0f));

		input.add(inputFile, BorderLayout.CENTER);

		algorithm.add(algorithmMD5);
		algorithm.add(algorithmSHA1);
		algorithmMD5.setSelected(true);

		outputLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
		outputLabel.setToolTipText("Click here for Hash-Compare");

		output.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		output.setFocusable(false);
		output.setEditable(false);

		confirm.setLayout(confirmLayout);
		confirm.add(confirmButton, BorderLayout.CENTER);
		confirm.add(confirmProgress, BorderLayout.CENTER);
		// Fixing the preferred width at 380 pixels sets the window's width, since pack() sizes the
		// window from preferred sizes and resizing is then turned off.
		confirm.setPreferredSize(new Dimension(380, confirm.getPreferredSize().height));

		layout.setConstraints(inputSelection, createGridBagConstraints(0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0d, 0.0d, 0 ,0));
		layout.setConstraints(input, 		  createGridBagConstraints(1, 0, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0d, 0.0d, 0, 0));
		layout.setConstraints(algorithmLabel, createGridBagConstraints(0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0d, 0.0d, 0 ,0));
		layout.setConstraints(algorithmMD5, createGridBagConstraints(1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0d, 0.0d, 0, 0));
		layout.setConstraints(algorithmSHA1, createGridBagConstraints(2, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0d, 0.0d, 0, 0));
		layout.setConstraints(outputLabel, 	  createGridBagConstraints(0, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0d, 0.0d, 0 ,0));
		layout.setConstraints(output, 		  createGridBagConstraints(1, 2, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0d, 0.0d, 0, 0));
		layout.setConstraints(clipboard, 	  createGridBagConstraints(0, 3, 3, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0d, 0.0d, 0, 0));
		layout.setConstraints(confirm, 	  	  createGridBagConstraints(0, 4, 4, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0d, 0.0d, 0, 0));

		inputSelection.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Switching mode clears the output; file mode also resets the button label and
				// disables Calculate until a file is chosen, so that button cannot start a run on
				// the placeholder label.
				switch (inputSelection.getSelectedIndex()) {

					case STRING_MODE:
						currentMode = STRING_MODE;
						inputLayout.first(input);
						inputText.setText("");
						output.setText("");
						confirmButton.setEnabled(true);
						break;

					case FILE_MODE:
						currentMode = FILE_MODE;
						inputLayout.last(input);
						inputFile.setText("<no file specified>");
						output.setText("");
						confirmButton.setEnabled(false);
						break;

				}
			}

		});

		inputText.addKeyListener(new KeyListener() {

			@Override
			public void keyPressed(KeyEvent e) {}

			@Override
			public void keyReleased(KeyEvent e) {
				// Enter starts a run just like the Calculate button, and each press creates a new
				// thread.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					(new HashRun()).start();
			}

			@Override
			public void keyTyped(KeyEvent e) {}

		});

		inputFile.addActionListener(new ActionListener() {
		
			public void actionPerformed(ActionEvent e) {

				JFileChooser fc = new JFileChooser();
				
				// The chosen absolute path is stored as the button's label, and getFileHash later
				// reads it back from there as the file to hash.
				if (fc.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
					inputFile.setText(fc.getSelectedFile().getAbsolutePath());
					confirmButton.setEnabled(true);
				}
			
			}
		
		});

		outputLabel.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {

				// An empty output means nothing has been calculated yet, so an error is shown
				// instead of the compare dialog.
				if (!output.getText().isEmpty()) {

					Object compareInput = JOptionPane.showInputDialog(window, "Enter the hashsum to compare:", "Hash-Compare", JOptionPane.PLAIN_MESSAGE);

					// dialog was cancelled
					if (compareInput == null) {
						return;
					}

					// The comparison is exact and case-sensitive: the output is lowercase hex, so
					// an uppercase or space-padded entry of the same digest reports no match.
					if (compareInput.toString().equals(output.getText())) {
						JOptionPane.showMessageDialog(window, "Hash matches.", "Hash-Compare", JOptionPane.INFORMATION_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(window, "Hash does not match.", "Hash-Compare", JOptionPane.WARNING_MESSAGE);
					}

				} else {
					JOptionPane.showMessageDialog(window, "You need to calculate a hashsum for using the Hash-Compare feature.", "Error", JOptionPane.ERROR_MESSAGE);
				}

			}

			@Override
			public void mouseEntered(MouseEvent e) {}

			@Override
			public void mouseExited(MouseEvent e) {}

			@Override
			public void mousePressed(MouseEvent e) {}

			@Override
			public void mouseReleased(MouseEvent e) {}

		});

		confirmButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				(new HashRun()).start();
			}

		});

		// Add order does not set positions here; the constraints above place each component, e.g.
		// clipboard sits on row 3 below the output on row 2.
		frame.add(inputSelection);
		frame.add(input);
		frame.add(algorithmLabel);
		frame.add(algorithmMD5);
		frame.add(algorithmSHA1);
		frame.add(clipboard);
		frame.add(outputLabel);
		frame.add(output);
		frame.add(confirm);

		this.window.add(frame, BorderLayout.CENTER);
		this.window.pack();
		this.window.setResizable(false);
		this.window.setLocationRelativeTo(null);
		this.window.setVisible(true);

		this.currentMode = STRING_MODE;

	}

	/**
	 * Builds GridBagConstraints from the given values and always adds a 4-pixel inset on every
	 * side, which spaces the cells on top of the panel's 4-pixel empty border.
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
	 * PROGRESS_VIEW disables every input, shows a wait cursor and puts the progress bar in place
	 * of Calculate; DEFAULT_VIEW reverses all of it, and any other value changes nothing.
	 */
	private void switchView(int newView) {

		switch (newView) {

			case DEFAULT_VIEW:
				inputSelection.setEnabled(true);
				inputText.setEnabled(true);
				inputFile.setEnabled(true);
				algorithmLabel.setEnabled(true);
				algorithmMD5.setEnabled(true);
				algorithmSHA1.setEnabled(true);
				outputLabel.setEnabled(true);
				output.setEnabled(true);
				clipboard.setEnabled(true);
				frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				confirmLayout.first(confirm);
				break;

			case PROGRESS_VIEW:
				inputSelection.setEnabled(false);
				inputText.setEnabled(false);
				inputFile.setEnabled(false);
				algorithmLabel.setEnabled(false);
				algorithmMD5.setEnabled(false);
				algorithmSHA1.setEnabled(false);
				outputLabel.setEnabled(false);
				output.setEnabled(false);
				clipboard.setEnabled(false);
				frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				confirmLayout.last(confirm);
				break;

		}

	}

	/**
	 * Runs one hash calculation on its own thread, so a long file read does not block the listener
	 * that started it.
	 */
	class HashRun extends Thread {

		@Override
		public void run() {

			String result = "";

			// Only file mode switches to the progress view; string hashing runs without it. If
			// neither radio button is selected, result stays an empty string.
			switch (currentMode) {

				case STRING_MODE:
					if (algorithmMD5.isSelected()) {
						result = getStringHash(inputText.getText(), "MD5");
					} else if (algorithmSHA1.isSelected()) {
						result = getStringHash(inputText.getText(), "SHA1");
					}

					break;

				case FILE_MODE:
					switchView(PROGRESS_VIEW);
					if (algorithmMD5.isSelected()) {
						result = getFileHash(inputFile.getText(), "MD5");
					} else if (algorithmSHA1.isSelected()) {
						result = getFileHash(inputFile.getText(), "SHA1");
					}
					switchView(DEFAULT_VIEW);

					break;

			}

			output.setText(result);

			// The clipboard gets the same text as the output field, and only if the checkbox is
			// ticked when the run reaches this point.
			if (clipboard.isSelected()) {
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(result), null);
			}

		}

		/**
		 * Encodes the text as CP1252 before digesting, so the hash depends on those bytes; plain
		 * ASCII text encodes to the same bytes it would under UTF-8. Returns null if the algorithm
		 * name or the encoding is not supported.
		 */
		private String getStringHash(String string, String algorithm) {

			try {
				MessageDigest md = MessageDigest.getInstance(algorithm);
				byte[] bytes = md.digest(string.getBytes("CP1252"));

				return getHexString(bytes).toLowerCase();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return null;

		}

		/**
		 * Streams the file through the digest in 1024-byte blocks and advances the progress bar
		 * once per block. The path is read from the file button's label.
		 */
		private String getFileHash(String file, String algorithm) {

			try {
				MessageDigest md = MessageDigest.getInstance(algorithm);

				File hashfile = new File(inputFile.getText());

				byte[] buffer = new byte[1024];
				int read = 0;
				try (FileInputStream fileStream = new FileInputStream(hashfile)) {
					int i = 0;

					// The maximum is the number of whole blocks, truncated: a 5000-byte file gives
					// 4, while the loop makes five reads (four of 1024 bytes, one of 904) and sets
					// values 0 to 4; a file under 1024 bytes gives a maximum of 0.
					confirmProgress.setMaximum((int) (hashfile.length() / buffer.length));

					// read returns -1 at end of file, which ends the loop; only the bytes actually
					// read go into the digest, so a short final block adds no stale buffer bytes.
					while((read = fileStream.read(buffer)) > 0) {
						md.update(buffer, 0, read);
						confirmProgress.setValue(i++);
					}
				}

				return getHexString(md.digest());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Both read failures show the same dialog and return null, and HashRun then writes
				// that null to the output.
				JOptionPane.showMessageDialog(window, "The file could not be read.", "Error", JOptionPane.ERROR_MESSAGE);
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(window, "The file could not be read.", "Error", JOptionPane.ERROR_MESSAGE);
			}

			return null;

		}

		/**
		 * Turns each byte into exactly two lowercase hex digits, so a 16-byte MD5 digest becomes
		 * 32 characters and a 20-byte SHA1 digest becomes 40.
		 */
		private String getHexString(byte[] byteArray) {

			StringBuffer sb = new StringBuffer();

			// For byte 0x0A, 10 | 0x100 is 0x10A, whose hex is "10a" and whose substring is "0a";
			// for byte -1, masking gives 255, OR 0x100 gives 0x1FF, and the result is "ff".
			for (int i = 0; i < byteArray.length; i++) {
				// setting bit 8 keeps the leading zero, then only the two low hex digits are taken
				sb.append(Integer.toHexString((byteArray[i] & 0x000000FF) | 0x00000100).toLowerCase().substring(1, 3));
			}

			return sb.toString();

		}

	}

}
