/*
 * Checks the server's validation messages and the preference keys that a valid setup derives. The
 * first test empties the home and then names an unknown JRE, each time expecting the matching
 * message. The second validates a good setup that has an extra library path, then checks the JDK
 * home, security config, external dirs, boot classpath and library path that validation wrote into
 * the store. Both tests share the plugin and its store, so they put back what they change.
 */
package com.privavik.eclipse.easie.websphere61;

import static org.junit.Assert.*;

import com.privavik.eclipse.easie.core.IAppServer;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void missingHomeOrUnknownJreIsReported() throws Exception {
        IPreferenceStore prefs = TestPlugin.configure();
        IAppServer server = TestPlugin.server();
        prefs.setValue("WEBSPHERE_HOME", "");
        assertEquals("Set the WebSphere home directory",
                server.getValidationMessage());
        assertFalse(server.isConfigured());

        // configure restores the home that was emptied above, so the next message can only be
        // about the JRE.
        TestPlugin.configure();
        String jre = prefs.getString("JDK_INSTALLATION_NAME");
        prefs.setValue("JDK_INSTALLATION_NAME", "no-such-jre");
        try {
            assertEquals("Choose an installed JRE for WebSphere",
                    server.getValidationMessage());
        } finally {
            // The JRE name is restored even when the assertion fails, because every test class
            // uses this same store.
            prefs.setValue("JDK_INSTALLATION_NAME", jre);
        }
    }

    @Test
    public void validSetupRebuildsTheDerivedKeys() throws Exception {
        IPreferenceStore prefs = TestPlugin.configure();
        String home = TestPlugin.HOME;
        String profile = TestPlugin.PROFILE;
        // This mixes a plain entry and a quoted entry. The last assertion expects both appended to
        // LIBRARY_PATH with the inner quotes dropped, so "/a:\"/b c\"" becomes /a:/b c inside the
        // one outer pair.
        prefs.setValue("OPT_LIBRARYPATH1", "/a:\"/b c\"");
        try {
            // A null message means the setup is valid. The derived keys below are read after
            // OPT_LIBRARYPATH1 is cleared yet still contain /a:/b c, so this validation wrote them
            // into the store.
            assertNull(TestPlugin.server().getValidationMessage());
        } finally {
            prefs.setValue("OPT_LIBRARYPATH1", "");
        }
        String jdk = prefs.getString("JDK_HOME");
        // Canonical paths are compared so that only the folder matters, not how its path is spelt.
        assertEquals(new File(home, "java").getCanonicalPath(),
                new File(jdk).getCanonicalPath());
        assertEquals(profile + "/properties/wsjaas.conf",
                prefs.getString("SECURITY_CONFIG_KEY"));
        assertEquals("\"" + jdk + "/lib:" + profile + "/classes:" + home
                + "/classes:" + home + "/lib:" + home + "/installedChannels:"
                + home + "/lib/ext:" + home + "/web/help:" + home
                + "/deploytool/itp/plugins/com.ibm.etools.ejbdeploy/runtime\"",
                prefs.getString("EXTERNAL_DIRS"));
        assertEquals("\"" + jdk + "/jre/lib/ext/ibmorb.jar:" + jdk
                + "/jre/lib/ext/ibmext.jar\"", prefs.getString("BOOT_CLASSPATH"));
        assertEquals("\"" + jdk + "/bin:" + home + "/bin:/a:/b c\"", prefs
                .getString("LIBRARY_PATH"));
    }
}
