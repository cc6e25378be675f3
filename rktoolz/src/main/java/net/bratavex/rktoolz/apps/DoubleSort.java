package net.bratavex.rktoolz.apps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DoubleSort {
	
	private JFrame window = new JFrame("rkDoubleSort");
	private JPanel frame;
	private JLabel countLabel;
	private JSpinner count;
	private JPanel valuesPanel0, valuesPanel1, valuesPanel2;
	private JSpinner[] values;
	private ButtonGroup sortDirection;
	private JLabel sortDirectionLabel;
	private JRadioButton sortDirectionAscending, sortDirectionDescending;
	private JPanel resultPanel;
	private JList result;
	private JButton sort;
	
	public DoubleSort(){
		
		// Set Window Icon
		window.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("net/bratavex/rktoolz/data/Icon.png")));
		
	  // Set Default CloseOperation to close the program on window close
	  window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

	  // Initialize and configure the main panel
		frame = new JPanel(new BorderLayout());
		frame.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		
		GridBagLayout layout = new GridBagLayout();
	  frame.setLayout(layout);
	  
	  // Initialize all elements
	  countLabel = new JLabel("Number of Double values:");
	  // Starts at 0, so no value spinners exist until the count first changes. Upper bound 999,
	  // step 1.
	  count = new JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
	  valuesPanel0 = new JPanel(new BorderLayout());
	  valuesPanel1 = new JPanel(new BorderLayout());
	  valuesPanel2 = new JPanel(new GridLayout());
	  // These three entries stay null, but run never reads them. The count starts at 0, and every
	  // change replaces this array through updateInputFields.
	  values = new JSpinner[3];
	  sortDirection = new ButtonGroup();
	  sortDirectionLabel = new JLabel("Sort order:");
	  sortDirectionAscending = new JRadioButton("Ascending");
	  sortDirectionDescending = new JRadioButton("Descending");
	  resultPanel = new JPanel(new BorderLayout());
	  result = new JList();
	  sort = new JButton("Sort");
	  
	  // Focus the count field once the window is shown
	  SwingUtilities.invokeLater(new Runnable(){
	  	public void run(){
	  		
	  		count.requestFocusInWindow();
	  		
	  	}
	  });
	  
	  // Set default states of some elements
	  sortDirectionAscending.setSelected(true);
	  
	  // Resize valuesPanel0 and resultPanel
	  valuesPanel0.setPreferredSize(new Dimension(valuesPanel0.getPreferredSize().width, 50));
	  valuesPanel0.add(new JScrollPane(valuesPanel1, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
	  resultPanel.setPreferredSize(new Dimension(resultPanel.getPreferredSize().width, 50));
	  resultPanel.add(new JScrollPane(result, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
	  
	  // Add all elements to the layout manager
	  layout.setConstraints(countLabel, createGridBagConstraints(0, 0, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
	  // Spans columns 1 and 2, so the spinner lines up above the two radio buttons.
	  layout.setConstraints(count, createGridBagConstraints(1, 0, 2, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 0));
	  // Weighty 1.0 on both list areas splits extra vertical space between them when the window is
	  // resized.
	  layout.setConstraints(valuesPanel0, createGridBagConstraints(0, 1, 3, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0, 50));
	  layout.setConstraints(sortDirectionLabel, createGridBagConstraints(0, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0.0, 0.0, 0, 0));
	  layout.setConstraints(sortDirectionAscending, createGridBagConstraints(1, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, 0, 0));
	  layout.setConstraints(sortDirectionDescending, createGridBagConstraints(2, 2, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE, 1.0, 0.0, 0, 0));
	  layout.setConstraints(resultPanel, createGridBagConstraints(0, 3, 3, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1.0, 1.0, 0, 50));
	  layout.setConstraints(sort, createGridBagConstraints(0, 4, 3, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 1.0, 0.0, 0, 0));
	  
	  // Add a change listener to the field 'count'
	  count.addChangeListener(new ChangeListener(){
	  	
	  	public void stateChanged(ChangeEvent event){
	  		updateInputFields();
	  	}
	  	
	  });
	  
	  // Add an Action Listener that always applies when there is an action from the sort button
	  sort.addActionListener(new ActionListener(){
	  	
	  	public void actionPerformed(ActionEvent event){
	  		run();
	  	}
	  });
	  
	  // Add all radio buttons to the radio button group for the sort direction selection
	  sortDirection.add(sortDirectionAscending);
	  sortDirection.add(sortDirectionDescending);
	  
	  // Add components to the window
	  frame.add(countLabel);
	  frame.add(count);
	  frame.add(valuesPanel0);
	  frame.add(sortDirectionLabel);
	  frame.add(sortDirectionAscending);
	  frame.add(sortDirectionDescending);
	  frame.add(resultPanel);
	  frame.add(sort);
	  
	  // Add the frame to the pane
	  window.add(frame, BorderLayout.CENTER);
	  
	  // Pack everything
	  window.pack();
	  
	  // Allow Resize
	  window.setResizable(true);
	  
	  // Set Relative Position
	  window.setLocationRelativeTo(null);
	  
	  // Show Window on Screen
	  window.setVisible(true);
	}
	
	/**
	 * Creates an Object of the class GridBagConstraints with fixed insets of 4 pixels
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
	 * Updates the input fields as soon as the user changed the count
	 */
	private void updateInputFields(){
		
		// Get the count as an integer
		int count = Integer.parseInt(this.count.getValue().toString());
		// Every count change throws away the old spinners, so all previously entered values reset
		// to 0.0.
		values = new JSpinner[count];
		
		// Create a new panel for the input spinners
		valuesPanel2 = new JPanel(new GridLayout(count, 1));
		
		// Create one spinner per value and add them to the JPanel 
		for (int i = 0; i < values.length; i++){
			// Each value starts at 0.0, steps by 0.1 and is limited to plus or minus 999999999.9.
			values[i] = new JSpinner(new SpinnerNumberModel(0.0d, -999999999.9d, 999999999.9d, 0.1d));
			valuesPanel2.add(values[i]);
		}
		
		// Refresh the valuesPanel1 by removing all components and adding the valuesPanel2 panel containing all the new spinners
		valuesPanel1.removeAll();
		// PAGE_START gives the spinner grid its natural height instead of stretching the rows to
		// fill the scroll area.
		valuesPanel1.add(valuesPanel2, BorderLayout.PAGE_START);
		// Needed after swapping children, or the new spinners do not appear until the window is
		// revalidated.
		valuesPanel1.updateUI();
	}
	
	// Reads the values, sorts them and shows the result list
	private void run(){
		
		// Get the loop count out of the spinner
		int count = Integer.parseInt(this.count.getValue().toString());
		// The count is read again here. It always equals this.values.length because the change
		// listener rebuilds the spinners on every change.
		double[] values = new double[count];
		// Stays 0 (ascending) unless descending is selected. The button group and the ascending
		// preselection keep exactly one button selected.
		int mode = 0;
		String[] sorted = new String[count];
		
		// Store the values into the values array
		for (int i = 0; i < count; i++)
			values[i] = Double.parseDouble(this.values[i].getValue().toString());
		
		// Get the sort direction
		if (sortDirectionAscending.isSelected() == true)
			mode = 0;
		else if (sortDirectionDescending.isSelected() == true)
			mode = 1;
		
		// Sort the values
		values = sort(values, mode);
		
		// Store the sorted values
		for (int i = 0; i < values.length; i++)
			sorted[i] = String.valueOf(values[i]);
		
		// Refresh the result list
		result = new JList(sorted);
		// The old scroll pane still holds the previous list, so it is removed before the new list
		// is added.
		resultPanel.removeAll();
		resultPanel.add(new JScrollPane(result, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
		resultPanel.updateUI();
	}
	
	// Sorts the values in place; mode 0 sorts ascending, mode 1 descending
	private double[] sort(double[] values, int mode){
		// Only sort if there is more than one value in the array
		if (values.length > 1){
		
			// Variables
			boolean rightOrder = false;
			// rightOrder becomes true only when a full pass ends without a swap. With length > 1
			// every pass checks at least one pair.
			double temp = 0;
			
			switch(mode){
				case 0:
					
					// Sort ascending, restarting after every swap
					while (rightOrder == false){
						for (int i = 0; i < values.length-1; i++){
							// The strict comparison leaves equal neighbours in place. With >= two
							// equal values would swap forever.
							if (values[i] > values[i+1]){
								temp = values[i];
								values[i] = values[i+1];
								values[i+1] = temp;
								rightOrder = false;
								break;
							}
							else{
								rightOrder = true;
							}
						}
					}
					break;
					
				case 1:
					
					// Sort descending, restarting after every swap
					while (rightOrder == false){
						// Scans from the end toward the start and moves larger values forward,
						// giving descending order.
						for (int i = values.length-1; i > 0; i--){
							if (values[i] > values[i-1]){
								temp = values[i];
								values[i] = values[i-1];
								values[i-1] = temp;
								rightOrder = false;
								break;
							}
							else{
								rightOrder = true;
							}
						}
					}
					break;
			} // End Switch
	
		} // End If
		
		// Return the array
		return values;
		
	}
	
}
