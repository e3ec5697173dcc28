/*
 * Factory that builds a BrandAudioSettingsController from an AudioManager resolved through its
 * provider. Each get() call creates a new controller.
 */
package com.squareup.brandaudio;

import android.media.AudioManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandAudioSettingsController_Factory implements Factory<BrandAudioSettingsController> {
  private final Provider<AudioManager> audioManagerProvider;

  public BrandAudioSettingsController_Factory(Provider<AudioManager> audioManagerProvider) {
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public BrandAudioSettingsController get() {
    return newInstance(audioManagerProvider.get());
  }

  public static BrandAudioSettingsController_Factory create(Provider<AudioManager> audioManagerProvider) {
    return new BrandAudioSettingsController_Factory(audioManagerProvider);
  }

  /**
   * Builds the controller directly from an AudioManager, without going through a provider.
   */
  public static BrandAudioSettingsController newInstance(AudioManager audioManager) {
    return new BrandAudioSettingsController(audioManager);
  }
}
