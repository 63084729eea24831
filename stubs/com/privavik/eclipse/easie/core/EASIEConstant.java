/*
 * Stand-in for the maker's core plug-in com.privavik.eclipse.easie.core, which can't be had here.
 */
package com.privavik.eclipse.easie.core;

public interface EASIEConstant {
}
