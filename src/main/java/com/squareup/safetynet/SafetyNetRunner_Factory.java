/*
 * Dagger Factory for SafetyNetRunner. It keeps one Provider per constructor argument and, on each
 * get, resolves all four and hands them to newInstance.
 */
package com.squareup.safetynet;

import com.squareup.server.SafetyNetService;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SafetyNetRunner_Factory implements Factory<SafetyNetRunner> {
  private final Provider<SafetyNetService> safetyNetServiceProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<SafetyNetWrapper> safetyNetWrapperProvider;

  private final Provider<Features> featuresProvider;

  public SafetyNetRunner_Factory(Provider<SafetyNetService> safetyNetServiceProvider,
      Provider<Executor> executorProvider,
      Provider<SafetyNetWrapper> safetyNetWrapperProvider, Provider<Features> featuresProvider) {
    this.safetyNetServiceProvider = safetyNetServiceProvider;
    this.executorProvider = executorProvider;
    this.safetyNetWrapperProvider = safetyNetWrapperProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public SafetyNetRunner get() {
    // Builds a new runner on every call with nothing cached here, resolving service, executor,
    // wrapper and features in constructor order.
    return newInstance(safetyNetServiceProvider.get(), executorProvider.get(),
        safetyNetWrapperProvider.get(), featuresProvider.get());
  }

  /**
   * Wraps the providers without calling any of them; values are resolved only when get runs.
   */
  public static SafetyNetRunner_Factory create(
      Provider<SafetyNetService> safetyNetServiceProvider, Provider<Executor> executorProvider,
      Provider<SafetyNetWrapper> safetyNetWrapperProvider,
      Provider<Features> featuresProvider) {
    return new SafetyNetRunner_Factory(safetyNetServiceProvider, executorProvider,
        safetyNetWrapperProvider, featuresProvider);
  }

  public static SafetyNetRunner newInstance(SafetyNetService safetyNetService,
      Executor executor, SafetyNetWrapper safetyNetWrapper, Features features) {
    return new SafetyNetRunner(safetyNetService, executor, safetyNetWrapper, features);
  }
}
