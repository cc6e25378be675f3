/*
 * Starts the bundled jar in a separate JVM, then returns without waiting for it or reading its
 * output.
 */
import java.io.IOException;

class StartUp {

	public static void main(String[] arguments) throws IOException {

		String cmd;
		// On Windows, javaw runs the JVM without opening a console window.
		if (System.getProperty("os.name").startsWith("Windows")) {
			cmd = "javaw";
		} else {
			cmd = "java";
		}

		String[] args = new String[] { "-jar", "application/rkToolZ.jar" };
		String icmd = "";
		for (int i = 0; i < args.length; i++) {
			icmd += " " + args[i];
		}

		// exec splits this string on whitespace, and the relative jar path resolves against the
		// current working directory.
		Runtime.getRuntime().exec(cmd + icmd);
	}
}
