/*
 * Dagger factory for AndroidDeviceParams with no inputs; create returns one shared instance from a
 * holder class the JVM initializes on first use, and each get recomputes the params through
 * AndroidDeviceParamsModule with a non-null check.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory implements Factory<AndroidDeviceParams> {
  @Override
  public AndroidDeviceParams get() {
    return provideAndroidDeviceParams();
  }

  public static AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory INSTANCE = new AndroidDeviceParamsModule_ProvideAndroidDeviceParamsFactory();
  }

  public static AndroidDeviceParams provideAndroidDeviceParams() {
    return Preconditions.checkNotNull(AndroidDeviceParamsModule.provideAndroidDeviceParams(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
