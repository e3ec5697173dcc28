/*
 * Hands the audio reader's own name to the injection graph through one shared factory. get() and
 * the static method both call AndroidAudioModule.provideCardReaderName and turn a null result into
 * a NullPointerException with the message below.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the audio reader's own name (it has none).
 */
public final class AndroidAudioModule_ProvideCardReaderNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideCardReaderName();
  }

  public static AndroidAudioModule_ProvideCardReaderNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideCardReaderName() {
    return Preconditions.checkNotNull(AndroidAudioModule.provideCardReaderName(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Built when create() first reads it; every later create() returns this same instance.
   */
  private static final class InstanceHolder {
    private static final AndroidAudioModule_ProvideCardReaderNameFactory INSTANCE = new AndroidAudioModule_ProvideCardReaderNameFactory();
  }
}
