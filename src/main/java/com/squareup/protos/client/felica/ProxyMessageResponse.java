/*
 * Defines an immutable Wire protobuf message that carries a connection id, a transaction id, a
 * packet payload and an Error value. It also holds a Builder and the adapter that converts the
 * message to and from wire bytes. A Builder is filled one field at a time, and build() freezes
 * those fields together with any unrecognized bytes. newBuilder() goes the other way, so an edited
 * copy keeps those bytes. The adapter writes tags 1 to 4 and then the unknown-field bytes; decode
 * reads tags until the message ends and sends unrecognized tags and enum numbers into unknown
 * fields.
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

public final class ProxyMessageResponse extends Message<ProxyMessageResponse, ProxyMessageResponse.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Shared codec for this message. Both constructors pass it to the Message base, so every
   * instance encodes, decodes and redacts through the nested adapter.
   */
  public static final ProtoAdapter<ProxyMessageResponse> ADAPTER = new ProtoAdapter_ProxyMessageResponse();

  /**
   * Neither the constructors nor the builder apply these DEFAULT_ constants, so a field that is
   * never set stays null and does not take the listed value.
   */
  public static final String DEFAULT_CONNECTION_ID = "";

  public static final String DEFAULT_TRANSACTION_ID = "";

  public static final ByteString DEFAULT_PACKET_DATA = ByteString.EMPTY;

  public static final Error DEFAULT_ERROR = Error.DO_NOT_USE;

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
   * Marked redacted, which is why toString masks this field and redact() sets it to null.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString packet_data;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.client.felica.Error#ADAPTER"
  )
  public final Error error;

  /**
   * For messages built in code, which have no unrecognized wire data to carry.
   */
  public ProxyMessageResponse(String connection_id, String transaction_id, ByteString packet_data, Error error) {
    this(connection_id, transaction_id, packet_data, error, ByteString.EMPTY);
  }

  public ProxyMessageResponse(String connection_id, String transaction_id, ByteString packet_data, Error error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.connection_id = connection_id;
    this.transaction_id = transaction_id;
    this.packet_data = packet_data;
    this.error = error;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown-field bytes, so that editing and rebuilding a decoded
    // message keeps the data this class does not recognize.
    Builder builder = new Builder();
    builder.connection_id = connection_id;
    builder.transaction_id = transaction_id;
    builder.packet_data = packet_data;
    builder.error = error;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProxyMessageResponse)) return false;
    ProxyMessageResponse o = (ProxyMessageResponse) other;
    // Unknown fields take part in equality, so two messages with the same declared fields but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(connection_id, o.connection_id)
        && Internal.equals(transaction_id, o.transaction_id)
        && Internal.equals(packet_data, o.packet_data)
        && Internal.equals(error, o.error);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. Example:
    // unknown-field hash 1 and connection_id "a" (hash 97), with the rest null, gives 1*37+97=134,
    // then 4958, 183446 and finally 6787502.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (connection_id != null ? connection_id.hashCode() : 0);
      result = result * 37 + (transaction_id != null ? transaction_id.hashCode() : 0);
      result = result * 37 + (packet_data != null ? packet_data.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part begins with ", " and only non-null fields appear. The closing replace swaps the
    // first two characters for the class name. With no field set, the empty buffer becomes
    // "ProxyMessageResponse{}" because StringBuilder.replace clamps the end index to the length.
    if (connection_id != null) builder.append(", connection_id=").append(connection_id);
    if (transaction_id != null) builder.append(", transaction_id=").append(transaction_id);
    // The payload bytes are never printed; a fixed mask only shows that a value is present.
    if (packet_data != null) builder.append(", packet_data=██");
    if (error != null) builder.append(", error=").append(error);
    return builder.replace(0, 2, "ProxyMessageResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProxyMessageResponse, Builder> {
    public String connection_id;

    public String transaction_id;

    public ByteString packet_data;

    public Error error;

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

    public Builder packet_data(ByteString packet_data) {
      this.packet_data = packet_data;
      return this;
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    @Override
    public ProxyMessageResponse build() {
      // No field is checked or defaulted here, so any of the four may be null in the built
      // message.
      return new ProxyMessageResponse(connection_id, transaction_id, packet_data, error, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProxyMessageResponse extends ProtoAdapter<ProxyMessageResponse> {
    public ProtoAdapter_ProxyMessageResponse() {
      // LENGTH_DELIMITED makes Wire frame this message with a length prefix when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, ProxyMessageResponse.class);
    }

    @Override
    public int encodedSize(ProxyMessageResponse value) {
      // Must equal exactly what encode writes, both the tagged fields and the raw unknown-field
      // bytes, because the size is used to frame the message.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.connection_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.transaction_id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.packet_data)
          + Error.ADAPTER.encodedSizeWithTag(4, value.error)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProxyMessageResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.connection_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.transaction_id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.packet_data);
      Error.ADAPTER.encodeWithTag(writer, 4, value.error);
      // Unknown fields are written last as raw bytes, so a message that is decoded and then
      // encoded again keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProxyMessageResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.connection_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.transaction_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.packet_data(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: {
            try {
              // When the number is not a known Error constant, the catch stores the raw number
              // under the same tag as a varint, so encoding again still writes it.
              builder.error(Error.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keep unrecognized enum values as unknown fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read and buffered by the reader, and it is collected once the loop
            // ends.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must run after the loop. The token from beginMessage closes this message and returns all
      // the unknown fields the reader buffered.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProxyMessageResponse redact(ProxyMessageResponse value) {
      Builder builder = value.newBuilder();
      // The redacted copy keeps only the two ids and the error; the payload and all unknown fields
      // are removed.
      builder.packet_data = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
