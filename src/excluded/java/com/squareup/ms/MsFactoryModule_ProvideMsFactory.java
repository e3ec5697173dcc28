/*
 * Dagger factory for the Ms binding. Each get() pulls an executor, a Crashnado and a logger from
 * their providers and calls provideMs, which creates a new main-looper Handler and native method
 * delegate each time. The static method turns a null result into a NullPointerException. Nothing
 * is cached here, so repeated calls each build a new Ms, while the module marks the binding
 * @SingleIn(AppScope.class).
 */
package com.squareup.ms;

import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class MsFactoryModule_ProvideMsFactory implements Factory<Ms> {
  private final MsFactoryModule module;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Crashnado> crashnadoProvider;

  private final Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider;

  public MsFactoryModule_ProvideMsFactory(MsFactoryModule module,
      Provider<ExecutorService> executorServiceProvider,
      Provider<Crashnado> crashnadoProvider,
      Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider) {
    this.module = module;
    this.executorServiceProvider = executorServiceProvider;
    this.crashnadoProvider = crashnadoProvider;
    this.minesweeperLoggerProvider = minesweeperLoggerProvider;
  }

  @Override public Ms get() {
    // The providers are queried in the order executor, Crashnado, logger, which matches the
    // parameters of provideMs.
    return provideMs(module, executorServiceProvider.get(), crashnadoProvider.get(), minesweeperLoggerProvider.get());
  }

  public static MsFactoryModule_ProvideMsFactory create(MsFactoryModule module,
      Provider<ExecutorService> executorServiceProvider,
      Provider<Crashnado> crashnadoProvider,
      Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider) {
    return new MsFactoryModule_ProvideMsFactory(module, executorServiceProvider, crashnadoProvider, minesweeperLoggerProvider);
  }

  public static Ms provideMs(MsFactoryModule instance, ExecutorService executorService,
      Crashnado crashnado, Minesweeper.MinesweeperLogger dataLogger) {
    return Preconditions.checkNotNull(instance.provideMs(executorService, crashnado, dataLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
