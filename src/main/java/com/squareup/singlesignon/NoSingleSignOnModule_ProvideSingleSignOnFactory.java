/*
 * Supplies the SingleSignOn binding by delegating to NoSingleSignOnModule's static provider and
 * rejecting a null result. The factory holds no state, so every caller of create() gets one shared
 * instance.
 */
package com.squareup.singlesignon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoSingleSignOnModule_ProvideSingleSignOnFactory implements Factory<SingleSignOn> {
  @Override
  public SingleSignOn get() {
    return provideSingleSignOn();
  }

  public static NoSingleSignOnModule_ProvideSingleSignOnFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SingleSignOn provideSingleSignOn() {
    return Preconditions.checkNotNull(NoSingleSignOnModule.provideSingleSignOn(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nested holder class, so the shared instance is built only on first use of create().
   */
  private static final class InstanceHolder {
    private static final NoSingleSignOnModule_ProvideSingleSignOnFactory INSTANCE = new NoSingleSignOnModule_ProvideSingleSignOnFactory();
  }
}
