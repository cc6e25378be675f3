/*
 * Construction only opens a blocking error dialog saying the tool is unfinished; nothing else
 * runs.
 */
package net.bratavex.rktoolz.apps;

import javax.swing.JOptionPane;

public class FileLookUp {
	
	public FileLookUp(){
		JOptionPane.showMessageDialog(null, "The application rkFileLookUp is still under development.", "FileLookUp", JOptionPane.ERROR_MESSAGE);
	}
	
}
