/*
 * Builds ApiRequestController instances for Dagger from three providers. Each get() pulls one
 * value from each provider and passes them to newInstance in constructor order. create() is the
 * static way to build the factory itself. newInstance skips the providers entirely, for callers
 * that already hold the dependencies.
 */
package com.squareup.api;

import com.squareup.pauses.PauseAndResumeRegistrar;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRequestController_Factory implements Factory<ApiRequestController> {
  /**
   * Each provider supplies one constructor argument and is queried again on every get().
   */
  private final Provider<ApiSessionLogger> apiSessionLoggerProvider;

  private final Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider;

  private final Provider<LocalSetting<String>> latestApiSequenceUuidProvider;

  public ApiRequestController_Factory(
      Provider<ApiSessionLogger> apiSessionLoggerProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<LocalSetting<String>> latestApiSequenceUuidProvider) {
    this.apiSessionLoggerProvider = apiSessionLoggerProvider;
    this.pauseAndResumeRegistrarProvider = pauseAndResumeRegistrarProvider;
    this.latestApiSequenceUuidProvider = latestApiSequenceUuidProvider;
  }

  /**
   * Builds a new controller on every call; nothing is cached here.
   */
  @Override public ApiRequestController get() {
    return newInstance(
        apiSessionLoggerProvider.get(),
        pauseAndResumeRegistrarProvider.get(),
        latestApiSequenceUuidProvider.get());
  }

  public static ApiRequestController_Factory create(
      Provider<ApiSessionLogger> apiSessionLoggerProvider,
      Provider<PauseAndResumeRegistrar> pauseAndResumeRegistrarProvider,
      Provider<LocalSetting<String>> latestApiSequenceUuidProvider) {
    return new ApiRequestController_Factory(
      apiSessionLoggerProvider, pauseAndResumeRegistrarProvider, latestApiSequenceUuidProvider);
  }

  /**
   * Calls the package-private constructor directly, so this factory must stay in com.squareup.api.
   */
  public static ApiRequestController newInstance(
      ApiSessionLogger apiSessionLogger,
      PauseAndResumeRegistrar pauseAndResumeRegistrar,
      LocalSetting<String> latestApiSequenceUuid) {
    return new ApiRequestController(
        apiSessionLogger, pauseAndResumeRegistrar, latestApiSequenceUuid);
  }
}
