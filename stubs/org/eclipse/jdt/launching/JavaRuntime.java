/*
 * Stand-in for Eclipse's org.eclipse.jdt.launching, which runs only inside a running Eclipse.
 * The host knows one JRE, its default: the folder the system property DEFAULT_VM_PROPERTY names,
 * else the JRE the host runs on. A JRE's name is its folder's name.
 */
package org.eclipse.jdt.launching;

import java.io.File;

import org.eclipse.core.runtime.IPath;

public class JavaRuntime {

    public static final String DEFAULT_VM_PROPERTY = "jdt.launching.default.vm";

    public static IVMInstall getDefaultVMInstall() {
        final File location = new File(System.getProperty(DEFAULT_VM_PROPERTY,
                System.getProperty("java.home"))).getAbsoluteFile();
        if (!location.isDirectory())
            return null;
        return new IVMInstall() {
            public String getName() {
                return location.getName();
            }

            public File getInstallLocation() {
                return location;
            }
        };
    }

    public static IRuntimeClasspathEntry newArchiveRuntimeClasspathEntry(
            final IPath path) {
        return new IRuntimeClasspathEntry() {
            public String getMemento() {
                return path.toOSString();
            }
        };
    }
}
