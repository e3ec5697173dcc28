/*
 * Holds one required tender type in an immutable message that can be encoded to protobuf wire
 * format, decoded back, and passed between Android components as a Parcelable. Callers set the
 * value on Builder and call build(), which rejects a missing value. decode fills the same Builder,
 * so decoded messages pass the same check. Other tags, and enum numbers TenderType does not know,
 * are kept as unknown fields, and encode writes them back after tag 1, so a decode and re-encode
 * keeps them.
 */
package com.squareup.comms.protos.buyer;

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

public final class OnWaitingForSeller extends AndroidMessage<OnWaitingForSeller, OnWaitingForSeller.Builder> {
  /**
   * Shared, stateless adapter used for encoding, decoding, sizing and redaction. LENGTH_DELIMITED
   * is how this message is framed when it sits inside another message: as a length-prefixed run of
   * bytes.
   */
  public static final ProtoAdapter<OnWaitingForSeller> ADAPTER = new ProtoAdapter_OnWaitingForSeller();

  /**
   * Parcel support goes through ADAPTER, so a parcelled message carries the same bytes that encode
   * writes.
   */
  public static final Parcelable.Creator<OnWaitingForSeller> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final TenderType DEFAULT_TENDER_TYPE = TenderType.SPLIT;

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.common.TenderType#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final TenderType tender_type;

  public OnWaitingForSeller(TenderType tender_type) {
    this(tender_type, ByteString.EMPTY);
  }

  public OnWaitingForSeller(TenderType tender_type, ByteString unknownFields) {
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
    if (!(other instanceof OnWaitingForSeller)) return false;
    OnWaitingForSeller o = (OnWaitingForSeller) other;
    // Assumes tender_type is non-null, as build() ensures. Unknown fields count too, so two
    // messages with the same tender type but different retained extra fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && tender_type.equals(o.tender_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A message
    // whose hash really works out to 0 is recomputed on every call, which costs only time.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + tender_type.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each field is appended with a leading ", ", and the first two characters are then replaced
    // by the class prefix, giving OnWaitingForSeller{tender_type=...}.
    builder.append(", tender_type=").append(tender_type);
    return builder.replace(0, 2, "OnWaitingForSeller{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnWaitingForSeller, Builder> {
    public TenderType tender_type;

    /**
     * Required field for the type of tender that's being expected.
     */
    public Builder tender_type(TenderType tender_type) {
      this.tender_type = tender_type;
      return this;
    }

    @Override
    public OnWaitingForSeller build() {
      if (tender_type == null) {
        // Decoding input that lacks tag 1 ends here with an exception naming the field, instead of
        // yielding a message with a null tender type.
        throw Internal.missingRequiredFields(tender_type, "tender_type");
      }
      return new OnWaitingForSeller(tender_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnWaitingForSeller extends ProtoAdapter<OnWaitingForSeller> {
    public ProtoAdapter_OnWaitingForSeller() {
      super(FieldEncoding.LENGTH_DELIMITED, OnWaitingForSeller.class);
    }

    @Override
    public int encodedSize(OnWaitingForSeller value) {
      // Size is a one-byte key plus the enum number as a varint, plus the raw unknown bytes. A
      // number below 128 gives 1 + 1 = 2 bytes before unknowns.
      return TenderType.ADAPTER.encodedSizeWithTag(1, value.tender_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnWaitingForSeller value) throws IOException {
      TenderType.ADAPTER.encodeWithTag(writer, 1, value.tender_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnWaitingForSeller decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed back to endMessage after the loop so the reader closes this
      // message's scope. nextTag returns -1 once the scope is used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A repeated tag 1 overwrites the earlier value, so the last one wins.
              builder.tender_type(TenderType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number not in TenderType is kept as a raw varint under tag 1 instead of
              // failing the decode. If no known value follows it, tender_type stays null and
              // build() throws.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read with its own wire encoding, so its bytes are consumed and kept
            // for re-encoding.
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
    public OnWaitingForSeller redact(OnWaitingForSeller value) {
      // Only unknown fields are dropped. tender_type is not marked redacted and passes through
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
