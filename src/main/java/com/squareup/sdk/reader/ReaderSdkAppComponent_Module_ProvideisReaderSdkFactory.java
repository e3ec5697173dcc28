/*
 * Hands out the boolean from ReaderSdkAppComponent.Module.provideisReaderSdk() as a Dagger Factory
 * of Boolean. create() returns one shared instance, and get() boxes the module's primitive result
 * on each call, so no null check is needed.
 */
package com.squareup.sdk.reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideisReaderSdk();
  }

  public static ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideisReaderSdk() {
    return ReaderSdkAppComponent.Module.provideisReaderSdk();
  }

  private static final class InstanceHolder {
    private static final ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory INSTANCE = new ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory();
  }
}
