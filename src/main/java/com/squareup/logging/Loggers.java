package com.squareup.logging;

/** Installs where {@link RemoteLog}'s warnings go. */
public final class Loggers {
  public static void installRemote(RemoteLogger logger) {
    RemoteLog.logger = logger;
  }

  private Loggers() {
    throw new AssertionError();
  }
}
