/*
 * Defines a protobuf message with no declared fields, so its whole content is whatever unknown
 * fields were read while decoding. Encoding writes those bytes back unchanged, equals and hashCode
 * compare only those bytes, and redaction returns an instance with them removed. CREATOR carries
 * instances through Android Parcels using ADAPTER.
 */
package com.squareup.comms.protos.buyer;

import android.os.Parcelable;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.okio.ByteString;

public final class OnWaitingForOrderTicketName
    extends AndroidMessage<OnWaitingForOrderTicketName, OnWaitingForOrderTicketName.Builder> {
  public static final ProtoAdapter<OnWaitingForOrderTicketName> ADAPTER = new ProtoAdapter_OnWaitingForOrderTicketName();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<OnWaitingForOrderTicketName> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * An instance built this way has no content and encodes to zero bytes.
   */
  public OnWaitingForOrderTicketName() {
    this(ByteString.EMPTY);
  }

  public OnWaitingForOrderTicketName(ByteString unknownFields) {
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
    // Equality checks the type and the unknown fields, the same content that hashCode uses.
    return other instanceof OnWaitingForOrderTicketName
        && unknownFields().equals(((OnWaitingForOrderTicketName) other).unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and a zero result is recomputed on each
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // The buffer is empty and replace clamps its end to the buffer length, so this always yields
    // "OnWaitingForOrderTicketName{}"; unknown fields never appear in the text.
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "OnWaitingForOrderTicketName{").append('}').toString();
  }

  public static final class Builder
      extends Message.Builder<OnWaitingForOrderTicketName, Builder> {
    public Builder() {
    }

    @Override
    public OnWaitingForOrderTicketName build() {
      return new OnWaitingForOrderTicketName(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnWaitingForOrderTicketName
      extends ProtoAdapter<OnWaitingForOrderTicketName> {
    public ProtoAdapter_OnWaitingForOrderTicketName() {
      super(FieldEncoding.LENGTH_DELIMITED, OnWaitingForOrderTicketName.class);
    }

    @Override
    public int encodedSize(OnWaitingForOrderTicketName value) {
      // With no declared fields, the encoded size is just the unknown-field bytes, which is zero
      // for an instance made with the no-argument constructor.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnWaitingForOrderTicketName value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnWaitingForOrderTicketName decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The switch has only a default branch, so every tag is unknown here: each is read by its
        // wire type's adapter and stored on the builder so encode writes it back.
        switch (tag) {
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public OnWaitingForOrderTicketName redact(OnWaitingForOrderTicketName value) {
      Builder builder = value.newBuilder();
      // With unknown fields cleared nothing remains, so the redacted result equals a new
      // OnWaitingForOrderTicketName().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
