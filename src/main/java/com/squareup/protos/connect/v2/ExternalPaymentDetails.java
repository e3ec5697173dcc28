/*
 * Describes a payment made outside the system: three strings (type, source, source id) plus a fee
 * as a nested Money message. Builder collects the values and build creates the message; the nested
 * adapter decodes tag by tag into a Builder and encodes fields 1 to 4 in order followed by any
 * retained unknown bytes. encodedSize must equal the bytes encode writes. redact copies the
 * message through newBuilder, redacts the fee with Money's own adapter and discards unknown data.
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

public final class ExternalPaymentDetails extends Message<ExternalPaymentDetails, ExternalPaymentDetails.Builder> {
  public static final ProtoAdapter<ExternalPaymentDetails> ADAPTER = new ProtoAdapter_ExternalPaymentDetails();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is used by the constructors or by build; an unset field stays null.
   */
  public static final String DEFAULT_TYPE = "";

  public static final String DEFAULT_SOURCE = "";

  public static final String DEFAULT_SOURCE_ID = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String source;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String source_id;

  /**
   * Nested message encoded through Money's adapter; it is the only field that redact changes.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money source_fee_money;

  public ExternalPaymentDetails(String type, String source, String source_id,
      Money source_fee_money) {
    // Delegates with ByteString.EMPTY, so a message made this way carries no unknown data.
    this(type, source, source_id, source_fee_money, ByteString.EMPTY);
  }

  public ExternalPaymentDetails(String type, String source, String source_id,
      Money source_fee_money, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.source = source;
    this.source_id = source_id;
    this.source_fee_money = source_fee_money;
  }

  @Override
  public Builder newBuilder() {
    // References are copied as they are, so the builder and this message share one Money object
    // until a setter replaces it.
    Builder builder = new Builder();
    builder.type = type;
    builder.source = source;
    builder.source_id = source_id;
    builder.source_fee_money = source_fee_money;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExternalPaymentDetails)) return false;
    ExternalPaymentDetails o = (ExternalPaymentDetails) other;
    // Equality covers the unknown bytes and all four fields; a difference in any of them makes the
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(source, o.source)
        && Internal.equals(source_id, o.source_id)
        && Internal.equals(source_fee_money, o.source_fee_money);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means the hash has not been computed yet. Each field is folded in as
    // result * 37 + hash, with null as 0; for example, a running value of 5 followed by a null
    // type becomes 185.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (source_id != null ? source_id.hashCode() : 0);
      result = result * 37 + (source_fee_money != null ? source_fee_money.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields are shown. replace(0, 2, ...) swaps the first ", " for the type name,
    // so source "X" alone gives ExternalPaymentDetails{source=X}, and an empty message gives
    // ExternalPaymentDetails{}.
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (source != null) builder.append(", source=").append(source);
    if (source_id != null) builder.append(", source_id=").append(source_id);
    if (source_fee_money != null) builder.append(", source_fee_money=").append(source_fee_money);
    return builder.replace(0, 2, "ExternalPaymentDetails{").append('}').toString();
  }

  private static final class ProtoAdapter_ExternalPaymentDetails extends ProtoAdapter<ExternalPaymentDetails> {
    public ProtoAdapter_ExternalPaymentDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, ExternalPaymentDetails.class);
    }

    @Override
    public int encodedSize(ExternalPaymentDetails value) {
      // Must stay in step with encode, field for field plus the unknown bytes, because the length
      // prefix for this message is computed from this sum.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.source)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.source_id)
          + Money.ADAPTER.encodedSizeWithTag(4, value.source_fee_money)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExternalPaymentDetails value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.source_id);
      // The fee is written as a nested message under tag 4, after the three strings and before the
      // unknown bytes.
      Money.ADAPTER.encodeWithTag(writer, 4, value.source_fee_money);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExternalPaymentDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A second tag 4 replaces the earlier Money instead
      // of merging with it, because the setter simply assigns.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.source(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.source_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.source_fee_money(Money.ADAPTER.decode(reader)); break;
          default: {
            // Skips a field this type does not define while the reader keeps its bytes, so they
            // can be written out again later.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ExternalPaymentDetails redact(ExternalPaymentDetails value) {
      Builder builder = value.newBuilder();
      // The fee is replaced with a redacted copy only when present, and the three strings are kept
      // unchanged.
      if (builder.source_fee_money != null) builder.source_fee_money = Money.ADAPTER.redact(builder.source_fee_money);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder whose setters return this for chaining; no field is required, and any field may
   * be left null.
   */
  public static final class Builder extends Message.Builder<ExternalPaymentDetails, Builder> {
    public String type;

    public String source;

    public String source_id;

    public Money source_fee_money;

    public Builder() {
    }

    public Builder type(String type) {
      this.type = type;
      return this;
    }

    public Builder source(String source) {
      this.source = source;
      return this;
    }

    public Builder source_id(String source_id) {
      this.source_id = source_id;
      return this;
    }

    public Builder source_fee_money(Money source_fee_money) {
      this.source_fee_money = source_fee_money;
      return this;
    }

    @Override
    public ExternalPaymentDetails build() {
      // Passes the unknown bytes gathered through addUnknownFields into the built message, so data
      // from a newer schema survives a rebuild.
      return new ExternalPaymentDetails(type, source, source_id, source_fee_money, super.buildUnknownFields());
    }
  }
}
