/*
 * Dagger module with the non-X2 choices: a BranRemoteCardReader built from the injected reader
 * info and id, and a MaybeSquareDevice whose isHodor is false.
 */
package com.squareup.x2;

import com.squareup.cardreader.BranRemoteCardReader;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.CardReaderInfo;

import dagger.Provides;

@dagger.Module
@Deprecated
public abstract class NoX2AppModule {
  @Provides static BranRemoteCardReader provideRemoteCardReader(CardReaderInfo cardReaderInfo,
      CardReaderId cardReaderId) {
    return new BranRemoteCardReader(null, cardReaderInfo, cardReaderId);
  }

  @Provides static MaybeSquareDevice provideMaybeSquareDevice() {
    return new MaybeSquareDevice.NonSquareDevice();
  }
}
