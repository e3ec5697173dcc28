package com.squareup.container;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.squareup.container";
  public static final String BUILD_TYPE = "release";
}
