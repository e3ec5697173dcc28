/*
 * Defines the Wire message that asks for a transaction's status to be set. It names the connection
 * and transaction by string ids and carries a Status enum value. A Builder gathers the three
 * fields and build() joins them with any unrecognized bytes. The nested adapter writes tags 1 to 3
 * followed by the unknown-field bytes, and reads them back in a loop that keeps unfamiliar tags
 * and unknown Status numbers as unknown fields. None of the fields is marked redacted, so
 * redaction only strips unknown data.
 */
package com.squareup.protos.client.felica;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SetTransactionStatusRequest extends Message<SetTransactionStatusRequest, SetTransactionStatusRequest.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Every instance is built with this adapter, which the Message base uses for encoding, decoding
   * and redaction.
   */
  public static final ProtoAdapter<SetTransactionStatusRequest> ADAPTER = new ProtoAdapter_SetTransactionStatusRequest();

  public static final String DEFAULT_CONNECTION_ID = "";

  public static final String DEFAULT_TRANSACTION_ID = "";

  /**
   * DEFAULT_DO_NOT_USE has wire number 0. Like the string defaults, this class never assigns it to
   * a null field.
   */
  public static final Status DEFAULT_STATUS = Status.DEFAULT_DO_NOT_USE;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String connection_id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transaction_id;

  /**
   * Decoded through the Status adapter, so a number outside the enum does not land here and is
   * kept among the unknown fields.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.client.felica.Status#ADAPTER"
  )
  public final Status status;

  public SetTransactionStatusRequest(String connection_id, String transaction_id, Status status) {
    // Starts with no unknown fields, for requests created in code.
    this(connection_id, transaction_id, status, ByteString.EMPTY);
  }

  public SetTransactionStatusRequest(String connection_id, String transaction_id, Status status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.connection_id = connection_id;
    this.transaction_id = transaction_id;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    // Copies the fields and the unknown-field bytes so that a rebuilt request keeps any data this
    // class cannot read.
    Builder builder = new Builder();
    builder.connection_id = connection_id;
    builder.transaction_id = transaction_id;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetTransactionStatusRequest)) return false;
    SetTransactionStatusRequest o = (SetTransactionStatusRequest) other;
    // Unknown-field bytes are compared as well as the three fields, so data this class cannot read
    // still makes two requests differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(connection_id, o.connection_id)
        && Internal.equals(transaction_id, o.transaction_id)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The cached value 0 means not computed, so a hash that is really 0 is recomputed on each
    // call. Example: unknown-field hash 2 with all fields null gives 74, then 2738, then 101306.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (connection_id != null ? connection_id.hashCode() : 0);
      result = result * 37 + (transaction_id != null ? transaction_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (connection_id != null) builder.append(", connection_id=").append(connection_id);
    if (transaction_id != null) builder.append(", transaction_id=").append(transaction_id);
    if (status != null) builder.append(", status=").append(status);
    // The replace turns the leading ", " into the class name; with every field null the result is
    // "SetTransactionStatusRequest{}".
    return builder.replace(0, 2, "SetTransactionStatusRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetTransactionStatusRequest, Builder> {
    public String connection_id;

    public String transaction_id;

    public Status status;

    public Builder() {
    }

    public Builder connection_id(String connection_id) {
      this.connection_id = connection_id;
      return this;
    }

    public Builder transaction_id(String transaction_id) {
      this.transaction_id = transaction_id;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public SetTransactionStatusRequest build() {
      // Performs no validation, so a request may be built with any field null.
      return new SetTransactionStatusRequest(connection_id, transaction_id, status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetTransactionStatusRequest extends ProtoAdapter<SetTransactionStatusRequest> {
    public ProtoAdapter_SetTransactionStatusRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SetTransactionStatusRequest.class);
    }

    @Override
    public int encodedSize(SetTransactionStatusRequest value) {
      // Has to match encode byte for byte, the three tagged fields plus the length of the raw
      // unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.connection_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.transaction_id)
          + Status.ADAPTER.encodedSizeWithTag(3, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetTransactionStatusRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.connection_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.transaction_id);
      Status.ADAPTER.encodeWithTag(writer, 3, value.status);
      // Unknown data goes after the known tags, which keeps it when a decoded request is sent on.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetTransactionStatusRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Repeats until nextTag signals the end of this message with -1, and fields may arrive in
      // any order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.connection_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.transaction_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // An unrecognized status number is caught and re-added under tag 3 as a varint, so
              // it is not lost.
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keep unrecognized enum values as unknown fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader buffers the skipped field so that it can be returned when the message
            // ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be passed back here. This closes the message and adds the
      // buffered unknown fields after any enum values stored in the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SetTransactionStatusRequest redact(SetTransactionStatusRequest value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so the redacted copy differs from the original only in having
      // no unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
