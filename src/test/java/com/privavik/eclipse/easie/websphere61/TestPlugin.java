/*
 * Loads the plugin through the host once and shares it, with its preference store and the core's
 * server list, among all tests. server and configure call load themselves, so any of the three may
 * come first. configure points the store at the install under target/websphere with fixed cell,
 * node and server names. Tests that change further keys put those keys back themselves.
 */
package com.privavik.eclipse.easie.websphere61;

import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.EASIEPlugin;
import com.privavik.eclipse.easie.core.IAppServer;

import host.EclipseHost;

import java.io.File;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;

/**
 * The plug-in as the host loads it, once for all tests, with a fresh workspace.
 */
public class TestPlugin {
    /**
     * The path is absolute so that the paths tests expect match the ones the plugin builds from
     * it.
     */
    public static final String HOME = new File("target/websphere").getAbsolutePath();
    public static final String PROFILE = HOME + "/profiles/AppSrv01";
    private static WebsphereLauncherPlugin plugin;

    public static WebsphereLauncherPlugin load() throws Exception {
        if (plugin == null) {
            // Creating the display first makes the loading thread the UI thread for the plugin and
            // for later dialogs.
            Display.getDefault();
            File workspace = new File("target/test-workspace");
            // Deleting the saved preferences makes each run start from the defaults rather than
            // from values a previous run saved.
            new File(workspace, "com.privavik.eclipse.easie.websphere61.prefs").delete();
            // The property is set before loading, so the plugin finds its workspace folder there.
            System.setProperty(EASIEPlugin.WORKSPACE_PROPERTY, workspace.getPath());
            plugin = (WebsphereLauncherPlugin) new EclipseHost(new File(".")).load();
        }
        return plugin;
    }

    public static IAppServer server() throws Exception {
        load();
        // The first registered server is taken; PluginTest checks that there is exactly one.
        return (IAppServer) EASIECore.getDefault().getServers().get(0);
    }

    /**
     * Points the preferences at the stand-in install built under target/websphere.
     */
    public static IPreferenceStore configure() throws Exception {
        IPreferenceStore prefs = load().getPreferenceStore();
        prefs.setValue("WEBSPHERE_HOME", HOME);
        prefs.setValue("PROFILE_ROOT", PROFILE);
        prefs.setValue("CELLNAME", "myCell");
        prefs.setValue("NODENAME", "myNode");
        prefs.setValue("SERVERNAME", "server1");
        return prefs;
    }
}
