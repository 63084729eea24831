/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.easie.core, which can't be had here.
 * It is not Eclipse's Plugin: outside a running Eclipse that class has no descriptor and no
 * preference store, so this one holds them itself.
 */
package com.privavik.eclipse.easie.core;

import com.privavik.eclipse.core.JavaVMUtility;

import java.io.File;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public class EASIEPlugin {

    /**
     * The system property naming the host's workspace folder, where the preferences are saved.
     */
    public static final String WORKSPACE_PROPERTY = "easie.workspace";

    private IPluginDescriptor descriptor;
    private PreferenceStore preferenceStore;
    private ResourceBundle resourceBundle;

    public EASIEPlugin(IPluginDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public IPluginDescriptor getDescriptor() {
        return descriptor;
    }

    public void startup() throws CoreException {
    }

    /**
     * Created on first use from the file in the workspace folder, when it exists; the defaults
     * are initialised then.
     */
    public IPreferenceStore getPreferenceStore() {
        if (preferenceStore == null) {
            File file = new File(System.getProperty(WORKSPACE_PROPERTY, "."),
                    descriptor.getUniqueIdentifier() + ".prefs");
            preferenceStore = new PreferenceStore(file.getPath());
            try {
                if (file.exists())
                    preferenceStore.load();
            } catch (IOException e) {
                log("Can't read preferences " + file + ": " + e);
            }
            initializeDefaultPreferences(preferenceStore);
        }
        return preferenceStore;
    }

    public void savePluginPreferences() {
        try {
            new File(System.getProperty(WORKSPACE_PROPERTY, ".")).mkdirs();
            preferenceStore.save();
        } catch (IOException e) {
            log("Can't save preferences: " + e);
        }
    }

    protected void initializeDefaultPreferences(IPreferenceStore store) {
    }

    public void setResourceBundle(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    /**
     * The key's text from the bundle, or the key itself when the bundle lacks it.
     */
    public String getResourceString(String key) {
        try {
            return resourceBundle != null ? resourceBundle.getString(key) : key;
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public void log(String message) {
        System.err.println(descriptor.getUniqueIdentifier() + ": " + message);
    }

    /**
     * Null when JDK_INSTALLATION_NAME names a JRE the host knows, else a message.
     */
    public String isConfigured() {
        String name = getPreferenceStore().getString("JDK_INSTALLATION_NAME");
        if (JavaVMUtility.getVMInstallLocation(name) == null)
            return getResourceString("prompt.jdkhome");
        return null;
    }
}
