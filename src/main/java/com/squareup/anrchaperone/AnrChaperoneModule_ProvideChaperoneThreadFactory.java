/*
 * Supplies the SerialExecutor by calling provideChaperoneThread on the AnrChaperoneModule instance
 * given at construction. Every get() asks the module again, so each call yields whatever new
 * executor the module builds.
 */
package com.squareup.anrchaperone;

import com.squareup.thread.executor.SerialExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnrChaperoneModule_ProvideChaperoneThreadFactory implements Factory<SerialExecutor> {
  private final AnrChaperoneModule module;

  public AnrChaperoneModule_ProvideChaperoneThreadFactory(AnrChaperoneModule module) {
    this.module = module;
  }

  @Override
  public SerialExecutor get() {
    return provideChaperoneThread(module);
  }

  public static AnrChaperoneModule_ProvideChaperoneThreadFactory create(AnrChaperoneModule module) {
    return new AnrChaperoneModule_ProvideChaperoneThreadFactory(module);
  }

  public static SerialExecutor provideChaperoneThread(AnrChaperoneModule instance) {
    // A null executor from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideChaperoneThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
