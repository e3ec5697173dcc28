/*
 * Supplies an Ms built by the shared module singleton from an executor service, a Crashnado and a
 * MinesweeperLogger. On every call, get() resolves all three providers in parameter order and
 * hands the values to the static provideMs. That method passes them to
 * SharedMinesweeperModule.INSTANCE and rejects a null result. No state is held besides the three
 * providers, so each get() repeats the whole chain unless the bindings behind those providers are
 * scoped.
 */
package com.squareup.ms;

import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideMsFactory implements Factory<Ms> {
  private final Provider<MinesweeperExecutorService> executorServiceProvider;

  private final Provider<Crashnado> crashnadoProvider;

  private final Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider;

  public SharedMinesweeperModule_ProvideMsFactory(
      Provider<MinesweeperExecutorService> executorServiceProvider,
      Provider<Crashnado> crashnadoProvider,
      Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider) {
    this.executorServiceProvider = executorServiceProvider;
    this.crashnadoProvider = crashnadoProvider;
    this.minesweeperLoggerProvider = minesweeperLoggerProvider;
  }

  /**
   * Resolution order is executor service, then Crashnado, then logger; if any provider throws, the
   * later ones are not resolved and provideMs never runs.
   */
  @Override
  public Ms get() {
    return provideMs(
        executorServiceProvider.get(),
        crashnadoProvider.get(),
        minesweeperLoggerProvider.get());
  }

  public static SharedMinesweeperModule_ProvideMsFactory create(
      Provider<MinesweeperExecutorService> executorServiceProvider,
      Provider<Crashnado> crashnadoProvider,
      Provider<Minesweeper.MinesweeperLogger> minesweeperLoggerProvider) {
    return new SharedMinesweeperModule_ProvideMsFactory(
        executorServiceProvider, crashnadoProvider, minesweeperLoggerProvider);
  }

  /**
   * Static so callers with resolved values can build an Ms directly; argument order matters and
   * must match the module method.
   */
  public static Ms provideMs(
      MinesweeperExecutorService executorService,
      Crashnado crashnado,
      Minesweeper.MinesweeperLogger minesweeperLogger) {
    return Preconditions.checkNotNull(
        SharedMinesweeperModule.INSTANCE.provideMs(executorService, crashnado, minesweeperLogger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
