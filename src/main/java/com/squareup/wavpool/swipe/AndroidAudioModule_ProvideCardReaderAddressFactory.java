/*
 * Hands the audio reader's address to the injection graph through one shared, stateless factory.
 * get() and the static method both call AndroidAudioModule.provideCardReaderAddress and throw a
 * NullPointerException with the message below if it returns null.
 */
package com.squareup.wavpool.swipe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory for the audio reader's address (the jack has none).
 */
public final class AndroidAudioModule_ProvideCardReaderAddressFactory implements Factory<String> {
  @Override
  public String get() {
    return provideCardReaderAddress();
  }

  public static AndroidAudioModule_ProvideCardReaderAddressFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideCardReaderAddress() {
    return Preconditions.checkNotNull(AndroidAudioModule.provideCardReaderAddress(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class loads, and builds the instance, the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final AndroidAudioModule_ProvideCardReaderAddressFactory INSTANCE = new AndroidAudioModule_ProvideCardReaderAddressFactory();
  }
}
