package com.norbeza.app18_1;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
