/*
 * Stand-in for Eclipse's org.eclipse.jdt.launching, which runs only inside a running Eclipse.
 */
package org.eclipse.jdt.launching;

import java.io.File;

public interface IVMInstall {

    String getName();

    File getInstallLocation();
}
