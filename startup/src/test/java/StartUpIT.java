/*
 * Starts StartUp as a user would, from the folder beside application/rkToolZ.jar. It checks that
 * StartUp spawns java -jar application/rkToolZ.jar as a child process and that an "rkToolZ" window
 * appears on the X display. The display is polled every 100 ms for up to 100 tries. The child is
 * destroyed in finally so it does not outlive the test.
 */
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Runs in the laid-out folder, beside application/rkToolZ.jar, as a user starts StartUp.jar. */
public class StartUpIT {

    @Test
    public void startUpRunsTheSuite() throws Exception {
        StartUp.main(new String[0]);
        ProcessHandle suite = ProcessHandle.current().children().findFirst().get();
        try {
            assertTrue(suite.info().commandLine().get().endsWith("java -jar application/rkToolZ.jar"));
            boolean shown = false;
            for (int i = 0; i < 100 && !shown; i++) {
                Thread.sleep(100);
                Process xwininfo = new ProcessBuilder("xwininfo", "-root", "-tree").start();
                try (InputStream out = xwininfo.getInputStream()) {
                    shown = new String(out.readAllBytes(), StandardCharsets.UTF_8).contains("\"rkToolZ\"");
                }
            }
            assertTrue("the Suite window \"rkToolZ\" opens", shown);
        } finally {
            suite.destroy();
        }
    }
}
