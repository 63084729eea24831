/*
 * Stand-in for Eclipse's org.eclipse.debug.core, which runs only inside a running Eclipse.
 */
package org.eclipse.debug.core;

import org.eclipse.core.runtime.CoreException;

public interface ILaunchConfigurationType {

    /**
     * The container is the workspace folder to save in; null keeps the configuration local.
     */
    ILaunchConfigurationWorkingCopy newInstance(Object container, String name)
            throws CoreException;
}
