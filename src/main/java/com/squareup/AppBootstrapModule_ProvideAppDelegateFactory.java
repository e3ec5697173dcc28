/*
 * Supplies the AppDelegate binding from an AppBootstrapModule instance. Both get() and the static
 * provideAppDelegate route to the module's method, and a null result is rejected with the given
 * message instead of being handed on.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppBootstrapModule_ProvideAppDelegateFactory implements Factory<AppDelegate> {
  private final AppBootstrapModule module;

  public AppBootstrapModule_ProvideAppDelegateFactory(AppBootstrapModule module) {
    this.module = module;
  }

  @Override
  public AppDelegate get() {
    return provideAppDelegate(module);
  }

  /**
   * Static entry point; each call wraps the module in a new factory object.
   */
  public static AppBootstrapModule_ProvideAppDelegateFactory create(AppBootstrapModule module) {
    return new AppBootstrapModule_ProvideAppDelegateFactory(module);
  }

  public static AppDelegate provideAppDelegate(AppBootstrapModule instance) {
    return Preconditions.checkNotNull(instance.provideAppDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
