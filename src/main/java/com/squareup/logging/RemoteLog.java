/*
 * Static front for a remote logger; warnings are dropped while the package-visible field is unset.
 */
package com.squareup.logging;

public final class RemoteLog {
  static RemoteLogger logger;

  public static void w(Throwable throwable) {
    // Read once into a local.
    RemoteLogger logger = RemoteLog.logger;
    if (logger == null) return;
    logger.w(throwable);
  }

  public static void w(Throwable throwable, String format) {
    RemoteLogger logger = RemoteLog.logger;
    if (logger == null) return;
    logger.w(throwable, format);
  }

  private RemoteLog() {
    throw new AssertionError();
  }
}
