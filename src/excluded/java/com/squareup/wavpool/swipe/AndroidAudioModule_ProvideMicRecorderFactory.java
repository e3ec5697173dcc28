/*
 * Builds a MicRecorder for each get() call by passing eight dependencies to
 * AndroidAudioModule.provideMicRecorder. Crashnado, device params, main-thread Handlers, the
 * TelephonyManager and the bus are resolved at call time. The sample rate, the headset connection
 * state and the AudioFilter are passed as Provider objects, so the recorder can fetch their values
 * whenever it reads them. The factory keeps no recorder between calls.
 */
package com.squareup.wavpool.swipe;

import android.telephony.TelephonyManager;

import com.squareup.badbus.BadEventSink;
import com.squareup.crashnado.Crashnado;
import com.squareup.squarewave.AudioFilter;
import com.squareup.squarewave.util.Handlers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidAudioModule_ProvideMicRecorderFactory implements Factory<MicRecorder> {
  private final Provider<Crashnado> crashnadoProvider;

  /**
   * Passed unresolved, so the rate is fetched when the recorder asks for it, not when it is built.
   */
  private final Provider<Integer> sampleRateProvider;

  private final Provider<AndroidDeviceParams> deviceParamsProvider;

  private final Provider<Handlers> mainThreadProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  /**
   * Passed unresolved, so each read of the headset state goes through the provider.
   */
  private final Provider<HeadsetConnectionState> headsetProvider;

  private final Provider<BadEventSink> busProvider;

  /**
   * Also passed unresolved. The module receives the Provider itself, not a single filter.
   */
  private final Provider<AudioFilter> audioFilterProvider;

  public AndroidAudioModule_ProvideMicRecorderFactory(
      Provider<Crashnado> crashnadoProvider,
      Provider<Integer> sampleRateProvider,
      Provider<AndroidDeviceParams> deviceParamsProvider,
      Provider<Handlers> mainThreadProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<HeadsetConnectionState> headsetProvider,
      Provider<BadEventSink> busProvider,
      Provider<AudioFilter> audioFilterProvider) {
    this.crashnadoProvider = crashnadoProvider;
    this.sampleRateProvider = sampleRateProvider;
    this.deviceParamsProvider = deviceParamsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.headsetProvider = headsetProvider;
    this.busProvider = busProvider;
    this.audioFilterProvider = audioFilterProvider;
  }

  @Override
  public MicRecorder get() {
    // The argument order mirrors the module method. The sample-rate, headset and filter positions
    // take Provider objects, while the others take resolved values; each get() on the others
    // happens in the order written.
    return provideMicRecorder(crashnadoProvider.get(), sampleRateProvider, deviceParamsProvider.get(), mainThreadProvider.get(),
        telephonyManagerProvider.get(), headsetProvider, busProvider.get(), audioFilterProvider);
  }

  public static AndroidAudioModule_ProvideMicRecorderFactory create(
      Provider<Crashnado> crashnadoProvider,
      Provider<Integer> sampleRateProvider,
      Provider<AndroidDeviceParams> deviceParamsProvider,
      Provider<Handlers> mainThreadProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<HeadsetConnectionState> headsetProvider,
      Provider<BadEventSink> busProvider,
      Provider<AudioFilter> audioFilterProvider) {
    return new AndroidAudioModule_ProvideMicRecorderFactory(crashnadoProvider, sampleRateProvider, deviceParamsProvider, mainThreadProvider, telephonyManagerProvider, headsetProvider, busProvider, audioFilterProvider);
  }

  /**
   * Static form, usable with values already in hand. A null result from the module becomes a
   * NullPointerException with the message shown.
   */
  public static MicRecorder provideMicRecorder(Crashnado crashnado, Provider<Integer> sampleRate,
      AndroidDeviceParams deviceParams, Handlers mainThread, TelephonyManager telephonyManager,
      Provider<HeadsetConnectionState> headset, BadEventSink bus,
      Provider<AudioFilter> audioFilterProvider) {
    return Preconditions.checkNotNull(AndroidAudioModule.provideMicRecorder(crashnado, sampleRate, deviceParams, mainThread, telephonyManager, headset, bus, audioFilterProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
