/*
 * Supplies the audio backend native interface of the legacy reader stack from LcrModule's static
 * method, so no module object is held.
 */
package com.squareup.cardreader;

import com.squareup.cardreader.lcr.AudioBackendNativeInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LcrModule.provideAudioBackendNative. One shared instance; each get() asks the module again.
 */
public final class LcrModule_ProvideAudioBackendNativeFactory implements Factory<AudioBackendNativeInterface> {
  @Override
  public AudioBackendNativeInterface get() {
    return provideAudioBackendNative();
  }

  public static LcrModule_ProvideAudioBackendNativeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static so callers can skip the factory; a null from LcrModule throws NullPointerException with
   * this message instead of being injected.
   */
  public static AudioBackendNativeInterface provideAudioBackendNative() {
    return Preconditions.checkNotNull(LcrModule.provideAudioBackendNative(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE on the first create() call, and class initialization is thread-safe.
   */
  private static final class InstanceHolder {
    private static final LcrModule_ProvideAudioBackendNativeFactory INSTANCE = new LcrModule_ProvideAudioBackendNativeFactory();
  }
}
