package com.gallenor.GooExplore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gallenor.xszj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xszj";
  public static final int VERSION_CODE = 209;
  public static final String VERSION_NAME = "2.0.4";
  public static final String mopubAnyUnitId = "YOUR_MOPUB_AD_UNIT_ID";
}
