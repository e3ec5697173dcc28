/*
 * Defines an immutable Wire protobuf message carrying one required string, imageUrl, at tag 1, and
 * keeps any unrecognised fields it was decoded with. The nested adapter reads tags into a Builder
 * and builds it, which fails without an imageUrl. Encoding writes imageUrl and then the raw
 * unknown bytes, and CREATOR routes Android parcels through the same adapter.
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

public final class ImageRequest extends AndroidMessage<ImageRequest, ImageRequest.Builder> {
  /**
   * Declared before CREATOR because CREATOR reads it during static initialisation.
   */
  public static final ProtoAdapter<ImageRequest> ADAPTER = new ProtoAdapter_ImageRequest();

  public static final Parcelable.Creator<ImageRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMAGEURL = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String imageUrl;

  public ImageRequest(String imageUrl) {
    this(imageUrl, ByteString.EMPTY);
  }

  /**
   * Stores imageUrl unchecked; Builder.build is where a null value is refused.
   */
  public ImageRequest(String imageUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.imageUrl = imageUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.imageUrl = imageUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageRequest)) return false;
    ImageRequest o = (ImageRequest)other;
    // Unknown fields are part of equality as well as the URL string.
    return unknownFields().equals(o.unknownFields())
        && imageUrl.equals(o.imageUrl);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Hash is unknownHash * 37 + urlHash, e.g. 1 and 3 give 40, cached in the inherited field
      // unless the result is 0.
      result = result * 37 + imageUrl.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", imageUrl=").append(imageUrl);
    // Swapping the leading ", " for the prefix yields, for URL "x", "ImageRequest{imageUrl=x}".
    return builder.replace(0, 2, "ImageRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ImageRequest, Builder> {
    public String imageUrl;

    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    @Override
    public ImageRequest build() {
      // Triggered when decoded bytes had no tag 1 or the Builder was never given a URL.
      if (imageUrl == null) {
        throw Internal.missingRequiredFields(imageUrl, "imageUrl");
      }
      return new ImageRequest(imageUrl, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ImageRequest extends ProtoAdapter<ImageRequest> {
    public ProtoAdapter_ImageRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageRequest.class);
    }

    @Override
    public int encodedSize(ImageRequest value) {
      // Covers the tag, length prefix and UTF-8 bytes of imageUrl, plus the unknown-field bytes,
      // matching encode exactly.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.imageUrl)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imageUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the message end; a later tag 1 overwrites an earlier
      // one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.imageUrl(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unknown tags are decoded raw by their wire encoding and kept for re-encoding.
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
    public ImageRequest redact(ImageRequest value) {
      // The redacted copy retains imageUrl and removes only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
