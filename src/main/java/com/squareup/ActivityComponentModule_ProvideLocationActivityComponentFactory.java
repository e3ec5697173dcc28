/*
 * Supplies a Class object to a Dagger graph from ActivityComponentModule's static location
 * provider. Both get and the static method route through a null check, and create hands out one
 * shared instance.
 */
package com.squareup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityComponentModule_ProvideLocationActivityComponentFactory implements Factory<Class<?>> {
  @Override
  public Class<?> get() {
    return provideLocationActivityComponent();
  }

  public static ActivityComponentModule_ProvideLocationActivityComponentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Class<?> provideLocationActivityComponent() {
    return Preconditions.checkNotNull(ActivityComponentModule.provideLocationActivityComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This holder class loads only on the first create call, so JVM class initialization builds the
   * single instance lazily and only once, even when threads race.
   */
  private static final class InstanceHolder {
    private static final ActivityComponentModule_ProvideLocationActivityComponentFactory INSTANCE = new ActivityComponentModule_ProvideLocationActivityComponentFactory();
  }
}
