/*
 * Gives Dagger the BadEventSink that the module's provideBadEventSink() returns, and stops a null
 * there before any consumer gets it.
 */
package com.squareup.squarewave.library;

import com.squareup.badbus.BadEventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SquarewaveLibraryModule_ProvideBadEventSinkFactory implements Factory<BadEventSink> {
  private final SquarewaveLibraryModule module;

  public SquarewaveLibraryModule_ProvideBadEventSinkFactory(SquarewaveLibraryModule module) {
    this.module = module;
  }

  @Override
  public BadEventSink get() {
    return provideBadEventSink(module);
  }

  public static SquarewaveLibraryModule_ProvideBadEventSinkFactory create(SquarewaveLibraryModule module) {
    return new SquarewaveLibraryModule_ProvideBadEventSinkFactory(module);
  }

  public static BadEventSink provideBadEventSink(SquarewaveLibraryModule instance) {
    // A null from the module throws NullPointerException with this message, so a sink handed out
    // by this factory is never null.
    return Preconditions.checkNotNull(
        instance.provideBadEventSink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
