/*
 * Hands out the EmvScope key the module holds. get() has no dependencies and only delegates to the
 * static provideEmvPath.
 */
package com.squareup.ui.buyer.emv;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Dagger factory for EmvScope.Module.provideEmvPath: the scope's own key. */
public final class EmvScope_Module_ProvideEmvPathFactory implements Factory<EmvScope> {
  private final EmvScope.Module module;

  public EmvScope_Module_ProvideEmvPathFactory(EmvScope.Module module) {
    this.module = module;
  }

  @Override
  public EmvScope get() {
    return provideEmvPath(module);
  }

  public static EmvScope_Module_ProvideEmvPathFactory create(EmvScope.Module module) {
    return new EmvScope_Module_ProvideEmvPathFactory(module);
  }

  public static EmvScope provideEmvPath(EmvScope.Module instance) {
    // A null key throws a NullPointerException here, with this message, instead of reaching the
    // screens injected with it.
    return Preconditions.checkNotNull(instance.provideEmvPath(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
