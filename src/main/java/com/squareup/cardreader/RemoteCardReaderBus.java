package com.squareup.cardreader;

import com.squareup.cardreader.protos.ReaderProtos;

/**
 * Carries messages to a card reader that is attached to another device (a remote reader).
 */
public interface RemoteCardReaderBus {
  void sendMessageToReader(ReaderProtos.SendMessageToReader message);
}
