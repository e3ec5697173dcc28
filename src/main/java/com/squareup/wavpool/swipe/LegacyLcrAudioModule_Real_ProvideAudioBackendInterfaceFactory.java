/*
 * Wraps the native audio backend interface in an AudioBackendBridge for Dagger by going through
 * LegacyLcrAudioModule.Real's provider method. Each get() asks its provider for the native
 * interface and delegates. The static create and provideAudioBackendInterface let components build
 * this factory, or call the module method without one.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.lcr.AudioBackendNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that puts the native audio backend behind an AudioBackendBridge.
 */
public final class LegacyLcrAudioModule_Real_ProvideAudioBackendInterfaceFactory implements Factory<AudioBackendBridge> {
  private final Provider<AudioBackendNativeInterface> audioBackendNativeProvider;

  public LegacyLcrAudioModule_Real_ProvideAudioBackendInterfaceFactory(
      Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    this.audioBackendNativeProvider = audioBackendNativeProvider;
  }

  @Override
  public AudioBackendBridge get() {
    return provideAudioBackendInterface(audioBackendNativeProvider.get());
  }

  public static LegacyLcrAudioModule_Real_ProvideAudioBackendInterfaceFactory create(Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    return new LegacyLcrAudioModule_Real_ProvideAudioBackendInterfaceFactory(audioBackendNativeProvider);
  }

  public static AudioBackendBridge provideAudioBackendInterface(AudioBackendNativeInterface audioBackendNative) {
    // A null bridge from the module method fails here with a NullPointerException that carries
    // this message, rather than reaching the injection site.
    return Preconditions.checkNotNull(LegacyLcrAudioModule.Real.provideAudioBackendInterface(audioBackendNative),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
