package com.calravex.app.vybe;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.calravex.app.vybe";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 148;

  public static final String VERSION_NAME = "13.2.2";
}
