package com.squareup.cardreader.squid.common;

import dagger.Provides;

/**
 * Dagger module to provide {@link SpeRestartChecker} when SPE is not in the dependency graph.
 */
@dagger.Module
public class NoSpeModule {

  /**
   * Supplies a checker that ignores every call, so a graph without SPE still has this binding.
   */
  @Provides
  static SpeRestartChecker speRestartChecker() {
    return new SpeRestartChecker.None();
  }
}
