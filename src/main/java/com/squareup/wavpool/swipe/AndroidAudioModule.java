package com.squareup.wavpool.swipe;

import com.squareup.cardreader.CardReaderInfo;

import dagger.Provides;

/**
 * What an audio reader's info is made of: it is connected through the headset jack, which has no
 * address, and it has no name of its own (the app names a reader by its type).
 */
@dagger.Module
public abstract class AndroidAudioModule {
  @Provides static CardReaderInfo.ConnectionType provideConnectionType() {
    return CardReaderInfo.ConnectionType.AUDIO;
  }

  @Provides static String provideCardReaderAddress() {
    return "";
  }

  @Provides static String provideCardReaderName() {
    return "";
  }
}
