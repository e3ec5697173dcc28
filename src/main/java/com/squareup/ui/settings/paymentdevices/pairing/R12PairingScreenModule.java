package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.protos.client.bills.CardData;

import dagger.Module;
import dagger.Provides;

/** The pairing card looks for contactless chip readers and closes once one has paired. */
@Module
public class R12PairingScreenModule {
  @Provides static CardData.ReaderType provideReaderType() {
    return CardData.ReaderType.R12;
  }

  @Provides static boolean provideWaitForAdditionalReaders() {
    return false;
  }
}
