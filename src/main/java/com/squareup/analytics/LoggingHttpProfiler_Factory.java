/*
 * Dagger factory that builds LoggingHttpProfiler from two providers. get() wraps each provider in
 * DoubleCheck.lazy, so every new profiler gets its own Lazy values, and each of them calls its
 * provider at most once and then caches the result. newInstance lets callers pass Lazy values
 * directly, and create only stores the providers without resolving them.
 */
package com.squareup.analytics;

import com.squareup.log.OhSnapLogger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggingHttpProfiler_Factory implements Factory<LoggingHttpProfiler> {
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<Analytics> analyticsProvider;

  public LoggingHttpProfiler_Factory(
      Provider<OhSnapLogger> ohSnapLoggerProvider, Provider<Analytics> analyticsProvider) {
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoggingHttpProfiler get() {
    return newInstance(
        DoubleCheck.lazy(ohSnapLoggerProvider), DoubleCheck.lazy(analyticsProvider));
  }

  public static LoggingHttpProfiler_Factory create(
      Provider<OhSnapLogger> ohSnapLoggerProvider, Provider<Analytics> analyticsProvider) {
    return new LoggingHttpProfiler_Factory(ohSnapLoggerProvider, analyticsProvider);
  }

  public static LoggingHttpProfiler newInstance(
      Lazy<OhSnapLogger> ohSnapLogger, Lazy<Analytics> analytics) {
    return new LoggingHttpProfiler(ohSnapLogger, analytics);
  }
}
