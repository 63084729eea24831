/*
 * Builds Java-application launch configurations for starting and stopping the server and launches
 * them at once. start and createLaunchConfiguration go through createStartupConfiguration, while
 * stop passes the shutdown tables directly. All three end in createConfiguration, which reads the
 * plugin's preference store to expand each ParameterizedArgument table into the classpath, VM and
 * program arguments, working directory and JRE name. The configurations are working copies, and
 * this class never saves them; start launches in debug or run mode and stop always in run mode.
 */
package com.privavik.eclipse.easie.websphere61;

import com.privavik.eclipse.core.ParameterizedArgument;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Builds Java application launch configurations from the WebsphereConstant tables and the
 * plugin's preferences, and launches them to start and stop the server.
 */
public class WebsphereManager {

    /**
     * The id becomes the configuration's name, and debugMode only picks the launch mode, since the
     * same configuration serves both. No progress monitor is passed.
     */
    public void start(String id, boolean debugMode) throws CoreException {
        createStartupConfiguration(id).launch(
                debugMode ? ILaunchManager.DEBUG_MODE : ILaunchManager.RUN_MODE,
                null);
    }

    /**
     * The shutdown configuration is launched in run mode whatever mode the server was started in,
     * and it is named by id like the startup one.
     */
    public void stop(String id) throws CoreException {
        createConfiguration(id, WebsphereConstant.SHUTDOWN_CLASS,
                WebsphereConstant.SHUTDOWN_CLASSPATH,
                WebsphereConstant.SHUTDOWN_VM_ARGS,
                WebsphereConstant.SHUTDOWN_PROGRAM_ARGS,
                WebsphereConstant.SHUTDOWN_DIRECTORY_ARG).launch(
                ILaunchManager.RUN_MODE, null);
    }

    /**
     * The unsaved startup configuration. A configuration serves every mode; the mode is chosen
     * when it is launched.
     */
    public ILaunchConfigurationWorkingCopy createLaunchConfiguration(String id,
            String name, boolean debugMode) throws CoreException {
        // Only name is used: id and debugMode take no part, so the result matches what start
        // builds for that name.
        return createStartupConfiguration(name);
    }

    private ILaunchConfigurationWorkingCopy createStartupConfiguration(
            String name) throws CoreException {
        return createConfiguration(name, WebsphereConstant.STARTUP_CLASS,
                WebsphereConstant.STARTUP_CLASSPATH,
                WebsphereConstant.STARTUP_VM_ARGS,
                WebsphereConstant.STARTUP_PROGRAM_ARGS,
                WebsphereConstant.STARTUP_DIRECTORY_ARG);
    }

    /**
     * Classpath entries are archive entries in table order, with their quotes removed. The
     * argument tables are joined with spaces and keep their quotes.
     */
    private ILaunchConfigurationWorkingCopy createConfiguration(String name,
            String mainType, ParameterizedArgument[] classpath,
            ParameterizedArgument[] vmArgs,
            ParameterizedArgument[] programArgs,
            ParameterizedArgument directory) throws CoreException {
        // Every table below is resolved against this one store, so preference changes made between
        // calls show up in the next configuration built.
        IPreferenceStore prefs = WebsphereLauncherPlugin.getInstance()
                .getPreferenceStore();
        // A null container makes it a local configuration, and it stays an unsaved working copy
        // named name.
        ILaunchConfigurationWorkingCopy config = DebugPlugin.getDefault()
                .getLaunchManager().getLaunchConfigurationType(
                        IJavaLaunchConfigurationConstants.ID_JAVA_APPLICATION)
                .newInstance(null, name);
        config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_MAIN_TYPE_NAME,
                mainType);

        String[] entries = ParameterizedArgument.convertToStringArray(
                classpath, prefs);
        List mementos = new ArrayList();
        for (int i = 0; i < entries.length; i++) {
            // The quotes are stripped so that a quoted table entry such as "/opt/ws/lib/x.jar"
            // doesn't carry its quote marks into the path. Each path is stored as a runtime
            // classpath memento, the form ATTR_CLASSPATH holds.
            mementos.add(JavaRuntime.newArchiveRuntimeClasspathEntry(
                    new Path(entries[i].replaceAll("\"", ""))).getMemento()); //$NON-NLS-1$ //$NON-NLS-2$
        }
        config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_CLASSPATH,
                mementos);
        // While the default classpath is on, the Java launcher ignores ATTR_CLASSPATH and computes
        // its own classpath, so it must be turned off for the entries above to count.
        config.setAttribute(
                IJavaLaunchConfigurationConstants.ATTR_DEFAULT_CLASSPATH, false);

        // VM and program arguments are single strings, and join keeps each element's quotes. The
        // launcher's parser therefore keeps a quoted path with spaces in one argument, as in
        // -Dserver.root="/p a".
        config.setAttribute(IJavaLaunchConfigurationConstants.ATTR_VM_ARGUMENTS,
                join(ParameterizedArgument.convertToStringArray(vmArgs, prefs)));
        config.setAttribute(
                IJavaLaunchConfigurationConstants.ATTR_PROGRAM_ARGUMENTS,
                join(ParameterizedArgument.convertToStringArray(programArgs,
                        prefs)));
        // The one-element table is resolved and its first string taken as the working directory;
        // the tests expect WEBSPHERE_HOME/bin.
        config.setAttribute(
                IJavaLaunchConfigurationConstants.ATTR_WORKING_DIRECTORY,
                ParameterizedArgument.convertToStringArray(
                        new ParameterizedArgument[] { directory }, prefs)[0]);
        // The JRE is chosen by its installed name, the same key whose unknown value makes
        // validation report "Choose an installed JRE for WebSphere".
        config.setAttribute(
                IJavaLaunchConfigurationConstants.ATTR_VM_INSTALL_NAME, prefs
                        .getString("JDK_INSTALLATION_NAME"));
        return config;
    }

    /**
     * Puts exactly one space between elements and none at the ends: {"-Xa", "-Db=\"x\""} gives -Xa
     * -Db="x", and an empty array gives an empty string.
     */
    private String join(String[] args) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            if (i > 0)
                buffer.append(' ');
            buffer.append(args[i]);
        }
        return buffer.toString();
    }
}
