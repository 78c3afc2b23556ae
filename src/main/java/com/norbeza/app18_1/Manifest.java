/*
 * Declares the app's custom permission names as string constants, each prefixed by the package
 * name.
 */
package com.norbeza.app18_1;

public final class Manifest { 
	  public static final class permission { 
	    public static final String C2D_MESSAGE = "com.norbeza.app18_1.permission.C2D_MESSAGE"; 
	    public static final String MAPS_RECEIVE = "com.norbeza.app18_1.permission.MAPS_RECEIVE"; 
	  } 
}
