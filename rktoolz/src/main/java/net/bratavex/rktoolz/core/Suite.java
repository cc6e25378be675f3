/*
 * Builds the launcher window, all of it in the constructor, which `Main` calls when no argument is
 * given. The window holds two tabs: an HTML information page whose links open in the system
 * browser, and a grid of nine buttons. Each button starts a separate Java process with `java -jar
 * application/rkToolZ.jar` followed by the tool's name. That name is one of the names `Main.main`
 * checks, so each tool runs in its own JVM, not in this window's process. The launcher does not
 * wait for or track the processes it starts.
 */
package net.bratavex.rktoolz.core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Graphic User Interface
 *
 */
public class Suite {

    /**
     * Outer top-level window. Closing it ends this JVM.
     */
    private JFrame window;
    /**
     * `frame` is the padded content panel that holds the tabs. `info` and `apps` are the contents
     * of the two tabs.
     */
    private JPanel frame, info, apps;
    private JTabbedPane tabs;
    /**
     * Read-only HTML pane shown on the Information tab.
     */
    private JEditorPane about;

	/**
	 * Constructor - Called to create the final window instance
	 */
	public Suite() {
        
        // Frame
        this.window = new JFrame("rkToolZ");
        // The icon is loaded from the classpath through the system class loader.
        this.window.setIconImage(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource("net/bratavex/rktoolz/data/Icon.png")));
        this.window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        this.frame = new JPanel(new BorderLayout());
        this.frame.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        this.tabs = new JTabbedPane();
        this.info = new JPanel();
        this.apps = new JPanel();
        this.about = new JEditorPane();
        
        this.info.setLayout(new BorderLayout());
        this.info.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        this.info.setBackground(Color.WHITE);
        
        // Three rows with 8px gaps hold the nine buttons below as a 3x3 grid. A tenth button would
        // change the layout: `GridLayout` derives the columns from the count, (10 + 3 - 1) / 3 = 4
        // columns.
        this.apps.setLayout(new GridLayout(3, 3, 8, 8));
        this.apps.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        // The content type is set before `setText` so the markup is parsed as HTML and not shown
        // as literal text.
        this.about.setContentType("text/html");
        this.about.setForeground(Color.BLACK);
        this.about.setBackground(Color.WHITE);
        this.about.setEditable(false);
        this.about.setFocusable(true);
        this.about.setText(
                                                        "<html>" +
                                                        "<div align=\"left\"><font face=\"sans-serif\" size=6><b>rkToolZ</b></font></div>" +
                                                        "<br>" +
                                                        "<div align=\"left\"><font face=\"sans-serif\" size=3>The rkToolZ are a collection of smart, mostly helpful, Java-Applications,<br>" +
                                                        "which were programmed by Max Mustermann for fun with Java.</font></div>" +
                                                        "<br>" +
                                                        "<div align=\"left\"><font face=\"sans-serif\" size=3>The rkToolZ are free software: The source code is free for usage in other<br>" +
                                                        "OpenSource-Software projects.</font></div>" +
                                                        "<br>" +
                                                        "<div align=\"right\"><font face=\"sans-serif\" size=2><b>Copyright \u00a9 2009 Max Mustermann</b><br>" +
                                                        "<a href=\"http://www.rktoolz.example/\">www.rktoolz.example</a></font></div>" +
                                                        "</html>"
        );
        // Only ACTIVATED events, that is clicks on a link, open the browser. Hover enter and exit
        // events are ignored.
        this.about.addHyperlinkListener(new HyperlinkListener() {

            public void hyperlinkUpdate(HyperlinkEvent event) {

                if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

                    try {
                        // The link URL is converted to a URI for `Desktop.browse`. A failure to
                        // convert or to launch the browser is printed and the window stays open.
                        Desktop.getDesktop().browse(event.getURL().toURI());
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    } catch (java.net.URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        this.info.add(this.about);

        // The action's label is both the button text and the argument passed to the child process,
        // so the two must stay the same.
        this.apps.add(new JButton(new AbstractAction("DoubleSort") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    // The jar path is relative, so it is resolved against this process's working
                    // directory. `inheritIO` sends the child's output to this console. `start`
                    // returns at once without waiting for the child. If the launch fails, for
                    // example because `java` cannot be found, the error is printed and the button
                    // can be pressed again.
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "DoubleSort").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("NumberConverter") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "NumberConverter").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("ComputeTool") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "ComputeTool").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("ObjectHasher") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "ObjectHasher").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("CharPositioner") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "CharPositioner").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("FileLookUp") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "FileLookUp").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("SiCoTa") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "SiCoTa").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("CountingRhyme") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {
                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "CountingRhyme").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));
        this.apps.add(new JButton(new AbstractAction("TicTacToe") {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent event) {

                try {
                    new ProcessBuilder("java", "-jar", "application/rkToolZ.jar", "TicTacToe").inheritIO().start();
                } catch(java.io.IOException exception) {
                    exception.printStackTrace();
                }
            }
        }));

        // Information is added first, so it is the tab shown when the window opens.
        this.tabs.addTab("Information", this.info);
        this.tabs.addTab("Applications", this.apps);

        this.frame.add(this.tabs, BorderLayout.CENTER);

        this.window.add(this.frame, BorderLayout.CENTER);
        // `pack` sizes the window before it is centered, because `setLocationRelativeTo(null)`
        // uses the packed size to center it on screen. `setVisible` comes last so the window
        // appears already sized and placed.
        this.window.pack();
        this.window.setResizable(false);
        this.window.setLocationRelativeTo(null);
        this.window.setVisible(true);
	}
}
