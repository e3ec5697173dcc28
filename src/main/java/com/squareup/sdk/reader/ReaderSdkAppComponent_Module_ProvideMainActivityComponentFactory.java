/*
 * Hands out the Class<?> from ReaderSdkAppComponent.Module.provideMainActivityComponent() as a
 * Dagger Factory. create() always returns the single InstanceHolder instance. get() calls the
 * module through the static method each time, and that method throws a NullPointerException if the
 * module returns null.
 */
package com.squareup.sdk.reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkAppComponent_Module_ProvideMainActivityComponentFactory implements Factory<Class<?>> {
  @Override
  public Class<?> get() {
    return provideMainActivityComponent();
  }

  public static ReaderSdkAppComponent_Module_ProvideMainActivityComponentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Class<?> provideMainActivityComponent() {
    return Preconditions.checkNotNull(ReaderSdkAppComponent.Module.provideMainActivityComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkAppComponent_Module_ProvideMainActivityComponentFactory INSTANCE = new ReaderSdkAppComponent_Module_ProvideMainActivityComponentFactory();
  }
}
