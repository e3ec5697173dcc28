/*
 * Holds the reply to a gift card registration, with a status, a gift card and a preset, and
 * converts it to and from protobuf wire bytes. The immutable message, its Builder and the private
 * adapter work like the request: build() creates messages, newBuilder() copies one back for edits,
 * and the adapter sizes, writes, reads and redacts fields by tags 1 to 3. Unrecognised tags are
 * kept as unknown bytes and written back after the known fields.
 */
package com.squareup.protos.client.giftcards;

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

public final class RegisterGiftCardResponse extends Message<RegisterGiftCardResponse, RegisterGiftCardResponse.Builder> {
  /**
   * Passed to the superclass by every constructor and used for all wire conversion.
   */
  public static final ProtoAdapter<RegisterGiftCardResponse> ADAPTER = new ProtoAdapter_RegisterGiftCardResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.Status#ADAPTER"
  )
  public final Status status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.client.giftcards.GiftCard#ADAPTER"
  )
  public final GiftCard gift_card;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.client.giftcards.Preset#ADAPTER"
  )
  public final Preset preset;

  public RegisterGiftCardResponse(Status status, GiftCard gift_card, Preset preset) {
    // Delegates with ByteString.EMPTY as the unknown fields.
    this(status, gift_card, preset, ByteString.EMPTY);
  }

  public RegisterGiftCardResponse(Status status, GiftCard gift_card, Preset preset,
      ByteString unknownFields) {
    // No field is checked, so status, gift_card and preset may each be null.
    super(ADAPTER, unknownFields);
    this.status = status;
    this.gift_card = gift_card;
    this.preset = preset;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.gift_card = gift_card;
    builder.preset = preset;
    // Copying unknown bytes lets an unchanged builder rebuild an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegisterGiftCardResponse)) return false;
    RegisterGiftCardResponse o = (RegisterGiftCardResponse) other;
    // Unknown bytes count toward equality alongside the three fields, which are compared
    // null-tolerantly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(gift_card, o.gift_card)
        && Internal.equals(preset, o.preset);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Computed once and cached; 0 means uncomputed. Three fields fold in as result*37 + hash, with
    // null adding 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (gift_card != null ? gift_card.hashCode() : 0);
      result = result * 37 + (preset != null ? preset.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (gift_card != null) builder.append(", gift_card=").append(gift_card);
    if (preset != null) builder.append(", preset=").append(preset);
    // Swaps the leading ", " of the first present field for the class name; with all fields null
    // this yields "RegisterGiftCardResponse{}".
    return builder.replace(0, 2, "RegisterGiftCardResponse{").append('}').toString();
  }

  /**
   * Setters store values as given and return this; build() performs no checks.
   */
  public static final class Builder extends Message.Builder<RegisterGiftCardResponse, Builder> {
    public Status status;

    public GiftCard gift_card;

    public Preset preset;

    public Builder() {
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder gift_card(GiftCard gift_card) {
      this.gift_card = gift_card;
      return this;
    }

    public Builder preset(Preset preset) {
      this.preset = preset;
      return this;
    }

    @Override
    public RegisterGiftCardResponse build() {
      return new RegisterGiftCardResponse(status, gift_card, preset, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RegisterGiftCardResponse extends ProtoAdapter<RegisterGiftCardResponse> {
    public ProtoAdapter_RegisterGiftCardResponse() {
      // LENGTH_DELIMITED, so the message nests as a length-prefixed field.
      super(FieldEncoding.LENGTH_DELIMITED, RegisterGiftCardResponse.class);
    }

    @Override
    public int encodedSize(RegisterGiftCardResponse value) {
      // Null fields contribute 0 through encodedSizeWithTag; the sum must match what encode()
      // writes.
      return Status.ADAPTER.encodedSizeWithTag(1, value.status)
          + GiftCard.ADAPTER.encodedSizeWithTag(2, value.gift_card)
          + Preset.ADAPTER.encodedSizeWithTag(3, value.preset)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RegisterGiftCardResponse value) throws IOException {
      // Writes tags 1 to 3 in order, then the unknown bytes unchanged.
      Status.ADAPTER.encodeWithTag(writer, 1, value.status);
      GiftCard.ADAPTER.encodeWithTag(writer, 2, value.gift_card);
      Preset.ADAPTER.encodeWithTag(writer, 3, value.preset);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RegisterGiftCardResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields below; the loop stops when nextTag
      // returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag replaces the earlier value.
          case 1: builder.status(Status.ADAPTER.decode(reader)); break;
          case 2: builder.gift_card(GiftCard.ADAPTER.decode(reader)); break;
          case 3: builder.preset(Preset.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are buffered rather than dropped, so they come back in the rebuilt
            // message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RegisterGiftCardResponse redact(RegisterGiftCardResponse value) {
      // Every field here is a nested message, so each non-null one is replaced by its adapter's
      // redacted copy.
      Builder builder = value.newBuilder();
      if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
      if (builder.gift_card != null) builder.gift_card = GiftCard.ADAPTER.redact(builder.gift_card);
      if (builder.preset != null) builder.preset = Preset.ADAPTER.redact(builder.preset);
      // Unknown bytes are cleared so a redacted message never carries unparsed data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
