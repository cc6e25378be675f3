/*
 * Builds a window for plotting f(x) = a · fn(b · x + c) + d, where fn is sine, cosine or tangent.
 * A combo box picks fn, and its listener rewrites the read-only formula text. Four spinners hold a
 * to d. The Draw button copies the selected index and the four spinner values into the
 * PaintComponent and then repaints it. The PaintComponent draws both axes with a tick every 50
 * pixels, then plots the curve at 50 pixels per unit. The combo's index is passed on as the action
 * code, so the order of the sicota array must match the switch cases in sicota().
 */
package net.bratavex.rktoolz.apps;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

public class SiCoTa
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
	 * Names of the selectable functions.
	 */
	private String[] sicota = {"SIN", "COS", "TAN"};

	/**
	 * Its selected index (0, 1 or 2) becomes the action code that picks the function when drawing.
	 */
	private JComboBox sicotaSelect;

	private JTextField sicotaView;

	private JButton sicotaDraw;

	private JLabel labelForA;

	private JLabel labelForB;

	private JLabel labelForC;

	private JLabel labelForD;

	private JSpinner valueForA;

	private JSpinner valueForB;

	private JSpinner valueForC;

	private JSpinner valueForD;

	/**
	 * Holds the drawing state; changing the combo box or a spinner alone does not redraw, only the
	 * Draw button pushes new values here.
	 */
	private PaintComponent paintComponent = new PaintComponent();
	
	/**
	 * Constructor to start app.
	 */
	public SiCoTa()
	{
		// Create main window.
		window = new JFrame("rkSiCoTa");
		window.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("net/bratavex/rktoolz/data/Icon.png")));
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Create main panels.
		frame = new JPanel(new BorderLayout());
		frame.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		JPanel controlPanel = new JPanel(new BorderLayout());
		JPanel control0 = new JPanel();
		GridBagLayout control0_layout = new GridBagLayout();
		JPanel control1 = new JPanel();
		GridBagLayout control1_layout = new GridBagLayout();
		
		// Built from the sicota array, so index 0 is SIN, 1 is COS and 2 is TAN, the same order
		// the switch in sicota() expects.
		sicotaSelect = new JComboBox(sicota);
		// The initial text matches the default SIN selection; the combo listener replaces it on
		// every change.
		sicotaView = new JTextField("f(x) = a · sin(b · x + c) + d");
		sicotaDraw = new JButton("Draw");
		labelForA = new JLabel("a=");
		labelForB = new JLabel("b=");
		labelForC = new JLabel("c=");
		labelForD = new JLabel("d=");
		// All four spinners range from -8 to 8 in steps of 0.1; their defaults (a=1, b=1, c=0,
		// d=0) equal the PaintComponent field defaults, so the first paint before any Draw click
		// shows sin(x).
		valueForA = new JSpinner(new SpinnerNumberModel(1.0, -8.0, 8.0, 0.1));
		valueForB = new JSpinner(new SpinnerNumberModel(1.0, -8.0, 8.0, 0.1));
		valueForC = new JSpinner(new SpinnerNumberModel(0.0, -8.0, 8.0, 0.1));
		valueForD = new JSpinner(new SpinnerNumberModel(0.0, -8.0, 8.0, 0.1));
		
		JPanel canvasPanel = new JPanel(new BorderLayout());
		JPanel canvas = new JPanel(new BorderLayout());
		
		// Set layouts.
		control0.setLayout(control0_layout);
		control1.setLayout(control1_layout);
		
		// Customize elements.
		sicotaView.setEditable(false);
		sicotaView.setFocusable(false);
		sicotaView.setHorizontalAlignment(JTextField.CENTER);
		sicotaView.setFont(sicotaView.getFont().deriveFont(Font.BOLD));
		// Queued on the event thread, so the focus request runs only after the constructor has
		// packed and shown the window.
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
		    	sicotaDraw.requestFocusInWindow();
		    }
		});
		canvasPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		canvas.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		canvas.setBackground(Color.WHITE);
		
		// Apply GridBagLayout to control panels.
		control0_layout.setConstraints(sicotaSelect, createGridBagConstraints(0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		// Only sicotaView has weight 1.0, so it takes all extra width in the top row; the gap in
		// column numbers up to 10 adds no space because empty columns have no width.
		control0_layout.setConstraints(sicotaView, createGridBagConstraints(1, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 1.0, 0, 0));
		control0_layout.setConstraints(sicotaDraw, createGridBagConstraints(10, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		// Labels sit in even columns 2 to 8 and spinners in odd columns 3 to 9, giving the row
		// order a=, spinner, b=, spinner and so on; only the spinners carry weight and stretch.
		control1_layout.setConstraints(labelForA, createGridBagConstraints(2, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		control1_layout.setConstraints(labelForB, createGridBagConstraints(4, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		control1_layout.setConstraints(labelForC, createGridBagConstraints(6, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		control1_layout.setConstraints(labelForD, createGridBagConstraints(8, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
		control1_layout.setConstraints(valueForA, createGridBagConstraints(3, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 1.0, 0, 0));
		control1_layout.setConstraints(valueForB, createGridBagConstraints(5, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 1.0, 0, 0));
		control1_layout.setConstraints(valueForC, createGridBagConstraints(7, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 1.0, 0, 0));
		control1_layout.setConstraints(valueForD, createGridBagConstraints(9, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 1.0, 0, 0));
		
		// Add ActionListeners to update the formula and to draw the graph.
		sicotaSelect.addActionListener(new ActionListener()
		{
			// Inserts the lower-cased name of the selected entry, e.g. COS gives "f(x) = a · cos(b
			// · x + c) + d"; the graph itself waits for Draw.
			@Override
			public void actionPerformed(ActionEvent event)
			{
				// Change sicota text.
				sicotaView.setText("f(x) = a · " + sicota[sicotaSelect.getSelectedIndex()].toLowerCase() + "(b · x + c) + d");
			}
		});
		
		sicotaDraw.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				paintComponent.setAction(sicotaSelect.getSelectedIndex());
				// Each spinner value is read through its string form and parsed back to a double
				// before it is handed to the PaintComponent.
				paintComponent.setValues(Double.parseDouble(valueForA.getValue().toString()), Double.parseDouble(valueForB.getValue().toString()), Double.parseDouble(valueForC.getValue().toString()), Double.parseDouble(valueForD.getValue().toString()));
				// Schedules paintComponent, which reads the fields just set.
				paintComponent.repaint();
			}
		});
	
		// Add elements to control panels at last.
		control0.add(sicotaSelect);
		control0.add(sicotaView);
		control0.add(sicotaDraw);
		control1.add(labelForA);
		control1.add(labelForB);
		control1.add(labelForC);
		control1.add(labelForD);
		control1.add(valueForA);
		control1.add(valueForB);
		control1.add(valueForC);
		control1.add(valueForD);
	
		// Add panels to frame at last.
		controlPanel.add(control0, BorderLayout.NORTH);
		controlPanel.add(control1, BorderLayout.SOUTH);
		// In the CENTER the plot fills the bordered canvas, and its preferred 400x300 size drives
		// the window size at pack().
		canvas.add(paintComponent, BorderLayout.CENTER);
		canvasPanel.add(canvas);

		frame.add(controlPanel, BorderLayout.NORTH);
		frame.add(canvasPanel, BorderLayout.CENTER);
		
		// Add frame to window at last.
		window.add(frame, BorderLayout.CENTER);
		
		// Showtime.
		window.pack();
		window.setResizable(true);
		// A null argument centers the window on the screen.
		window.setLocationRelativeTo(null);
		window.setVisible(true);
	}
	
	class PaintComponent extends JPanel
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Values 0 to 2 select sin, cos or tan; any other value makes sicota() return 0, which
		 * draws a flat line at d.
		 */
		private int action = 0;

		private double a = 1.0;

		private double b = 1.0;

		private double c = 0.0;

		private double d = 0.0;
		
		public void setAction(int action)
		{
			this.action = action;
		}
		
		public void setValues(double a, double b, double c, double d)
		{
			this.a = a;
			this.b = b;
			this.c = c;
			this.d = d;
		}
		
		@Override
		public Dimension getPreferredSize()
		{
			return new Dimension(400,300);
		}
		
		@Override
		protected void paintComponent(Graphics graphics)
		{
			// Clear old drawings.
			graphics.clearRect(0, 0, getWidth(), getHeight());

			// Fill area.
			graphics.setColor(Color.WHITE);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			
			// Draw x-axis.
			graphics.setColor(Color.BLACK);
			// The x-axis runs along the vertical midpoint, and the next two lines add a 10-pixel
			// arrowhead at its right end.
			graphics.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
			graphics.drawLine(getWidth(), getHeight() / 2, getWidth() - 10, getHeight() / 2 - 10);
			graphics.drawLine(getWidth(), getHeight() / 2, getWidth() - 10, getHeight() / 2 + 10);
			// Rounds the width down to an even number. For a width of 401, x_modifier is 400, and
			// i takes 200, 250, 300 and 350, each mirrored to 200, 150, 100 and 50. That gives
			// ticks every 50 pixels out from the center, and the loop stops 25 pixels short of the
			// edge.
			int x_modifier = (getWidth() % 2 == 0) ? getWidth() : getWidth() - (getWidth() % 2);
			for (int i = (x_modifier / 2); i <= (x_modifier - 25); i += 50)
			{
				graphics.drawLine(i, (getHeight() / 2) - 5, i, (getHeight() / 2) + 5);
				graphics.drawLine(x_modifier - i, (getHeight() / 2) - 5, x_modifier - i, (getHeight() / 2) + 5);
			}
			
			// Draw y-axis.
			graphics.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());
			graphics.drawLine(getWidth() / 2, 0, (getWidth() / 2) - 10, 10);
			graphics.drawLine(getWidth() / 2, 0, (getWidth() / 2) + 10, 10);
			// Same even rounding and 50-pixel tick spacing as the x-axis, mirrored above and below
			// the center.
			int y_modifier = (getHeight() % 2 == 0) ? getHeight() : getHeight() - (getHeight() % 2);
			for (int i = (y_modifier / 2); i <= (y_modifier - 25); i += 50)
			{
				graphics.drawLine((getWidth() / 2) - 5, i, (getWidth() / 2) + 5, i);
				graphics.drawLine((getWidth() / 2) - 5, y_modifier - i, (getWidth() / 2) + 5, y_modifier - i);
			}
			
			// Draw the selected function.
			graphics.setColor(Color.BLUE);
			// i is in function units, not pixels; it runs from -(width/2) to +(width/2) in steps
			// of 0.02, and each step draws one short segment to x0 + 0.02.
			for (double i = (0 - (getWidth() / 2)); i <= (0 + (getWidth() / 2)); i += 0.02)
			{
				double x0 = i;
				double y0 = a * sicota((b * x0) + c, action) + d;
				double x1 = x0 + 0.02;
				double y1 = a * sicota((b * x1) + c, action) + d;
				// Maps units to pixels at 50 per unit around the panel center, subtracting y
				// because screen y grows downward. For a 400x300 panel with sin and defaults, x0 ≈
				// 1.5708 gives y0 = 1, which is pixel (278, 100).
				graphics.drawLine((int) (x0 * 50.0) + (getWidth() / 2), (getHeight() / 2) - (int) (y0 * 50.0), (int) (x1 * 50.0) + (getWidth() / 2), (getHeight() / 2) - (int) (y1 * 50.0));
			}
		}
		
		/**
		 * Here a is the argument b · x + c, not the amplitude field it shadows; an action with no
		 * matching case returns 0.0.
		 */
		private double sicota(double a, int action)
		{
			double output = 0.0;	
			
			switch (action)
			{
				case 0:
					output = Math.sin(a);
					break;
				case 1:
					output = Math.cos(a);
					break;
				case 2:
					output = Math.tan(a);
			}
			
			return output;
		}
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
		// Every component gets the same fixed 4-pixel insets on all sides; only the remaining
		// values come from the arguments.
		gridbagconstraints.insets = new Insets(4, 4, 4, 4);
		gridbagconstraints.ipadx = ipadx;
		gridbagconstraints.ipady = ipady;
		
		return gridbagconstraints;
	}
}
