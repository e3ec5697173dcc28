/*
 * Holds one bytes field, value, under tag 1, and marks it redacted, so toString masks it and
 * redact removes it. A Builder gathers the value and any unknown fields, and build() turns them
 * into a message. ADAPTER encodes tag 1 followed by the preserved unknown bytes. Decoding reads
 * tags until the end of the message and keeps any tag it does not recognise, so a
 * decode-then-encode round trip keeps them.
 */
package com.squareup.protos.multipass.service;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class OneTimeKey extends Message<OneTimeKey, OneTimeKey.Builder> {
  public static final ProtoAdapter<OneTimeKey> ADAPTER = new ProtoAdapter_OneTimeKey();

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never substitute this default, so value stays null when no value was set or
   * decoded.
   */
  public static final ByteString DEFAULT_VALUE = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString value;

  public OneTimeKey(ByteString value) {
    this(value, ByteString.EMPTY);
  }

  public OneTimeKey(ByteString value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OneTimeKey)) return false;
    OneTimeKey o = (OneTimeKey) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // Zero in super.hashCode means not yet computed; the result is cached after the first call,
    // though a computed hash of exactly 0 is simply recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (value != null ? value.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", " and replace(0, 2, ...) swaps the first separator for the class
    // prefix; with value null the builder is empty, replace turns "" into "OneTimeKey{", and the
    // result is "OneTimeKey{}".
    if (value != null) builder.append(", value=██");
    return builder.replace(0, 2, "OneTimeKey{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OneTimeKey, Builder> {
    public ByteString value;

    public Builder() {
    }

    public Builder value(ByteString value) {
      this.value = value;
      return this;
    }

    @Override
    public OneTimeKey build() {
      return new OneTimeKey(value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OneTimeKey extends ProtoAdapter<OneTimeKey> {
    public ProtoAdapter_OneTimeKey() {
      super(FieldEncoding.LENGTH_DELIMITED, OneTimeKey.class);
    }

    @Override
    public int encodedSize(OneTimeKey value) {
      // The size must match exactly what encode writes: the tag-1 field plus the unknown-field
      // bytes, which are copied out verbatim.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OneTimeKey value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.value);
      // Unknown fields are appended after the known field, so tags read but not understood by
      // decode survive re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OneTimeKey decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields, which
      // closes this message and returns the unknown bytes gathered since.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, each occurrence overwrites the builder's value, so
          // the last one wins.
          case 1: builder.value(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OneTimeKey redact(OneTimeKey value) {
      Builder builder = value.newBuilder();
      // Redaction drops the secret bytes and also clears unknown fields, since their contents
      // cannot be inspected.
      builder.value = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
