/*
 * Dagger module that hands six objects created outside the object graph into it. The constructor
 * stores each value once, and every @Provides method returns its field unchanged, so all consumers
 * share the instances the caller passed in; nothing here builds, copies or checks them.
 */
package com.squareup;

import android.app.Application;

import com.squareup.log.CrashReporter;

import dagger.Provides;

@dagger.Module
public class AppBootstrapModule {
  private final Application application;
  private final AppDelegate appDelegate;
  private final long startUptime;
  private final CrashReporter crashReporter;
  private final ActivityListener activityListener;
  private final boolean emailSupportLedgerEnabled;

  public AppBootstrapModule(
      Application application,
      AppDelegate appDelegate,
      long startUptime,
      CrashReporter crashReporter,
      ActivityListener activityListener,
      boolean emailSupportLedgerEnabled) {
    this.application = application;
    this.appDelegate = appDelegate;
    this.startUptime = startUptime;
    this.crashReporter = crashReporter;
    this.activityListener = activityListener;
    this.emailSupportLedgerEnabled = emailSupportLedgerEnabled;
  }

  @Provides Application provideApplication() {
    return application;
  }

  @Provides AppDelegate provideAppDelegate() {
    return appDelegate;
  }

  /**
   * Unqualified long binding: any plain long injected from this graph resolves to this uptime
   * value.
   */
  @Provides long provideStartUptime() {
    return startUptime;
  }

  @Provides CrashReporter provideCrashReporter() {
    return crashReporter;
  }

  @Provides ActivityListener provideActivityListener() {
    return activityListener;
  }

  /**
   * Unqualified boolean binding, so any plain boolean injected from this graph gets this flag.
   */
  @Provides boolean provideEmailSupportLedgerEnabled() {
    return emailSupportLedgerEnabled;
  }
}
