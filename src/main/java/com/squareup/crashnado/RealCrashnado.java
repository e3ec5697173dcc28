package com.squareup.crashnado;

import android.app.Application;

/**
 * Crashnado for the app, over {@link CrashnadoNative}: installing reports the native crashes of
 * earlier runs and sets up the native handler once; threads may prepare their stacks only after.
 */
public class RealCrashnado implements Crashnado {
  private final Application application;
  private final CrashnadoReporter reporter;
  private volatile boolean installed;

  public RealCrashnado(Application application, CrashnadoReporter reporter) {
    this.application = application;
    this.reporter = reporter;
  }

  @Override public synchronized void install(Runnable onInstalled) {
    if (!installed) {
      CrashnadoNative.install(application, reporter);
      installed = true;
    }
    onInstalled.run();
  }

  @Override public void prepareStack() {
    if (installed) {
      CrashnadoNative.prepareStack();
    } else {
      reporter.preparingIllegalStack(Thread.currentThread().getName());
    }
  }
}
