/*
 * Stand-in for the licence check of the maker's core plug-in com.privavik.eclipse.core. No licence
 * can be had here, so it always refuses.
 */
package com.privavik.eclipse.core;

public class vU {

    public static void B__111164asdlkfjw2asl_23(boolean a, boolean b) {
        throw new IllegalStateException("This product is not licensed.");
    }
}
