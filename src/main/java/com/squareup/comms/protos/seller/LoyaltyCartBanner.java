/*
 * Describes a loyalty banner for the cart as a protobuf message: required text at tag 1, an
 * optional potential_points string at tag 2, a required dismissible flag at tag 3, and any
 * unrecognized fields. The nested adapter encodes instances and decodes bytes into a Builder. The
 * Builder's build rejects a missing text or flag before creating the immutable message. newBuilder
 * copies an instance back for edits, and unknown fields travel through decode, builders and encode
 * unchanged until redact removes them.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import androidx.annotation.Nullable;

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

public final class LoyaltyCartBanner extends AndroidMessage<LoyaltyCartBanner, LoyaltyCartBanner.Builder> {
  /**
   * The single codec for this message. The constructors pass it to the superclass, and CREATOR
   * parcels through it.
   */
  public static final ProtoAdapter<LoyaltyCartBanner> ADAPTER = new ProtoAdapter_LoyaltyCartBanner();

  public static final Parcelable.Creator<LoyaltyCartBanner> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEXT = "";

  public static final String DEFAULT_POTENTIAL_POINTS = "";

  public static final Boolean DEFAULT_DISMISSIBLE = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String text;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String potential_points;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean dismissible;

  /**
   * Starts with no unknown fields. Neither constructor checks for null, but equals and hashCode
   * call methods on text and dismissible, so both must be non-null; Builder.build guarantees this.
   */
  public LoyaltyCartBanner(String text, @Nullable String potential_points,
      Boolean dismissible) {
    this(text, potential_points, dismissible, ByteString.EMPTY);
  }

  public LoyaltyCartBanner(String text, @Nullable String potential_points,
      Boolean dismissible, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.text = text;
    this.potential_points = potential_points;
    this.dismissible = dismissible;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.text = text;
    builder.potential_points = potential_points;
    builder.dismissible = dismissible;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoyaltyCartBanner)) return false;
    LoyaltyCartBanner o = (LoyaltyCartBanner) other;
    // Unknown fields count toward equality. potential_points goes through Internal.equals because
    // it may be null.
    return unknownFields().equals(o.unknownFields())
        && text.equals(o.text)
        && Internal.equals(potential_points, o.potential_points)
        && dismissible.equals(o.dismissible);
  }

  @Override
  public int hashCode() {
    // Caches the result in the inherited hashCode field, where 0 means not computed yet. A mix
    // that lands on 0 is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + text.hashCode();
      result = result * 37 + (potential_points != null ? potential_points.hashCode() : 0);
      // Boolean.hashCode adds 1231 for true and 1237 for false.
      result = result * 37 + dismissible.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", text=").append(text);
    // potential_points is left out when null. Text "Hi" with dismissible false prints as
    // "LoyaltyCartBanner{text=Hi, dismissible=false}" once the leading ", " is replaced by the
    // class name.
    if (potential_points != null) builder.append(", potential_points=").append(potential_points);
    builder.append(", dismissible=").append(dismissible);
    return builder.replace(0, 2, "LoyaltyCartBanner{").append('}').toString();
  }

  private static final class ProtoAdapter_LoyaltyCartBanner extends ProtoAdapter<LoyaltyCartBanner> {
    public ProtoAdapter_LoyaltyCartBanner() {
      super(FieldEncoding.LENGTH_DELIMITED, LoyaltyCartBanner.class);
    }

    @Override
    public int encodedSize(LoyaltyCartBanner value) {
      // Each present field costs key plus payload, and a null optional costs 0. Text "Hi" takes 1
      // key byte, 1 length byte and 2 data bytes, 4 in all, and the flag takes 1 key byte and 1
      // value byte, 2 in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.potential_points)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.dismissible)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LoyaltyCartBanner value) throws IOException {
      // Fields are written in tag order, followed by the raw unknown bytes that decode collected.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.potential_points);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.dismissible);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LoyaltyCartBanner decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag signals the end with -1. A tag seen twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.potential_points(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.dismissible(ProtoAdapter.BOOL.decode(reader)); break;
          // Tags other than 1 to 3 are decoded raw by their wire encoding and kept as unknown
          // fields for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be given the token returned by beginMessage to finish this message's bytes.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public LoyaltyCartBanner redact(LoyaltyCartBanner value) {
      // Known fields survive redaction; only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<LoyaltyCartBanner, Builder> {
    public String text;

    public String potential_points;

    public Boolean dismissible;

    public Builder() {
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder potential_points(String potential_points) {
      this.potential_points = potential_points;
      return this;
    }

    public Builder dismissible(Boolean dismissible) {
      this.dismissible = dismissible;
      return this;
    }

    @Override
    public LoyaltyCartBanner build() {
      // A message lacking tag 1 or tag 3 fails here. Each value is passed next to its name so that
      // the thrown error can name the missing fields.
      if (text == null
          || dismissible == null) {
        throw Internal.missingRequiredFields(text, "text",
            dismissible, "dismissible");
      }
      return new LoyaltyCartBanner(text, potential_points, dismissible, super.buildUnknownFields());
    }
  }
}
