/*
 * Runs the server for real from the plugin and watches its SystemOut.log. Run mode must log the
 * install root and the cell, node and server names with no debug agent, debug mode must add the
 * jdwp agent, and both must then stop through shutdown. A third test empties the home so that
 * shutdown fails, closes the error dialog from a timer, and checks the dialog's title and the
 * message written to standard error. Every child process is killed after each test.
 */
package com.privavik.eclipse.easie.websphere61;

import static org.junit.Assert.*;

import com.privavik.eclipse.easie.core.IAppServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

public class ServerTest {
    /**
     * The path follows the profile and server name that configure sets, which is where a started
     * server writes its log.
     */
    private File log = new File(TestPlugin.PROFILE, "logs/server1/SystemOut.log");

    @After
    public void endServers() {
        // Forcibly ending all descendants stops any server JVM that a failed assertion left
        // running before shutdown was reached.
        ProcessHandle.current().descendants().forEach(ProcessHandle::destroyForcibly);
    }

    /**
     * Polls the log every 100 ms, up to 300 times (about 30 seconds), until its trimmed text ends
     * with last. A missing log counts as empty text. Matching the end means the latest line must
     * be the one wanted.
     */
    private String waitFor(String last) throws Exception {
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            String text = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
            if (text.trim().endsWith(last))
                return text;
        }
        throw new AssertionError("No '" + last + "' at the end of " + log);
    }

    @Test
    public void runModeStartsAndStopsTheServer() throws Exception {
        TestPlugin.configure();
        IAppServer server = TestPlugin.server();
        // Deleting the old log keeps waitFor from matching lines left by an earlier run.
        log.delete();
        server.start();
        String text = waitFor("Server server1 open for e-business");
        assertTrue(text.contains("-Dwas.install.root=" + TestPlugin.HOME + ","));
        assertTrue(text.contains("Cell myCell, node myNode, server server1"));
        // Run mode must not add the debug agent, which the debug test looks for as
        // -agentlib:jdwp=.
        assertFalse(text.contains("jdwp"));
        server.shutdown();
        waitFor("Server server1 stop completed");
    }

    @Test
    public void debugModeAddsTheDebugAgent() throws Exception {
        TestPlugin.configure();
        IAppServer server = TestPlugin.server();
        log.delete();
        server.start(true);
        assertTrue(waitFor("open for e-business").contains("-agentlib:jdwp="));
        server.shutdown();
        waitFor("stop completed");
    }

    @Test
    public void failedStopIsLoggedAndShown() throws Exception {
        TestPlugin.configure().setValue("WEBSPHERE_HOME", "");
        final Display display = Display.getDefault();
        final String[] title = new String[1];
        // The error dialog is closed by this timer, which runs in the dialog's event loop while
        // shutdown waits. It keeps retrying every 100 ms until a shell is visible, then records
        // that shell's title.
        display.timerExec(200, new Runnable() {
            public void run() {
                Shell[] shells = display.getShells();
                for (int i = 0; i < shells.length; i++) {
                    if (shells[i].isVisible()) {
                        title[0] = shells[i].getText();
                        shells[i].close();
                        return;
                    }
                }
                display.timerExec(100, this);
            }
        });
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        // Standard error is captured because the failure is logged there. It is restored in
        // finally so that later tests print normally.
        System.setErr(new PrintStream(err, true));
        try {
            TestPlugin.server().shutdown();
        } finally {
            System.setErr(systemErr);
        }
        assertEquals("Error Stopping WebSphere", title[0]);
        assertTrue(err.toString().contains(
                "Error stopping WebSphere: Set the WebSphere home directory"));
    }
}
