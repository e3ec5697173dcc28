package com.squareup.crashnado;

/** Where {@link Crashnado} reports its state, a previous native crash and its own failures. */
public interface CrashnadoReporter {
  void logCrashnadoState(String record);

  /** A native crash of an earlier run, with the log that was written when it happened. */
  void reportCrash(Throwable e, String logContent);

  void failedToInstall(Throwable e);

  /** A thread prepared its stack for native code before Crashnado was installed. */
  void preparingIllegalStack(String threadName);
}
