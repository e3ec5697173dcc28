/*
 * Dagger factory with no dependencies. create() returns one shared instance, which the holder
 * class builds on first use, and get() returns the module's constant after a null check.
 */
package com.squareup.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RealDeviceInformationModule_ProvideDeviceInformationFactory implements Factory<String> {
  @Override
  public String get() {
    return provideDeviceInformation();
  }

  public static RealDeviceInformationModule_ProvideDeviceInformationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideDeviceInformation() {
    return Preconditions.checkNotNull(RealDeviceInformationModule.provideDeviceInformation(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final RealDeviceInformationModule_ProvideDeviceInformationFactory INSTANCE = new RealDeviceInformationModule_ProvideDeviceInformationFactory();
  }
}
