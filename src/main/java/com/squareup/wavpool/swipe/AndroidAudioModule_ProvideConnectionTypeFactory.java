/*
 * Supplies the connection type through one shared factory that create() builds the first time it
 * is called. get() and the static method both read AndroidAudioModule.provideConnectionType and
 * reject a null result with a NullPointerException carrying the message below.
 */
package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless factory; every get() answers the audio connection type.
 */
public final class AndroidAudioModule_ProvideConnectionTypeFactory implements Factory<CardReaderInfo.ConnectionType> {
  @Override
  public CardReaderInfo.ConnectionType get() {
    return provideConnectionType();
  }

  public static AndroidAudioModule_ProvideConnectionTypeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Public and static, so a caller can get the type without a factory instance.
   */
  public static CardReaderInfo.ConnectionType provideConnectionType() {
    return Preconditions.checkNotNull(AndroidAudioModule.provideConnectionType(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AndroidAudioModule_ProvideConnectionTypeFactory INSTANCE = new AndroidAudioModule_ProvideConnectionTypeFactory();
  }
}
