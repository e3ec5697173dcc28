/*
 * Supplies a Class object to a Dagger graph by forwarding to the static provider in
 * ActivityComponentModule and rejecting a null result. The factory holds no state, so one shared
 * instance serves every request.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityComponentModule_ProvideApiActivityComponentFactory implements Factory<Class<?>> {
  @Override
  public Class<?> get() {
    return provideApiActivityComponent();
  }

  public static ActivityComponentModule_ProvideApiActivityComponentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Throws NullPointerException with the given message if the module returns null; get and any
   * direct caller go through this same check.
   */
  public static Class<?> provideApiActivityComponent() {
    return Preconditions.checkNotNull(ActivityComponentModule.provideApiActivityComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ActivityComponentModule_ProvideApiActivityComponentFactory INSTANCE = new ActivityComponentModule_ProvideApiActivityComponentFactory();
  }
}
