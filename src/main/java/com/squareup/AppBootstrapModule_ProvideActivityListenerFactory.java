/*
 * Supplies an ActivityListener to a Dagger graph by calling provideActivityListener on the
 * AppBootstrapModule instance held since construction. It throws NullPointerException if that
 * returns null. Each create call makes a new factory bound to the given module.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppBootstrapModule_ProvideActivityListenerFactory implements Factory<ActivityListener> {
  private final AppBootstrapModule module;

  public AppBootstrapModule_ProvideActivityListenerFactory(AppBootstrapModule module) {
    this.module = module;
  }

  @Override
  public ActivityListener get() {
    return provideActivityListener(module);
  }

  public static AppBootstrapModule_ProvideActivityListenerFactory create(AppBootstrapModule module) {
    return new AppBootstrapModule_ProvideActivityListenerFactory(module);
  }

  /**
   * Static, so callers with a module in hand can get the listener without a factory object; the
   * null check still applies.
   */
  public static ActivityListener provideActivityListener(AppBootstrapModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityListener(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
