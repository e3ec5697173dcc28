/*
 * Gives Dagger the legacy audio backend's current session. Each get() takes the backend from its
 * provider again and passes it to the module's provider method. The static
 * provideAudioBackendSession lets generated components call that module method without building a
 * factory.
 */
package com.squareup.wavpool.swipe;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the backend's current session; null while it has none, so each get() asks
 * the backend again.
 */
public final class LegacyLcrAudioModule_ProvideAudioBackendSessionFactory implements Factory<AudioBackendLegacy.Session> {
  private final Provider<AudioBackendLegacy> audioBackendProvider;

  public LegacyLcrAudioModule_ProvideAudioBackendSessionFactory(
      Provider<AudioBackendLegacy> audioBackendProvider) {
    this.audioBackendProvider = audioBackendProvider;
  }

  @Override
  @Nullable
  public AudioBackendLegacy.Session get() {
    return provideAudioBackendSession(audioBackendProvider.get());
  }

  public static LegacyLcrAudioModule_ProvideAudioBackendSessionFactory create(Provider<AudioBackendLegacy> audioBackendProvider) {
    return new LegacyLcrAudioModule_ProvideAudioBackendSessionFactory(audioBackendProvider);
  }

  @Nullable
  public static AudioBackendLegacy.Session provideAudioBackendSession(AudioBackendLegacy audioBackend) {
    // There is no null check here, unlike the non-@Nullable factories beside it, so a null session
    // passes straight through to the caller.
    return LegacyLcrAudioModule.provideAudioBackendSession(audioBackend);
  }
}
