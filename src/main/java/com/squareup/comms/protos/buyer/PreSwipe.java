/*
 * Carries a card brand code and the card's unmasked number digits as two required string fields,
 * with the digits treated as sensitive. Builder gathers both strings and build() rejects the
 * message if either is null. The adapter writes them under tags 2 and 3 and appends retained
 * unknown bytes, and decode reads them back through a Builder. The sensitive field is masked in
 * toString, and redact refuses every message rather than return one without it.
 */
package com.squareup.comms.protos.buyer;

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

public final class PreSwipe extends AndroidMessage<PreSwipe, PreSwipe.Builder> {
  public static final ProtoAdapter<PreSwipe> ADAPTER = new ProtoAdapter_PreSwipe();

  public static final Parcelable.Creator<PreSwipe> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BRAND_SHORT_CODE = "";

  public static final String DEFAULT_PAN_UNMASKED_DIGITS = "";

  /**
   * Exposes the redacted option of the digits field as an object code can inspect, matching
   * redacted = true on the field.
   */
  public static final FieldOptions FIELD_OPTIONS_PAN_UNMASKED_DIGITS = new FieldOptions.Builder()
      .redacted(true)
      .build();

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String brand_short_code;

  /**
   * Marked redacted: toString prints a placeholder for it, and redact throws because a required
   * field cannot be blanked.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
      redacted = true
  )
  public final String pan_unmasked_digits;

  public PreSwipe(String brand_short_code, String pan_unmasked_digits) {
    this(brand_short_code, pan_unmasked_digits, ByteString.EMPTY);
  }

  public PreSwipe(String brand_short_code, String pan_unmasked_digits, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.brand_short_code = brand_short_code;
    this.pan_unmasked_digits = pan_unmasked_digits;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.brand_short_code = brand_short_code;
    builder.pan_unmasked_digits = pan_unmasked_digits;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreSwipe)) return false;
    PreSwipe o = (PreSwipe) other;
    // Both strings must match, including the sensitive digits, and so must any retained unknown
    // fields.
    return unknownFields().equals(o.unknownFields())
        && brand_short_code.equals(o.brand_short_code)
        && pan_unmasked_digits.equals(o.pan_unmasked_digits);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Cached after the first call. Worked example: an unknownFields hash u, brand hash b and
      // digits hash p give (u * 37 + b) * 37 + p.
      result = unknownFields().hashCode();
      result = result * 37 + brand_short_code.hashCode();
      result = result * 37 + pan_unmasked_digits.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", brand_short_code=").append(brand_short_code);
    // Appends a fixed placeholder instead of the digits, so printing or logging the message never
    // shows them.
    builder.append(", pan_unmasked_digits=\u2588\u2588");
    // Replaces the leading ", " with "PreSwipe{", giving PreSwipe{brand_short_code=...,
    // pan_unmasked_digits=<placeholder>}.
    return builder.replace(0, 2, "PreSwipe{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreSwipe, Builder> {
    public String brand_short_code;

    public String pan_unmasked_digits;

    /**
     * The brand of the card.
     */
    public Builder brand_short_code(String brand_short_code) {
      this.brand_short_code = brand_short_code;
      return this;
    }

    /**
     * The unmasked digits of the card number; redacted when printed.
     */
    public Builder pan_unmasked_digits(String pan_unmasked_digits) {
      this.pan_unmasked_digits = pan_unmasked_digits;
      return this;
    }

    @Override
    public PreSwipe build() {
      // Either null fails. An empty string is non-null and is accepted.
      if (brand_short_code == null
          || pan_unmasked_digits == null) {
        // Both name/value pairs are passed, so the exception can name whichever fields are
        // actually null.
        throw Internal.missingRequiredFields(brand_short_code, "brand_short_code",
            pan_unmasked_digits, "pan_unmasked_digits");
      }
      return new PreSwipe(brand_short_code, pan_unmasked_digits, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreSwipe extends ProtoAdapter<PreSwipe> {
    public ProtoAdapter_PreSwipe() {
      super(FieldEncoding.LENGTH_DELIMITED, PreSwipe.class);
    }

    @Override
    public int encodedSize(PreSwipe value) {
      // Each string costs a one-byte key, a varint length and its UTF-8 bytes. Brand "AB" is 1 + 1
      // + 2 = 4 bytes, and unknown bytes are added at the end.
      return ProtoAdapter.STRING.encodedSizeWithTag(2, value.brand_short_code)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.pan_unmasked_digits)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreSwipe value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.brand_short_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.pan_unmasked_digits);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreSwipe decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // There is no case for tag 1, so a tag 1 in the input falls to the default branch and is
      // kept as an unknown field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.brand_short_code(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier string, so the last occurrence wins.
          case 3: builder.pan_unmasked_digits(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The raw encoding of the unknown tag decides how many bytes to consume; the value is
            // kept for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input missing tag 2 or tag 3 fails here with the required-field exception.
      return builder.build();
    }

    @Override
    public PreSwipe redact(PreSwipe value) {
      // Throws for every input: clearing the redacted field would leave a required value null,
      // which build() rejects. toString is the masked form available.
      throw new UnsupportedOperationException("Field 'pan_unmasked_digits' is required and cannot be redacted.");
    }
  }
}
