package com.squareup.cardreader;

/** Builds the context of each reader that connects, and tears it down again. */
public interface CardReaderFactory {
  void initialize(CardReaderContextParent parentComponent);

  boolean hasCardReaderWithAddress(String address);

  CardReaderContext forT2();

  CardReaderContext forX2();

  CardReaderContext forAudio();

  CardReaderContext forBle(WirelessConnection connection);

  void forBleAutoConnect(WirelessConnection connection);

  void destroyAllReaders();

  void destroyAllBluetoothReaders();

  void destroy(CardReaderId cardReaderId);

  void destroyWirelessAutoConnect(String address);

  /** Starts a reader's connection once its context is built, and ends it when it goes. */
  interface CardReaderGraphInitializer {
    void initialize();

    void destroy();
  }
}
