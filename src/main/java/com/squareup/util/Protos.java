package com.squareup.util;

import android.os.Bundle;

import java.util.List;

import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;

/** Reads the messages that were put in a Bundle as bytes by {@link ProtosPure#encodeOrNull}. */
public final class Protos {
  private Protos() {
  }

  /** The message under {@code key}, or null if the bundle holds none. */
  public static <M extends Message<M, B>, B extends Message.Builder<M, B>> M loadProto(
      ProtoAdapter<M> adapter, Bundle bundle, String key) {
    return ProtosPure.decodeOrNull(adapter, bundle.getByteArray(key));
  }

  /** The list of messages under {@code key}, or null if the bundle holds none. */
  public static <M extends Message<M, B>, B extends Message.Builder<M, B>> List<M> loadProtos(
      ProtoAdapter<M> adapter, Bundle bundle, String key) {
    return ProtosPure.decodeAsList(adapter, bundle.getByteArray(key));
  }
}
