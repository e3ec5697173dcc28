/*
 * Defines a protobuf message with one required string in field 1, which can also travel between
 * Android components as a Parcelable through CREATOR, backed by ADAPTER. Instances are immutable:
 * to change one, call newBuilder(), which copies the name and the unknown fields into a Builder,
 * then build(), which rejects a null name. The nested adapter writes field 1 and then any unknown
 * fields kept from an earlier decode. Its decode loop fills a Builder, so parsed bytes pass the
 * same required-field check as hand-built messages.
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
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class OnCardholderNameReceived
    extends AndroidMessage<OnCardholderNameReceived, OnCardholderNameReceived.Builder> {
  /**
   * One adapter instance does encoding, decoding, size calculation and redaction, and the
   * constructor also hands it to the base class.
   */
  public static final ProtoAdapter<OnCardholderNameReceived> ADAPTER = new ProtoAdapter_OnCardholderNameReceived();

  public static final Parcelable.Creator<OnCardholderNameReceived> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String name;

  public OnCardholderNameReceived(String name) {
    this(name, ByteString.EMPTY);
  }

  /**
   * The name must be non-null because equals and hashCode call methods on it without a null check,
   * and this constructor does not check it.
   */
  public OnCardholderNameReceived(String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnCardholderNameReceived)) return false;
    OnCardholderNameReceived o = (OnCardholderNameReceived) other;
    return unknownFields().equals(o.unknownFields())
        && name.equals(o.name);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that comes out as 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + name.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", name=").append(name);
    // Each field is appended after a leading ", " and those first two characters are then swapped
    // for the prefix, so a name of "abc" prints as OnCardholderNameReceived{name=abc}.
    return builder.replace(0, 2, "OnCardholderNameReceived{").append('}').toString();
  }

  public static final class Builder
      extends Message.Builder<OnCardholderNameReceived, Builder> {
    public String name;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public OnCardholderNameReceived build() {
      // A Builder whose name was never set, or decoded bytes with no tag 1, fail here instead of
      // producing a message whose name is null.
      if (name == null) {
        throw Internal.missingRequiredFields(name, "name");
      }
      return new OnCardholderNameReceived(name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnCardholderNameReceived
      extends ProtoAdapter<OnCardholderNameReceived> {
    public ProtoAdapter_OnCardholderNameReceived() {
      super(FieldEncoding.LENGTH_DELIMITED, OnCardholderNameReceived.class);
    }

    @Override
    public int encodedSize(OnCardholderNameReceived value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnCardholderNameReceived value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnCardholderNameReceived decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, and if tag 1 appears twice the
      // later value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag other than 1 is read by its wire encoding and kept, so encode writes it back
            // after field 1 instead of losing it.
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
    public OnCardholderNameReceived redact(OnCardholderNameReceived value) {
      // The name is kept and only unknown fields are dropped, because the name field is not marked
      // for redaction; build still runs its required check.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
