package com.alretec;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
