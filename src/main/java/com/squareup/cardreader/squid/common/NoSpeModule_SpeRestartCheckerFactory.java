/*
 * Dagger factory that serves the no-op SpeRestartChecker from NoSpeModule, and throws
 * NullPointerException with the given message if the module returns null.
 */
package com.squareup.cardreader.squid.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoSpeModule_SpeRestartCheckerFactory implements Factory<SpeRestartChecker> {
  @Override
  public SpeRestartChecker get() {
    return speRestartChecker();
  }

  public static NoSpeModule_SpeRestartCheckerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SpeRestartChecker speRestartChecker() {
    return Preconditions.checkNotNull(NoSpeModule.speRestartChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holds the single shared factory, which is created when create() first touches this holder
   * class.
   */
  private static final class InstanceHolder {
    private static final NoSpeModule_SpeRestartCheckerFactory INSTANCE = new NoSpeModule_SpeRestartCheckerFactory();
  }
}
