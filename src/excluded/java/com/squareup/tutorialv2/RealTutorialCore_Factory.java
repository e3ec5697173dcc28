/*
 * Builds RealTutorialCore instances for Dagger from three providers. The constructor only stores
 * them. Each get call resolves the main thread and the creator list right away, but wraps the
 * container provider so it is looked up later. newInstance lets callers pass values they have
 * already resolved.
 */
package com.squareup.tutorialv2;

import com.squareup.thread.executor.MainThread;
import com.squareup.ui.main.PosContainer;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class RealTutorialCore_Factory implements Factory<RealTutorialCore> {
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<List<TutorialCreator>> creatorsProvider;

  private final Provider<PosContainer> posContainerProvider;

  public RealTutorialCore_Factory(Provider<MainThread> mainThreadProvider,
      Provider<List<TutorialCreator>> creatorsProvider,
      Provider<PosContainer> posContainerProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.creatorsProvider = creatorsProvider;
    this.posContainerProvider = posContainerProvider;
  }

  @Override
  public RealTutorialCore get() {
    // DoubleCheck.lazy defers the PosContainer lookup until the core first asks for it, then
    // reuses that one result. Each get call still makes a new core with its own Lazy.
    return newInstance(mainThreadProvider.get(), creatorsProvider.get(), DoubleCheck.lazy(posContainerProvider));
  }

  public static RealTutorialCore_Factory create(Provider<MainThread> mainThreadProvider,
      Provider<List<TutorialCreator>> creatorsProvider,
      Provider<PosContainer> posContainerProvider) {
    return new RealTutorialCore_Factory(mainThreadProvider, creatorsProvider, posContainerProvider);
  }

  public static RealTutorialCore newInstance(MainThread mainThread,
      List<TutorialCreator> creators, Lazy<PosContainer> posContainer) {
    return new RealTutorialCore(mainThread, creators, posContainer);
  }
}
