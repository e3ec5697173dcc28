/*
 * Supplies the CrashReporter binding by reading it from an AppBootstrapModule. get() delegates to
 * the static provideCrashReporter, which calls the module and refuses a null result with the
 * stated message.
 */
package com.squareup;

import com.squareup.log.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppBootstrapModule_ProvideCrashReporterFactory implements Factory<CrashReporter> {
  private final AppBootstrapModule module;

  public AppBootstrapModule_ProvideCrashReporterFactory(AppBootstrapModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    return provideCrashReporter(module);
  }

  public static AppBootstrapModule_ProvideCrashReporterFactory create(AppBootstrapModule module) {
    return new AppBootstrapModule_ProvideCrashReporterFactory(module);
  }

  /**
   * Callable without a factory instance, so the same null rule applies to both access paths.
   */
  public static CrashReporter provideCrashReporter(AppBootstrapModule instance) {
    return Preconditions.checkNotNull(instance.provideCrashReporter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
