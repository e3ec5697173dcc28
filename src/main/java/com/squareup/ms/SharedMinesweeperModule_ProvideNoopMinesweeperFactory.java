/*
 * Supplies the Minesweeper returned by the shared module's provideNoopMinesweeper, which needs no
 * inputs. It does this through a single factory instance created lazily on the first create().
 */
package com.squareup.ms;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedMinesweeperModule_ProvideNoopMinesweeperFactory implements Factory<Minesweeper> {
  @Override
  public Minesweeper get() {
    return provideNoopMinesweeper();
  }

  public static SharedMinesweeperModule_ProvideNoopMinesweeperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Minesweeper provideNoopMinesweeper() {
    // Each get() calls the module again, so whether callers share one Minesweeper depends on the
    // module method or the binding's scope.
    return Preconditions.checkNotNull(
        SharedMinesweeperModule.INSTANCE.provideNoopMinesweeper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Initialized once, on first access from create().
   */
  private static final class InstanceHolder {
    private static final SharedMinesweeperModule_ProvideNoopMinesweeperFactory INSTANCE =
        new SharedMinesweeperModule_ProvideNoopMinesweeperFactory();
  }
}
