/*
 * Supplies a Minesweeper.MinesweeperLogger that the shared module singleton derives from a
 * MinesweeperHelper. On each call, get() fetches the helper from its provider and passes it to the
 * static provideMinesweeperLogger. That method turns a null logger into a NullPointerException
 * carrying the message below.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideMinesweeperLoggerFactory implements Factory<Minesweeper.MinesweeperLogger> {
  private final Provider<MinesweeperHelper> minesweeperHelperProvider;

  public SharedMinesweeperModule_ProvideMinesweeperLoggerFactory(
      Provider<MinesweeperHelper> minesweeperHelperProvider) {
    this.minesweeperHelperProvider = minesweeperHelperProvider;
  }

  @Override
  public Minesweeper.MinesweeperLogger get() {
    // Whether this logger and the data listener see the same MinesweeperHelper depends on how the
    // helper binding is scoped, since each factory resolves its own provider.
    return provideMinesweeperLogger(minesweeperHelperProvider.get());
  }

  public static SharedMinesweeperModule_ProvideMinesweeperLoggerFactory create(
      Provider<MinesweeperHelper> minesweeperHelperProvider) {
    return new SharedMinesweeperModule_ProvideMinesweeperLoggerFactory(minesweeperHelperProvider);
  }

  public static Minesweeper.MinesweeperLogger provideMinesweeperLogger(MinesweeperHelper minesweeperHelper) {
    return Preconditions.checkNotNull(
        SharedMinesweeperModule.INSTANCE.provideMinesweeperLogger(minesweeperHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
