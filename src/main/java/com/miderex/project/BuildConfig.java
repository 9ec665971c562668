package com.miderex.project;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.miderex.project";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "beta";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.1.0";
  public static final String VERSION_TIME = "2017-09-07";
}
