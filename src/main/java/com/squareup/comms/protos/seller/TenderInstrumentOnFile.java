/*
 * Wraps a single required 64-bit amount as an immutable Wire protobuf message under tag 1. Values
 * enter through the Builder, whose build() rejects a missing amount, or through the private
 * adapter, which decodes bytes into that same Builder. Encoding writes the amount and then any
 * unknown fields kept from decoding. CREATOR routes Android parcelling through the same adapter.
 */
package com.squareup.comms.protos.seller;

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

public final class TenderInstrumentOnFile extends AndroidMessage<TenderInstrumentOnFile, TenderInstrumentOnFile.Builder> {

  public static final ProtoAdapter<TenderInstrumentOnFile> ADAPTER = new ProtoAdapter_TenderInstrumentOnFile();

  public static final Parcelable.Creator<TenderInstrumentOnFile> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Declared default for amount. The Builder does not fill it in, so an unset amount still makes
   * build() throw.
   */
  public static final Long DEFAULT_AMOUNT = 0L;

  /**
   * equals, hashCode and toString dereference this without a null check. build() ensures it is
   * set, and callers of the public constructors must ensure the same.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long amount;

  public TenderInstrumentOnFile(Long amount) {
    this(amount, ByteString.EMPTY);
  }

  public TenderInstrumentOnFile(Long amount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.amount = amount;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.amount = amount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TenderInstrumentOnFile)) return false;
    TenderInstrumentOnFile o = (TenderInstrumentOnFile) other;
    // Unknown fields count toward equality, so equal amounts with different unrecognized tags
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && amount.equals(o.amount);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field, where 0 means not computed yet, mixing unknown
    // fields and amount with factor 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + amount.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", amount=").append(amount);
    // Drops the leading ", " with replace(0, 2, ...), giving for example
    // TenderInstrumentOnFile{amount=250}.
    return builder.replace(0, 2, "TenderInstrumentOnFile{").append('}').toString();
  }

  private static final class ProtoAdapter_TenderInstrumentOnFile extends ProtoAdapter<TenderInstrumentOnFile> {
    public ProtoAdapter_TenderInstrumentOnFile() {
      super(FieldEncoding.LENGTH_DELIMITED, TenderInstrumentOnFile.class);
    }

    @Override
    public int encodedSize(TenderInstrumentOnFile value) {
      // The amount is a varint int64, so its size grows with magnitude and any negative value
      // takes the full ten bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TenderInstrumentOnFile value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TenderInstrumentOnFile decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes bounded by beginMessage are consumed; endMessage must
      // then receive the same token.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last amount read wins.
          case 1: builder.amount(ProtoAdapter.INT64.decode(reader)); break;
          // Unknown tags are kept as raw values so re-encoding preserves them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if the input had no tag 1, because build() checks the required amount.
      return builder.build();
    }

    @Override
    public TenderInstrumentOnFile redact(TenderInstrumentOnFile value) {
      // The amount is kept as it is; only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TenderInstrumentOnFile, Builder> {
    public Long amount;

    public Builder() {
    }

    public Builder amount(Long amount) {
      this.amount = amount;
      return this;
    }

    @Override
    public TenderInstrumentOnFile build() {
      // Internal.missingRequiredFields only builds the exception naming the unset field; the throw
      // happens here.
      if (amount == null) {
        throw Internal.missingRequiredFields(amount, "amount");
      }
      return new TenderInstrumentOnFile(amount, super.buildUnknownFields());
    }
  }
}
