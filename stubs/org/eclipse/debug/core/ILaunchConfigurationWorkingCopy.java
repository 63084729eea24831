/*
 * Stand-in for Eclipse's org.eclipse.debug.core, which runs only inside a running Eclipse.
 */
package org.eclipse.debug.core;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface ILaunchConfigurationWorkingCopy {

    void setAttribute(String attributeName, String value);

    void setAttribute(String attributeName, List value);

    void setAttribute(String attributeName, boolean value);

    String getAttribute(String attributeName, String defaultValue)
            throws CoreException;

    List getAttribute(String attributeName, List defaultValue)
            throws CoreException;

    /**
     * Returns nothing here; Eclipse's launch returns the ILaunch it starts.
     */
    void launch(String mode, IProgressMonitor monitor) throws CoreException;
}
