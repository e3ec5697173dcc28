/*
 * Wire message carrying one required int32 brightness at tag 1, also usable as an Android
 * Parcelable through CREATOR. Instances are immutable, and changes go through newBuilder.
 * newBuilder copies the value and unknown fields into a Builder whose build() rejects a null
 * brightness. The nested adapter sizes, encodes, decodes and redacts the message. Decoding keeps
 * unrecognized tags as unknown fields, so they are written back out when the message is
 * re-encoded.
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

public final class BrightnessSetting extends AndroidMessage<BrightnessSetting, BrightnessSetting.Builder> {
  /**
   * Shared adapter used by the constructor's super call, by CREATOR and by every encode or decode
   * of this type. Static fields initialize in textual order, so it must stay declared before
   * CREATOR, which is built from it.
   */
  public static final ProtoAdapter<BrightnessSetting> ADAPTER = new ProtoAdapter_BrightnessSetting();

  public static final Parcelable.Creator<BrightnessSetting> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_BRIGHTNESS = 0;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer brightness;

  public BrightnessSetting(Integer brightness) {
    this(brightness, ByteString.EMPTY);
  }

  public BrightnessSetting(Integer brightness, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.brightness = brightness;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.brightness = brightness;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BrightnessSetting)) return false;
    BrightnessSetting o = (BrightnessSetting) other;
    // Unknown fields count toward equality, so two messages with the same brightness but different
    // retained unknown tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && brightness.equals(o.brightness);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from the base message, and zero means not yet computed.
    // Example with unknown-field hash h and brightness 5: h * 37 + 5, stored for later calls.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + brightness.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", brightness=").append(brightness);
    // The leading ", " before the first field is overwritten by the class name, so ",
    // brightness=5" becomes "BrightnessSetting{brightness=5}".
    return builder.replace(0, 2, "BrightnessSetting{").append('}').toString();
  }

  private static final class ProtoAdapter_BrightnessSetting extends ProtoAdapter<BrightnessSetting> {
    public ProtoAdapter_BrightnessSetting() {
      super(FieldEncoding.LENGTH_DELIMITED, BrightnessSetting.class);
    }

    @Override
    public int encodedSize(BrightnessSetting value) {
      // Size is the tag-1 int32 field plus the raw bytes of the retained unknown fields, matching
      // exactly what encode writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.brightness)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BrightnessSetting value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.brightness);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BrightnessSetting decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage, and endMessage must be
      // called with that same token.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.brightness(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognized tag is read with the raw adapter for its wire type and kept on the
            // builder, so re-encoding passes it through unchanged.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() throws if tag 1 never appeared, so input lacking brightness fails to decode.
      return builder.build();
    }

    @Override
    public BrightnessSetting redact(BrightnessSetting value) {
      // Redaction only drops unknown fields and keeps brightness as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BrightnessSetting, Builder> {
    public Integer brightness;

    public Builder() {
    }

    public Builder brightness(Integer brightness) {
      this.brightness = brightness;
      return this;
    }

    @Override
    public BrightnessSetting build() {
      // An unset Builder throws here rather than producing a message whose brightness is null.
      if (brightness == null) {
        throw Internal.missingRequiredFields(brightness, "brightness");
      }
      return new BrightnessSetting(brightness, super.buildUnknownFields());
    }
  }
}
