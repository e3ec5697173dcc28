/*
 * Gives Dagger the Crashnado that the module's provideCrashnado() returns, and stops a null there
 * before any consumer gets it.
 */
package com.squareup.squarewave.library;

import com.squareup.crashnado.Crashnado;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SquarewaveLibraryModule_ProvideCrashnadoFactory implements Factory<Crashnado> {
  private final SquarewaveLibraryModule module;

  public SquarewaveLibraryModule_ProvideCrashnadoFactory(SquarewaveLibraryModule module) {
    this.module = module;
  }

  @Override
  public Crashnado get() {
    return provideCrashnado(module);
  }

  public static SquarewaveLibraryModule_ProvideCrashnadoFactory create(SquarewaveLibraryModule module) {
    return new SquarewaveLibraryModule_ProvideCrashnadoFactory(module);
  }

  public static Crashnado provideCrashnado(SquarewaveLibraryModule instance) {
    // A null from the module throws NullPointerException with this message, so a Crashnado handed
    // out here is never null.
    return Preconditions.checkNotNull(
        instance.provideCrashnado(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
