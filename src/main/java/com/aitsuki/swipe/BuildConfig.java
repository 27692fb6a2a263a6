package com.aitsuki.swipe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.aitsuki.swipe";
  public static final String BUILD_TYPE = "release";}
