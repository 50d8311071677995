package app.buildinfo;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "us.zoom.videomeetings";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";

    @Deprecated
    public static final String APPLICATION_ID_LEGACY = "us.zoom.videomeetings";

    public static final boolean IS_PARTNER_BUILD = false;

    public static final boolean IS_RELEASE_CHANNEL = true;

    public static final String FLAVOR_PACKAGE_NAME = "com.example.partnerapp";
    public static final boolean IS_TEST_BUILD = false;
}
