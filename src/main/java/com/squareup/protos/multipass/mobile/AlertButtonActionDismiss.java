/*
 * Models an alert button action with no fields of its own, so its only state is the unknown-field
 * bytes kept from decoding. The adapter decodes by storing every tag it meets as unknown and
 * encodes by writing those bytes back out. The Builder then rebuilds an instance from them, so
 * content from a wider schema survives a decode and encode round trip unchanged.
 */
package com.squareup.protos.multipass.mobile;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okio.ByteString;

public final class AlertButtonActionDismiss extends Message<AlertButtonActionDismiss, AlertButtonActionDismiss.Builder> {
  /**
   * Single adapter instance that every constructor hands to the Message superclass and that
   * callers use to encode and decode.
   */
  public static final ProtoAdapter<AlertButtonActionDismiss> ADAPTER = new ProtoAdapter_AlertButtonActionDismiss();

  private static final long serialVersionUID = 0L;

  public AlertButtonActionDismiss() {
    this(ByteString.EMPTY);
  }

  public AlertButtonActionDismiss(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // With no declared fields, two instances are equal exactly when their retained unknown bytes
    // match, so two empty messages compare equal.
    if (other == this) return true;
    if (!(other instanceof AlertButtonActionDismiss)) return false;
    AlertButtonActionDismiss o = (AlertButtonActionDismiss) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached in the inherited hashCode field; the value is just the hash of the unknown bytes.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, and StringBuilder.replace clamps its end index to the current length,
    // so this yields AlertButtonActionDismiss{} whatever the unknown fields hold.
    return builder.replace(0, 2, "AlertButtonActionDismiss{").append('}').toString();
  }

  private static final class ProtoAdapter_AlertButtonActionDismiss extends ProtoAdapter<AlertButtonActionDismiss> {
    public ProtoAdapter_AlertButtonActionDismiss() {
      super(FieldEncoding.LENGTH_DELIMITED, AlertButtonActionDismiss.class);
    }

    @Override
    public int encodedSize(AlertButtonActionDismiss value) {
      // Size is only the unknown bytes, so an instance without any encodes to zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AlertButtonActionDismiss value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AlertButtonActionDismiss decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; every tag is unknown here, so
      // readUnknownField keeps each one for re-encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        reader.readUnknownField(tag);
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AlertButtonActionDismiss redact(AlertButtonActionDismiss value) {
      Builder builder = value.newBuilder();
      // Redaction drops the unknown bytes, so the result is always the empty message.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<AlertButtonActionDismiss, Builder> {
    @Override
    public AlertButtonActionDismiss build() {
      return new AlertButtonActionDismiss(super.buildUnknownFields());
    }
  }
}
