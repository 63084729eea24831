/*
 * Opens the WebSphere preference page in a non-blocking dialog. It checks that entering the home
 * fills the profile, node and cell fields from the local host name. It then checks that the first
 * performOk saves the cell name and enables the server in the registry. A second OK, after the
 * server is disabled again, leaves it disabled, so the registry is told only once.
 */
package com.privavik.eclipse.easie.websphere61.preference;

import static org.junit.Assert.*;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;
import com.privavik.eclipse.easie.core.ServerRegistry;
import com.privavik.eclipse.easie.websphere61.TestPlugin;

import java.net.InetAddress;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.junit.Test;

/**
 * The page opens behind the licence check: init is not called.
 */
public class WebsphereLauncherPreferencePageTest {

    @Test
    public void homeFillsTheFieldsAndOkTellsTheRegistryOnce() throws Exception {
        IPreferenceStore prefs = TestPlugin.configure();
        IAppServer server = TestPlugin.server();
        ServerRegistry registry = EASIECore.getDefault().getServerRegistry();
        // The page is built while SERVER_ENABLEMENT is false, and the store is then switched to
        // true, so the page and the store disagree when OK is first pressed.
        prefs.setValue("SERVER_ENABLEMENT", false);
        WebsphereLauncherPreferencePage page = new WebsphereLauncherPreferencePage();
        prefs.setValue("SERVER_ENABLEMENT", true);
        PreferenceManager manager = new PreferenceManager();
        manager.addToRoot(new PreferenceNode("websphere", page));
        PreferenceDialog dialog = new PreferenceDialog(null, manager);
        // Without blocking, open returns at once and the test can drive the page's fields
        // directly.
        dialog.setBlockOnOpen(false);
        dialog.open();
        try {
            // The trailing slash checks that the derived profile path ends up with no doubled
            // separator.
            page.wsHomeDir.setStringValue(TestPlugin.HOME + "/");
            String host = InetAddress.getLocalHost().getHostName();
            assertEquals(TestPlugin.PROFILE, page.wsProfileDir.getStringValue());
            // The node name is the local host name plus Node01, and the cell name adds Node01Cell.
            assertEquals(host + "Node01", page.wsNodeName.getStringValue());
            assertEquals(host + "Node01Cell", page.wsCellName.getStringValue());

            registry.setServerEnablement(server, false);
            assertTrue(page.performOk());
            assertTrue(registry.isServerEnabled(server));
            assertEquals(host + "Node01Cell", prefs.getString("CELLNAME"));

            registry.setServerEnablement(server, false);
            assertTrue(page.performOk());
            assertFalse(registry.isServerEnabled(server));
        } finally {
            // The dialog is closed even after a failed assertion, so no shell stays open for later
            // tests.
            dialog.close();
        }
    }
}
