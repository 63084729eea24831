/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.core, which can't be had here.
 */
package com.privavik.eclipse.core;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * One command-line argument built from a preference value. Type 1: the value followed by the text
 * (a path suffix); type 0: the text (an option prefix) followed by the value. A null key gives the
 * text alone, and quote wraps the value part in double quotes.
 */
public class ParameterizedArgument {
    private String text;
    private String key;
    private int type;
    private boolean quote;

    public ParameterizedArgument(String text, String key, int type) {
        this(text, key, type, false);
    }

    public ParameterizedArgument(String text, String key, int type,
            boolean quote) {
        this.text = text;
        this.key = key;
        this.type = type;
        this.quote = quote;
    }

    /**
     * One string per argument, in order. An argument whose value is empty gives nothing; a type 1
     * value holding several paths separated by File.pathSeparator gives one string per path.
     */
    public static String[] convertToStringArray(ParameterizedArgument[] args,
            IPreferenceStore prefs) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < args.length; i++) {
            ParameterizedArgument arg = args[i];
            if (arg.key == null) {
                result.add(arg.text);
                continue;
            }
            String value = prefs.getString(arg.key);
            if (value.length() == 0)
                continue;
            String text = arg.text != null ? arg.text : "";
            String[] values = arg.type == 1 ? value.split(File.pathSeparator)
                    : new String[] { value };
            for (int j = 0; j < values.length; j++) {
                String part = arg.type == 1 ? values[j] + text : values[j];
                if (arg.quote)
                    part = '"' + part + '"';
                result.add(arg.type == 1 ? part : text + part);
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }
}
