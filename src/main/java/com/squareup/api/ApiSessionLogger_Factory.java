/*
 * Builds ApiSessionLogger for Dagger. create stores a CrashReporter provider, and each get() reads
 * it and passes the result to newInstance.
 */
package com.squareup.api;

import com.squareup.log.CrashReporter;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiSessionLogger_Factory implements Factory<ApiSessionLogger> {
  private final Provider<CrashReporter> crashReporterProvider;

  public ApiSessionLogger_Factory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public ApiSessionLogger get() {
    return newInstance(crashReporterProvider.get());
  }

  public static ApiSessionLogger_Factory create(Provider<CrashReporter> crashReporterProvider) {
    return new ApiSessionLogger_Factory(crashReporterProvider);
  }

  /**
   * Works from this package because ApiSessionLogger's constructor is package-private.
   */
  public static ApiSessionLogger newInstance(CrashReporter crashReporter) {
    return new ApiSessionLogger(crashReporter);
  }
}
