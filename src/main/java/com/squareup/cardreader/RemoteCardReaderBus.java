package com.squareup.cardreader;

import com.squareup.cardreader.protos.ReaderProtos;

/** The link to a card reader attached to another device (a paired terminal): messages go out here. */
public interface RemoteCardReaderBus {
  void sendMessageToReader(ReaderProtos.SendMessageToReader message);
}
