/*
 * Stand-in for Eclipse's org.eclipse.debug.core, which runs only inside a running Eclipse.
 */
package org.eclipse.debug.core;

public interface ILaunchManager {

    String RUN_MODE = "run";

    String DEBUG_MODE = "debug";

    ILaunchConfigurationType getLaunchConfigurationType(String id);
}
