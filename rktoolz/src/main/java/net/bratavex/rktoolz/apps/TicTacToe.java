package net.bratavex.rktoolz.apps;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Tic tac toe for any board size and any number of players. The board is built when Start is
 * pressed.
 */
public class TicTacToe
{
	/**
	 * Main frame for this app.
	 */
	private JFrame window;

	/**
	 * Frame to hold all components for this app.
	 */
	private JPanel frame;
	
	/**
	 * Board size per side. field is fields × fields, and check needs a full line of this length to
	 * find a winner.
	 */
	private int fields;

	private String[] signs;
	
	private JButton[][] field;

	/**
	 * Index into signs of the player to move. It is set back to 0 on every start and every reset.
	 */
	private int sign;
	
	private JPanel options;

	private JLabel fieldsLabel;

	private JSpinner fieldsInput;

	private JLabel signsLabel;

	private JTextField signsInput;

	private JButton confirmButton;

	private JPanel game;
	
	/**
	 * Color of an empty field.
	 */
	private Color defaultColor = new JButton().getForeground();

	/**
	 * Color of a hovered field.
	 */
	private Color grayedColor = Color.GRAY;
	
	/**
	 * Constructor for tic tac toe.
	 */
	public TicTacToe()
	{
		// Create main window.
		window = new JFrame("rkTicTacToe");
		window.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("net/bratavex/rktoolz/data/Icon.png")));
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Create main panel.
		frame = new JPanel(new BorderLayout());
		frame.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		options = new JPanel();
		GridBagLayout layout = new GridBagLayout();

		game = new JPanel();
		
		fieldsLabel = new JLabel("Fields:");
		// Board sizes range from 1 to 25. With 1, the first move completes a line and wins.
		fieldsInput = new JSpinner(new SpinnerNumberModel(3, 1, 25, 1));
		signsLabel = new JLabel("Signs:");
		signsInput = new JTextField("X;O");
		confirmButton = new JButton("Start");

		// Set layouts.
		options.setLayout(layout);
		
		// Customize elements.
		game.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		game.setPreferredSize(new Dimension(400, 300));
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
		    	confirmButton.requestFocusInWindow();
		    }
		});
		
		// Apply GridBagLayout to options panel.
		layout.setConstraints(fieldsLabel, createGridBagConstraints(0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		layout.setConstraints(fieldsInput, createGridBagConstraints(1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 0));
		layout.setConstraints(signsLabel, createGridBagConstraints(2, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		layout.setConstraints(signsInput, createGridBagConstraints(3, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 10.0, 0.0, 0, 0));
		layout.setConstraints(confirmButton, createGridBagConstraints(4, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 25, 0));

		// Add ActionListener to start and reset on confirm button click.
		confirmButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// Signs are split on ';', one per player in turn order, so "X;O" gives two
				// players. Pressing Start again discards the running game.
				start(Integer.parseInt(fieldsInput.getValue().toString()), signsInput.getText().split(";"));
			}
		});

		// Add elements to contol panel at last.
		options.add(fieldsLabel);
		options.add(fieldsInput);
		options.add(signsLabel);
		options.add(signsInput);
		options.add(confirmButton);
	
		// Add panels to frame at last.
		frame.add(options, BorderLayout.NORTH);
		frame.add(game, BorderLayout.CENTER);
		
		// Add frame to window at last.
		window.add(frame, BorderLayout.CENTER);
		
		// Showtime.
		window.pack();
		window.setResizable(true);
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}
	
	/**
	 * Creates GridBagConstraints for GridBagLayout.
	 * 
	 * @param gridx
	 * @param gridy
	 * @param gridwidth
	 * @param gridheight
	 * @param anchor
	 * @param fill
	 * @param weightx
	 * @param weighty
	 * @param ipadx
	 * @param ipady
	 * @return filled GridBagConstraints matching to given parameters.
	 */
	private GridBagConstraints createGridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, int anchor, int fill, double weightx, double weighty, int ipadx, int ipady)
	{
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
	 * Starts tic tac toe game.
	 * 
	 * @param fields
	 *            number of fields per row and column
	 * @param signs
	 *            signs of the players
	 */
	private void start(int fields, String[] signs)
	{
		// Reset sign to 0.
		this.sign = 0;

		// Reset fields and signs.
		this.fields = fields;
		this.signs = signs;

		// Reset draw panel.
		game.removeAll();

		// Reset field and add buttons.
		field = new JButton[this.fields][this.fields];
		// Square grid with 8 pixel gaps. Buttons fill it row by row in the order they are added,
		// which matches field[i][j].
		game.setLayout(new GridLayout(this.fields, this.fields, 8, 8));
		for (int i = 0; i < this.fields; i++)
		{
			for (int j = 0; j < this.fields; j++)
			{
				field[i][j] = new JButton();
				field[i][j].addMouseListener(new MouseListener()
				{
					public void mouseClicked(MouseEvent event)
					{
					}

					public void mouseEntered(MouseEvent event)
					{
						hover(event, true);
					}

					public void mouseExited(MouseEvent event)
					{
						hover(event, false);
					}

					public void mousePressed(MouseEvent event)
					{
					}

					public void mouseReleased(MouseEvent event)
					{
					}
				});
				field[i][j].addActionListener(new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent event)
					{
						click(event);
					}
				});
				field[i][j].setForeground(defaultColor);
				field[i][j].setFont(field[i][j].getFont().deriveFont(Font.BOLD, 24f));
				game.add(field[i][j]);
			}
		}
		// Refreshes the panel after removeAll and the new buttons, so the new board replaces the
		// old one on screen.
		game.updateUI();
	}
	
	/**
	 * Mouse over action for the field that listens on MouseEvents.
	 * 
	 * @param event
	 *            MouseEvent that passes component as Object
	 * @param hover
	 *            boolean for hovering over or left a component
	 */
	private void hover(MouseEvent event, boolean hover)
	{
		// Get field that triggered this event.
		int x = getField(event.getSource(), 0);
		int y = getField(event.getSource(), 1);

		// The foreground color marks a field's state. Empty text with the default color means
		// free, gray means a preview of the current sign, and text with the default color means
		// taken.
		if (hover)
		{
			// If field is free...
			if (field[x][y].getText().equals("") && field[x][y].getForeground().equals(defaultColor))
			{
				// ...show potential field with a sign.
				field[x][y].setForeground(grayedColor);
				field[x][y].setText(signs[sign]);
			}
		}
		else
		{
			// Only a gray preview of the current sign is cleared, so placed signs survive the
			// mouse leaving.
			if (field[x][y].getText().equals(signs[sign]) && field[x][y].getForeground().equals(grayedColor))
			{
				field[x][y].setForeground(defaultColor);
				field[x][y].setText("");
			}
		}
	}
	
	/**
	 * Mouse click action for the field that listens on ActionEvents.
	 * 
	 * @param event
	 *            ActionEvent that passes component as Object
	 */
	private void click(ActionEvent event)
	{
		// Get field that triggered this event.
		int x = getField(event.getSource(), 0);
		int y = getField(event.getSource(), 1);

		// If no sign is chosen...
		if (field[x][y].getForeground().equals(grayedColor))
		{
			// ...set sign in field.
			field[x][y].setText(signs[sign]);
			// The default color turns the preview into a placed sign. Gray is set only by hover,
			// so a field can be taken only after its preview was shown; anything else is reported
			// as in use.
			field[x][y].setForeground(defaultColor);
			// The turn passes before check runs. check reads only the board, so this order does
			// not change the result.
			changeSign();

			String winner = check();

			// check returns " " for a full board with no winner and "" while the game goes on.
			if (winner.equals(" "))
			{
				JOptionPane.showMessageDialog(window, "No winner.", "Information", JOptionPane.INFORMATION_MESSAGE);
				// The board is cleared after the dialog closes. Size and signs stay for the next
				// game.
				reset();
			}
			else if (!winner.equals(""))
			{
				JOptionPane.showMessageDialog(window, new StringBuilder().append("Player ").append(winner).append(" is winner.").toString(), "Information", JOptionPane.INFORMATION_MESSAGE);
				reset();
			}
		}
		else
		{
			JOptionPane.showMessageDialog(window, "This field is already in use.", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Checks the fields for a winner sign.
	 * 
	 * @return winner if found, " " if all fields are used without a winner and "" otherwise
	 */
	private String check()
	{
		// Row i and column i are scanned together. x counts matches in row i and y in column i,
		// and each reaches fields only when every cell holds the sign.
		String winner = "";
		boolean noWinner = true;

		for (int sign = 0; sign < signs.length; sign++)
		{
			for (int i = 0; i < fields; i++)
			{
				int x = 0;
				int y = 0;
				for (int j = 0; j < fields; j++)
				{
					if (field[i][j].getText().equals(signs[sign]))
					{
						x++;
						if (x == fields)
							winner = signs[sign];
					}
					if (field[j][i].getText().equals(signs[sign]))
					{
						y++;
						if (y == fields)
							winner = signs[sign];
					}
				}
			}

			int a = 0;
			for (int i = 0; i < fields; i++)
			{
				if (field[i][i].getText().equals(signs[sign]))
				{
					a++;
					if (a == fields)
						winner = signs[sign];
				}
			}

			int b = 0;
			// Anti-diagonal. For fields 3, it checks the cells (0,2), (1,1) and (2,0).
			int j = fields - 1;
			for (int i = 0; i < fields; i++)
			{
				if (field[i][j].getText().equals(signs[sign]))
				{
					b++;
					if (b == fields)
						winner = signs[sign];
				}
				j--;
			}
		}
		
		// A draw needs all fields used and no winner.
		for (int i = 0; i < fields; i++)
		{
			for (int j = 0; j < fields; j++)
			{
				// A found winner or any empty cell rules out a draw.
				if (!winner.equals("") || field[i][j].getText().equals(""))
				{
					noWinner = false;
				}
			}
		}

		if (noWinner)
			return " ";
		else
			return winner;
	}

	/**
	 * Returns x and y for an array field on given event source. mode specifies if to return the x or y value from array.
	 * 
	 * @param source
	 *            source object from the event.
	 * @param mode
	 *            mode to return x (0) or y (1)
	 * @return x or y value from array position for given input
	 */
	private int getField(Object source, int mode)
	{
		// Linear scan over all buttons; a source that is not found yields 0 for both. It is called
		// twice per event, so each event scans the board twice, up to 625 buttons per scan at size
		// 25.
		int x = 0;
		int y = 0;

		for (int i = 0; i < fields; i++)
		{
			for (int j = 0; j < fields; j++)
			{
				if (source.equals(field[i][j]))
				{
					x = i;
					y = j;
				}
			}
		}

		if (mode == 0)
		{
			return x;
		}
		else if (mode == 1)
		{
			return y;
		}
		else
			return 0;
	}

	/**
	 * Changes the sign for the next fields.
	 */
	private void changeSign()
	{
		// Cycles through all signs; with three players the order is 0, 1, 2, 0.
		if (sign < signs.length - 1)
			sign++;
		else
			sign = 0;
	}
	
	/**
	 * Sets all fields to default.
	 */
	private void reset()
	{
		// Setting sign back to 0 makes the first player start every new game.
		this.sign = 0;
		for (int i = 0; i < fields; i++)
		{
			for (int j = 0; j < fields; j++)
			{
				field[i][j].setText("");
				field[i][j].setForeground(defaultColor);
			}
		}
	}
}
