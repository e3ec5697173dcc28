/*
 * Creates RealTutorialCoordinator for Dagger. Each get call resolves a tutorial core and a main
 * scheduler and passes them to the coordinator. Which core arrives depends on the active binding:
 * the real core from TutorialV2Module or the no-op core from NoTutorialV2Module.
 */
package com.squareup.tutorialv2;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RealTutorialCoordinator_Factory implements Factory<RealTutorialCoordinator> {
  private final Provider<TutorialCore> coreProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public RealTutorialCoordinator_Factory(Provider<TutorialCore> coreProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.coreProvider = coreProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public RealTutorialCoordinator get() {
    return newInstance(coreProvider.get(), mainSchedulerProvider.get());
  }

  public static RealTutorialCoordinator_Factory create(
      Provider<TutorialCore> coreProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new RealTutorialCoordinator_Factory(coreProvider, mainSchedulerProvider);
  }

  /**
   * Used by get. It can also be called directly when both values are already resolved.
   */
  public static RealTutorialCoordinator newInstance(TutorialCore core, Scheduler mainScheduler) {
    return new RealTutorialCoordinator(core, mainScheduler);
  }
}
