/*
 * Hands out the String from ReaderSdkAppComponent.Module.provideProductVersionName() as a Dagger
 * Factory. create() returns one shared instance kept in InstanceHolder. get() asks the module on
 * each call, and a null name ends in a NullPointerException rather than being passed on.
 */
package com.squareup.sdk.reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideProductVersionName();
  }

  public static ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideProductVersionName() {
    return Preconditions.checkNotNull(ReaderSdkAppComponent.Module.provideProductVersionName(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory INSTANCE = new ReaderSdkAppComponent_Module_ProvideProductVersionNameFactory();
  }
}
