/*
 * Supplies the reader volume as a Dagger Float binding. Each get() takes the device params from
 * its Provider and passes them to the static provideAudioVolume, which forwards them to the module
 * method.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the device's reader volume; a primitive, so no null check.
 */
public final class AndroidDeviceParamsModule_ProvideAudioVolumeFactory implements Factory<Float> {
  private final Provider<AndroidDeviceParams> deviceParamsProvider;

  public AndroidDeviceParamsModule_ProvideAudioVolumeFactory(
      Provider<AndroidDeviceParams> deviceParamsProvider) {
    this.deviceParamsProvider = deviceParamsProvider;
  }

  @Override
  public Float get() {
    return provideAudioVolume(deviceParamsProvider.get());
  }

  public static AndroidDeviceParamsModule_ProvideAudioVolumeFactory create(Provider<AndroidDeviceParams> deviceParamsProvider) {
    return new AndroidDeviceParamsModule_ProvideAudioVolumeFactory(deviceParamsProvider);
  }

  /**
   * This is static so a component can compute the float straight from an AndroidDeviceParams
   * without building the factory.
   */
  public static float provideAudioVolume(AndroidDeviceParams deviceParams) {
    return AndroidDeviceParamsModule.provideAudioVolume(deviceParams);
  }
}
