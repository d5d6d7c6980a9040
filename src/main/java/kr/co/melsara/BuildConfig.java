package kr.co.melsara;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "kr.co.melsara";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2.13";
  public static final int VERSION_CODE = 127;
}
