/*
 * Carries two optional fields as an immutable Wire message, an Error code under tag 1 and a
 * OneTimeKey under tag 2, and also keeps the bytes of any tags it does not know. Instances are
 * made through Builder, either fresh or copied from an existing message by newBuilder. The nested
 * adapter turns messages into protobuf bytes and back, and it routes decoded fields through a
 * Builder as well.
 */
package com.squareup.protos.multipass.service;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class CreateOtkResponse extends Message<CreateOtkResponse, CreateOtkResponse.Builder> {
  public static final ProtoAdapter<CreateOtkResponse> ADAPTER = new ProtoAdapter_CreateOtkResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing here fills in this value: a message whose error was never set or decoded keeps error
   * as null.
   */
  public static final Error DEFAULT_ERROR = Error.NO_ERROR;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.service.Error#ADAPTER"
  )
  public final Error error;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.multipass.service.OneTimeKey#ADAPTER"
  )
  public final OneTimeKey one_time_key;

  public CreateOtkResponse(Error error, OneTimeKey one_time_key) {
    this(error, one_time_key, ByteString.EMPTY);
  }

  public CreateOtkResponse(Error error, OneTimeKey one_time_key, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.error = error;
    this.one_time_key = one_time_key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.error = error;
    builder.one_time_key = one_time_key;
    // Unknown fields are copied too, so a builder round trip keeps bytes from tags this class does
    // not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateOtkResponse)) return false;
    CreateOtkResponse o = (CreateOtkResponse) other;
    // Unknown fields count toward equality, so two messages with the same error and key differ if
    // one carried extra tags from the wire.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(error, o.error)
        && Internal.equals(one_time_key, o.one_time_key);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited hashCode field; a hash that happens to come out as
    // 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (error != null ? error.hashCode() : 0);
      result = result * 37 + (one_time_key != null ? one_time_key.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (error != null) builder.append(", error=").append(error);
    if (one_time_key != null) builder.append(", one_time_key=").append(one_time_key);
    // Each present field is appended with a leading ", " and replace(0, 2, ...) swaps the first
    // separator for the class prefix; with both fields null the buffer is empty, the replace end
    // is clamped, and the result is CreateOtkResponse{}.
    return builder.replace(0, 2, "CreateOtkResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_CreateOtkResponse extends ProtoAdapter<CreateOtkResponse> {
    public ProtoAdapter_CreateOtkResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateOtkResponse.class);
    }

    @Override
    public int encodedSize(CreateOtkResponse value) {
      // Must agree with encode field for field, since it reports the byte count those writes
      // produce.
      return Error.ADAPTER.encodedSizeWithTag(1, value.error)
          + OneTimeKey.ADAPTER.encodedSizeWithTag(2, value.one_time_key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateOtkResponse value) throws IOException {
      Error.ADAPTER.encodeWithTag(writer, 1, value.error);
      OneTimeKey.ADAPTER.encodeWithTag(writer, 2, value.one_time_key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateOtkResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An error number that Error.ADAPTER cannot map is not lost: it is kept as a varint
              // unknown field under tag 1 and written back on re-encode.
              builder.error(Error.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Setters overwrite, so if a tag appears twice the last occurrence wins.
          case 2: builder.one_time_key(OneTimeKey.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // The token from beginMessage closes this nested read and returns the bytes that
      // readUnknownField skipped.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateOtkResponse redact(CreateOtkResponse value) {
      Builder builder = value.newBuilder();
      // The key goes through its own adapter's redact rather than being dropped, while error is
      // left as is.
      if (builder.one_time_key != null) builder.one_time_key = OneTimeKey.ADAPTER.redact(builder.one_time_key);
      // The redacted copy keeps only the two known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CreateOtkResponse, Builder> {
    public Error error;

    public OneTimeKey one_time_key;

    public Builder() {
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    public Builder one_time_key(OneTimeKey one_time_key) {
      this.one_time_key = one_time_key;
      return this;
    }

    @Override
    public CreateOtkResponse build() {
      return new CreateOtkResponse(error, one_time_key, super.buildUnknownFields());
    }
  }
}
