/*
 * Starts the toolkit: `main` first runs `init`, which checks the runtime version and sets up the
 * Swing look, window decoration, sound and fonts. It then either opens one tool picked by the
 * first command-line argument or, with no arguments, opens the `Suite` launcher window. The
 * version check can end the process before any window exists. Because `init` changes global
 * `UIManager` defaults, it has to run before any tool or window is constructed, and `main` keeps
 * that order.
 */
package net.bratavex.rktoolz.core;

import de.muntjak.tinylookandfeel.TinyLookAndFeel;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import net.bratavex.rktoolz.apps.CharPositioner;
import net.bratavex.rktoolz.apps.ComputeTool;
import net.bratavex.rktoolz.apps.CountingRhyme;
import net.bratavex.rktoolz.apps.DoubleSort;
import net.bratavex.rktoolz.apps.FileLookUp;
import net.bratavex.rktoolz.apps.NumberConverter;
import net.bratavex.rktoolz.apps.ObjectHasher;
import net.bratavex.rktoolz.apps.SiCoTa;
import net.bratavex.rktoolz.apps.TicTacToe;

/**
 * Really simple program start
 *
 */
public class Main {

    /**
     * Application Start
     *
     * @param arguments
     */
    public static void main(String[] arguments) {

        // Laufzeitprüfung und Oberflächeneinstellungen
        init();

        // Auswahl der Anwendung
        if (arguments.length != 0) {

            // Names must match exactly, case included, and only the first argument is read. For an
            // unknown name, `init` still runs but no window is created, so `main` just returns.
            if (arguments[0].equals("DoubleSort")) {
                        new DoubleSort();
            } else if (arguments[0].equals("NumberConverter")) {
                new NumberConverter();
            } else if (arguments[0].equals("ComputeTool")) {
                new ComputeTool();
            } else if (arguments[0].equals("ObjectHasher")) {
                new ObjectHasher();
            } else if (arguments[0].equals("CharPositioner")) {
                new CharPositioner();
            } else if (arguments[0].equals("FileLookUp")) {
                new FileLookUp();
            } else if (arguments[0].equals("SiCoTa")) {
                new SiCoTa();
            } else if (arguments[0].equals("CountingRhyme")) {
                new CountingRhyme();
            } else if (arguments[0].equals("TicTacToe")) {
                new TicTacToe();
            }
        } else {
            // Keine Auswahl
            new Suite();
        }
    }

    /**
     * Initialize (runtime check, look and feel, fonts)
     */
    public static void init() {

        // JavaRuntime Version-Check (müssen JDK 1.6 sein)
        int requiredJavaVersion = Integer.parseInt("1.6".substring(2,3));
        // For a 1.x runtime only the single character at index 2 of the version is compared. For
        // example, "1.6.0_20" gives 6 and passes, while "1.5.0" gives 5 and fails. Runtimes 9 and
        // later ("9.0.4", "17.0.15+6") no longer start with "1." and pass.
        int currentJavaVersion = System.getProperty("java.runtime.version").startsWith("1.") ? Integer.parseInt(System.getProperty("java.runtime.version").substring(2,3)) : requiredJavaVersion;
        // A failed check prints the message and exits with status 1 before any look-and-feel or
        // font setup happens.
        if (currentJavaVersion < requiredJavaVersion) {
            // Only the first three characters of the version are shown, so "1.5.0_22" appears as
            // "1.5".
            System.err.println("Fatal error:\n\trkToolZ requires Java Runtime Version 1.6 or later.\n\t" +
                                "You run Java Runtime Version " + System.getProperty("java.runtime.version").substring(0,3) +
                                ".\n\t" +
                                "You need to upgrade if you want to run rkToolZ.");
            System.exit(1);
        }

        // Fensterdekoration durch TinyLAF
        JFrame.setDefaultLookAndFeelDecorated(true);
        // These flags take effect only for frames and dialogs created afterwards, so they are set
        // before any window exists.
        JDialog.setDefaultLookAndFeelDecorated(true);

        // If the look and feel is rejected, the stack trace is printed and startup goes on with
        // the default look and feel.
        try {
            UIManager.setLookAndFeel(new TinyLookAndFeel());

        } catch (UnsupportedLookAndFeelException exception) {

            exception.printStackTrace();
        }

        // Deaktiviert AuditoryCue
        UIManager.put("AuditoryCues.playList", UIManager.get("AuditoryCues.noAuditoryCues"));

        // Schriftart
        Enumeration<?> e = UIManager.getDefaults().keys();
        // This runs after the look and feel is installed, so it overrides that look and feel's
        // fonts. Every `Font` entry keeps its family but gets a new style and size.
        while(e.hasMoreElements()) {
            Object key = e.nextElement();
            Object value = UIManager.get(key);

            if(value instanceof Font) {
                Font font = (Font) value;

                if(!key.toString().equals("InternalFrame.titleFont")) {
                    // For example, a 13pt bold font becomes 11pt plain in the same family. Only
                    // the internal frame title font is instead set to 12pt bold.
                    UIManager.put(key, new javax.swing.plaf.FontUIResource(font.getName(),javax.swing.plaf.FontUIResource.PLAIN,11));
                } else {
                    UIManager.put(key, new javax.swing.plaf.FontUIResource(font.getName(),javax.swing.plaf.FontUIResource.BOLD,12));
                }
            }
        }
    }
}
