/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.easie.core, which can't be had here.
 */
package com.privavik.eclipse.easie.core;

import java.io.File;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.swt.widgets.Composite;

public class ValidatingDirectoryFieldEditor extends DirectoryFieldEditor {

    public ValidatingDirectoryFieldEditor(String name, String labelText,
            Composite parent) {
        super(name, labelText, parent);
    }

    /**
     * Drops one trailing separator, so that "/opt/was/" gives "/opt/was".
     */
    public static String removeSeparatorFromPathIfNeeded(String path) {
        if (path.length() > 1 && path.endsWith(File.separator))
            return path.substring(0, path.length() - 1);
        return path;
    }
}
