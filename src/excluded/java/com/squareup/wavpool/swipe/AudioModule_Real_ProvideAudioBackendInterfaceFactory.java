/*
 * Wraps an AudioBackendNativeInterface in an AudioBackendBridge through
 * AudioModule.Real.provideAudioBackendInterface. It resolves the native interface on each get()
 * call and rejects a null bridge.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.lcr.AudioBackendNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AudioModule_Real_ProvideAudioBackendInterfaceFactory
    implements Factory<AudioBackendBridge> {
  private final Provider<AudioBackendNativeInterface> audioBackendNativeProvider;

  public AudioModule_Real_ProvideAudioBackendInterfaceFactory(
      Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    this.audioBackendNativeProvider = audioBackendNativeProvider;
  }

  @Override
  public AudioBackendBridge get() {
    // The native interface is resolved at call time and passed on as a value, not as a Provider.
    return provideAudioBackendInterface(audioBackendNativeProvider.get());
  }

  public static AudioModule_Real_ProvideAudioBackendInterfaceFactory create(
      Provider<AudioBackendNativeInterface> audioBackendNativeProvider) {
    return new AudioModule_Real_ProvideAudioBackendInterfaceFactory(audioBackendNativeProvider);
  }

  public static AudioBackendBridge provideAudioBackendInterface(
      AudioBackendNativeInterface audioBackendNative) {
    // A null bridge from AudioModule.Real causes a NullPointerException with the message below, so
    // the AudioBackend factory never receives null here.
    return Preconditions.checkNotNull(AudioModule.Real.provideAudioBackendInterface(audioBackendNative), "Cannot return null from a non-@Nullable @Provides method");
  }
}
