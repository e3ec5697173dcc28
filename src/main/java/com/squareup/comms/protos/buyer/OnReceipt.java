/*
 * Carries a receipt event as a protobuf message with three optional fields: a skipped flag, nested
 * EmvCaptureArgs and an auto-print flag. Instances are immutable, so a change goes through
 * newBuilder(), the Builder setters and build(), which returns a new instance. ADAPTER writes the
 * fields that are present in tag order, followed by any unknown fields kept from decoding. Its
 * decode reads them back through the same Builder, so unrecognized tags survive a decode and
 * re-encode round trip, and CREATOR uses the same ADAPTER to pass instances through Android
 * Parcels.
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

public final class OnReceipt extends AndroidMessage<OnReceipt, OnReceipt.Builder> {
  /**
   * Declared before CREATOR because static fields initialize in source order and CREATOR is built
   * from ADAPTER; moving it below would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<OnReceipt> ADAPTER = new ProtoAdapter_OnReceipt();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<OnReceipt> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Neither the constructors nor decode apply these defaults, so an absent flag stays null and a
   * reader that wants false must substitute DEFAULT_SKIPPED or DEFAULT_AUTO_PRINT itself.
   */
  public static final Boolean DEFAULT_SKIPPED = false;

  public static final Boolean DEFAULT_AUTO_PRINT = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Nullable
  public final Boolean skipped;

  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.buyer.EmvCaptureArgs#ADAPTER"
  )
  @Nullable
  public final EmvCaptureArgs capture_args;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Nullable
  public final Boolean auto_print;

  public OnReceipt(@Nullable Boolean skipped, @Nullable EmvCaptureArgs capture_args,
      @Nullable Boolean auto_print) {
    this(skipped, capture_args, auto_print, ByteString.EMPTY);
  }

  public OnReceipt(@Nullable Boolean skipped, @Nullable EmvCaptureArgs capture_args,
      @Nullable Boolean auto_print, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.skipped = skipped;
    this.capture_args = capture_args;
    this.auto_print = auto_print;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.skipped = skipped;
    builder.capture_args = capture_args;
    builder.auto_print = auto_print;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OnReceipt)) return false;
    OnReceipt o = (OnReceipt) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(skipped, o.skipped)
        && Internal.equals(capture_args, o.capture_args)
        && Internal.equals(auto_print, o.auto_print);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with zero meaning not yet computed.
    // Each field is folded in as result * 37 + its hash, and null adds 0: with unknown-field hash
    // u and only skipped=true set, the result is (u * 37 + 1231) * 37 * 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (skipped != null ? skipped.hashCode() : 0);
      result = result * 37 + (capture_args != null ? capture_args.hashCode() : 0);
      result = result * 37 + (auto_print != null ? auto_print.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", " and replace(0, 2, ...) swaps the first
    // separator for the prefix: only skipped=true gives ", skipped=true" and then
    // "OnReceipt{skipped=true}". With no fields the buffer is empty, replace clamps its end to the
    // length, and the result is "OnReceipt{}".
    StringBuilder builder = new StringBuilder();
    if (skipped != null) builder.append(", skipped=").append(skipped);
    if (capture_args != null) builder.append(", capture_args=").append(capture_args);
    if (auto_print != null) builder.append(", auto_print=").append(auto_print);
    return builder.replace(0, 2, "OnReceipt{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OnReceipt, Builder> {
    public Boolean skipped;

    public EmvCaptureArgs capture_args;

    public Boolean auto_print;

    public Builder() {
    }

    public Builder skipped(Boolean skipped) {
      this.skipped = skipped;
      return this;
    }

    public Builder capture_args(EmvCaptureArgs capture_args) {
      this.capture_args = capture_args;
      return this;
    }

    public Builder auto_print(Boolean auto_print) {
      this.auto_print = auto_print;
      return this;
    }

    @Override
    public OnReceipt build() {
      return new OnReceipt(skipped, capture_args, auto_print, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OnReceipt extends ProtoAdapter<OnReceipt> {
    public ProtoAdapter_OnReceipt() {
      super(FieldEncoding.LENGTH_DELIMITED, OnReceipt.class);
    }

    @Override
    public int encodedSize(OnReceipt value) {
      // Wire's tagged size and encode calls skip null values, so absent fields count for nothing
      // here, matching what encode writes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.skipped)
          + EmvCaptureArgs.ADAPTER.encodedSizeWithTag(2, value.capture_args)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.auto_print)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OnReceipt value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.skipped);
      EmvCaptureArgs.ADAPTER.encodeWithTag(writer, 2, value.capture_args);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.auto_print);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OnReceipt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a repeated tag calls the setter
      // again, so the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.skipped(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.capture_args(EmvCaptureArgs.ADAPTER.decode(reader)); break;
          case 3: builder.auto_print(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unknown tag is read with the adapter for its wire type so the reader moves past
            // it, then kept on the builder so encode can write it back.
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
    public OnReceipt redact(OnReceipt value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested capture args only when they are present and drops all
      // unknown fields; both flags are kept as they are.
      if (builder.capture_args != null) builder.capture_args = EmvCaptureArgs.ADAPTER.redact(builder.capture_args);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
