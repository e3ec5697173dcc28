/*
 * Builds ReaderSdkAdditionalCrashLogger for the dependency graph from four Providers, one per
 * constructor argument, in the constructor's order: analytics, crash reporter, authorization
 * manager, activity listener. Each get() reads all four and constructs a new logger.
 */
package com.squareup.sdk.reader.log;

import com.squareup.ActivityListener;
import com.squareup.analytics.Analytics;
import com.squareup.log.CrashReporter;
import com.squareup.sdk.reader.authorization.AuthorizationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderSdkAdditionalCrashLogger_Factory implements Factory<ReaderSdkAdditionalCrashLogger> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<ActivityListener> activityListenerProvider;

  /**
   * Only Providers are stored here, so no dependency is resolved until get runs.
   */
  public ReaderSdkAdditionalCrashLogger_Factory(Provider<Analytics> analyticsProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ActivityListener> activityListenerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.activityListenerProvider = activityListenerProvider;
  }

  @Override
  public ReaderSdkAdditionalCrashLogger get() {
    // The Providers are read on every call. A scoped binding gives its shared instance each time,
    // while an unscoped one gives a fresh object for each logger.
    return newInstance(analyticsProvider.get(), crashReporterProvider.get(), authorizationManagerProvider.get(), activityListenerProvider.get());
  }

  public static ReaderSdkAdditionalCrashLogger_Factory create(Provider<Analytics> analyticsProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<ActivityListener> activityListenerProvider) {
    return new ReaderSdkAdditionalCrashLogger_Factory(analyticsProvider, crashReporterProvider, authorizationManagerProvider, activityListenerProvider);
  }

  /**
   * The logger's constructor is package-private, so this public static method is how code outside
   * com.squareup.sdk.reader.log can construct one.
   */
  public static ReaderSdkAdditionalCrashLogger newInstance(Analytics analytics, CrashReporter crashReporter, AuthorizationManager authorizationManager, ActivityListener activityListener) {
    return new ReaderSdkAdditionalCrashLogger(analytics, crashReporter, authorizationManager, activityListener);
  }
}
