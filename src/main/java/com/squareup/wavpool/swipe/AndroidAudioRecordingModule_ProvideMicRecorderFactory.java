/*
 * Dagger factory that builds a MicRecorder by resolving its dependencies through providers and
 * delegating to AndroidAudioRecordingModule.provideMicRecorder. get resolves most providers on
 * each call, but passes the sample-rate and audio-filter providers on unresolved, matching the
 * module method's parameters. The static provideMicRecorder wraps the module call in a null check,
 * so a null result fails at once with a message about the non-@Nullable @Provides rule instead of
 * spreading through the graph.
 */
package com.squareup.wavpool.swipe;

import android.telephony.TelephonyManager;

import com.squareup.badbus.BadEventSink;
import com.squareup.crashnado.Crashnado;
import com.squareup.squarewave.AudioFilter;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidAudioRecordingModule_ProvideMicRecorderFactory implements Factory<MicRecorder> {
  /**
   * One provider per module-method parameter, kept in the same order as that method's parameters.
   */
  private final Provider<Crashnado> crashnadoProvider;

  private final Provider<Integer> sampleRateProvider;

  private final Provider<AndroidDeviceParams> deviceParamsProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<BadEventSink> busProvider;

  private final Provider<AudioFilter> audioFilterProvider;

  private final Provider<HeadsetConnectionListener> headsetListenerProvider;

  public AndroidAudioRecordingModule_ProvideMicRecorderFactory(Provider<Crashnado> crashnadoProvider, Provider<Integer> sampleRateProvider, Provider<AndroidDeviceParams> deviceParamsProvider, Provider<MainThread> mainThreadProvider, Provider<TelephonyManager> telephonyManagerProvider, Provider<BadEventSink> busProvider, Provider<AudioFilter> audioFilterProvider, Provider<HeadsetConnectionListener> headsetListenerProvider) {
    this.crashnadoProvider = crashnadoProvider;
    this.sampleRateProvider = sampleRateProvider;
    this.deviceParamsProvider = deviceParamsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.busProvider = busProvider;
    this.audioFilterProvider = audioFilterProvider;
    this.headsetListenerProvider = headsetListenerProvider;
  }

  /**
   * No caching here: every call runs the module method again, and the six resolved providers are
   * each asked for a value on that call.
   */
  @Override
  public MicRecorder get() {
    return provideMicRecorder(crashnadoProvider.get(), sampleRateProvider, deviceParamsProvider.get(), mainThreadProvider.get(), telephonyManagerProvider.get(), busProvider.get(), audioFilterProvider, headsetListenerProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the parameterless factories in this package that
   * share one holder instance.
   */
  public static AndroidAudioRecordingModule_ProvideMicRecorderFactory create(Provider<Crashnado> crashnadoProvider, Provider<Integer> sampleRateProvider, Provider<AndroidDeviceParams> deviceParamsProvider, Provider<MainThread> mainThreadProvider, Provider<TelephonyManager> telephonyManagerProvider, Provider<BadEventSink> busProvider, Provider<AudioFilter> audioFilterProvider, Provider<HeadsetConnectionListener> headsetListenerProvider) {
    return new AndroidAudioRecordingModule_ProvideMicRecorderFactory(crashnadoProvider, sampleRateProvider, deviceParamsProvider, mainThreadProvider, telephonyManagerProvider, busProvider, audioFilterProvider, headsetListenerProvider);
  }

  /**
   * Usable without a factory instance; a null from the module method raises a NullPointerException
   * carrying the given message.
   */
  public static MicRecorder provideMicRecorder(Crashnado crashnado, Provider<Integer> sampleRateProvider, AndroidDeviceParams androidDeviceParams, MainThread mainThread, TelephonyManager telephonyManager, BadEventSink bus, Provider<AudioFilter> audioFilterProvider, HeadsetConnectionListener headsetConnectionListener) {
    return Preconditions.checkNotNull(AndroidAudioRecordingModule.provideMicRecorder(crashnado, sampleRateProvider, androidDeviceParams, mainThread, telephonyManager, bus, audioFilterProvider, headsetConnectionListener), "Cannot return null from a non-@Nullable @Provides method");
  }
}
