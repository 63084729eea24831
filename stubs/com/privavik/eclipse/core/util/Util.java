/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.core, which can't be had here.
 */
package com.privavik.eclipse.core.util;

import com.privavik.eclipse.core.JavaVMUtility;

import java.io.File;

public class Util {

    public static String getJavaVMLocation(String name) {
        File location = JavaVMUtility.getVMInstallLocation(name);
        return location != null ? location.getAbsolutePath() : null;
    }

    public static String flipPathSeparatorsForward(String path) {
        return path.replace('\\', '/');
    }
}
