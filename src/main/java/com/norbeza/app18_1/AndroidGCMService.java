/*
 * Declares an empty public class with no fields or methods.
 */
package com.norbeza.app18_1;

public class AndroidGCMService { }
