/*
 * Stand-in for Eclipse's org.eclipse.debug.core, which runs only inside a running Eclipse. Its
 * launch manager knows the Java application type alone.
 */
package org.eclipse.debug.core;

import java.util.ArrayList;

import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;

public class DebugPlugin {
    private static DebugPlugin plugin = new DebugPlugin();

    private ILaunchManager launchManager = new ILaunchManager() {
        public ILaunchConfigurationType getLaunchConfigurationType(String id) {
            // Any id other than the Java application type gives null here, whereas Eclipse returns
            // every registered launch configuration type.
            if (!IJavaLaunchConfigurationConstants.ID_JAVA_APPLICATION.equals(id))
                return null;
            return new ILaunchConfigurationType() {
                public ILaunchConfigurationWorkingCopy newInstance(
                        Object container, String name) {
                    // Container and name are ignored, so the copy is blank and nameless, unlike
                    // Eclipse's.
                    return new LaunchConfigurationWorkingCopy();
                }
            };
        }
    };

    public static DebugPlugin getDefault() {
        return plugin;
    }

    public static String getUniqueIdentifier() {
        return "org.eclipse.debug.core";
    }

    public ILaunchManager getLaunchManager() {
        return launchManager;
    }

    /**
     * Splits a command line on white space outside double quotes, and removes the quotes.
     */
    public static String[] parseArguments(String args) {
        ArrayList result = new ArrayList();
        StringBuffer arg = new StringBuffer();
        boolean inQuotes = false;
        boolean inArg = false;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '"') {
                inQuotes = !inQuotes;
                inArg = true;
            } else if (!inQuotes && Character.isWhitespace(c)) {
                if (inArg)
                    result.add(arg.toString());
                arg.setLength(0);
                inArg = false;
            } else {
                arg.append(c);
                inArg = true;
            }
        }
        if (inArg)
            result.add(arg.toString());
        return (String[]) result.toArray(new String[result.size()]);
    }
}
