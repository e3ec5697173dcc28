/*
 * Records a chosen tip as a Wire protocol buffer message with an optional int64 amount and an
 * optional double percentage. Neither field is required, so build() accepts both, one or neither
 * being set. The nested adapter omits null fields when sizing and writing, and keeps unknown tags
 * on decode. Equality, hashing and toString all treat a null field as absent.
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

public final class TipSelected extends AndroidMessage<TipSelected, TipSelected.Builder> {
  public static final ProtoAdapter<TipSelected> ADAPTER = new ProtoAdapter_TipSelected();
  public static final Parcelable.Creator<TipSelected> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults. build() does not apply them, so an unset amount stays null, and equals treats
   * it as different from an explicit 0.
   */
  public static final Long DEFAULT_AMOUNT = 0L;

  public static final Double DEFAULT_PERCENTAGE = 0.0D;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  @Nullable
  public final Long amount;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  @Nullable
  public final Double percentage;

  public TipSelected(@Nullable Long amount, @Nullable Double percentage) {
    this(amount, percentage, ByteString.EMPTY);
  }

  public TipSelected(@Nullable Long amount, @Nullable Double percentage, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.amount = amount;
    this.percentage = percentage;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.amount = amount;
    builder.percentage = percentage;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TipSelected)) return false;
    TipSelected o = (TipSelected) other;
    // Internal.equals ends in Long.equals and Double.equals, so 0.0 and -0.0 percentages differ,
    // while NaN equals NaN.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(amount, o.amount)
        && Internal.equals(percentage, o.percentage);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field adds 0, so an amount of 0 and an unset amount hash the same even though
      // equals tells them apart.
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (percentage != null ? percentage.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With neither field set, the builder is empty; replace(0, 2, …) clamps its end to the length,
    // so the result is "TipSelected{}".
    if (amount != null) builder.append(", amount=").append(amount);
    if (percentage != null) builder.append(", percentage=").append(percentage);
    return builder.replace(0, 2, "TipSelected{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TipSelected, Builder> {
    public Long amount;

    public Double percentage;

    public Builder amount(Long amount) {
      this.amount = amount;
      return this;
    }

    public Builder percentage(Double percentage) {
      this.percentage = percentage;
      return this;
    }

    @Override
    public TipSelected build() {
      // No required-field check exists here, so an empty Builder builds successfully.
      return new TipSelected(amount, percentage, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TipSelected extends ProtoAdapter<TipSelected> {
    public ProtoAdapter_TipSelected() {
      super(FieldEncoding.LENGTH_DELIMITED, TipSelected.class);
    }

    @Override
    public int encodedSize(TipSelected value) {
      int size = 0;
      // Amount 150 at tag 1 takes key 1 + a 2-byte varint = 3 bytes. Percentage at tag 2 is fixed
      // 64-bit, taking 1 + 8 = 9 bytes whatever its value.
      size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount);
      size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.percentage);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, TipSelected value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.percentage);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TipSelected decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag replaces the earlier value; unknown tags are kept so a round trip preserves
      // them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.amount(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.percentage(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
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
    public TipSelected redact(TipSelected value) {
      // Neither field is marked redacted, so amount and percentage survive and only unknown fields
      // are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
