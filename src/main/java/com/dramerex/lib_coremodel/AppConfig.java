package com.dramerex.lib_coremodel;

/**
 * Build and environment switches. Set by the system properties "dramerex.debug" (a debug build)
 * and "dramerex.test.env" (the test environment); both are off unless set.
 */
public class AppConfig {
    public static final boolean DEBUG = Boolean.getBoolean("dramerex.debug");
    public static final boolean isDebug = DEBUG;

    public static final boolean isTestEnv = Boolean.getBoolean("dramerex.test.env");
    public static final boolean isTestEnvironment = isTestEnv;
    public static final boolean isTest = isTestEnv;
}
