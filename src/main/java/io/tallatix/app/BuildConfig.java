package io.tallatix.app;

/** Written by hand in place of the generated one; values match the manifest. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean DEV = false;
    public static final String APPLICATION_ID = "io.tallatix.app";
    public static final int VERSION_CODE = 107;
    public static final String VERSION_NAME = "1.0.107";
}
