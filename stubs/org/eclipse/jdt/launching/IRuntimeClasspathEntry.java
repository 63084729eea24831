/*
 * Stand-in for Eclipse's org.eclipse.jdt.launching, which runs only inside a running Eclipse.
 */
package org.eclipse.jdt.launching;

import org.eclipse.core.runtime.CoreException;

public interface IRuntimeClasspathEntry {

    /**
     * The entry as stored in a launch configuration's classpath; here, the archive's path.
     */
    String getMemento() throws CoreException;
}
