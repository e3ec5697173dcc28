/*
 * Holds an immutable request to create a card customization from an image, carrying an idempotence
 * key, the raw image bytes and the image's MIME type, and converts it to and from the protocol
 * buffer wire format. Values flow from the nested Builder into the four-argument constructor, and
 * newBuilder() copies a message back out for changes. The private adapter writes tags 1 to 3 and
 * then unknown fields, and decodes by filling a Builder. image_bytes is marked redacted, so
 * toString hides the image and redact() removes it.
 */
package com.squareup.protos.client.bizbank;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 *  Request sent from client to create a new card customization.
 */
public final class CreateCardCustomizationRequest extends Message<CreateCardCustomizationRequest, CreateCardCustomizationRequest.Builder> {
  /**
   * Shared adapter given to super by the constructor; encodedSize and encode must list the same
   * tags with the same adapters so the computed size matches the bytes written.
   */
  public static final ProtoAdapter<CreateCardCustomizationRequest> ADAPTER = new ProtoAdapter_CreateCardCustomizationRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_IDEMPOTENCE_KEY = "";

  public static final ByteString DEFAULT_IMAGE_BYTES = ByteString.EMPTY;

  public static final String DEFAULT_MIME_TYPE = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String idempotence_key;

  /**
   *  Image data, in the format given by mime_type.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString image_bytes;

  /**
   *  The mime-type of the image_bytes.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String mime_type;

  public CreateCardCustomizationRequest(String idempotence_key, ByteString image_bytes, String mime_type) {
    // Starts with ByteString.EMPTY for unknown fields, so only the three known tags are encoded.
    this(idempotence_key, image_bytes, mime_type, ByteString.EMPTY);
  }

  public CreateCardCustomizationRequest(String idempotence_key, ByteString image_bytes, String mime_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.idempotence_key = idempotence_key;
    this.image_bytes = image_bytes;
    this.mime_type = mime_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.idempotence_key = idempotence_key;
    // Assigns the same ByteString reference; okio ByteString is immutable, so neither the message
    // nor the builder can change the image for the other.
    builder.image_bytes = image_bytes;
    builder.mime_type = mime_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateCardCustomizationRequest)) return false;
    CreateCardCustomizationRequest o = (CreateCardCustomizationRequest) other;
    // ByteString equality compares contents, so two requests whose images hold the same bytes are
    // equal even when the byte strings are separate objects.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(idempotence_key, o.idempotence_key)
        && Internal.equals(image_bytes, o.image_bytes)
        && Internal.equals(mime_type, o.mime_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited hashCode field; a computed result of exactly 0 is recomputed on
    // every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (idempotence_key != null ? idempotence_key.hashCode() : 0);
      // ByteString hashes over its contents, so the first call after construction walks the whole
      // image.
      result = result * 37 + (image_bytes != null ? image_bytes.hashCode() : 0);
      result = result * 37 + (mime_type != null ? mime_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (idempotence_key != null) builder.append(", idempotence_key=").append(idempotence_key);
    // Only a placeholder is printed, never the image contents, so logging this request does not
    // dump the image data.
    if (image_bytes != null) builder.append(", image_bytes=").append("██");
    if (mime_type != null) builder.append(", mime_type=").append(mime_type);
    // With idempotence_key "k1" and mime_type "image/png", the builder holds ",
    // idempotence_key=k1, mime_type=image/png" and the replace gives
    // "CreateCardCustomizationRequest{idempotence_key=k1, mime_type=image/png}".
    return builder.replace(0, 2, "CreateCardCustomizationRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_CreateCardCustomizationRequest extends ProtoAdapter<CreateCardCustomizationRequest> {
    public ProtoAdapter_CreateCardCustomizationRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateCardCustomizationRequest.class);
    }

    @Override
    public int encodedSize(CreateCardCustomizationRequest value) {
      // Sum of each field's tagged size plus the raw unknown bytes, in the same order and with the
      // same adapters that encode uses.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.idempotence_key)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.image_bytes)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.mime_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateCardCustomizationRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.idempotence_key);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.image_bytes);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.mime_type);
      // Unknown fields are written after tag 3 regardless of where they appeared in the decoded
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateCardCustomizationRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() returns -1, marking the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.idempotence_key(ProtoAdapter.STRING.decode(reader)); break;
          // The image is read as one BYTES field; a second tag 2 replaces the first rather than
          // adding to it.
          case 2: builder.image_bytes(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.mime_type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read and kept by the reader, then attached after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreateCardCustomizationRequest redact(CreateCardCustomizationRequest value) {
      Builder builder = value.newBuilder();
      // Removes the image but keeps the idempotence key and MIME type, so a redacted copy still
      // names the request without carrying its image; unknown fields are cleared next.
      builder.image_bytes = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CreateCardCustomizationRequest, Builder> {
    public String idempotence_key;

    public ByteString image_bytes;

    public String mime_type;

    public Builder idempotence_key(String idempotence_key) {
      this.idempotence_key = idempotence_key;
      return this;
    }

    /**
     *  Image data, in the format given by mime_type.
     */
    public Builder image_bytes(ByteString image_bytes) {
      this.image_bytes = image_bytes;
      return this;
    }

    /**
     *  The mime-type of the image_bytes.
     */
    public Builder mime_type(String mime_type) {
      this.mime_type = mime_type;
      return this;
    }

    @Override
    public CreateCardCustomizationRequest build() {
      // No field is required, so a built request may carry a MIME type with no image, or the
      // reverse.
      return new CreateCardCustomizationRequest(idempotence_key, image_bytes, mime_type, super.buildUnknownFields());
    }
  }
}
