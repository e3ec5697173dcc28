package com.squareup.logging;

/** Sends warnings to where the team reads them (the crash reporter), without stopping the app. */
public interface RemoteLogger {
  void w(Throwable throwable);

  void w(Throwable throwable, String message);
}
