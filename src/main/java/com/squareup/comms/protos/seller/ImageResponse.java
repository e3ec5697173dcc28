/*
 * Carries an image reply as a protobuf message: a required URL string at tag 1, optional raw bytes
 * at tag 2, and any fields this class does not recognize. The nested adapter converts instances to
 * wire bytes and back. Decode feeds each tag into a Builder and finishes with build, which rejects
 * a missing URL. newBuilder copies an instance back into a Builder for edits. Unknown fields are
 * kept from decode through encode, so a round trip preserves them, and redact strips only those.
 */
package com.squareup.comms.protos.seller;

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

/**
 * Reply that contains an image. imageBytes is optional and may be null.
 */
public final class ImageResponse extends AndroidMessage<ImageResponse, ImageResponse.Builder> {
  /**
   * The single codec for this message. Each constructor hands it to the superclass, and CREATOR
   * parcels instances through it.
   */
  public static final ProtoAdapter<ImageResponse> ADAPTER = new ProtoAdapter_ImageResponse();

  public static final Parcelable.Creator<ImageResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_IMAGEURL = "";

  public static final ByteString DEFAULT_IMAGEBYTES = ByteString.EMPTY;

  /**
   * image url used to fetch this image
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String imageUrl;

  /**
   * image bytes
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES"
  )
  @Nullable
  public final ByteString imageBytes;

  /**
   * Starts with no unknown fields. Neither constructor checks imageUrl for null, yet equals and
   * hashCode call methods on it, so callers must pass a non-null URL; Builder.build enforces this.
   */
  public ImageResponse(String imageUrl, @Nullable ByteString imageBytes) {
    this(imageUrl, imageBytes, ByteString.EMPTY);
  }

  public ImageResponse(String imageUrl, @Nullable ByteString imageBytes, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.imageUrl = imageUrl;
    this.imageBytes = imageBytes;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.imageUrl = imageUrl;
    builder.imageBytes = imageBytes;
    // Unknown fields are carried over so that editing through a builder and rebuilding keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ImageResponse)) return false;
    ImageResponse o = (ImageResponse) other;
    // Unknown fields take part in equality, so two replies with the same URL and bytes differ if
    // one carried extra tags.
    return unknownFields().equals(o.unknownFields())
        && imageUrl.equals(o.imageUrl)
        && Internal.equals(imageBytes, o.imageBytes);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field is a cache where 0 means not yet computed; if the mix itself
    // comes out as 0, it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + imageUrl.hashCode();
      result = result * 37 + (imageBytes != null ? imageBytes.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", imageUrl=").append(imageUrl);
    if (imageBytes != null) builder.append(", imageBytes=").append(imageBytes);
    // Each part starts with ", ", so the first two characters are replaced by the class name. A
    // URL "a" with no bytes gives "ImageResponse{imageUrl=a}".
    return builder.replace(0, 2, "ImageResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_ImageResponse extends ProtoAdapter<ImageResponse> {
    public ProtoAdapter_ImageResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ImageResponse.class);
    }

    @Override
    public int encodedSize(ImageResponse value) {
      // Sums key, length and payload for each field, plus the raw unknown bytes. A null imageBytes
      // counts as 0, matching encode, which writes nothing for it. A 3-character ASCII URL takes 1
      // key byte, 1 length byte and 3 data bytes, 5 in all.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.imageUrl)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.imageBytes)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ImageResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.imageUrl);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.imageBytes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ImageResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag simply overwrites the
      // earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.imageUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.imageBytes(ProtoAdapter.BYTES.decode(reader)); break;
          // An unrecognized tag is read with its own wire encoding and stored, so encode writes it
          // back unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nested read and must receive the token returned by beginMessage.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ImageResponse redact(ImageResponse value) {
      // Only unknown fields are dropped; imageUrl and imageBytes pass through as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ImageResponse, Builder> {
    public String imageUrl;

    public ByteString imageBytes;

    public Builder() {
    }

    /**
     * image url used to fetch this image
     */
    public Builder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    /**
     * image bytes
     */
    public Builder imageBytes(ByteString imageBytes) {
      this.imageBytes = imageBytes;
      return this;
    }

    @Override
    public ImageResponse build() {
      // A decoded message without tag 1 ends up here and throws instead of producing an instance
      // with a null URL.
      if (imageUrl == null) {
        throw Internal.missingRequiredFields(imageUrl, "imageUrl");
      }
      return new ImageResponse(imageUrl, imageBytes, super.buildUnknownFields());
    }
  }
}
