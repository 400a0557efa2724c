package a.color.call.master;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "a.color.call.master";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20004;
  public static final String VERSION_NAME = "1.34.0m";
  public static final String CHANNEL_INFO = "TikTok";
  public static final boolean LOG_DEBUG = false;
  public static final int PRODUCTION = 1;
  public static final long BUILD_TIME = 1627296863269L;
  public static final boolean AD_RELEASE = true;
}
