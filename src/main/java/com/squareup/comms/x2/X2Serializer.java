package com.squareup.comms.x2;

import com.squareup.comms.ProtobufSerializer;

/** The serializer of the X2 bus: enveloped protocol buffers, with room for 64 KiB to start. */
public final class X2Serializer extends ProtobufSerializer {
  private static final int INPUT_BUFFER_SIZE = 64 * 1024;

  public X2Serializer() {
    super(INPUT_BUFFER_SIZE);
  }
}
