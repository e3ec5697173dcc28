package com.squareup.cardreader;

import dagger.Provides;

/** Makes the reader of a local (non-remote) card reader context from its three collaborators. */
@dagger.Module
public class LocalCardReaderModule {
  @Provides static LocalCardReader provideLocalCardReader(CardReaderInfo cardReaderInfo,
      CardReaderInitializer cardReaderInitializer, FirmwareUpdater firmwareUpdater,
      PaymentProcessor paymentProcessor) {
    return new LocalCardReader(cardReaderInfo, cardReaderInitializer, firmwareUpdater,
        paymentProcessor);
  }
}
