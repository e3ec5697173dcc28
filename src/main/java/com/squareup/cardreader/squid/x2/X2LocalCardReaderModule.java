package com.squareup.cardreader.squid.x2;

import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.CardReaderInitializer;
import com.squareup.cardreader.FirmwareUpdater;
import com.squareup.cardreader.LocalCardReader;
import com.squareup.cardreader.PaymentProcessor;
import com.squareup.cardreader.X2SystemFeatureLegacy;

import dagger.Provides;

/**
 * The reader of an X2 card reader context: the local reader made from its three collaborators,
 * handed out as an {@link X2CardReader} that also docks through the X2 system feature.
 */
@dagger.Module
public class X2LocalCardReaderModule {
  @Provides static LocalCardReader provideLocalCardReader(CardReaderInfo cardReaderInfo,
      CardReaderInitializer cardReaderInitializer, FirmwareUpdater firmwareUpdater,
      PaymentProcessor paymentProcessor) {
    return new LocalCardReader(cardReaderInfo, cardReaderInitializer, firmwareUpdater,
        paymentProcessor);
  }

  @Provides static CardReader provideCardReader(LocalCardReader localCardReader,
      X2SystemFeatureLegacy x2SystemFeature) {
    return new X2CardReader(localCardReader, x2SystemFeature);
  }
}
