/*
 * Supplies the SwipeEventLogger from SquarewaveLibraryModule on every get, without caching, and
 * rejects a null result. The component gives it to the cached event data forwarder and to the
 * decoder.
 */
package com.squareup.squarewave.library;

import com.squareup.logging.SwipeEventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SquarewaveLibraryModule_ProvideSwipeEventLoggerFactory implements Factory<SwipeEventLogger> {
  private final SquarewaveLibraryModule module;

  public SquarewaveLibraryModule_ProvideSwipeEventLoggerFactory(SquarewaveLibraryModule module) {
    this.module = module;
  }

  @Override
  public SwipeEventLogger get() {  
    return Preconditions.checkNotNull(
        module.provideSwipeEventLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SquarewaveLibraryModule_ProvideSwipeEventLoggerFactory create(SquarewaveLibraryModule module) {
    return new SquarewaveLibraryModule_ProvideSwipeEventLoggerFactory(module);
  }

  /**
   * Static form with the same null check, for callers holding a module instance.
   */
  public static SwipeEventLogger provideSwipeEventLogger(SquarewaveLibraryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSwipeEventLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
