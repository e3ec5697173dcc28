/*
 * Defines an immutable response message holding a single Status, encoded as protobuf field 1.
 * Messages come from the constructors, the nested Builder or the adapter's decode, and newBuilder
 * turns a message back into an editable Builder. The adapter keeps fields it does not recognise as
 * unknown-field bytes and writes them back after status, so they survive a round trip. Redaction
 * is the exception and discards them.
 */
package com.squareup.protos.client.bizbank;

import com.google.protobuf.FieldOptions;
import com.squareup.protos.client.Status;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AddDesiredDepositResponse extends Message<AddDesiredDepositResponse, AddDesiredDepositResponse.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<AddDesiredDepositResponse> ADAPTER = new ProtoAdapter_AddDesiredDepositResponse();

  /**
   * This validation hint is only a constant. The constructors and Builder accept a null status
   * without complaint.
   */
  public static final FieldOptions FIELD_OPTIONS_STATUS = new FieldOptions.Builder()
      .squareup_validation_required(true)
      .build();

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.Status#ADAPTER"
  )
  public final Status status;

  public AddDesiredDepositResponse(Status status) {
    this(status, ByteString.EMPTY);
  }

  /**
   * unknownFields goes to the Message superclass. equals, hashCode, newBuilder and the adapter's
   * encode all read it back through unknownFields().
   */
  public AddDesiredDepositResponse(Status status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AddDesiredDepositResponse)) return false;
    AddDesiredDepositResponse o = (AddDesiredDepositResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. The fields are
    // final, so recomputing when the true hash is 0 still yields the same value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    // With status null, nothing is appended, so the empty buffer is replaced to give
    // AddDesiredDepositResponse{}. Otherwise the leading ", " is swapped for the class name.
    return builder.replace(0, 2, "AddDesiredDepositResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AddDesiredDepositResponse, Builder> {
    public Status status;

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public AddDesiredDepositResponse build() {
      return new AddDesiredDepositResponse(status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddDesiredDepositResponse extends ProtoAdapter<AddDesiredDepositResponse> {
    public ProtoAdapter_AddDesiredDepositResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, AddDesiredDepositResponse.class);
    }

    @Override
    public int encodedSize(AddDesiredDepositResponse value) {
      // Must equal the bytes encode writes. A null status contributes zero, so a message with no
      // status and no unknown fields encodes to nothing.
      return Status.ADAPTER.encodedSizeWithTag(1, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddDesiredDepositResponse value) throws IOException {
      Status.ADAPTER.encodeWithTag(writer, 1, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddDesiredDepositResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until the end of this message's bounds. A repeated tag 1 overwrites the
      // previous status, and any other tag is preserved as an unknown field in its original
      // encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(Status.ADAPTER.decode(reader)); break;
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
    public AddDesiredDepositResponse redact(AddDesiredDepositResponse value) {
      Builder builder = value.newBuilder();
      // The status is redacted through its own adapter and unknown fields are cleared, so the
      // result holds only inspectable data.
      if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
