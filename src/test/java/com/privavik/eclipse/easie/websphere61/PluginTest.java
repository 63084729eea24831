/*
 * Checks the plugin as the host loads it. Startup must register exactly one server with the core
 * and set the JDK name. The defaults must leave that name empty when no default JRE is found. The
 * server's names, JDK path, icon, JSP-to-class mapping and deployment locations must come out as
 * expected. Every test goes through TestPlugin, so all of them share one loaded plugin and its
 * preference store.
 */
package com.privavik.eclipse.easie.websphere61;

import static org.junit.Assert.*;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;

import java.io.File;

import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.graphics.Image;
import org.junit.Test;

public class PluginTest {

    @Test
    public void startupRegistersOneServerAndTheDefaultJre() throws Exception {
        WebsphereLauncherPlugin plugin = TestPlugin.load();
        plugin.earlyStartup();
        // After earlyStartup the core holds exactly one server, found under the websphere61 server
        // id, and it is the same object that TestPlugin.server returns.
        assertEquals(1, EASIECore.getDefault().getServers().size());
        assertSame(TestPlugin.server(), EASIECore.getDefault().getServer(
                "com.privavik.eclipse.easie.websphere61.server"));
        assertEquals("java", plugin.getPreferenceStore().getString(
                "JDK_INSTALLATION_NAME"));
    }

    @Test
    public void withoutADefaultJreTheJdkNameStaysEmpty() throws Exception {
        WebsphereLauncherPlugin plugin = TestPlugin.load();
        // The default-VM property is pointed at a folder that does not exist, so that, as the
        // assertion expects, no default JRE is found. The old value is restored afterwards for the
        // other tests.
        String jre = System.getProperty(JavaRuntime.DEFAULT_VM_PROPERTY);
        System.setProperty(JavaRuntime.DEFAULT_VM_PROPERTY, "target/no-such-jre");
        try {
            // A fresh store shows what the defaults alone give, without touching the plugin's
            // shared store.
            PreferenceStore store = new PreferenceStore();
            plugin.initializeDefaultPreferences(store);
            assertEquals("", store.getString("JDK_INSTALLATION_NAME"));
        } finally {
            System.setProperty(JavaRuntime.DEFAULT_VM_PROPERTY, jre);
        }
    }

    @Test
    public void identityComesFromTheBundleAndTheInstall() throws Exception {
        IAppServer server = TestPlugin.server();
        assertEquals("WebSphere 6.1", server.getTypeName());
        assertEquals("WebSphere 6.1 Server", server.getName());
        assertEquals(new File(TestPlugin.HOME, "java").getCanonicalPath(),
                new File(server.getJDKPathString()).getCanonicalPath());
        Image image = server.getSmallImage();
        assertEquals(16, image.getBounds().width);
        // Getting the same Image object on a second call shows that the small image is created
        // once and kept.
        assertSame(image, server.getSmallImage());
    }

    @Test
    public void jspPathsMapToClassesAndBack() throws Exception {
        IAppServer server = TestPlugin.server();
        // A JSP path maps to a class in com.ibm._jsp named after the file, and back again. A class
        // that no path produced, such as com.ibm._jsp.never, comes back unchanged.
        assertEquals("com.ibm._jsp.index",
                server.javaClassnameNameForJspPath("/pages/index.jsp"));
        assertEquals("/pages/index.jsp",
                server.jspPathForJavaClassname("com.ibm._jsp.index"));
        assertEquals("com.ibm._jsp.never",
                server.jspPathForJavaClassname("com.ibm._jsp.never"));
        // isProducedBy accepts generated JSP classes and rejects others, and a null path gives
        // null rather than throwing.
        assertTrue(server.isProducedBy("com.ibm._jsp.index"));
        assertFalse(server.isProducedBy("com.acme.Index"));
        assertNull(server.javaClassnameNameForJspPath(null));
    }

    @Test
    public void deploymentLocationsFollowProfileAndCell() throws Exception {
        TestPlugin.configure();
        IAppServer server = TestPlugin.server();
        // Exploded deployments go under PROFILE in the folder of the configured cell, and packaged
        // ones go to installableApps.
        assertEquals(TestPlugin.PROFILE + "/installedApps/myCell",
                server.getExplodedDeploymentLocation(0));
        assertEquals(TestPlugin.PROFILE + "/installableApps",
                server.getPackagedDeploymentLocation(0));
        assertEquals("DefaultApplication.ear",
                server.getExplodedRootContextDirName());
    }
}
