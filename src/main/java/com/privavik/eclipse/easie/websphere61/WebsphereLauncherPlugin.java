/*
 * Acts as the Eclipse plugin object for the WebSphere 6.1 launcher. It holds the shared instance,
 * the resource bundle and the preference store. Starting the plugin creates and registers the
 * Websphere61 server. isConfigured serves as both a check and a preparation step. It returns a
 * message when the WebSphere home is unusable or the base check fails. Otherwise it derives JDK,
 * Derby, security, OSGi and cache locations from the home and profile roots, then builds the
 * quoted ws.ext.dirs, boot classpath and java.library.path strings that the WebsphereConstant
 * tables read.
 */
package com.privavik.eclipse.easie.websphere61;

import com.privavik.eclipse.core.JavaVMUtility;
import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.EASIEPlugin;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IStartup;

public class WebsphereLauncherPlugin extends EASIEPlugin implements IStartup {
    private static WebsphereLauncherPlugin plugin;

    public WebsphereLauncherPlugin(IPluginDescriptor descriptor) {
        super(descriptor);
        // The static reference is set before the bundle loads, so getInstance already works while
        // construction is under way. Websphere61's static fields depend on it.
        plugin = this;
        try {
            setResourceBundle(PropertyResourceBundle
                    .getBundle(WebsphereConstant.PROPERTY_FILENAME_ROOT));
        } catch (MissingResourceException e) {
            log("Can't find resource bundle '"
                    + WebsphereConstant.PROPERTY_FILENAME_ROOT
                    + "'. Exception: " + e);
        }
        getPreferenceStore();
    }

    public static WebsphereLauncherPlugin getInstance() {
        return plugin;
    }

    public void startup() throws CoreException {
        super.startup();

        // Creates and registers the shared server on the first call only. Later calls return the
        // existing instance.
        Websphere61.getDefault();
    }
    
    public void earlyStartup() {
        try {
            // Startup failures here are printed, not propagated.
            startup();
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }
    
    /* (non-Javadoc)
     * @see com.privavik.eclipse.easie.core.EASIEPlugin#initializeDefaultPreferences(org.eclipse.jface.preference.IPreferenceStore)
     */
    protected void initializeDefaultPreferences(IPreferenceStore store) {
        // Fills the JDK name only when it is empty, using the workspace default VM. It stays empty
        // when no default VM exists.
        String key = "JDK_INSTALLATION_NAME";
        if (store.getString(key).length() == 0) {
            // try to provide defaults
            IVMInstall install = JavaRuntime.getDefaultVMInstall();
            String choice = install != null ? install.getName()
                    : "";
            store.setValue(key, choice);
            savePluginPreferences();
        }
    }
    
    public String isConfigured() {
        IPreferenceStore prefs = getPreferenceStore();
        String path = prefs
                .getString(WebsphereConstant.WEBSPHERE_HOME_KEY);
        // The home must name an existing directory. Otherwise the home prompt text is returned,
        // and nothing after this point runs or is stored.
        if (path == null || path.length() == 0 || !new File(path).isDirectory()) {
            return getResourceString(WebsphereConstant.WEBSPHERE_HOME_PROMPT_KEY);
        }
        
        // A message from the base class also stops the method before any derived preferences are
        // written.
        String message = super.isConfigured();
        if (message != null) {
            return message;
        }
        
        String jdkName = prefs
                .getString("JDK_INSTALLATION_NAME");
        // JDK_HOME must be set first, because all three build methods below read it.
        getPreferenceStore()
                .setValue(WebsphereConstant.JDK_HOME_KEY,
                        JavaVMUtility.getVMInstallLocation(jdkName)
                                .getAbsolutePath());

        // Each derived location is recomputed on every call from the current roots. For a home of
        // "/opt/was" on a Unix platform, DERBY_HOME becomes "/opt/was/derby" and ITP_LOCATION
        // becomes "/opt/was/bin".
        getPreferenceStore().setValue(
                WebsphereConstant.DERBY_HOME_KEY,
                getPreferenceStore().getString(WebsphereConstant.WEBSPHERE_HOME_KEY)
                        + File.separator + "derby");

        getPreferenceStore().setValue(
                WebsphereConstant.ITP_LOCATION_KEY,
                getPreferenceStore().getString(WebsphereConstant.WEBSPHERE_HOME_KEY)
                        + File.separator + "bin");

        getPreferenceStore().setValue(
                WebsphereConstant.SECURITY_CONFIG_KEY,
                getPreferenceStore().getString(WebsphereConstant.PROFILE_ROOT_KEY)
                        + File.separator + "properties" + File.separator
                        + "wsjaas.conf");

        getPreferenceStore().setValue(
                WebsphereConstant.SECURITY_POLICY_KEY,
                getPreferenceStore().getString(WebsphereConstant.PROFILE_ROOT_KEY)
                        + File.separator + "properties" + File.separator
                        + "server.policy");

        getPreferenceStore().setValue(
                WebsphereConstant.OSGI_CONFIG_AREA_KEY,
                getPreferenceStore().getString(WebsphereConstant.PROFILE_ROOT_KEY)
                        + File.separator + "configuration");

        getPreferenceStore().setValue(
                WebsphereConstant.PYTHON_CACHE_DIR_KEY,
                getPreferenceStore().getString(WebsphereConstant.PROFILE_ROOT_KEY)
                        + File.separator + "temp" + File.separator
                        + "cachedir");

        // These run only after every key they read has been stored above. The null return tells
        // callers the configuration is valid.
        buildExternalLibraryPath();
        buildBootClasspath();
        buildJavaLibraryPath();
        return null;
    }

    private void buildJavaLibraryPath() {
        IPreferenceStore prefs = getPreferenceStore();
        StringBuffer buffer = new StringBuffer(128);
        // The whole value is wrapped in one pair of quotes. With JDK "/jdk", home "/was" and no
        // extra paths, on Unix it becomes "\"/jdk/bin:/was/bin\"". The result is stored under
        // LIBRARY_PATH for -Djava.library.path=.
        buffer.append('"'); //$NON-NLS-1$
        buffer.append(getPreferenceStore().getString(
                WebsphereConstant.JDK_HOME_KEY));
        buffer.append(File.separator);
        buffer.append("bin"); //$NON-NLS-1$
        buffer.append(File.pathSeparator);
        buffer.append(prefs.getString(WebsphereConstant.WEBSPHERE_HOME_KEY));
        buffer.append(File.separator);
        buffer.append("bin"); //$NON-NLS-1$
        String value = prefs
                .getString("OPT_LIBRARYPATH1");
        // Optional entries are resolved through the same ParameterizedArgument mechanism as the
        // launch tables. Their own quotes are removed so that they do not break the outer pair.
        if (value != null && value.trim().length() > 0) {
            String[] paths = ParameterizedArgument.convertToStringArray(
                    new ParameterizedArgument[] { new ParameterizedArgument(
                            null, "OPT_LIBRARYPATH1", 1,
                            true) }, prefs);
            for (int i = 0; i < paths.length; i++) {
                buffer.append(File.pathSeparator);
                buffer.append(paths[i].replaceAll("\"", "")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        buffer.append('"'); //$NON-NLS-1$
        prefs.setValue("LIBRARY_PATH", buffer.toString());
    }
    private void buildBootClasspath() {
        String jdkPath = getPreferenceStore().getString(
                WebsphereConstant.JDK_HOME_KEY);
        StringBuffer buffer = new StringBuffer(256);
        // Produces the quoted pair ibmorb.jar and ibmext.jar from the JDK's jre/lib/ext, joined by
        // the platform path separator, for the -Xbootclasspath/p: argument.
        buffer.append('"'); //$NON-NLS-1$
        buffer.append(jdkPath);
        buffer.append(File.separator + "jre" + File.separator + "lib"
                + File.separator + "ext" + File.separator + "ibmorb.jar");
        buffer.append(File.pathSeparator);
        buffer.append(jdkPath);
        buffer.append(File.separator + "jre" + File.separator + "lib"
                + File.separator + "ext" + File.separator + "ibmext.jar");
        buffer.append('"'); //$NON-NLS-1$
        getPreferenceStore().setValue(WebsphereConstant.BOOT_CLASSPATH_KEY,
                buffer.toString());
    }
    private void buildExternalLibraryPath() {
        String jdkPath = getPreferenceStore().getString(
                WebsphereConstant.JDK_HOME_KEY);
        String websphereRoot = getPreferenceStore().getString(
                WebsphereConstant.WEBSPHERE_HOME_KEY);
        String profileRoot = getPreferenceStore().getString(
                WebsphereConstant.PROFILE_ROOT_KEY);
        StringBuffer buffer = new StringBuffer(256);
        // Joins eight directories in this order: JDK lib, profile classes, then the home's
        // classes, lib, installedChannels, lib/ext, web/help and the ejbdeploy runtime. The quoted
        // result is the -Dws.ext.dirs= value.
        buffer.append('"'); //$NON-NLS-1$
        buffer.append(jdkPath);
        buffer.append(File.separator + "lib");
        buffer.append(File.pathSeparator);
        buffer.append(profileRoot);
        buffer.append(File.separator + "classes");
        buffer.append(File.pathSeparator);
        buffer.append(websphereRoot);
        buffer.append(File.separator + "classes");
        buffer.append(File.pathSeparator);
        buffer.append(websphereRoot);
        buffer.append(File.separator + "lib");
        buffer.append(File.pathSeparator);
        buffer.append(websphereRoot);
        buffer.append(File.separator + "installedChannels");
        buffer.append(File.pathSeparator);
        buffer.append(websphereRoot);
        buffer.append(File.separator + "lib" + File.separator + "ext");
        buffer.append(File.pathSeparator);
        buffer.append(websphereRoot);
        buffer.append(File.separator + "web" + File.separator + "help");
        buffer.append(File.pathSeparator);
        buffer.append(websphereRoot);
        buffer.append(File.separator + "deploytool" + File.separator + "itp"
                + File.separator + "plugins" + File.separator
                + "com.ibm.etools.ejbdeploy" + File.separator + "runtime");
        buffer.append('"'); //$NON-NLS-1$
        getPreferenceStore().setValue(WebsphereConstant.EXTERNAL_DIRS_KEY,
                buffer.toString());
    }
}
