package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderContextComponent;
import com.squareup.cardreader.CardReaderFactory;

import dagger.Provides;

/** The graph of a Bluetooth LE card reader, built by the card reader factory on its parent's graph. */
public interface BleCardReaderContextComponent extends CardReaderContextComponent {
  /** The BLE graph initializer starts and stops the reader's connection. */
  @dagger.Module
  class Module {
    @Provides static CardReaderFactory.CardReaderGraphInitializer provideCardReaderGraphInitializer(
        BleCardReaderGraphInitializer bleCardReaderGraphInitializer) {
      return bleCardReaderGraphInitializer;
    }
  }
}
