/*
 * Dagger factory for the main-thread ThreadEnforcer, delegating each get() to the module's
 * INSTANCE object method. It has no fields, so create() always returns the one factory kept in the
 * nested holder class.
 */
package com.squareup.thread;

import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainThreadModule_ProvideMainThreadEnforcerFactory implements Factory<ThreadEnforcer> {
  @Override
  public ThreadEnforcer get() {
    return provideMainThreadEnforcer();
  }

  public static MainThreadModule_ProvideMainThreadEnforcerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreadEnforcer provideMainThreadEnforcer() {
    // A null enforcer from the module fails here with the quoted message.
    return Preconditions.checkNotNull(MainThreadModule.INSTANCE.provideMainThreadEnforcer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, when the holder class is first used.
     */
    private static final MainThreadModule_ProvideMainThreadEnforcerFactory INSTANCE = new MainThreadModule_ProvideMainThreadEnforcerFactory();
  }
}
