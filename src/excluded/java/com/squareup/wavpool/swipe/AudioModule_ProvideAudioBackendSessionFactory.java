/*
 * Obtains the AudioBackend.Session from a freshly resolved AudioBackend through
 * AudioModule.provideAudioBackendSession. The result may be null, and it reaches callers as it is.
 */
package com.squareup.wavpool.swipe;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioModule_ProvideAudioBackendSessionFactory
    implements Factory<AudioBackend.Session> {
  private final Provider<AudioBackend> audioBackendProvider;

  public AudioModule_ProvideAudioBackendSessionFactory(
      Provider<AudioBackend> audioBackendProvider) {
    this.audioBackendProvider = audioBackendProvider;
  }

  /**
   * No null check is made here, unlike the other factories in this package, so callers of get()
   * must handle a null session.
   */
  @Override
  @Nullable
  public AudioBackend.Session get() {
    return provideAudioBackendSession(audioBackendProvider.get());
  }

  public static AudioModule_ProvideAudioBackendSessionFactory create(
      Provider<AudioBackend> audioBackendProvider) {
    return new AudioModule_ProvideAudioBackendSessionFactory(audioBackendProvider);
  }

  /**
   * Returns the module result as it is, null included.
   */
  @Nullable
  public static AudioBackend.Session provideAudioBackendSession(AudioBackend audioBackend) {
    return AudioModule.provideAudioBackendSession(audioBackend);
  }
}
