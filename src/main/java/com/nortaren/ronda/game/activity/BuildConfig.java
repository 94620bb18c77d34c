package com.nortaren.ronda.game.activity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nortaren.ronda.game.activity";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "googleplay";
    public static final int VERSION_CODE = 133;
    public static final String VERSION_NAME = "7.13";
}
