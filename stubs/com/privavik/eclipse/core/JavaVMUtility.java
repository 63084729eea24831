/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.core, which can't be had here.
 */
package com.privavik.eclipse.core;

import java.io.File;

import org.eclipse.jdt.launching.IVMInstall;
import org.eclipse.jdt.launching.JavaRuntime;

public class JavaVMUtility {

    /**
     * The install folder of the JRE of that name that the host knows, or null.
     */
    public static File getVMInstallLocation(String name) {
        IVMInstall install = JavaRuntime.getDefaultVMInstall();
        if (install != null && install.getName().equals(name))
            return install.getInstallLocation();
        return null;
    }
}
