/*
 * Supplies a Minesweeper.DataListener that the shared module singleton builds from a
 * MinesweeperHelper. On each call, get() resolves the helper and hands it to the static
 * provideDataListener, which throws a NullPointerException instead of returning a null listener.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedMinesweeperModule_ProvideDataListenerFactory implements Factory<Minesweeper.DataListener> {
  private final Provider<MinesweeperHelper> minesweeperHelperProvider;

  public SharedMinesweeperModule_ProvideDataListenerFactory(
      Provider<MinesweeperHelper> minesweeperHelperProvider) {
    this.minesweeperHelperProvider = minesweeperHelperProvider;
  }

  @Override
  public Minesweeper.DataListener get() {
    return provideDataListener(minesweeperHelperProvider.get());
  }

  public static SharedMinesweeperModule_ProvideDataListenerFactory create(
      Provider<MinesweeperHelper> minesweeperHelperProvider) {
    return new SharedMinesweeperModule_ProvideDataListenerFactory(minesweeperHelperProvider);
  }

  /**
   * Callable directly with a resolved helper; the listener itself comes from
   * SharedMinesweeperModule.INSTANCE, not from this class.
   */
  public static Minesweeper.DataListener provideDataListener(MinesweeperHelper minesweeperHelper) {
    return Preconditions.checkNotNull(
        SharedMinesweeperModule.INSTANCE.provideDataListener(minesweeperHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
