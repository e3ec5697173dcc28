package com.squareup.cardreader;

import com.squareup.cardreader.protos.ReaderProtos;

import shadow.timber.log.Timber;

/**
 * Proxies messages sent from the server to the card reader.
 */
public class BranMessageToCardReaderProxy {

  private final CardReader cardReader;

  public BranMessageToCardReaderProxy(CardReader cardReader) {
    this.cardReader = cardReader;
  }

  public void sendMessageToReader(ReaderProtos.SendMessageToReader message) {
    Timber.d("Send message to reader: %s", message);
    // Any message without a reset field throws, so a new message kind sent here fails until a
    // branch is added for it.
    if (message.reset != null) {
      cardReader.reset();
    } else {
      // Only reset messages are handled.
      throw new IllegalArgumentException("Unknown message: " + message);
    }
  }
}
