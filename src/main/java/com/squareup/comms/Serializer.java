package com.squareup.comms;

import java.util.List;
import shadow.com.squareup.wire.Message;

/** Turns messages into bytes for the wire and a stream of bytes back into messages. */
public interface Serializer {
  byte[] serialize(Message message);

  /** Takes the next bytes received and returns the messages they complete, in order. */
  List<Message> consume(byte[] data, int start, int count);

  /** Forgets bytes of a partly received message, as on a new connection. */
  void reset();
}
