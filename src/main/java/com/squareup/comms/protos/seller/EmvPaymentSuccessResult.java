/*
 * Immutable protocol-buffer message holding an optional byte string and three optional nested
 * messages. A Wire ProtoAdapter sizes, writes, reads and redacts it, and an Android Parcelable
 * creator is built on that adapter. The adapter delegates each nested field to that type's own
 * ADAPTER and writes fields in tag order 1 to 4, followed by any unknown fields. Because no field
 * is required, build() never throws, and empty input decodes to a message with every field null.
 * Field 3 is flagged redacted: toString hides its value and redact removes it, while the other two
 * nested messages are redacted recursively.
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

public final class EmvPaymentSuccessResult extends AndroidMessage<EmvPaymentSuccessResult, EmvPaymentSuccessResult.Builder> {
  public static final ProtoAdapter<EmvPaymentSuccessResult> ADAPTER = new ProtoAdapter_EmvPaymentSuccessResult();

  public static final Parcelable.Creator<EmvPaymentSuccessResult> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ARPC = ByteString.EMPTY;

  public static final FieldOptions FIELD_OPTIONS_SIGNATURE_REQUIREMENTS = new FieldOptions.Builder()
      .redacted(true)
      .build();

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES"
  )
  @Nullable
  public final ByteString arpc;

  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.seller.TipRequirements#ADAPTER"
  )
  @Nullable
  public final TipRequirements tip_requirements;

  /**
   * The redacted flag is matched by hand-written handling in toString and redact below; neither
   * method reads this annotation at runtime, so both must be kept in step with it.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.comms.protos.seller.SignatureRequirements#ADAPTER",
      redacted = true
  )
  @Nullable
  public final SignatureRequirements signature_requirements;

  @WireField(
      tag = 4,
      adapter = "com.squareup.comms.protos.seller.ReceiptOptions#ADAPTER"
  )
  @Nullable
  public final ReceiptOptions receipt_options;

  public EmvPaymentSuccessResult(@Nullable ByteString arpc,
      @Nullable TipRequirements tip_requirements,
      @Nullable SignatureRequirements signature_requirements,
      @Nullable ReceiptOptions receipt_options) {
    // Used when no unknown fields need to be preserved, passing an empty ByteString for them.
    this(arpc, tip_requirements, signature_requirements, receipt_options, ByteString.EMPTY);
  }

  public EmvPaymentSuccessResult(@Nullable ByteString arpc,
      @Nullable TipRequirements tip_requirements,
      @Nullable SignatureRequirements signature_requirements,
      @Nullable ReceiptOptions receipt_options, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.arpc = arpc;
    this.tip_requirements = tip_requirements;
    this.signature_requirements = signature_requirements;
    this.receipt_options = receipt_options;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.arpc = arpc;
    builder.tip_requirements = tip_requirements;
    builder.signature_requirements = signature_requirements;
    builder.receipt_options = receipt_options;
    // Unknown fields are copied so a builder round trip keeps tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EmvPaymentSuccessResult)) return false;
    EmvPaymentSuccessResult o = (EmvPaymentSuccessResult) other;
    // All four fields may be null, so each goes through Internal.equals. Unknown fields also
    // count, so messages differing only in unrecognized tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(arpc, o.arpc)
        && Internal.equals(tip_requirements, o.tip_requirements)
        && Internal.equals(signature_requirements, o.signature_requirements)
        && Internal.equals(receipt_options, o.receipt_options);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed. With only
    // tip_requirements set (hash t) and unknown-field hash u, the steps give u*37, then u*37*37 +
    // t, then two more multiplications by 37 for the null fields.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (arpc != null ? arpc.hashCode() : 0);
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
    if (arpc != null) builder.append(", arpc=").append(arpc);
    if (tip_requirements != null) builder.append(", tip_requirements=").append(tip_requirements);
    // Only the presence of signature_requirements is shown; a fixed placeholder replaces its
    // contents, so this toString never prints the nested value.
    if (signature_requirements != null) builder.append(", signature_requirements=██");
    if (receipt_options != null) builder.append(", receipt_options=").append(receipt_options);
    // The first two characters are the leading ", " of whichever field came first. When every
    // field is null there is nothing to replace, and the result is just the class name with
    // braces.
    return builder.replace(0, 2, "EmvPaymentSuccessResult{").append('}').toString();
  }

  private static final class ProtoAdapter_EmvPaymentSuccessResult extends ProtoAdapter<EmvPaymentSuccessResult> {
    public ProtoAdapter_EmvPaymentSuccessResult() {
      super(FieldEncoding.LENGTH_DELIMITED, EmvPaymentSuccessResult.class);
    }

    @Override
    public int encodedSize(EmvPaymentSuccessResult value) {
      // Nested messages are sized by their own adapters, and a null field contributes 0. Unknown
      // fields add their raw byte length because encode writes them unchanged.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.arpc)
          + TipRequirements.ADAPTER.encodedSizeWithTag(2, value.tip_requirements)
          + SignatureRequirements.ADAPTER.encodedSizeWithTag(3, value.signature_requirements)
          + ReceiptOptions.ADAPTER.encodedSizeWithTag(4, value.receipt_options)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EmvPaymentSuccessResult value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.arpc);
      TipRequirements.ADAPTER.encodeWithTag(writer, 2, value.tip_requirements);
      SignatureRequirements.ADAPTER.encodeWithTag(writer, 3, value.signature_requirements);
      ReceiptOptions.ADAPTER.encodeWithTag(writer, 4, value.receipt_options);
      // Unknown fields are appended after the known ones as raw bytes, in the form they were
      // captured by decode or the builder.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EmvPaymentSuccessResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1. An unrecognized tag is stored as an unknown field
      // using the encoding the reader reports, and a repeated known tag keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.arpc(ProtoAdapter.BYTES.decode(reader)); break;
          case 2: builder.tip_requirements(TipRequirements.ADAPTER.decode(reader)); break;
          // Decoding keeps signature_requirements intact; only redact drops it.
          case 3: builder.signature_requirements(SignatureRequirements.ADAPTER.decode(reader)); break;
          case 4: builder.receipt_options(ReceiptOptions.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // No required-field check exists here, so build() succeeds for any tag combination,
      // including empty input.
      return builder.build();
    }

    @Override
    public EmvPaymentSuccessResult redact(EmvPaymentSuccessResult value) {
      Builder builder = value.newBuilder();
      // Each nested message is redacted by its own adapter, so redacted fields inside it are
      // removed too. The null checks leave absent fields null.
      if (builder.tip_requirements != null) builder.tip_requirements = TipRequirements.ADAPTER.redact(builder.tip_requirements);
      // Dropped outright, matching redacted = true on tag 3, so a redacted copy encodes and prints
      // without this field.
      builder.signature_requirements = null;
      if (builder.receipt_options != null) builder.receipt_options = ReceiptOptions.ADAPTER.redact(builder.receipt_options);
      // Unknown fields are cleared as well, leaving only the known fields that survived the steps
      // above.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EmvPaymentSuccessResult, Builder> {
    public ByteString arpc;

    public TipRequirements tip_requirements;

    public SignatureRequirements signature_requirements;

    public ReceiptOptions receipt_options;

    public Builder() {
    }

    public Builder arpc(ByteString arpc) {
      this.arpc = arpc;
      return this;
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
    public EmvPaymentSuccessResult build() {
      // Any combination of null fields is accepted because no field is required.
      return new EmvPaymentSuccessResult(arpc, tip_requirements, signature_requirements, receipt_options, super.buildUnknownFields());
    }
  }
}
