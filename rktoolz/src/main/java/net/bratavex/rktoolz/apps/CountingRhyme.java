/*
 * Construction only shows a blocking, parentless error dialog saying the tool is still unfinished.
 */
package net.bratavex.rktoolz.apps;

import javax.swing.JOptionPane;

public class CountingRhyme {
	
	public CountingRhyme(){
		JOptionPane.showMessageDialog(null, "The application rkCountingRhyme is still under development.", "CountingRhyme", JOptionPane.ERROR_MESSAGE);
	}
	
}
