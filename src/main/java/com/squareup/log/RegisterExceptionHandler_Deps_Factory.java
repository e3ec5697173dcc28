/*
 * Dagger factory that builds RegisterExceptionHandler.Deps from three providers. get() resolves
 * each provider on every call and passes the results to newInstance. create wraps the providers,
 * and newInstance calls the package-private Deps constructor directly.
 */
package com.squareup.log;

import com.squareup.anrchaperone.AnrChaperone;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterExceptionHandler_Deps_Factory implements Factory<RegisterExceptionHandler.Deps> {
  private final Provider<Set<CrashAdditionalLogger>> additionalLoggersProvider;

  private final Provider<FeatureFlagsForLogs> featureFlagsForLogsProvider;

  private final Provider<AnrChaperone> anrChaperoneProvider;

  public RegisterExceptionHandler_Deps_Factory(
      Provider<Set<CrashAdditionalLogger>> additionalLoggersProvider,
      Provider<FeatureFlagsForLogs> featureFlagsForLogsProvider,
      Provider<AnrChaperone> anrChaperoneProvider) {
    this.additionalLoggersProvider = additionalLoggersProvider;
    this.featureFlagsForLogsProvider = featureFlagsForLogsProvider;
    this.anrChaperoneProvider = anrChaperoneProvider;
  }

  @Override
  public RegisterExceptionHandler.Deps get() {
    // Each call resolves all three providers again, so scoping is decided by the providers
    // themselves.
    return newInstance(additionalLoggersProvider.get(), featureFlagsForLogsProvider.get(), anrChaperoneProvider.get());
  }

  public static RegisterExceptionHandler_Deps_Factory create(
      Provider<Set<CrashAdditionalLogger>> additionalLoggersProvider,
      Provider<FeatureFlagsForLogs> featureFlagsForLogsProvider,
      Provider<AnrChaperone> anrChaperoneProvider) {
    return new RegisterExceptionHandler_Deps_Factory(additionalLoggersProvider, featureFlagsForLogsProvider, anrChaperoneProvider);
  }

  /**
   * Static entry point that builds Deps directly from values, without any providers.
   */
  public static RegisterExceptionHandler.Deps newInstance(
      Set<CrashAdditionalLogger> additionalLoggers, FeatureFlagsForLogs featureFlagsForLogs,
      AnrChaperone anrChaperone) {
    return new RegisterExceptionHandler.Deps(additionalLoggers, featureFlagsForLogs, anrChaperone);
  }
}
