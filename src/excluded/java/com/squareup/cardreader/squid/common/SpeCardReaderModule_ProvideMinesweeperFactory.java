/*
 * A Dagger factory that supplies the Minesweeper built by SpeCardReaderModule. It holds no state,
 * so one shared instance serves all callers.
 */
package com.squareup.cardreader.squid.common;

import com.squareup.ms.Minesweeper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpeCardReaderModule_ProvideMinesweeperFactory implements Factory<Minesweeper> {
  private static final SpeCardReaderModule_ProvideMinesweeperFactory INSTANCE = new SpeCardReaderModule_ProvideMinesweeperFactory();

  @Override
  public Minesweeper get() {
    return provideMinesweeper();
  }

  public static SpeCardReaderModule_ProvideMinesweeperFactory create() {
    return INSTANCE;
  }

  public static Minesweeper provideMinesweeper() {
    // A null from the module throws a NullPointerException with this message, so it fails here
    // rather than at the injection site.
    return Preconditions.checkNotNull(SpeCardReaderModule.provideMinesweeper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
