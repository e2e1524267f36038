package com.valdetra.frontvideo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
