/*
 * Dagger module that binds MicRecorder as the Recorder implementation and builds it from injected
 * parts, with device parameters from the included AndroidDeviceParamsModule.
 */
package com.squareup.wavpool.swipe;

import android.telephony.TelephonyManager;

import com.squareup.badbus.BadEventSink;
import com.squareup.crashnado.Crashnado;
import com.squareup.squarewave.AudioFilter;
import com.squareup.thread.executor.MainThread;

import dagger.Binds;
import dagger.Provides;

import javax.inject.Provider;

/** Provides a {@link Recorder} backed by {@link MicRecorder}. */
@dagger.Module(includes = AndroidDeviceParamsModule.class)
public abstract class AndroidAudioRecordingModule {
  @Binds abstract Recorder provideRecorder(MicRecorder micRecorder);

  /**
   * Sample rate and audio filter are handed over as providers rather than values, so MicRecorder
   * can fetch them later instead of fixing them at construction.
   */
  @Provides static MicRecorder provideMicRecorder(Crashnado crashnado,
      Provider<Integer> sampleRateProvider, AndroidDeviceParams androidDeviceParams,
      MainThread mainThread, TelephonyManager telephonyManager, BadEventSink bus,
      Provider<AudioFilter> audioFilterProvider, HeadsetConnectionListener headsetConnectionListener) {
    return new MicRecorder(crashnado, sampleRateProvider, audioFilterProvider,
        androidDeviceParams, mainThread, telephonyManager, bus,
        headsetConnectionListener);
  }
}
