/*
 * Builds AutoCaptureJobCreator instances for Dagger. Each get() resolves a BackgroundJobManager
 * from its provider but hands the creator the AutoCaptureJob provider itself, so no job is built
 * when the creator is. create() wraps the two providers, and newInstance() builds a creator
 * without a factory.
 */
package com.squareup.autocapture;

import com.squareup.backgroundjob.BackgroundJobManager;
import javax.inject.Provider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoCaptureJobCreator_Factory implements Factory<AutoCaptureJobCreator> {
  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<AutoCaptureJob> autoCaptureJobProviderProvider;

  public AutoCaptureJobCreator_Factory(Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<AutoCaptureJob> autoCaptureJobProviderProvider) {
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.autoCaptureJobProviderProvider = autoCaptureJobProviderProvider;
  }

  @Override
  public AutoCaptureJobCreator get() {
    // The job provider is passed on unresolved, unlike the manager, and each call of get() makes a
    // new creator because this factory caches nothing.
    return newInstance(backgroundJobManagerProvider.get(), autoCaptureJobProviderProvider);
  }

  public static AutoCaptureJobCreator_Factory create(Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<AutoCaptureJob> autoCaptureJobProviderProvider) {
    return new AutoCaptureJobCreator_Factory(backgroundJobManagerProvider, autoCaptureJobProviderProvider);
  }

  public static AutoCaptureJobCreator newInstance(BackgroundJobManager backgroundJobManager, Provider<AutoCaptureJob> autoCaptureJobProvider) {
    return new AutoCaptureJobCreator(backgroundJobManager, autoCaptureJobProvider);
  }
}
