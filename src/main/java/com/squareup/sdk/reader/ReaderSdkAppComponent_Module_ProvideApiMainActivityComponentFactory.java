/*
 * Hands out the Class<?> from ReaderSdkAppComponent.Module.provideApiMainActivityComponent() as a
 * Dagger Factory. create() returns one stateless instance kept in InstanceHolder. get() goes
 * through the static method, which asks the module each time and throws a NullPointerException on
 * null.
 */
package com.squareup.sdk.reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkAppComponent_Module_ProvideApiMainActivityComponentFactory implements Factory<Class<?>> {
  @Override
  public Class<?> get() {
    return provideApiMainActivityComponent();
  }

  public static ReaderSdkAppComponent_Module_ProvideApiMainActivityComponentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Class<?> provideApiMainActivityComponent() {
    return Preconditions.checkNotNull(ReaderSdkAppComponent.Module.provideApiMainActivityComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkAppComponent_Module_ProvideApiMainActivityComponentFactory INSTANCE = new ReaderSdkAppComponent_Module_ProvideApiMainActivityComponentFactory();
  }
}
