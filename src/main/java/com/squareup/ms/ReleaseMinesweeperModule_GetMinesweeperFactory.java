/*
 * Supplies the Minesweeper for Dagger by resolving an MsFactory from its provider and passing it
 * to ReleaseMinesweeperModule.getMinesweeper on each get call. A null result is rejected with a
 * NullPointerException rather than injected.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseMinesweeperModule_GetMinesweeperFactory implements Factory<Minesweeper> {
  private final Provider<MsFactory> msFactoryProvider;

  public ReleaseMinesweeperModule_GetMinesweeperFactory(Provider<MsFactory> msFactoryProvider) {
    this.msFactoryProvider = msFactoryProvider;
  }

  @Override
  public Minesweeper get() {
    return getMinesweeper(msFactoryProvider.get());
  }

  /**
   * Stores the provider only; the MsFactory is resolved later, in get.
   */
  public static ReleaseMinesweeperModule_GetMinesweeperFactory create(Provider<MsFactory> msFactoryProvider) {
    return new ReleaseMinesweeperModule_GetMinesweeperFactory(msFactoryProvider);
  }

  public static Minesweeper getMinesweeper(MsFactory msFactory) {
    return Preconditions.checkNotNull(ReleaseMinesweeperModule.getMinesweeper(msFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
