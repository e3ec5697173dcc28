/*
 * Holds the reply to opening a connection: an optional connection identifier string on tag 1, an
 * optional Error code on tag 2, and any unrecognised fields kept as raw bytes. Instances are
 * immutable; to change one, call newBuilder, which copies all three parts into a mutable Builder
 * whose build makes a fresh message. The nested adapter converts instances to protobuf bytes and
 * back. Its encodedSize and encode walk the fields in the same tag order, decode fills a Builder,
 * and redact strips only the unknown bytes.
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

public final class OpenConnectionResponse extends Message<OpenConnectionResponse, OpenConnectionResponse.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<OpenConnectionResponse> ADAPTER = new ProtoAdapter_OpenConnectionResponse();

  /**
   * These defaults are declared but neither the constructor nor decode applies them, so a missing
   * field stays null in the instance.
   */
  public static final String DEFAULT_CONNECTION_ID = "";

  public static final Error DEFAULT_ERROR = Error.DO_NOT_USE;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String connection_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.client.felica.Error#ADAPTER"
  )
  public final Error error;

  public OpenConnectionResponse(String connection_id, Error error) {
    this(connection_id, error, ByteString.EMPTY);
  }

  public OpenConnectionResponse(String connection_id, Error error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.connection_id = connection_id;
    this.error = error;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.connection_id = connection_id;
    builder.error = error;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OpenConnectionResponse)) return false;
    OpenConnectionResponse o = (OpenConnectionResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(connection_id, o.connection_id)
        && Internal.equals(error, o.error);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, and a
      // null field counts as 0.
      result = result * 37 + (connection_id != null ? connection_id.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", ", and replace swaps the first two characters for the
    // class name and brace; with only error set to GATEWAY_TIMEOUT, the text is
    // "OpenConnectionResponse{error=GATEWAY_TIMEOUT}".
    if (connection_id != null) builder.append(", connection_id=").append(connection_id);
    if (error != null) builder.append(", error=").append(error);
    return builder.replace(0, 2, "OpenConnectionResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OpenConnectionResponse, Builder> {
    public String connection_id;

    public Error error;

    public Builder() {
    }

    public Builder connection_id(String connection_id) {
      this.connection_id = connection_id;
      return this;
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    @Override
    public OpenConnectionResponse build() {
      return new OpenConnectionResponse(connection_id, error, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OpenConnectionResponse extends ProtoAdapter<OpenConnectionResponse> {
    public ProtoAdapter_OpenConnectionResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, OpenConnectionResponse.class);
    }

    @Override
    public int encodedSize(OpenConnectionResponse value) {
      // The total must equal the bytes encode writes, fields by tag and then the unknown bytes,
      // because a length prefix computed from it has to match what encode then emits.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.connection_id)
          + Error.ADAPTER.encodedSizeWithTag(2, value.error)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OpenConnectionResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.connection_id);
      Error.ADAPTER.encodeWithTag(writer, 2, value.error);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OpenConnectionResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the builder value, so the last occurrence wins.
          case 1: builder.connection_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.error(Error.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OpenConnectionResponse redact(OpenConnectionResponse value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are cleared; connection_id and error pass through redaction
      // unchanged, since neither field is marked redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
