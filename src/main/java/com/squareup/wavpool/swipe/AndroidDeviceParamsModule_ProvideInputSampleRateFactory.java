/*
 * Supplies the microphone sample rate as a Dagger Integer binding. Each get() resolves the device
 * params from their Provider and passes them to the static provideInputSampleRate, which delegates
 * to the module method. The int result is autoboxed, so the binding is never null.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidDeviceParamsModule_ProvideInputSampleRateFactory implements Factory<Integer> {
  private final Provider<AndroidDeviceParams> deviceParamsProvider;

  public AndroidDeviceParamsModule_ProvideInputSampleRateFactory(
      Provider<AndroidDeviceParams> deviceParamsProvider) {
    this.deviceParamsProvider = deviceParamsProvider;
  }

  @Override
  public Integer get() {
    return provideInputSampleRate(deviceParamsProvider.get());
  }

  public static AndroidDeviceParamsModule_ProvideInputSampleRateFactory create(
      Provider<AndroidDeviceParams> deviceParamsProvider) {
    return new AndroidDeviceParamsModule_ProvideInputSampleRateFactory(deviceParamsProvider);
  }

  public static int provideInputSampleRate(AndroidDeviceParams deviceParams) {
    return AndroidDeviceParamsModule.provideInputSampleRate(deviceParams);
  }
}
