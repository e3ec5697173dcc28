/*
 * Supplies the output sample rate as a Dagger Integer binding. The device params Provider is
 * resolved afresh on every get(), and the result goes through the static provideOutputSampleRate
 * to the module method.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the device's output sample rate; a primitive, so no null check.
 */
public final class AndroidDeviceParamsModule_ProvideOutputSampleRateFactory implements Factory<Integer> {
  private final Provider<AndroidDeviceParams> deviceParamsProvider;

  public AndroidDeviceParamsModule_ProvideOutputSampleRateFactory(
      Provider<AndroidDeviceParams> deviceParamsProvider) {
    this.deviceParamsProvider = deviceParamsProvider;
  }

  @Override
  public Integer get() {
    return provideOutputSampleRate(deviceParamsProvider.get());
  }

  /**
   * A component uses this static entry to wrap the factory around its own Provider. The factory
   * keeps no other state.
   */
  public static AndroidDeviceParamsModule_ProvideOutputSampleRateFactory create(Provider<AndroidDeviceParams> deviceParamsProvider) {
    return new AndroidDeviceParamsModule_ProvideOutputSampleRateFactory(deviceParamsProvider);
  }

  public static int provideOutputSampleRate(AndroidDeviceParams deviceParams) {
    return AndroidDeviceParamsModule.provideOutputSampleRate(deviceParams);
  }
}
