/*
 * Turns a wire Message into an Envelope that carries its Java class name and its encoded bytes.
 * unwrap reverses this by loading that class by name and decoding the body with the class's
 * adapter, so both sides need the same message classes under the same names.
 */
package com.squareup.comms;

import com.squareup.comms.protos.wrapper.Envelope;

import java.io.IOException;

import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.okio.ByteString;

/**
 * Wraps {@link Message} instances in an {@link Envelope} for serialization.
 */
public final class MessageWrapper {
  private MessageWrapper() {
  }

  public static Envelope wrap(Message message) {
    return wrap(message, "");
  }

  public static Envelope wrap(Message message, String uuid) {
    // The fully qualified class name is the type tag that messageType later passes to
    // Class.forName.
    String type = message.getClass().getName();
    byte[] body = ProtoAdapter.get(message).encode(message);

    return new Envelope.Builder()
        .message_name(type)
        .message_body(ByteString.of(body))
        .uuid(uuid)
        .build();
  }

  public static Message unwrap(Envelope envelope) {
    Class<? extends Message> messageType = messageType(envelope);
    try {
      return ProtoAdapter.get(messageType).decode(envelope.message_body.toByteArray());
    } catch (IOException e) {
      throw new IllegalArgumentException("Invalid message body: " + envelope);
    }
  }

  @SuppressWarnings("unchecked") //
  private static Class<? extends Message> messageType(Envelope envelope) {
    try {
      // An unknown class name and a class that is not a Message both end as
      // IllegalArgumentException, with the envelope in the exception message.
      Class<?> messageType = Class.forName(envelope.message_name);
      Class<Message> base = Message.class;
      if (base.isAssignableFrom(messageType)) {
        return (Class<? extends Message>) messageType;
      }
      throw new IllegalArgumentException("Type not Message: " + envelope);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Type not found: " + envelope);
    }
  }
}
