/*
 * Wire message holding one required TenderType enum at tag 1, Parcelable through CREATOR.
 * newBuilder copies the value and unknown fields, and build() rejects a missing tender type.
 * Unlike a plain scalar, an enum number TenderType does not know is not a decode error. That
 * number is kept as an unknown varint field so it survives decode and re-encode, while tender_type
 * is left unset. build() then throws unless another tag 1 supplied a known value.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import com.squareup.comms.protos.common.TenderType;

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

public final class ConfiguringTender extends AndroidMessage<ConfiguringTender, ConfiguringTender.Builder> {
  public static final ProtoAdapter<ConfiguringTender> ADAPTER = new ProtoAdapter_ConfiguringTender();

  public static final Parcelable.Creator<ConfiguringTender> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructors nor build() substitute this default for null, so an unset tender_type
   * still fails.
   */
  public static final TenderType DEFAULT_TENDER_TYPE = TenderType.SPLIT;

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.TenderType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final TenderType tender_type;

  public ConfiguringTender(TenderType tender_type) {
    this(tender_type, ByteString.EMPTY);
  }

  public ConfiguringTender(TenderType tender_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tender_type = tender_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tender_type = tender_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConfiguringTender)) return false;
    ConfiguringTender o = (ConfiguringTender) other;
    // Enum values are compared by identity through equals, and unknown fields, including preserved
    // unrecognized enum numbers, also take part.
    return unknownFields().equals(o.unknownFields())
        && tender_type.equals(o.tender_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Enum hashCode is identity-based, so this cached value is not stable across runs of the
      // program.
      result = result * 37 + tender_type.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", tender_type=").append(tender_type);
    // Example output: "ConfiguringTender{tender_type=SPLIT}", where the leading ", " has been
    // replaced by the class name.
    return builder.replace(0, 2, "ConfiguringTender{").append('}').toString();
  }

  private static final class ProtoAdapter_ConfiguringTender extends ProtoAdapter<ConfiguringTender> {
    public ProtoAdapter_ConfiguringTender() {
      super(FieldEncoding.LENGTH_DELIMITED, ConfiguringTender.class);
    }

    @Override
    public int encodedSize(ConfiguringTender value) {
      // The size is the enum varint with its tag plus the unknown-field bytes, matching what
      // encode writes.
      return TenderType.ADAPTER.encodedSizeWithTag(1, value.tender_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConfiguringTender value) throws IOException {
      TenderType.ADAPTER.encodeWithTag(writer, 1, value.tender_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConfiguringTender decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // TenderType.ADAPTER.decode throws EnumConstantNotFoundException for a number that has
            // no TenderType constant.
            try {
              builder.tender_type(TenderType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The unrecognized number is stored under tag 1 as a VARINT unknown field, widened
              // to long for that raw form, so encode writes it back as it came.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when no known tender type was read, including when the only tag 1 held an
      // unrecognized number.
      return builder.build();
    }

    @Override
    public ConfiguringTender redact(ConfiguringTender value) {
      Builder builder = value.newBuilder();
      // Clearing unknown fields here also discards any preserved unrecognized enum numbers.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ConfiguringTender, Builder> {
    public TenderType tender_type;

    public Builder() {
    }

    public Builder tender_type(TenderType tender_type) {
      this.tender_type = tender_type;
      return this;
    }

    @Override
    public ConfiguringTender build() {
      // Required-field check: a builder with no tender type throws instead of building a message
      // whose equals and hashCode would dereference null.
      if (tender_type == null) {
        throw Internal.missingRequiredFields(tender_type, "tender_type");
      }
      return new ConfiguringTender(tender_type, super.buildUnknownFields());
    }
  }
}
