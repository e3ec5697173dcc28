/*
 * Asks for a number of history events for one gift card, as an immutable Wire protobuf message
 * that holds a gift card token and a requested count, with a Builder and a ProtoAdapter for
 * encoding and decoding. Decoding fills a Builder field by field and then calls build.
 * Unrecognised tags are carried through as unknownFields so that encode writes them back.
 */
package com.squareup.protos.client.giftcards;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class ListHistoryEventsRequest
    extends Message<ListHistoryEventsRequest, ListHistoryEventsRequest.Builder> {
  public static final ProtoAdapter<ListHistoryEventsRequest> ADAPTER =
      new ProtoAdapter_ListHistoryEventsRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied by the constructors or by build; an unset token or size is null.
   */
  public static final String DEFAULT_GIFT_CARD_TOKEN = "";

  public static final Integer DEFAULT_SIZE = 0;

  /**
   * The token of the gift card.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String gift_card_token;

  /**
   * The number of history events requested.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer size;

  public ListHistoryEventsRequest(String gift_card_token, Integer size) {
    this(gift_card_token, size, ByteString.EMPTY);
  }

  /**
   * Decoding reaches this constructor through build, passing the collected unknown fields; the
   * two-argument form supplies ByteString.EMPTY.
   */
  public ListHistoryEventsRequest(String gift_card_token, Integer size, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gift_card_token = gift_card_token;
    this.size = size;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gift_card_token = gift_card_token;
    builder.size = size;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListHistoryEventsRequest)) return false;
    ListHistoryEventsRequest o = (ListHistoryEventsRequest) other;
    // Unknown fields count towards equality, and a null field matches only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(gift_card_token, o.gift_card_token)
        && Internal.equals(size, o.size);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field; 0 stands for not computed, so a real hash
    // of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gift_card_token != null ? gift_card_token.hashCode() : 0);
      result = result * 37 + (size != null ? size.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field adds ", name=value", and replace(0, 2, ...) turns the first separator
    // into the prefix, so size 20 alone yields "ListHistoryEventsRequest{size=20}".
    StringBuilder builder = new StringBuilder();
    if (gift_card_token != null) builder.append(", gift_card_token=").append(gift_card_token);
    if (size != null) builder.append(", size=").append(size);
    return builder.replace(0, 2, "ListHistoryEventsRequest{").append('}').toString();
  }

  public static final class Builder
      extends Message.Builder<ListHistoryEventsRequest, Builder> {
    public String gift_card_token;

    public Integer size;

    public Builder() {
    }

    /**
     * The token of the gift card.
     */
    public Builder gift_card_token(String gift_card_token) {
      this.gift_card_token = gift_card_token;
      return this;
    }

    /**
     * The number of history events requested.
     */
    public Builder size(Integer size) {
      this.size = size;
      return this;
    }

    @Override
    public ListHistoryEventsRequest build() {
      return new ListHistoryEventsRequest(gift_card_token, size, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ListHistoryEventsRequest
      extends ProtoAdapter<ListHistoryEventsRequest> {
    public ProtoAdapter_ListHistoryEventsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ListHistoryEventsRequest.class);
    }

    @Override
    public int encodedSize(ListHistoryEventsRequest value) {
      // Has to agree byte for byte with encode; null fields add nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.gift_card_token)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.size)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ListHistoryEventsRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.gift_card_token);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.size);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ListHistoryEventsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of the message; a repeated tag overwrites the
      // earlier value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.gift_card_token(ProtoAdapter.STRING.decode(reader)); break;
          // INT32 decodes a varint into the Integer size; no range check is made, so negative
          // counts are accepted as they are.
          case 2: builder.size(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised fields are read past here and returned by endMessageAndGetUnknownFields
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListHistoryEventsRequest redact(ListHistoryEventsRequest value) {
      // Redaction changes neither field, so the token and size survive; only unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
