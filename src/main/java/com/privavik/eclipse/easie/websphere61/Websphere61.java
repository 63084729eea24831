/*
 * Ties WebSphere 6.1 into the EASIE server framework as an IAppServer. A single instance is
 * created lazily by getDefault and registered with EASIECore. Before the server starts, stops, or
 * reports its state, it checks its settings through the plugin's isConfigured, which also writes
 * the derived preference values that the launch arguments read. The actual launch and stop are
 * handed to a new WebsphereManager each time, keyed by getId. A name map records each JSP path
 * turned into a class name so that the class name can later be turned back into the path.
 */
package com.privavik.eclipse.easie.websphere61;

import com.privavik.eclipse.core.PrivavikCoreException;
import com.privavik.eclipse.core.util.Util;
import com.privavik.eclipse.easie.core.EASIECore;
import com.privavik.eclipse.easie.core.IAppServer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public class Websphere61 implements IAppServer {

    private static String TYPE_NAME =
            WebsphereLauncherPlugin.getInstance().getResourceString(
                    "Websphere61_server_typename");
    private static String JSP_PACKAGE_PREFIX = "com.ibm._jsp.";
    private static String DEFAULT_INST_ID =
            WebsphereLauncherPlugin.getInstance().getResourceString(
                    "Websphere61_server_defaultinstanceid");
    private static String DEFAULT_INST_NAME =
            WebsphereLauncherPlugin
                    .getInstance()
                    .getResourceString("Websphere61_server_defaultinstancename");

    /**
     * Created on the first getDefault call and kept for the life of the class.
     */
    private static Websphere61 defaultInstance;

    public static Websphere61 getDefault() {
        if (defaultInstance == null) {
            defaultInstance =
                    new Websphere61(WebsphereLauncherPlugin.getInstance());
            // Registration happens only when the instance is created, so repeated getDefault
            // calls, for example from both startup paths of the plugin, register the server just
            // once.
            EASIECore.getDefault().registerServer(defaultInstance);
        }
        return defaultInstance;
    }

    private WebsphereLauncherPlugin plugin = WebsphereLauncherPlugin
            .getInstance();
    /**
     * Maps each generated class name back to the JSP path it came from. It is filled only by
     * javaClassnameNameForJspPath and read by jspPathForJavaClassname.
     */
    private HashMap javaToJspName;
    private IPreferenceStore prefs;
    private Image smallImage;

    public Websphere61(WebsphereLauncherPlugin plugin) {
        // prefs comes from the plugin passed in, while the plugin field and isEnabled use
        // WebsphereLauncherPlugin.getInstance().
        prefs = plugin.getPreferenceStore();
        javaToJspName = new HashMap();
    }

    public void start() throws PrivavikCoreException {
        // The debug flag comes from the START_IS_DEBUG preference, the same flag
        // createLaunchConfiguration uses.
        start(prefs.getBoolean("START_IS_DEBUG"));
    }

    public void start(boolean debugMode) throws PrivavikCoreException {
        try {
            // Validation comes first because plugin.isConfigured fills in JDK_HOME, the paths and
            // the other derived keys that the startup arguments read. Any failure, including from
            // the manager, is wrapped in PrivavikCoreException.
            validateConfiguration();
            new WebsphereManager().start(getId(), debugMode);
        } catch (Exception e) {
            throw new PrivavikCoreException(e);
        }
    }

    public void shutdown() {
        try {
            validateConfiguration();
            new WebsphereManager().stop(getId());
        } catch (Exception e) {
            // Stop errors are not rethrown. They are logged and shown in an error dialog with no
            // parent shell.
            plugin.log("Error stopping WebSphere: " + e.getMessage());
            MessageDialog.openError(null, WebsphereLauncherPlugin
                    .getInstance().getResourceString(
                            "Websphere61_dialog_errorstopping_title"), e
                    .getMessage());
        }
    }

    public boolean isConfigured() {
        try {
            validateConfiguration();
            return true;
        } catch (PrivavikCoreException e) {
            return false;
        }
    }

    public boolean isEnabled() {
        return plugin.getPreferenceStore().getBoolean(
                "SERVER_ENABLEMENT");
    }

    public void validateConfiguration() throws PrivavikCoreException {
        // A null message means the configuration is usable. Any other value becomes the exception
        // text.
        String message = plugin.isConfigured();
        if (message != null)
            throw new PrivavikCoreException(message);
    }

    private String getProfileDirectoryPathString() {
        return Util
                .flipPathSeparatorsForward(prefs
                        .getString(WebsphereConstant.PROFILE_ROOT_KEY));
    }

    public String getJDKPathString() throws Exception {
        return Util.flipPathSeparatorsForward(Util.getJavaVMLocation(prefs
                .getString("JDK_INSTALLATION_NAME")));
    }

    public String getTypeName() {
        return TYPE_NAME;
    }

    public String getId() {
        return DEFAULT_INST_ID;
    }

    public String getName() {
        return DEFAULT_INST_NAME;
    }

    public String javaClassnameNameForJspPath(String jspPath) {
        try {
            int slash = jspPath.lastIndexOf('/');
            // Drops the directory and the last four characters, then adds the package prefix. For
            // "/app/pages/index.jsp", slash is 10, substring(11, 16) gives "index", and the result
            // is "com.ibm._jsp.index". A path with no slash starts at index 0.
            String javaClassname =
                    JSP_PACKAGE_PREFIX
                            + jspPath.substring(slash + 1,
                                    jspPath.length() - 4);
            // A later JSP with the same file name in another directory replaces the earlier entry.
            javaToJspName.put(javaClassname, jspPath);
            return javaClassname;
        } catch (Exception e) {
            // A path too short for the four-character cut makes substring throw, and the method
            // then returns null.
            return null;
        }
    }

    public boolean isProducedBy(String javaClassname) {
        return javaClassname.startsWith(JSP_PACKAGE_PREFIX);
    }

    public String jspPathForJavaClassname(String javaClassname) {
        String jspPath = (String) javaToJspName.get(javaClassname);
        // Names never recorded come back unchanged.
        return jspPath != null ? jspPath : javaClassname;
    }

    public String getExplodedDeploymentLocation(int jspDeployModel) {
        // The deploy model argument is not used, so every model gets profile root,
        // "installedApps", then the cell name.
        return getProfileDirectoryPathString() + File.separator
                + "installedApps" + File.separator
                + prefs.getString(WebsphereConstant.CELLNAME_KEY);

    }

    public String getPackagedDeploymentLocation(int jspDeployModel) {
        return getProfileDirectoryPathString() + File.separator
                + "installableApps";
    }

    public boolean isSupportedModel(int jspDeployModel) {
        return true; // supports all deployment models
    }

    private Websphere61() {
    }

    public boolean useSuffixOnExplodedDirs() {
        return true;
    }

    public Image getSmallImage() {
        // The image is built once and reused. A failed attempt leaves the field null, so the next
        // call tries again.
        if (smallImage != null)
            return smallImage;

        try {
            URL baseURL =
                    WebsphereLauncherPlugin.getInstance().getDescriptor()
                            .getInstallURL();
            // Resolves "icons/websphere_logo.gif" relative to the plugin's install URL.
            URL imageURL = new URL(baseURL, "icons/websphere_logo.gif");
            smallImage =
                    imageURL != null ? ImageDescriptor.createFromURL(imageURL)
                            .createImage() : null;
            return smallImage;
        } catch (MalformedURLException mue) {
            WebsphereLauncherPlugin.getInstance().log(
                    "Error initializing default image descriptor." + mue);
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.privavik.eclipse.easie.core.IAppServer#getExplodedRootContextDirName()
     */
    public String getExplodedRootContextDirName() {
        return "DefaultApplication.ear";
    }

    /* (non-Javadoc)
     * @see com.privavik.eclipse.easie.core.IAppServer#getPreferenceRoot()
     */
    public String getPreferenceRoot() {
        return "com.privavik.eclipse.easie.websphere61.preferencepage";
    }

    /* (non-Javadoc)
     * @see com.privavik.eclipse.easie.core.IAppServer#getValidationMessage()
     */
    public String getValidationMessage() {
        try {
            validateConfiguration();
            return null;
        } catch (PrivavikCoreException e) {
            return e.getMessage();
        }
    }

    /* (non-Javadoc)
     * @see com.privavik.eclipse.easie.core.IAppServer#createLaunchConfiguration()
     */
    public ILaunchConfigurationWorkingCopy createLaunchConfiguration()
            throws PrivavikCoreException {
        try {
            // Builds a launch configuration instead of starting the server directly. Errors are
            // wrapped in the same way as in start.
            return new WebsphereManager().createLaunchConfiguration(getId(),
                    getName(), prefs.getBoolean("START_IS_DEBUG"));
        } catch (Exception e) {
            throw new PrivavikCoreException(e);
        }
    }
}
