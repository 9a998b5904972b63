/*
 * Writes stack traces to Android's error log under one fixed tag, turning each into text through
 * IOUtils first.
 */
package com.zenrovik.ads.internal;

public final class Log {
  private static final String TAG = "WudiAds";

  private Log() {
  }

  /**
   * Writes the throwable's stack trace to Android's log.
   */
  public static void printStackTrace(Throwable throwable) {
    android.util.Log.e(TAG, IOUtils.printStackTrace(throwable));
  }
}
