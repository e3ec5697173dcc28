/*
 * Hands out the int from ReaderSdkAppComponent.Module.provideProductVersionCode() as a Dagger
 * Factory of Integer. create() returns one shared instance. get() boxes the primitive the module
 * returns, which can't be null, so it goes unchecked.
 */
package com.squareup.sdk.reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkAppComponent_Module_ProvideProductVersionCodeFactory implements Factory<Integer> {
  @Override
  public Integer get() {
    return provideProductVersionCode();
  }

  public static ReaderSdkAppComponent_Module_ProvideProductVersionCodeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static int provideProductVersionCode() {
    return ReaderSdkAppComponent.Module.provideProductVersionCode();
  }

  private static final class InstanceHolder {
    private static final ReaderSdkAppComponent_Module_ProvideProductVersionCodeFactory INSTANCE = new ReaderSdkAppComponent_Module_ProvideProductVersionCodeFactory();
  }
}
