/*
 * Hands Dagger the Minesweeper from NoopMinesweeperModule through one shared factory instance.
 * provideMinesweeper rejects a null result with a NullPointerException that states the
 * non-@Nullable rule, and get simply delegates to it.
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoopMinesweeperModule_ProvideMinesweeperFactory implements Factory<Minesweeper> {
  @Override
  public Minesweeper get() {
    return provideMinesweeper();
  }

  public static NoopMinesweeperModule_ProvideMinesweeperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Minesweeper provideMinesweeper() {
    return Preconditions.checkNotNull(NoopMinesweeperModule.provideMinesweeper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoopMinesweeperModule_ProvideMinesweeperFactory INSTANCE = new NoopMinesweeperModule_ProvideMinesweeperFactory();
  }
}
