/*
 * Models a fee record with two strings (tags 1 and 2) and a Money amount (tag 3) as an immutable
 * Wire protobuf message with no repeated fields. The constructor, newBuilder and Builder.build
 * move the three values and the unknown bytes between message and builder unchanged, while the
 * private ADAPTER turns messages into bytes and back. Decoding fills a fresh Builder tag by tag
 * and builds once the reader reports the end of the message. redact returns a copy with the amount
 * redacted and unknown fields removed.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.common.Money;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class ProcessingFee extends Message<ProcessingFee, ProcessingFee.Builder> {
  public static final ProtoAdapter<ProcessingFee> ADAPTER = new ProtoAdapter_ProcessingFee();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_EFFECTIVE_AT = "";

  public static final String DEFAULT_TYPE = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String effective_at;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  public ProcessingFee(String effective_at, String type, Money amount_money) {
    this(effective_at, type, amount_money, ByteString.EMPTY);
  }

  /**
   * The amount is held by reference, so the message shares its Money object with the caller and
   * with any Builder made from it.
   */
  public ProcessingFee(String effective_at, String type, Money amount_money, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.effective_at = effective_at;
    this.type = type;
    this.amount_money = amount_money;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.effective_at = effective_at;
    builder.type = type;
    builder.amount_money = amount_money;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProcessingFee)) return false;
    ProcessingFee o = (ProcessingFee) other;
    // Comparison starts with the unknown bytes, so a decoded message with extra tags never equals
    // one built locally with the same three fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(effective_at, o.effective_at)
        && Internal.equals(type, o.type)
        && Internal.equals(amount_money, o.amount_money);
  }

  @Override
  public int hashCode() {
    // Cached after first use, but a computed hash of 0 looks the same as not computed and is
    // recalculated each time. For example, an unknown hash of 0 with all three fields null gives
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (effective_at != null ? effective_at.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (effective_at != null) builder.append(", effective_at=").append(effective_at);
    if (type != null) builder.append(", type=").append(type);
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    // Null fields are skipped, so setting effective_at E and type T gives
    // ProcessingFee{effective_at=E, type=T}.
    return builder.replace(0, 2, "ProcessingFee{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProcessingFee, Builder> {
    public String effective_at;

    public String type;

    public Money amount_money;

    /**
     * There are no list fields, so unlike the other builders there is nothing to initialize, and
     * all three fields start null.
     */
    public Builder() {
    }

    public Builder effective_at(String effective_at) {
      this.effective_at = effective_at;
      return this;
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder amount_money(Money amount_money) {
      this.amount_money = amount_money;
      return this;
    }

    @Override
    public ProcessingFee build() {
      return new ProcessingFee(effective_at, type, amount_money, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProcessingFee extends ProtoAdapter<ProcessingFee> {
    public ProtoAdapter_ProcessingFee() {
      super(FieldEncoding.LENGTH_DELIMITED, ProcessingFee.class);
    }

    @Override
    public int encodedSize(ProcessingFee value) {
      // Sum of the three tagged fields plus the raw unknown byte count. It has to stay in step
      // with what encode writes below.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.effective_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.type)
          + Money.ADAPTER.encodedSizeWithTag(3, value.amount_money)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProcessingFee value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.effective_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      Money.ADAPTER.encodeWithTag(writer, 3, value.amount_money);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProcessingFee decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop. Each known tag
      // overwrites its builder field, so a repeated tag keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.effective_at(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed here so reading can continue with the next tag, and
            // their bytes are collected by endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ProcessingFee redact(ProcessingFee value) {
      Builder builder = value.newBuilder();
      // Only the Money amount goes through its adapter's redact, and only when present.
      // effective_at and type are returned unchanged.
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
