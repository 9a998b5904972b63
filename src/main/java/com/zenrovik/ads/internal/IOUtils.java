/*
 * Renders a throwable's full stack trace, causes included, into a string by printing it into an
 * in-memory StringWriter.
 */
package com.zenrovik.ads.internal;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class IOUtils {
  private IOUtils() {
  }

  /**
   * Returns the throwable's stack trace as text.
   */
  public static String printStackTrace(Throwable throwable) {
    StringWriter writer = new StringWriter();
    throwable.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }
}
