/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.core, which can't be had here.
 */
package com.privavik.eclipse.core;

public class PrivavikCoreException extends Exception {

    public PrivavikCoreException(String message) {
        super(message);
    }

    public PrivavikCoreException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
