package com.squareup.crashnado;

/** Where the native crash handler reports what it does and the native crashes it finds. */
public interface CrashnadoReporter {
  /** A step of installing the handler or of reading earlier crashes. */
  void logCrashnadoState(String record);

  /** A native crash of an earlier run, with its crash file's content (deflated, Base64). */
  void reportCrash(Throwable e, String logContent);

  /** The handler could not be installed. */
  void failedToInstall(Throwable e);

  /** A thread prepares its signal stack although no handler is installed. */
  void preparingIllegalStack(String threadName);
}
