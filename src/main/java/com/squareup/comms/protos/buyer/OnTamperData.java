/*
 * Carries tamper data as a protobuf message with two required fields: the raw tamper bytes and a
 * flag saying whether the tamper is lethal. The Builder enforces that both are set, so build() and
 * ADAPTER's decode throw when either is absent, while the public constructors accept whatever they
 * are given. Encoding writes both fields in tag order and then any unknown fields kept from
 * decoding. CREATOR reuses ADAPTER to move instances through Android Parcels.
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

public final class OnTamperData extends AndroidMessage<OnTamperData, OnTamperData.Builder> {
  public static final ProtoAdapter<OnTamperData> ADAPTER = new ProtoAdapter_OnTamperData();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<OnTamperData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * No code in this class applies these defaults; a missing required field makes build() fail
   * rather than fall back to these values.
   */
  public static final ByteString DEFAULT_TAMPER_DATA = ByteString.EMPTY;

  public static final Boolean DEFAULT_IS_TAMPER_LETHAL = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString tamper_data;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean is_tamper_lethal;

  public OnTamperData(ByteString tamper_data, Boolean is_tamper_lethal) {
    this(tamper_data, is_tamper_lethal, ByteString.EMPTY);
  }

  public OnTamperData(ByteString tamper_data, Boolean is_tamper_lethal, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tamper_data = tamper_data;
    this.is_tamper_lethal = is_tamper_lethal;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tamper_data = tamper_data;
    builder.is_tamper_lethal = is_tamper_lethal;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnTamperData)) return false;
    OnTamperData o = (OnTamperData) other;
    // Compares the required fields with direct equals calls, without the null guards OnReceipt
    // uses, which relies on both being non-null as build() and decode guarantee.
    return unknownFields().equals(o.unknownFields())
        && tamper_data.equals(o.tamper_data)
        && is_tamper_lethal.equals(o.is_tamper_lethal);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Zero means the hash is not yet computed. Each field is folded in as result * 37 + hash,
      // with no null checks because both fields are required.
      result = result * 37 + tamper_data.hashCode();
      result = result * 37 + is_tamper_lethal.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", tamper_data=").append(tamper_data);
    builder.append(", is_tamper_lethal=").append(is_tamper_lethal);
    return builder.replace(0, 2, "OnTamperData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnTamperData, Builder> {
    public ByteString tamper_data;

    public Boolean is_tamper_lethal;

    public Builder() {
    }

    public Builder tamper_data(ByteString tamper_data) {
      this.tamper_data = tamper_data;
      return this;
    }

    public Builder is_tamper_lethal(Boolean is_tamper_lethal) {
      this.is_tamper_lethal = is_tamper_lethal;
      return this;
    }

    @Override
    public OnTamperData build() {
      // A null in either required field rejects the build; missingRequiredFields builds the
      // exception naming whichever are missing, e.g. only "is_tamper_lethal" when just the flag
      // was left unset.
      if (tamper_data == null
          || is_tamper_lethal == null) {
        throw Internal.missingRequiredFields(tamper_data, "tamper_data", is_tamper_lethal, "is_tamper_lethal");
      }
      return new OnTamperData(tamper_data, is_tamper_lethal, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnTamperData extends ProtoAdapter<OnTamperData> {
    public ProtoAdapter_OnTamperData() {
      super(FieldEncoding.LENGTH_DELIMITED, OnTamperData.class);
    }

    @Override
    public int encodedSize(OnTamperData value) {
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.tamper_data)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_tamper_lethal)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnTamperData value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.tamper_data);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_tamper_lethal);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnTamperData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tamper_data(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.is_tamper_lethal(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unknown tag is consumed by the adapter for its wire type and stored, so encode
            // emits it again after the known fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // If tag 1 or 2 never appeared, that builder field is still null, so this build() throws
      // instead of returning a partial message.
      return builder.build();
    }

    @Override
    public OnTamperData redact(OnTamperData value) {
      // Only unknown fields are dropped; tamper_data and is_tamper_lethal pass through redaction
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
