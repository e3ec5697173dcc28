/*
 * Carries three optional nested messages (tip requirements, signature requirements and receipt
 * options) as an immutable Wire protobuf message under tags 1 to 3. The nested Builder collects
 * values, and build() freezes them into an instance together with any unknown fields. newBuilder()
 * turns an instance back into a builder so a changed copy can be made. The private adapter turns
 * an instance into protobuf bytes and back, and CREATOR reuses that adapter so the message can
 * cross Android parcels. Signature requirements are treated as sensitive: toString hides them and
 * redact drops them.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import androidx.annotation.Nullable;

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

public final class SwipePaymentApproved extends AndroidMessage<SwipePaymentApproved, SwipePaymentApproved.Builder> {

  /**
   * Single shared codec for this type; the constructors pass it to the superclass, and CREATOR is
   * built from it.
   */
  public static final ProtoAdapter<SwipePaymentApproved> ADAPTER = new ProtoAdapter_SwipePaymentApproved();

  /**
   * Parcelling encodes and decodes through ADAPTER, so parcel contents follow the same tag layout
   * as the protobuf bytes.
   */
  public static final Parcelable.Creator<SwipePaymentApproved> CREATOR = newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Options object marking the signature field as redacted, matching redacted = true on that
   * field's annotation below.
   */
  public static final FieldOptions FIELD_OPTIONS_SIGNATURE_REQUIREMENTS = new FieldOptions.Builder()
      .redacted(true)
      .build();

  @WireField(
      tag = 1,
      adapter = "com.squareup.comms.protos.seller.TipRequirements#ADAPTER"
  )
  @Nullable
  public final TipRequirements tip_requirements;

  /**
   * Marked redacted, so toString never prints its contents and the adapter's redact sets it to
   * null.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.seller.SignatureRequirements#ADAPTER",
      redacted = true
  )
  @Nullable
  public final SignatureRequirements signature_requirements;

  @WireField(
      tag = 3,
      adapter = "com.squareup.comms.protos.seller.ReceiptOptions#ADAPTER"
  )
  @Nullable
  public final ReceiptOptions receipt_options;

  /**
   * Convenience constructor for messages with no unknown fields; it passes ByteString.EMPTY.
   */
  public SwipePaymentApproved(@Nullable TipRequirements tip_requirements,
      @Nullable SignatureRequirements signature_requirements,
      @Nullable ReceiptOptions receipt_options) {
    this(tip_requirements, signature_requirements, receipt_options, ByteString.EMPTY);
  }

  public SwipePaymentApproved(@Nullable TipRequirements tip_requirements,
      @Nullable SignatureRequirements signature_requirements, @Nullable ReceiptOptions receipt_options,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tip_requirements = tip_requirements;
    this.signature_requirements = signature_requirements;
    this.receipt_options = receipt_options;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tip_requirements = tip_requirements;
    builder.signature_requirements = signature_requirements;
    builder.receipt_options = receipt_options;
    // Copies the retained unknown fields too, so a message rebuilt from this builder re-encodes
    // them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SwipePaymentApproved)) return false;
    SwipePaymentApproved o = (SwipePaymentApproved) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unrecognized tags are not equal; Internal.equals lets either side be null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tip_requirements, o.tip_requirements)
        && Internal.equals(signature_requirements, o.signature_requirements)
        && Internal.equals(receipt_options, o.receipt_options);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from the message base class, and 0 means not yet
    // computed, so a hash that truly comes out as 0 is recomputed on every call. A null field
    // contributes 0 to the 37-based mix.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tip_requirements != null ? tip_requirements.hashCode() : 0);
      result = result * 37 + (signature_requirements != null ? signature_requirements.hashCode() : 0);
      result = result * 37 + (receipt_options != null ? receipt_options.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tip_requirements != null) builder.append(", tip_requirements=").append(tip_requirements);
    // Only a fixed marker is appended, never the signature requirements themselves.
    if (signature_requirements != null) builder.append(", signature_requirements=██");
    if (receipt_options != null) builder.append(", receipt_options=").append(receipt_options);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class name. With all fields null the builder is empty, replace clamps its end to length 0,
    // and the result is SwipePaymentApproved{}.
    return builder.replace(0, 2, "SwipePaymentApproved{").append('}').toString();
  }

  private static final class ProtoAdapter_SwipePaymentApproved extends ProtoAdapter<SwipePaymentApproved> {
    public ProtoAdapter_SwipePaymentApproved() {
      super(FieldEncoding.LENGTH_DELIMITED, SwipePaymentApproved.class);
    }

    @Override
    public int encodedSize(SwipePaymentApproved value) {
      // Tags here must match encode, decode and the field annotations; a null field adds nothing,
      // and unknown fields count with their raw byte length.
      return TipRequirements.ADAPTER.encodedSizeWithTag(1, value.tip_requirements)
          + SignatureRequirements.ADAPTER.encodedSizeWithTag(2, value.signature_requirements)
          + ReceiptOptions.ADAPTER.encodedSizeWithTag(3, value.receipt_options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SwipePaymentApproved value) throws IOException {
      TipRequirements.ADAPTER.encodeWithTag(writer, 1, value.tip_requirements);
      SignatureRequirements.ADAPTER.encodeWithTag(writer, 2, value.signature_requirements);
      ReceiptOptions.ADAPTER.encodeWithTag(writer, 3, value.receipt_options);
      // Unknown fields are written after the known ones, as the raw bytes they were read as.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SwipePaymentApproved decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that must be handed to endMessage after the loop; nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tip_requirements(TipRequirements.ADAPTER.decode(reader)); break;
          case 2: builder.signature_requirements(SignatureRequirements.ADAPTER.decode(reader)); break;
          case 3: builder.receipt_options(ReceiptOptions.ADAPTER.decode(reader)); break;
          // Unrecognized tags are read with the raw adapter for their wire type and kept on the
          // builder, so fields this class does not know survive a decode and re-encode.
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
    public SwipePaymentApproved redact(SwipePaymentApproved value) {
      // Works on a copy: nested tip and receipt messages are redacted by their own adapters, the
      // signature field is dropped outright, and unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.tip_requirements != null) builder.tip_requirements = TipRequirements.ADAPTER.redact(builder.tip_requirements);
      builder.signature_requirements = null;
      if (builder.receipt_options != null) builder.receipt_options = ReceiptOptions.ADAPTER.redact(builder.receipt_options);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector with public fields whose setters return this for chaining. No field is
   * required, so build() never throws for missing values.
   */
  public static final class Builder extends Message.Builder<SwipePaymentApproved, Builder> {
    public TipRequirements tip_requirements;

    public SignatureRequirements signature_requirements;

    public ReceiptOptions receipt_options;

    public Builder() {
    }

    public Builder tip_requirements(TipRequirements tip_requirements) {
      this.tip_requirements = tip_requirements;
      return this;
    }

    public Builder signature_requirements(SignatureRequirements signature_requirements) {
      this.signature_requirements = signature_requirements;
      return this;
    }

    public Builder receipt_options(ReceiptOptions receipt_options) {
      this.receipt_options = receipt_options;
      return this;
    }

    @Override
    public SwipePaymentApproved build() {
      return new SwipePaymentApproved(tip_requirements, signature_requirements, receipt_options, super.buildUnknownFields());
    }
  }
}
