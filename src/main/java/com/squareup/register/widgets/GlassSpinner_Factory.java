/*
 * Dagger factory for GlassSpinner: on each call, get asks both providers for a MainThread and a
 * Scheduler and passes them, in that order, to the constructor through newInstance, so every get
 * yields a new spinner.
 */
package com.squareup.register.widgets;

import com.squareup.thread.executor.MainThread;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlassSpinner_Factory implements Factory<GlassSpinner> {
  private final Provider<MainThread> mainThreadProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public GlassSpinner_Factory(Provider<MainThread> mainThreadProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GlassSpinner get() {
    // Provider values are fetched anew on every get; this factory caches nothing.
    return newInstance(mainThreadProvider.get(), mainSchedulerProvider.get());
  }

  public static GlassSpinner_Factory create(Provider<MainThread> mainThreadProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new GlassSpinner_Factory(mainThreadProvider, mainSchedulerProvider);
  }

  public static GlassSpinner newInstance(MainThread mainThread, Scheduler mainScheduler) {
    return new GlassSpinner(mainThread, mainScheduler);
  }
}
