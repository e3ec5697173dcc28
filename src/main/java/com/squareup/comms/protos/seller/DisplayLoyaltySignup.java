/*
 * Immutable protocol-buffer message with two optional strings and one required string. It has a
 * Wire ProtoAdapter for binary encoding and an Android Parcelable creator built from that same
 * adapter. Instances come from the Builder, either directly or through decode, which fills a
 * Builder tag by tag and then calls build(). newBuilder copies a message back into a Builder, and
 * redact uses that copy to strip unknown fields. Tags outside the schema are kept as unknown
 * fields, so decoding and then encoding reproduces them.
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

public final class DisplayLoyaltySignup extends AndroidMessage<DisplayLoyaltySignup, DisplayLoyaltySignup.Builder> {
  public static final ProtoAdapter<DisplayLoyaltySignup> ADAPTER = new ProtoAdapter_DisplayLoyaltySignup();

  public static final Parcelable.Creator<DisplayLoyaltySignup> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Declared schema defaults only: the constructors and decode leave an absent optional field as
   * null rather than substituting these values.
   */
  public static final String DEFAULT_DEFAULT_PHONE_NUMBER = "";

  public static final String DEFAULT_DEFAULT_PHONE_ID = "";

  public static final String DEFAULT_LEGAL_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String default_phone_number;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public final String default_phone_id;

  /**
   * Marked REQUIRED, so Builder.build() refuses a null legal_text and every message produced
   * through the Builder or decode has it set.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String legal_text;

  public DisplayLoyaltySignup(@Nullable String default_phone_number,
      @Nullable String default_phone_id, String legal_text) {
    this(default_phone_number, default_phone_id, legal_text, ByteString.EMPTY);
  }

  public DisplayLoyaltySignup(@Nullable String default_phone_number,
      @Nullable String default_phone_id, String legal_text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.default_phone_number = default_phone_number;
    this.default_phone_id = default_phone_id;
    this.legal_text = legal_text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.default_phone_number = default_phone_number;
    builder.default_phone_id = default_phone_id;
    builder.legal_text = legal_text;
    // Unknown fields are carried over so a rebuilt message still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplayLoyaltySignup)) return false;
    DisplayLoyaltySignup o = (DisplayLoyaltySignup) other;
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different unrecognized tags are unequal. The optional strings use the null-tolerant
    // Internal.equals, while legal_text is compared directly on the assumption that it is
    // non-null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(default_phone_number, o.default_phone_number)
        && Internal.equals(default_phone_id, o.default_phone_id)
        && legal_text.equals(o.legal_text);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // result that happens to be 0 is recomputed on every call. The value is ((u*37 + a)*37 + b)*37
    // + c over the unknown-field hash and the three field hashes, with a null field counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (default_phone_number != null ? default_phone_number.hashCode() : 0);
      result = result * 37 + (default_phone_id != null ? default_phone_id.hashCode() : 0);
      result = result * 37 + legal_text.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (default_phone_number != null) builder.append(", default_phone_number=").append(default_phone_number);
    if (default_phone_id != null) builder.append(", default_phone_id=").append(default_phone_id);
    builder.append(", legal_text=").append(legal_text);
    // Each appended part starts with ", ", so replacing the first two characters drops the leading
    // separator. With only legal_text "abc" set, ", legal_text=abc" becomes
    // "DisplayLoyaltySignup{legal_text=abc}".
    return builder.replace(0, 2, "DisplayLoyaltySignup{").append('}').toString();
  }

  private static final class ProtoAdapter_DisplayLoyaltySignup extends ProtoAdapter<DisplayLoyaltySignup> {
    public ProtoAdapter_DisplayLoyaltySignup() {
      super(FieldEncoding.LENGTH_DELIMITED, DisplayLoyaltySignup.class);
    }

    @Override
    public int encodedSize(DisplayLoyaltySignup value) {
      // encodedSizeWithTag returns 0 for null, so absent optional fields add nothing. For
      // legal_text "abc" the field costs 5 bytes: one key byte for tag 3 length-delimited, one
      // length byte and three data bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.default_phone_number)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.default_phone_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.legal_text)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DisplayLoyaltySignup value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.default_phone_number);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.default_phone_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.legal_text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisplayLoyaltySignup decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated known tag overwrites the earlier
      // value through the setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.default_phone_number(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.default_phone_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.legal_text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognized tag is read with the wire encoding the reader reports and stored on
            // the builder instead of being discarded.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws when tag 3 never appeared, so input lacking legal_text fails to decode.
      return builder.build();
    }

    @Override
    public DisplayLoyaltySignup redact(DisplayLoyaltySignup value) {
      // No field here is marked redacted, so redaction keeps all three strings and only drops
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DisplayLoyaltySignup, Builder> {
    public String default_phone_number;

    public String default_phone_id;

    public String legal_text;

    public Builder() {
    }

    public Builder default_phone_number(String default_phone_number) {
      this.default_phone_number = default_phone_number;
      return this;
    }

    public Builder default_phone_id(String default_phone_id) {
      this.default_phone_id = default_phone_id;
      return this;
    }

    public Builder legal_text(String legal_text) {
      this.legal_text = legal_text;
      return this;
    }

    @Override
    public DisplayLoyaltySignup build() {
      if (legal_text == null) {
        throw Internal.missingRequiredFields(legal_text, "legal_text");
      }
      return new DisplayLoyaltySignup(default_phone_number, default_phone_id, legal_text, super.buildUnknownFields());
    }
  }
}
