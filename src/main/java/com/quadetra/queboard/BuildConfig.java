package com.quadetra.queboard;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
