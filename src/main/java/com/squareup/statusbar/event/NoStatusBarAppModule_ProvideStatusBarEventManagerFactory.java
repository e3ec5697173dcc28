/*
 * Gives Dagger the StatusBarEventManager from the NoStatusBarAppModule object. Since that module
 * is one shared object, the factory needs no module argument, and one factory instance serves
 * every create().
 */
package com.squareup.statusbar.event;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoStatusBarAppModule_ProvideStatusBarEventManagerFactory implements Factory<StatusBarEventManager> {
  @Override
  public StatusBarEventManager get() {
    return provideStatusBarEventManager();
  }

  public static NoStatusBarAppModule_ProvideStatusBarEventManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StatusBarEventManager provideStatusBarEventManager() {
    // A null from the module throws NullPointerException with this message instead of reaching
    // consumers.
    return Preconditions.checkNotNull(NoStatusBarAppModule.INSTANCE.provideStatusBarEventManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoStatusBarAppModule_ProvideStatusBarEventManagerFactory INSTANCE = new NoStatusBarAppModule_ProvideStatusBarEventManagerFactory();
  }
}
