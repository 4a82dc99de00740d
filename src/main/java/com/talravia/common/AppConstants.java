/*
 * Holds fixed build values: the application id, a release build type and a debug flag parsed as
 * false.
 */
package com.talravia.common;

public final class AppConstants {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.talravia.common";
  public static final String BUILD_TYPE = "release";
}
