/*
 * Carries a buyer's first and last name plus a card string as a protobuf message whose three
 * fields are all required and flagged redacted. Instances come from Builder, whose build() rejects
 * any missing field, or from the nested adapter, which fills a Builder tag by tag and then calls
 * build(), so decoded messages get the same check. The adapter also sizes and encodes messages and
 * appends any unknown fields after the known ones. toString never reads the field values, so they
 * do not appear in text output.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import com.google.protobuf.FieldOptions;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Card on file authorization to display, with the buyer's name and the card.
 */
public final class DisplayCardOnFileAuth extends AndroidMessage<DisplayCardOnFileAuth, DisplayCardOnFileAuth.Builder> {
  public static final ProtoAdapter<DisplayCardOnFileAuth> ADAPTER = new ProtoAdapter_DisplayCardOnFileAuth();

  /**
   * Parcelable support is built from ADAPTER, so parceling goes through the same proto encoding as
   * the wire form.
   */
  public static final Parcelable.Creator<DisplayCardOnFileAuth> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final FieldOptions FIELD_OPTIONS_BUYER_FIRST_NAME = new FieldOptions.Builder()
      .redacted(true)
      .build();

  public static final FieldOptions FIELD_OPTIONS_BUYER_LAST_NAME = new FieldOptions.Builder()
      .redacted(true)
      .build();

  public static final FieldOptions FIELD_OPTIONS_CARD = new FieldOptions.Builder()
      .redacted(true)
      .build();

  public static final String DEFAULT_BUYER_FIRST_NAME = "";

  public static final String DEFAULT_BUYER_LAST_NAME = "";

  public static final String DEFAULT_CARD = "";

  /**
   * The buyer's first name.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      redacted = true
  )
  public final String buyer_first_name;

  /**
   * The buyer's last name.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      redacted = true
  )
  public final String buyer_last_name;

  /**
   * The card on file.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      redacted = true
  )
  public final String card;

  public DisplayCardOnFileAuth(String buyer_first_name, String buyer_last_name, String card) {
    this(buyer_first_name, buyer_last_name, card, ByteString.EMPTY);
  }

  /**
   * Takes the field values as given and does no null check; the required-field check lives only in
   * Builder.build().
   */
  public DisplayCardOnFileAuth(String buyer_first_name, String buyer_last_name, String card,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.buyer_first_name = buyer_first_name;
    this.buyer_last_name = buyer_last_name;
    this.card = card;
  }

  /**
   * Carries unknown fields into the new Builder, so a message rebuilt from it keeps any tags this
   * class does not know.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.buyer_first_name = buyer_first_name;
    builder.buyer_last_name = buyer_last_name;
    builder.card = card;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Fields are compared with plain equals, which relies on all three being non-null, as build()
   * ensures.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplayCardOnFileAuth)) return false;
    DisplayCardOnFileAuth o = (DisplayCardOnFileAuth) other;
    return unknownFields().equals(o.unknownFields())
        && buyer_first_name.equals(o.buyer_first_name)
        && buyer_last_name.equals(o.buyer_last_name)
        && card.equals(o.card);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed"; a
    // message whose hash really comes out as 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + buyer_first_name.hashCode();
      result = result * 37 + buyer_last_name.hashCode();
      result = result * 37 + card.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", " and every value is masked, so no name or card text reaches logs.
    builder.append(", buyer_first_name=\u2588\u2588")
        .append(", buyer_last_name=\u2588\u2588")
        .append(", card=\u2588\u2588");
    // Swaps the leading ", " for the class prefix, giving
    // DisplayCardOnFileAuth{buyer_first_name=██, buyer_last_name=██, card=██}.
    return builder.replace(0, 2, "DisplayCardOnFileAuth{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DisplayCardOnFileAuth, Builder> {
    public String buyer_first_name;

    public String buyer_last_name;

    public String card;

    public Builder() {
    }

    /**
     * The buyer's first name.
     */
    public Builder buyer_first_name(String buyer_first_name) {
      this.buyer_first_name = buyer_first_name;
      return this;
    }

    /**
     * The buyer's last name.
     */
    public Builder buyer_last_name(String buyer_last_name) {
      this.buyer_last_name = buyer_last_name;
      return this;
    }

    /**
     * The card on file.
     */
    public Builder card(String card) {
      this.card = card;
      return this;
    }

    @Override
    public DisplayCardOnFileAuth build() {
      // All three fields are required, so any one left null makes build() throw instead of
      // producing a message.
      if (buyer_first_name == null
          || buyer_last_name == null
          || card == null)
      {
        // Passing value/name pairs lets the exception name the missing fields; for example, with
        // only card unset, it names "card".
        throw Internal.missingRequiredFields(buyer_first_name, "buyer_first_name",
            buyer_last_name, "buyer_last_name",
            card, "card");
      }
      return new DisplayCardOnFileAuth(buyer_first_name, buyer_last_name, card, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DisplayCardOnFileAuth extends ProtoAdapter<DisplayCardOnFileAuth> {
    public ProtoAdapter_DisplayCardOnFileAuth() {
      super(FieldEncoding.LENGTH_DELIMITED, DisplayCardOnFileAuth.class);
    }

    @Override
    public int encodedSize(DisplayCardOnFileAuth value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.buyer_first_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.buyer_last_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.card)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DisplayCardOnFileAuth value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buyer_first_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.buyer_last_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.card);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisplayCardOnFileAuth decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message; a repeated tag calls its setter again, so
      // the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.buyer_first_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.buyer_last_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.card(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are decoded raw with their own wire encoding and kept on the Builder so
          // that a later encode writes them back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message opened by beginMessage with its token; build() then throws if the input
      // lacked any of tags 1 to 3.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DisplayCardOnFileAuth redact(DisplayCardOnFileAuth value) {
      // Always throws, because the only way to redact a field is to clear it, and clearing a
      // required field would leave an unbuildable message.
      throw new UnsupportedOperationException("Fields 'buyer_first_name', 'buyer_last_name', 'card' are required and cannot be redacted.");
    }
  }
}
