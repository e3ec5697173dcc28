/*
 * Produces a TimerApiLegacy from an ExecutorService and a TimerNativeInterface. get() resolves
 * both providers on every call, executor first, and passes them to the static provideTimerApi.
 * That method calls LcrModule.Real.provideTimerApi and throws NullPointerException on a null
 * result.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.TimerNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * Dagger factory for LcrModule.Real.provideTimerApi.
 * Each get() resolves the providers and asks the module again.
 */
public final class LcrModule_Real_ProvideTimerApiFactory implements Factory<TimerApiLegacy> {
  /**
   * Resolved on each get(); which ExecutorService arrives, and whether it is shared, depends on
   * how this provider is bound.
   */
  private final Provider<ExecutorService> eventExecutorProvider;

  private final Provider<TimerNativeInterface> nativeInterfaceProvider;

  public LcrModule_Real_ProvideTimerApiFactory(
      Provider<ExecutorService> eventExecutorProvider,
      Provider<TimerNativeInterface> nativeInterfaceProvider) {
    this.eventExecutorProvider = eventExecutorProvider;
    this.nativeInterfaceProvider = nativeInterfaceProvider;
  }

  /**
   * Each call builds a new TimerApiLegacy through the module; nothing is cached here.
   */
  @Override
  public TimerApiLegacy get() {
    return provideTimerApi(
        eventExecutorProvider.get(),
        nativeInterfaceProvider.get());
  }

  public static LcrModule_Real_ProvideTimerApiFactory create(
      Provider<ExecutorService> eventExecutorProvider,
      Provider<TimerNativeInterface> nativeInterfaceProvider) {
    return new LcrModule_Real_ProvideTimerApiFactory(
        eventExecutorProvider,
        nativeInterfaceProvider);
  }

  /**
   * The argument order is executor, then native interface, matching
   * LcrModule.Real.provideTimerApi.
   */
  public static TimerApiLegacy provideTimerApi(
      ExecutorService eventExecutor,
      TimerNativeInterface nativeInterface) {
    return Preconditions.checkNotNull(
        LcrModule.Real.provideTimerApi(eventExecutor, nativeInterface),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
