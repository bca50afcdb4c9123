package com.fenbevel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velviro.airzz";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "FlavorAirZz";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "1.7.9";
}
