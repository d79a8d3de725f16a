package com.mibenia.posmachine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.mibenia.posmachine";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.0";
  public static final String API_HOST = "${api.host}";
  public static final String API_HOST_ERP = "${api.host.erp}";
}
