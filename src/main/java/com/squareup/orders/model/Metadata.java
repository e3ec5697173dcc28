/*
 * Immutable protobuf message holding an optional key and an optional string value, plus any
 * unknown fields read from the wire. Instances come from the constructors or from Builder, and
 * newBuilder copies an instance back into a Builder so it can be edited and rebuilt. ADAPTER
 * sizes, writes, reads and redacts the wire form: tag 1, then tag 2, then the raw unknown bytes.
 * The string value is marked redacted, so toString masks it and redact drops it.
 */
package com.squareup.orders.model;

import com.google.protobuf.FieldOptions;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class Metadata extends Message<Metadata, Metadata.Builder> {
  /**
   * Single adapter instance, passed to the superclass by every constructor and used for all
   * encoding and decoding of this type.
   */
  public static final ProtoAdapter<Metadata> ADAPTER = new ProtoAdapter_Metadata();

  private static final long serialVersionUID = 0L;

  public static final FieldOptions FIELD_OPTIONS_KEY =
      new FieldOptions.Builder().not_empty(true).is_uid(true).build();

  public static final FieldOptions FIELD_OPTIONS_STRING_VALUE =
      new FieldOptions.Builder().redacted(true).build();

  public static final String DEFAULT_KEY = "";

  public static final String DEFAULT_STRING_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OPTIONAL
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.OPTIONAL,
      redacted = true
  )
  public final String string_value;

  /**
   * Builds a message with no unknown fields.
   */
  public Metadata(String key, String string_value) {
    this(key, string_value, ByteString.EMPTY);
  }

  public Metadata(String key, String string_value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.string_value = string_value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.string_value = string_value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Metadata)) return false;
    Metadata o = (Metadata) other;
    // Unknown fields take part in equality, so two messages with the same key and value but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(string_value, o.string_value);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed, so a hash that
    // really works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (string_value != null ? string_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    // The value itself is never printed, only a fixed mask that shows a value is present.
    if (string_value != null) builder.append(", string_value=\u2588\u2588");
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // prefix; key "a" with a value gives "Metadata{key=a, string_value=" plus the mask and "}",
    // and with both null the empty builder becomes "Metadata{}".
    return builder.replace(0, 2, "Metadata{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Metadata, Builder> {
    public String key;

    public String string_value;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder string_value(String string_value) {
      this.string_value = string_value;
      return this;
    }

    @Override
    public Metadata build() {
      // Unknown fields gathered by the builder, whether copied by newBuilder or added during
      // decode, are carried into the new message.
      return new Metadata(key, string_value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Metadata extends ProtoAdapter<Metadata> {
    ProtoAdapter_Metadata() {
      // Messages of this type are written as length-delimited bytes when embedded in another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, Metadata.class);
    }

    @Override
    public int encodedSize(Metadata value) {
      // Must agree with encode field by field, since the writer relies on this size for the length
      // prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.string_value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Metadata value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.string_value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Metadata decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage once every tag of this
      // message has been read.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.string_value(ProtoAdapter.STRING.decode(reader)); break;
          // Tags other than 1 and 2 are read with their own wire encoding and stored as unknown
          // fields, so encoding the result writes them back out.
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
    public Metadata redact(Metadata value) {
      Builder builder = value.newBuilder();
      // Redaction drops the string value and every unknown field but keeps the key.
      builder.string_value = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
