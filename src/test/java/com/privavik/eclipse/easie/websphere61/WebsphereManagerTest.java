/*
 * Builds the startup launch configuration through the server, with extra classpath entries set
 * before and after the table's fixed ones. It then checks the main class, VM and program
 * arguments, classpath order and working directory the configuration holds. The extra keys are
 * cleared in finally before any assertion runs, so a failure leaves the shared store as it was.
 */
package com.privavik.eclipse.easie.websphere61;

import static org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants.*;
import static org.junit.Assert.*;

import com.privavik.eclipse.easie.core.IAppServer;

import java.util.List;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;

public class WebsphereManagerTest {

    @Test
    public void launchConfigurationFollowsTheStartupTables() throws Exception {
        IPreferenceStore prefs = TestPlugin.configure();
        // These two entries must land first and last, showing that the classpath keeps the table's
        // order around the fixed entries.
        prefs.setValue("PREPEND_CLASSPATH1", "/first.jar");
        prefs.setValue("OPT_CLASSPATH1", "/last.jar");
        ILaunchConfigurationWorkingCopy config;
        try {
            IAppServer server = TestPlugin.server();
            assertTrue(server.isConfigured());
            // The configuration is built while the extra entries are set, and its attributes keep
            // their values after the keys are cleared.
            config = server.createLaunchConfiguration();
        } finally {
            prefs.setValue("PREPEND_CLASSPATH1", "");
            prefs.setValue("OPT_CLASSPATH1", "");
        }
        assertEquals(WebsphereConstant.STARTUP_CLASS, config.getAttribute(
                ATTR_MAIN_TYPE_NAME, ""));
        String vmArgs = config.getAttribute(ATTR_VM_ARGUMENTS, "");
        // The spaces on both sides show that the quoted server root is a whole argument in the
        // middle of the string.
        assertTrue(vmArgs.contains(" -Dserver.root=\"" + TestPlugin.PROFILE + "\" "));
        // The boot classpath must come first and the library path last, each exactly as derived in
        // the store.
        assertTrue(vmArgs.startsWith("-Xbootclasspath/p:"
                + prefs.getString("BOOT_CLASSPATH") + " "));
        assertTrue(vmArgs.endsWith(" -Djava.library.path="
                + prefs.getString("LIBRARY_PATH")));
        // The program arguments end with the quoted config folder followed by the cell, node and
        // server names.
        assertTrue(config.getAttribute(ATTR_PROGRAM_ARGUMENTS, "").endsWith(
                " \"" + TestPlugin.PROFILE + "/config\" myCell myNode server1"));
        List classpath = config.getAttribute(ATTR_CLASSPATH, (List) null);
        assertEquals("/first.jar", classpath.get(0));
        assertEquals("/last.jar", classpath.get(classpath.size() - 1));
        assertEquals(TestPlugin.HOME + "/bin", config.getAttribute(
                ATTR_WORKING_DIRECTORY, ""));
    }
}
