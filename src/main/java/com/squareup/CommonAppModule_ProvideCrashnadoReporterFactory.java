/*
 * Adapts CommonAppModule.provideCrashnadoReporter to Dagger's Factory interface. The constructor
 * only stores three providers. Each get() call resolves all three at that moment, in the order
 * analytics, reporter, then OhSnapLogger, and passes the values to the static method. Nothing is
 * cached here, so a second get() builds a new CrashnadoReporter.
 */
package com.squareup;

import com.squareup.analytics.Analytics;
import com.squareup.crashnado.CrashnadoReporter;
import com.squareup.log.CrashReporter;
import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_ProvideCrashnadoReporterFactory
    implements Factory<CrashnadoReporter> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<CrashReporter> reporterProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  public CommonAppModule_ProvideCrashnadoReporterFactory(
      Provider<Analytics> analyticsProvider,
      Provider<CrashReporter> reporterProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.reporterProvider = reporterProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
  }

  /**
   * Resolving the providers here rather than in the constructor means the dependencies are created
   * only when a reporter is actually requested.
   */
  @Override
  public CrashnadoReporter get() {
    return provideCrashnadoReporter(
        analyticsProvider.get(), reporterProvider.get(), ohSnapLoggerProvider.get());
  }

  public static CommonAppModule_ProvideCrashnadoReporterFactory create(
      Provider<Analytics> analyticsProvider,
      Provider<CrashReporter> reporterProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider) {
    return new CommonAppModule_ProvideCrashnadoReporterFactory(
        analyticsProvider, reporterProvider, ohSnapLoggerProvider);
  }

  /**
   * Static entry point that can be called without a factory instance. checkNotNull throws a
   * NullPointerException with the given message if the module returns null.
   */
  public static CrashnadoReporter provideCrashnadoReporter(
      Analytics analytics, CrashReporter reporter, OhSnapLogger ohSnapLogger) {
    return Preconditions.checkNotNull(
        CommonAppModule.provideCrashnadoReporter(analytics, reporter, ohSnapLogger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
