/*
 * Defines a protobuf message with one required boolean in field 1 that is also Parcelable on
 * Android, with CREATOR routing through ADAPTER. A message is built either by hand through Builder
 * or by the nested adapter's decode loop. Both paths end in build(), which throws if the boolean
 * was never set. The shown build() never falls back to DEFAULT_PREVIOUS_CARD_INSERTED. The adapter
 * writes field 1 followed by unknown fields preserved from decoding, and newBuilder() copies both
 * into a Builder for edits.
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

public final class OnCart extends AndroidMessage<OnCart, OnCart.Builder> {
  public static final ProtoAdapter<OnCart> ADAPTER = new ProtoAdapter_OnCart();

  public static final Parcelable.Creator<OnCart> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * build() does not apply this default, so an unset builder or decoded bytes missing tag 1 still
   * throw.
   */
  public static final Boolean DEFAULT_PREVIOUS_CARD_INSERTED = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean previous_card_inserted;

  public OnCart(Boolean previous_card_inserted) {
    this(previous_card_inserted, ByteString.EMPTY);
  }

  /**
   * The value must be non-null because equals, hashCode and toString use it directly and this
   * constructor does not check it.
   */
  public OnCart(Boolean previous_card_inserted, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.previous_card_inserted = previous_card_inserted;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.previous_card_inserted = previous_card_inserted;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnCart)) return false;
    OnCart o = (OnCart) other;
    return unknownFields().equals(o.unknownFields())
        && previous_card_inserted.equals(o.previous_card_inserted);
  }

  @Override
  public int hashCode() {
    // Hashing is lazy: the result is unknownFields().hashCode() * 37 plus the Boolean's hash (1231
    // for true, 1237 for false), stored in the inherited field unless it is 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + previous_card_inserted.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", previous_card_inserted=").append(previous_card_inserted);
    // For true this yields OnCart{previous_card_inserted=true}, with the first two characters of
    // ", previous_card_inserted=" replaced by the prefix.
    return builder.replace(0, 2, "OnCart{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnCart, Builder> {
    public Boolean previous_card_inserted;

    public Builder() {
    }

    public Builder previous_card_inserted(Boolean previous_card_inserted) {
      this.previous_card_inserted = previous_card_inserted;
      return this;
    }

    @Override
    public OnCart build() {
      // A required-field check keeps null out of every built OnCart, which the equals and hashCode
      // above depend on.
      if (previous_card_inserted == null) {
        throw Internal.missingRequiredFields(previous_card_inserted, "previous_card_inserted");
      }
      return new OnCart(previous_card_inserted, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnCart extends ProtoAdapter<OnCart> {
    public ProtoAdapter_OnCart() {
      super(FieldEncoding.LENGTH_DELIMITED, OnCart.class);
    }

    @Override
    public int encodedSize(OnCart value) {
      // A boolean field 1 costs two bytes, one key byte plus one varint byte, and unknown fields
      // are then counted at their raw stored length.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.previous_card_inserted)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnCart value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.previous_card_inserted);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnCart decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at the end of the message, and a repeated tag 1
      // leaves the last value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.previous_card_inserted(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by wire type and kept as unknown fields, so
            // re-encoding appends them after field 1.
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
    public OnCart redact(OnCart value) {
      // The boolean survives redaction and only unknown fields are removed; build() re-runs the
      // required check on the copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
