package com.selnedor.activity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
