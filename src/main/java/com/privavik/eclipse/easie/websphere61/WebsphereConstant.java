/*
 * Holds the keys and templates used to build the WebSphere 6.1 launch commands. The
 * ParameterizedArgument tables pair a literal string with the name of a preference key. They are
 * resolved against the plugin's preference store to produce the classpath, VM arguments and
 * program arguments for starting and stopping the server. Several keys named here, such as
 * JDK_HOME, DERBY_HOME, BOOT_CLASSPATH and EXTERNAL_DIRS, are not typed in by the user.
 * WebsphereLauncherPlugin.isConfigured writes them, so the tables give correct values only after
 * that method has run. Stopping reuses the startup classpath, VM arguments and directory, and
 * changes only the program arguments.
 */
package com.privavik.eclipse.easie.websphere61;

import com.privavik.eclipse.core.ParameterizedArgument;
import com.privavik.eclipse.easie.core.EASIEConstant;

import java.io.File;

public interface WebsphereConstant extends EASIEConstant {

    /**
     * Base name of the resource bundle that the plugin constructor loads with
     * PropertyResourceBundle.getBundle. The Websphere61 type name, instance id and name strings
     * come from this bundle.
     */
    static final String PROPERTY_FILENAME_ROOT =
        "com.privavik.eclipse.easie.websphere61.configuration";

    static final String STARTUP_CLASS =
        "com.ibm.wsspi.bootstrap.WSPreLauncher";
    /**
     * This value also appears as a program argument in STARTUP_PROGRAM_ARGS, so changing it
     * changes the startup command as well.
     */
    static final String SHUTDOWN_CLASS =
        "com.ibm.ws.bootstrap.WSLauncher";

    /**
     * Preference store key names. JDK_HOME, DERBY_HOME, ITP_LOCATION, SECURITY_CONFIG,
     * SECURITY_POLICY, OSGI_CONFIG_AREA and PYTHON_CACHE_DIR are derived and stored by
     * WebsphereLauncherPlugin.isConfigured. BOOT_CLASSPATH and EXTERNAL_DIRS are written by its
     * build methods.
     */
    static final String WEBSPHERE_HOME_KEY = "WEBSPHERE_HOME";
    static final String PROFILE_ROOT_KEY = "PROFILE_ROOT";
    static final String EXTERNAL_DIRS_KEY = "EXTERNAL_DIRS";
    static final String BOOT_CLASSPATH_KEY = "BOOT_CLASSPATH";
    static final String NODENAME_KEY = "NODENAME";
    static final String CELLNAME_KEY = "CELLNAME";
    static final String SERVERNAME_KEY = "SERVERNAME";
    static final String DEBUG_KEY = "DEBUG";
    static final String JDK_HOME_KEY = "JDK_HOME";
    static final String DERBY_HOME_KEY = "DERBY_HOME";
    static final String ITP_LOCATION_KEY = "ITP_LOCATION_KEY";
    static final String SECURITY_CONFIG_KEY = "SECURITY_CONFIG_KEY";
    static final String SECURITY_POLICY_KEY = "SECURITY_POLICY_KEY";
    static final String OSGI_CONFIG_AREA_KEY = "OSGI_CONFIG_AREA_KEY";
    static final String PYTHON_CACHE_DIR_KEY = "PYTHON_CACHE_DIR_KEY";

    /**
     * Resource bundle keys for prompt text. The text under WEBSPHERE_HOME_PROMPT_KEY is returned
     * as the validation message when the WebSphere home is empty or not a directory.
     */
    static final String WEBSPHERE_HOME_PROMPT_KEY = "prompt.webspherehome";
    static final String SERVERNAME_PROMPT_KEY = "prompt.servername";
    static final String NODENAME_PROMPT_KEY = "prompt.nodename";
    static final String CELLNAME_PROMPT_KEY = "prompt.cellname";
    static final String PROFILE_ROOT_PROMPT_KEY = "prompt.profileroot";
    static final String DEBUG_PROMPT_KEY = "prompt.debug";
    static final String JDK_HOME_PROMPT_KEY = "prompt.jdkhome";
    static final String OPTIONAL_VM_ARGS_PROMPT_KEY = "prompt.optvmargs";
    static final String OPTIONAL_PROGRAM_ARGS_PROMPT_KEY = "prompt.optprogramargs";

    /**
     * Entry order is the classpath order. PREPEND_CLASSPATH1 comes first, so its entries are
     * searched before the WebSphere jars, and OPT_CLASSPATH1 comes last. The profile's properties
     * directory precedes the installation's. tools.jar is taken from JDK_HOME, which is filled
     * only by isConfigured.
     */
    static final ParameterizedArgument[] STARTUP_CLASSPATH =
        new ParameterizedArgument[] {
                new ParameterizedArgument(null, "PREPEND_CLASSPATH1", 1, true),
                new ParameterizedArgument(File.separator + "properties",
                        PROFILE_ROOT_KEY, 1, true),
                new ParameterizedArgument(File.separator + "properties",
                        WEBSPHERE_HOME_KEY, 1, true),
                new ParameterizedArgument(File.separator + "lib"
                        + File.separator + "startup.jar", WEBSPHERE_HOME_KEY,
                        1, true),
                new ParameterizedArgument(File.separator + "lib"
                        + File.separator + "bootstrap.jar", WEBSPHERE_HOME_KEY,
                        1, true),
                new ParameterizedArgument(File.separator + "lib"
                        + File.separator + "j2ee.jar", WEBSPHERE_HOME_KEY, 1,
                        true),
                new ParameterizedArgument(File.separator + "lib"
                        + File.separator + "lmproxy.jar", WEBSPHERE_HOME_KEY,
                        1, true),
                new ParameterizedArgument(File.separator + "lib"
                        + File.separator + "urlprotocols.jar",
                        WEBSPHERE_HOME_KEY, 1, true),
                new ParameterizedArgument(File.separator + "deploytool"
                        + File.separator + "itp" + File.separator
                        + "batchboot.jar", WEBSPHERE_HOME_KEY, 1, true),
                new ParameterizedArgument(File.separator + "deploytool"
                        + File.separator + "itp" + File.separator
                        + "batch2.jar", WEBSPHERE_HOME_KEY, 1, true),
                new ParameterizedArgument(File.separator + "lib"
                        + File.separator + "tools.jar", JDK_HOME_KEY, 1, true),
                new ParameterizedArgument(null, "OPT_CLASSPATH1", 1, true) };

    /**
     * Several entries read values that isConfigured stores already wrapped in double quotes:
     * BOOT_CLASSPATH, EXTERNAL_DIRS and LIBRARY_PATH, the last built by buildJavaLibraryPath.
     * Entries with a null key are fixed flags. OPT_VM_ARGS is placed last, after all fixed
     * arguments.
     */
    static final ParameterizedArgument[] STARTUP_VM_ARGS =
        new ParameterizedArgument[] {
                new ParameterizedArgument("-Xbootclasspath/p:",
                        BOOT_CLASSPATH_KEY, 0),
                new ParameterizedArgument("-Xquickstart", null,
                        0),
                new ParameterizedArgument("-Declipse.security", null,
                        0, false),
                new ParameterizedArgument("-Dosgi.install.area=",
                        WEBSPHERE_HOME_KEY, 0,
                        true),
                new ParameterizedArgument("-Dpython.cachedir=",
                        PYTHON_CACHE_DIR_KEY,
                        0, true),
                new ParameterizedArgument("-Dosgi.configuration.area=",
                        OSGI_CONFIG_AREA_KEY,
                        0, true),
                new ParameterizedArgument(
                        "-Dosgi.framework.extensions=com.ibm.cds", null,
                        0, false),
                new ParameterizedArgument(
                        "-Xshareclasses:name=webspherev61,nonFatal", null,
                        0, false),
                new ParameterizedArgument(
                        "-Dibm.websphere.internalClassAccessMode=allow", null,
                        0, false),
                new ParameterizedArgument(
                        "-Djavax.management.builder.initial=com.ibm.ws.management.PlatformMBeanServerBuilder",
                        null, 0,
                        false),
                new ParameterizedArgument("-Dserver.root=", PROFILE_ROOT_KEY,
                        0, true),
                new ParameterizedArgument("-Dderby.system.home=",
                        DERBY_HOME_KEY,
                        0, true),
                new ParameterizedArgument(
                        "-Djava.util.logging.configureByServer=true", null,
                        0),
                new ParameterizedArgument(
                        "-Djava.util.logging.manager=com.ibm.ws.bootstrap.WsLogManager", null,
                        0),
                new ParameterizedArgument("-Duser.install.root=",
                        PROFILE_ROOT_KEY,
                        0, true),
                new ParameterizedArgument("-Dcom.ibm.itp.location=",
                        ITP_LOCATION_KEY,
                        0, true),
                new ParameterizedArgument("-Dwas.install.root=",
                        WEBSPHERE_HOME_KEY,
                        0, true),
                new ParameterizedArgument(
                        "-Djava.security.auth.login.config=",
                        SECURITY_CONFIG_KEY,
                        0, true),
                new ParameterizedArgument("-Djava.security.policy=",
                        SECURITY_POLICY_KEY,
                        0, true),
                new ParameterizedArgument("-Dws.ext.dirs=",
                        EXTERNAL_DIRS_KEY,
                        0),
                new ParameterizedArgument("-Djava.library.path=",
                        "LIBRARY_PATH",
                        0),
                new ParameterizedArgument("-Dwas.debug.mode=", DEBUG_KEY,
                        0),
                new ParameterizedArgument(null, "OPT_VM_ARGS",
                        0) };

    /**
     * The profile's config directory is followed by the cell, node and server names, in that
     * order, and any OPT_PROGRAM_ARGS come after them.
     */
    static final ParameterizedArgument[] STARTUP_PROGRAM_ARGS =
        new ParameterizedArgument[] {
                new ParameterizedArgument("-nosplash", null,
                        0),
                new ParameterizedArgument("-application", null,
                        0),
                new ParameterizedArgument(SHUTDOWN_CLASS, null,
                        0),
                new ParameterizedArgument("com.ibm.ws.runtime.WsServer", null,
                        0),
                new ParameterizedArgument(File.separator + "config",
                        PROFILE_ROOT_KEY, 1, true),
                new ParameterizedArgument(null, CELLNAME_KEY,
                        0),
                new ParameterizedArgument(null, NODENAME_KEY,
                        0),
                new ParameterizedArgument(null, SERVERNAME_KEY,
                        0),
                new ParameterizedArgument(null, "OPT_PROGRAM_ARGS",
                        0) };

    /**
     * Pairs "/bin" with the WebSphere home key, the same directory that isConfigured stores as
     * ITP_LOCATION.
     */
    static final ParameterizedArgument STARTUP_DIRECTORY_ARG =
        new ParameterizedArgument(File.separator + "bin",
                WEBSPHERE_HOME_KEY, 1);

    /**
     * These are the same array objects as the startup tables, not copies, so editing an element of
     * one also changes the other.
     */
    static final ParameterizedArgument[] SHUTDOWN_CLASSPATH =
        STARTUP_CLASSPATH;
    static final ParameterizedArgument[] SHUTDOWN_VM_ARGS =
        STARTUP_VM_ARGS;
    /**
     * Uses the same config directory and cell, node and server sequence as startup, but behind the
     * stop tool class, and ends with SHUTDOWN_ARGS.
     */
    static final ParameterizedArgument[] SHUTDOWN_PROGRAM_ARGS =
        new ParameterizedArgument[] {
                new ParameterizedArgument(
                        "com.ibm.ws.management.tools.WsServerStop", null,
                        0),
                new ParameterizedArgument(File.separator + "config",
                        PROFILE_ROOT_KEY, 1, true),
                new ParameterizedArgument(null, CELLNAME_KEY,
                        0),
                new ParameterizedArgument(null, NODENAME_KEY,
                        0),
                new ParameterizedArgument(null, SERVERNAME_KEY,
                        0),
                new ParameterizedArgument(null, "SHUTDOWN_ARGS", 1) };

    static final ParameterizedArgument SHUTDOWN_DIRECTORY_ARG =
        STARTUP_DIRECTORY_ARG;
}
