/*
 * Models an authorization request as a protobuf message usable as an Android Parcelable. It
 * carries optional encrypted reader bytes, an entry method enum, reader info and a nested card
 * summary. Each message type pairs an immutable value class with a private ProtoAdapter that
 * sizes, encodes and decodes it field by field in tag order, and with a Builder that decode fills
 * and build() turns into the value. Every outer field is optional, while the nested BuyerCardInfo
 * requires all three of its strings, so decoding fails when a card-info submessage lacks one.
 * Redaction walks into the nested messages and strips unknown fields at each level.
 */
package com.squareup.comms.protos.buyer;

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

public final class SendAuthorization extends AndroidMessage<SendAuthorization, SendAuthorization.Builder> {
  public static final ProtoAdapter<SendAuthorization> ADAPTER = new ProtoAdapter_SendAuthorization();

  private static final long serialVersionUID = 0L;

  /**
   * Must follow ADAPTER: static initializers run in order, so moving this above would hand
   * newCreator a null adapter.
   */
  public static final Parcelable.Creator<SendAuthorization> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final ByteString DEFAULT_ENCRYPTED_READER_DATA = ByteString.EMPTY;

  public static final EntryMethod DEFAULT_METHOD = EntryMethod.DIP;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES"
  )
  @Nullable
  public final ByteString encrypted_reader_data;

  /**
   * How the card data was entered.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.buyer.EntryMethod#ADAPTER"
  )
  @Nullable
  public final EntryMethod method;

  @WireField(
      tag = 3,
      adapter = "com.squareup.comms.protos.buyer.BuyerCardReaderInfo#ADAPTER"
  )
  @Nullable
  public final BuyerCardReaderInfo card_reader_info;

  @WireField(
      tag = 4,
      adapter = "com.squareup.comms.protos.buyer.SendAuthorization$BuyerCardInfo#ADAPTER"
  )
  @Nullable
  public final BuyerCardInfo buyer_card_info;

  /**
   * Convenience form for fresh messages: it passes ByteString.EMPTY, so no unknown fields are
   * carried.
   */
  public SendAuthorization(@Nullable ByteString encrypted_reader_data, @Nullable EntryMethod method,
      @Nullable BuyerCardReaderInfo card_reader_info, @Nullable BuyerCardInfo buyer_card_info) {
    this(encrypted_reader_data, method, card_reader_info, buyer_card_info, ByteString.EMPTY);
  }

  public SendAuthorization(@Nullable ByteString encrypted_reader_data, @Nullable EntryMethod method,
      @Nullable BuyerCardReaderInfo card_reader_info, @Nullable BuyerCardInfo buyer_card_info,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.encrypted_reader_data = encrypted_reader_data;
    this.method = method;
    this.card_reader_info = card_reader_info;
    this.buyer_card_info = buyer_card_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.encrypted_reader_data = encrypted_reader_data;
    builder.method = method;
    builder.card_reader_info = card_reader_info;
    builder.buyer_card_info = buyer_card_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SendAuthorization)) return false;
    SendAuthorization o = (SendAuthorization) other;
    // Internal.equals is used for every field because all four may be null. Unknown fields take
    // part in equality, so two messages that differ only in unrecognized tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(encrypted_reader_data, o.encrypted_reader_data)
        && Internal.equals(method, o.method)
        && Internal.equals(card_reader_info, o.card_reader_info)
        && Internal.equals(buyer_card_info, o.buyer_card_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Null fields contribute 0, and each step multiplies the running value by 37 before adding,
      // so field order affects the result.
      result = result * 37 + (encrypted_reader_data != null ? encrypted_reader_data.hashCode() : 0);
      result = result * 37 + (method != null ? method.hashCode() : 0);
      result = result * 37 + (card_reader_info != null ? card_reader_info.hashCode() : 0);
      result = result * 37 + (buyer_card_info != null ? buyer_card_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are printed. If all four are null the buffer stays empty, and
    // replace(0, 2, ...) clamps its end to the length, yielding SendAuthorization{}.
    if (encrypted_reader_data != null) builder.append(", encrypted_reader_data=").append(encrypted_reader_data);
    if (method != null) builder.append(", method=").append(method);
    if (card_reader_info != null) builder.append(", card_reader_info=").append(card_reader_info);
    if (buyer_card_info != null) builder.append(", buyer_card_info=").append(buyer_card_info);
    return builder.replace(0, 2, "SendAuthorization{").append('}').toString();
  }

  /**
   * Card summary nested inside the authorization, with three required strings under tags 1 to 3;
   * it follows the same value, adapter and builder pattern as the outer message.
   */
  public static final class BuyerCardInfo extends AndroidMessage<BuyerCardInfo, BuyerCardInfo.Builder> {
    public static final ProtoAdapter<BuyerCardInfo> ADAPTER = new ProtoAdapter_BuyerCardInfo();

    private static final long serialVersionUID = 0L;

    public static final Parcelable.Creator<BuyerCardInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final String DEFAULT_BRAND_SHORT_CODE = "";

    public static final String DEFAULT_LAST_4 = "";

    public static final String DEFAULT_NAME = "";

    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String brand_short_code;

    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String last_4;

    @WireField(
        tag = 3,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String name;

    public BuyerCardInfo(String brand_short_code, String last_4, String name) {
      this(brand_short_code, last_4, name, ByteString.EMPTY);
    }

    public BuyerCardInfo(String brand_short_code, String last_4, String name,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.brand_short_code = brand_short_code;
      this.last_4 = last_4;
      this.name = name;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.brand_short_code = brand_short_code;
      builder.last_4 = last_4;
      builder.name = name;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof BuyerCardInfo)) return false;
      BuyerCardInfo o = (BuyerCardInfo) other;
      // Fields are compared with plain equals, relying on build() having rejected nulls.
      return unknownFields().equals(o.unknownFields())
          && brand_short_code.equals(o.brand_short_code)
          && last_4.equals(o.last_4)
          && name.equals(o.name);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + brand_short_code.hashCode();
        result = result * 37 + last_4.hashCode();
        result = result * 37 + name.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Unlike the outer toString, every field is printed unconditionally because all three are
      // required.
      builder.append(", brand_short_code=").append(brand_short_code);
      builder.append(", last_4=").append(last_4);
      builder.append(", name=").append(name);
      return builder.replace(0, 2, "BuyerCardInfo{").append('}').toString();
    }

    private static final class ProtoAdapter_BuyerCardInfo extends ProtoAdapter<BuyerCardInfo> {
      public ProtoAdapter_BuyerCardInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, BuyerCardInfo.class);
      }

      @Override
      public int encodedSize(BuyerCardInfo value) {
        // Sum of the three tagged strings plus unknown bytes. It must match exactly what encode
        // writes, since a length-delimited submessage under tag 4 is prefixed with this size.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.brand_short_code)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.last_4)
            + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, BuyerCardInfo value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.brand_short_code);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_4);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public BuyerCardInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Fields may arrive in any order or repeat; a repeated tag simply overwrites the earlier
        // value in the builder.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.brand_short_code(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.last_4(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.name(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        // Throws if any of the three required strings was absent; for example, input holding only
        // tags 1 and 2 fails for name.
        return builder.build();
      }

      @Override
      public BuyerCardInfo redact(BuyerCardInfo value) {
        Builder builder = value.newBuilder();
        // Keeps all three strings and drops only unknown fields.
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Builder extends Message.Builder<BuyerCardInfo, Builder> {
      public String brand_short_code;

      public String last_4;

      public String name;

      public Builder brand_short_code(String brand_short_code) {
        this.brand_short_code = brand_short_code;
        return this;
      }

      public Builder last_4(String last_4) {
        this.last_4 = last_4;
        return this;
      }

      public Builder name(String name) {
        this.name = name;
        return this;
      }

      @Override
      public BuyerCardInfo build() {
        if (brand_short_code == null
            || last_4 == null
            || name == null) {
          throw Internal.missingRequiredFields(brand_short_code, "brand_short_code",
              last_4, "last_4",
              name, "name");
        }
        return new BuyerCardInfo(brand_short_code, last_4, name, super.buildUnknownFields());
      }
    }
  }

  private static final class ProtoAdapter_SendAuthorization extends ProtoAdapter<SendAuthorization> {
    public ProtoAdapter_SendAuthorization() {
      super(FieldEncoding.LENGTH_DELIMITED, SendAuthorization.class);
    }

    @Override
    public int encodedSize(SendAuthorization value) {
      // Each field's adapter reports its tagged size, and the sum plus unknown-field bytes must
      // equal what encode writes. A field added to one of these two methods must be added to the
      // other.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.encrypted_reader_data)
          + EntryMethod.ADAPTER.encodedSizeWithTag(2, value.method)
          + BuyerCardReaderInfo.ADAPTER.encodedSizeWithTag(3, value.card_reader_info)
          + BuyerCardInfo.ADAPTER.encodedSizeWithTag(4, value.buyer_card_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SendAuthorization value) throws IOException {
      // Fields are written in tag order 1 to 4, then the unknown bytes captured during decoding
      // are appended unchanged.
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.encrypted_reader_data);
      EntryMethod.ADAPTER.encodeWithTag(writer, 2, value.method);
      BuyerCardReaderInfo.ADAPTER.encodeWithTag(writer, 3, value.card_reader_info);
      BuyerCardInfo.ADAPTER.encodeWithTag(writer, 4, value.buyer_card_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SendAuthorization decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.encrypted_reader_data(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: {
            // An enum number that EntryMethod does not recognize raises
            // EnumConstantNotFoundException. Its raw value is then stored as an unknown varint
            // field under tag 2, leaving method null but keeping the number for re-encoding.
            try {
              builder.method(EntryMethod.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Nested messages decode through their own adapters; a BuyerCardInfo missing a required
          // string makes this whole decode throw.
          case 3: builder.card_reader_info(BuyerCardReaderInfo.ADAPTER.decode(reader)); break;
          case 4: builder.buyer_card_info(BuyerCardInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // No outer field is required, so build() here never rejects the result; an empty input
      // yields a message with all four fields null.
      return builder.build();
    }

    @Override
    public SendAuthorization redact(SendAuthorization value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters, which strip their unknown fields
      // too; encrypted_reader_data and method pass through untouched.
      if (builder.card_reader_info != null) builder.card_reader_info = BuyerCardReaderInfo.ADAPTER.redact(builder.card_reader_info);
      if (builder.buyer_card_info != null) builder.buyer_card_info = BuyerCardInfo.ADAPTER.redact(builder.buyer_card_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector filled by decode or newBuilder. Its fields are public and may be assigned
   * directly, as redact does, bypassing the setters.
   */
  public static final class Builder extends Message.Builder<SendAuthorization, Builder> {
    public ByteString encrypted_reader_data;

    public EntryMethod method;

    public BuyerCardReaderInfo card_reader_info;

    public BuyerCardInfo buyer_card_info;

    public Builder encrypted_reader_data(ByteString encrypted_reader_data) {
      this.encrypted_reader_data = encrypted_reader_data;
      return this;
    }

    /**
     * How the card data was entered.
     */
    public Builder method(EntryMethod method) {
      this.method = method;
      return this;
    }

    public Builder card_reader_info(BuyerCardReaderInfo card_reader_info) {
      this.card_reader_info = card_reader_info;
      return this;
    }

    public Builder buyer_card_info(BuyerCardInfo buyer_card_info) {
      this.buyer_card_info = buyer_card_info;
      return this;
    }

    @Override
    public SendAuthorization build() {
      // Unknown fields gathered through addUnknownField or addUnknownFields are packed into a
      // ByteString and attached to the new message.
      return new SendAuthorization(encrypted_reader_data, method, card_reader_info, buyer_card_info,
          super.buildUnknownFields());
    }
  }
}
