package com.squareup.log;

/** Adds its own logs to a crash report, before the crash ends the process. */
public interface CrashAdditionalLogger {
  void addLogs(Throwable throwable);
}
