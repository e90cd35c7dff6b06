package com.telrario.com.alhijazapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telrario.com.alhijazapp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.36";
  public static final int VERSION_CODE = 36;
}
