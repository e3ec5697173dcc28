/*
 * Holds one string key paired with one string value in a Wire protocol buffer message with final
 * fields, plus a mutable Builder for assembly and a nested adapter for the wire format. Encoding
 * writes tag 1, then tag 2, then any unknown bytes kept from an earlier decode. Decoding fills a
 * Builder and calls build. Construction, newBuilder and build all carry those unknown bytes along,
 * so a decode-then-encode round trip keeps fields this class does not know.
 */
package com.squareup.protos.connect.v2;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AuxiliaryInfo extends Message<AuxiliaryInfo, AuxiliaryInfo.Builder> {
  public static final ProtoAdapter<AuxiliaryInfo> ADAPTER = new ProtoAdapter_AuxiliaryInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor nor build substitutes these defaults, so an unset key or value stays null.
   */
  public static final String DEFAULT_KEY = "";

  public static final String DEFAULT_VALUE = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String key;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String value;

  public AuxiliaryInfo(String key, String value) {
    this(key, value, ByteString.EMPTY);
  }

  public AuxiliaryInfo(String key, String value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.value = value;
  }

  /**
   * Copies both fields and the retained unknown bytes, so calling build on an untouched builder
   * yields an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AuxiliaryInfo)) return false;
    AuxiliaryInfo o = (AuxiliaryInfo) other;
    // Unknown bytes take part in equality, so two messages with the same key and value but
    // different retained unknown fields are unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cached hash as not yet computed; a message whose hash really comes out as 0
    // is recomputed on each call, giving the same result.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    if (value != null) builder.append(", value=").append(value);
    // Each present field was appended with a leading comma and space, and this replaces those
    // first two characters with the class prefix. With key "a" and value null, ", key=a" becomes
    // AuxiliaryInfo{key=a}; with both null the empty builder becomes AuxiliaryInfo{}.
    return builder.replace(0, 2, "AuxiliaryInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AuxiliaryInfo, Builder> {
    public String key;

    public String value;

    public Builder() {
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public AuxiliaryInfo build() {
      return new AuxiliaryInfo(key, value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AuxiliaryInfo extends ProtoAdapter<AuxiliaryInfo> {
    public ProtoAdapter_AuxiliaryInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AuxiliaryInfo.class);
    }

    @Override
    public int encodedSize(AuxiliaryInfo value) {
      // Must add up exactly the bytes that encode writes below, using the same tags field for
      // field.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AuxiliaryInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AuxiliaryInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice overwrites, so tag 1 "a"
      // followed by tag 1 "b" leaves key "b".
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.value(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are not dropped here; endMessageAndGetUnknownFields below hands
            // them to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AuxiliaryInfo redact(AuxiliaryInfo value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are removed; key and value carry no redaction and pass through
      // unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
