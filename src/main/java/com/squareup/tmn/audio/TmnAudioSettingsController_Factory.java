/*
 * Dagger factory that builds TmnAudioSettingsController from an AudioManager. create() wraps an
 * injected Provider in a new factory, get() pulls the AudioManager from that provider, and
 * newInstance() takes the AudioManager directly without any provider.
 */
package com.squareup.tmn.audio;

import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TmnAudioSettingsController_Factory implements Factory<TmnAudioSettingsController> {
  private final Provider<AudioManager> audioManagerProvider;

  public TmnAudioSettingsController_Factory(Provider<AudioManager> audioManagerProvider) {
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public TmnAudioSettingsController get() {
    // The provider is queried on every call, so each new controller receives whatever AudioManager
    // the provider returns at that moment.
    return new TmnAudioSettingsController(audioManagerProvider.get());
  }

  public static TmnAudioSettingsController_Factory create(
      Provider<AudioManager> audioManagerProvider) {
    return new TmnAudioSettingsController_Factory(audioManagerProvider);
  }

  public static TmnAudioSettingsController newInstance(
      AudioManager audioManager) {
    return new TmnAudioSettingsController(audioManager);
  }
}
