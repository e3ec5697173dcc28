/*
 * Carries one packet of raw bytes together with the connection and transaction identifiers it
 * belongs to, on tags 1 to 3, and keeps unrecognised fields as raw bytes. The packet bytes are
 * treated as sensitive. toString prints a placeholder in place of them, and the adapter's redact
 * drops them along with the unknown bytes, while the two identifiers stay visible. newBuilder
 * copies every part into a mutable Builder. The nested adapter's encodedSize, encode and decode
 * all walk the same tags in the same order.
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

public final class ProxyMessageRequest extends Message<ProxyMessageRequest, ProxyMessageRequest.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ProxyMessageRequest> ADAPTER = new ProtoAdapter_ProxyMessageRequest();

  public static final String DEFAULT_CONNECTION_ID = "";

  public static final String DEFAULT_TRANSACTION_ID = "";

  /**
   * The declared defaults are not applied anywhere here, so an absent identifier or packet stays
   * null rather than empty.
   */
  public static final ByteString DEFAULT_PACKET_DATA = ByteString.EMPTY;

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
   * The redacted flag here must stay in step with redact below, which nulls this field, and with
   * toString, which masks it; a new sensitive field needs all three changes.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString packet_data;

  public ProxyMessageRequest(String connection_id, String transaction_id, ByteString packet_data) {
    this(connection_id, transaction_id, packet_data, ByteString.EMPTY);
  }

  /**
   * This form takes unknown bytes already captured, as build and decode supply them; the
   * three-argument form starts with none.
   */
  public ProxyMessageRequest(String connection_id, String transaction_id, ByteString packet_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.connection_id = connection_id;
    this.transaction_id = transaction_id;
    this.packet_data = packet_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.connection_id = connection_id;
    builder.transaction_id = transaction_id;
    builder.packet_data = packet_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProxyMessageRequest)) return false;
    ProxyMessageRequest o = (ProxyMessageRequest) other;
    // Two requests are equal only if the unknown bytes, both identifiers and the packet bytes all
    // match, and the hash below combines the same four parts.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(connection_id, o.connection_id)
        && Internal.equals(transaction_id, o.transaction_id)
        && Internal.equals(packet_data, o.packet_data);
  }

  @Override
  public int hashCode() {
    // The hash is computed once from the unknown bytes and then the three fields in tag order,
    // multiplying by 37 at each step; a result of 0 counts as not cached and is recomputed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (connection_id != null ? connection_id.hashCode() : 0);
      result = result * 37 + (transaction_id != null ? transaction_id.hashCode() : 0);
      result = result * 37 + (packet_data != null ? packet_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (connection_id != null) builder.append(", connection_id=").append(connection_id);
    if (transaction_id != null) builder.append(", transaction_id=").append(transaction_id);
    // Only presence is shown: any non-null packet, even an empty one, prints as the placeholder,
    // so toString output never includes packet contents.
    if (packet_data != null) builder.append(", packet_data=").append("██");
    return builder.replace(0, 2, "ProxyMessageRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProxyMessageRequest, Builder> {
    public String connection_id;

    public String transaction_id;

    public ByteString packet_data;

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

    @Override
    public ProxyMessageRequest build() {
      return new ProxyMessageRequest(connection_id, transaction_id, packet_data, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProxyMessageRequest extends ProtoAdapter<ProxyMessageRequest> {
    public ProtoAdapter_ProxyMessageRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ProxyMessageRequest.class);
    }

    @Override
    public int encodedSize(ProxyMessageRequest value) {
      // The sum must equal the bytes encode writes, tags 1 to 3 and then the unknown bytes,
      // because a length prefix is computed from it.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.connection_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.transaction_id)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.packet_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProxyMessageRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.connection_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.transaction_id);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.packet_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProxyMessageRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order, and a repeated tag overwrites the earlier value; tags other
      // than 1 to 3 are kept as unknown bytes through readUnknownField and
      // endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.connection_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.transaction_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.packet_data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProxyMessageRequest redact(ProxyMessageRequest value) {
      Builder builder = value.newBuilder();
      // packet_data is marked redacted and must not survive redaction
      builder.packet_data = null;
      // The unknown bytes are cleared as well, so a redacted copy keeps only connection_id and
      // transaction_id; redacting a request with a 10-byte packet gives a toString with no
      // packet_data entry, because that field is now null.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
