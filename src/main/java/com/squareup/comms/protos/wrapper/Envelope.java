/*
 * Wire-style protobuf message that wraps a payload as a name, a raw byte body and an identifier
 * string, and also keeps any unknown fields met while decoding. Instances are immutable: callers
 * change one by calling newBuilder, setting fields on the Builder and calling build. The nested
 * adapter writes tags 1, 2 and 3 and then the unknown bytes. It decodes by reading tags until the
 * end and routes unrecognized tags into unknown fields, so they survive a re-encode. equals and
 * hashCode cover the three fields and the unknown fields.
 */
package com.squareup.comms.protos.wrapper;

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
 * Generic wrapper object to encapsulate any given message.
 */
public final class Envelope extends Message<Envelope, Envelope.Builder> {
  /**
   * The single shared adapter; both constructors hand it to the superclass, so every instance
   * encodes and decodes through it.
   */
  public static final ProtoAdapter<Envelope> ADAPTER = new ProtoAdapter_Envelope();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MESSAGE_NAME = "";

  public static final ByteString DEFAULT_MESSAGE_BODY = ByteString.EMPTY;

  public static final String DEFAULT_UUID = "";

  /**
   * Name of the wrapped message.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message_name;

  /**
   * The individual message body.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString message_body;

  /**
   * Identifier for the {@link #message_body} payload.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uuid;

  public Envelope(String message_name, ByteString message_body, String uuid) {
    // Messages built this way carry no unknown fields.
    this(message_name, message_body, uuid, ByteString.EMPTY);
  }

  public Envelope(String message_name, ByteString message_body, String uuid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Values are stored as given with no null check; a field left unset on the Builder stays null
    // here.
    this.message_name = message_name;
    this.message_body = message_body;
    this.uuid = uuid;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field reference plus the unknown fields, so calling build() straight away
    // yields a message equal to this one.
    Builder builder = new Builder();
    builder.message_name = message_name;
    builder.message_body = message_body;
    builder.uuid = uuid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Envelope)) return false;
    Envelope o = (Envelope) other;
    // Unknown fields count toward equality, so two envelopes with the same three fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(message_name, o.message_name)
        && Internal.equals(message_body, o.message_body)
        && Internal.equals(uuid, o.uuid);
  }

  @Override
  public int hashCode() {
    // A zero in the inherited cache means the hash has not been computed yet; the fields are
    // final, so a stored value never goes stale.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Uses the usual multiply-by-37 chain, with 0 standing in for any null field.
      result = result * 37 + (message_name != null ? message_name.hashCode() : 0);
      result = result * 37 + (message_body != null ? message_body.hashCode() : 0);
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field is appended with a leading ", ".
    if (message_name != null) builder.append(", message_name=").append(message_name);
    if (message_body != null) builder.append(", message_body=").append(message_body);
    if (uuid != null) builder.append(", uuid=").append(uuid);
    // Swaps the first two characters, the leading ", ", for "Envelope{". For example, only uuid
    // "a" gives ", uuid=a" and then "Envelope{uuid=a}". With every field null the builder is
    // empty, and the result is "Envelope{}".
    return builder.replace(0, 2, "Envelope{").append('}').toString();
  }

  private static final class ProtoAdapter_Envelope extends ProtoAdapter<Envelope> {
    public ProtoAdapter_Envelope() {
      // Length-delimited encoding means an envelope nested in another message is written as a
      // length-prefixed byte block.
      super(FieldEncoding.LENGTH_DELIMITED, Envelope.class);
    }

    @Override
    public int encodedSize(Envelope value) {
      // Must add up to exactly the bytes that encode writes, including the raw unknown-field
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.message_name)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.message_body)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.uuid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Envelope value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message_name);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.message_body);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.uuid);
      // Unknown fields are written back verbatim after the known tags, which keeps them across a
      // decode and re-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Envelope decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so the
      // reader knows where this message ends.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. If a tag repeats, the later value overwrites
      // the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.message_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.message_body(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.uuid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skips the unrecognized field and records it in the reader, which hands it back at
            // the end of the message.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Envelope redact(Envelope value) {
      // None of the three fields is treated as sensitive, so redaction only removes the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Fields are public and start out null; build() passes them through unchanged.
   */
  public static final class Builder extends Message.Builder<Envelope, Builder> {
    public String message_name;

    public ByteString message_body;

    public String uuid;

    public Builder() {
    }

    /**
     * Name of the wrapped message.
     */
    public Builder message_name(String message_name) {
      this.message_name = message_name;
      return this;
    }

    /**
     * The individual message body.
     */
    public Builder message_body(ByteString message_body) {
      this.message_body = message_body;
      return this;
    }

    /**
     * Identifier for the {@link #message_body} payload.
     */
    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    @Override
    public Envelope build() {
      // Attaches whatever unknown fields were added through addUnknownFields, for example by
      // decode or newBuilder.
      return new Envelope(message_name, message_body, uuid, super.buildUnknownFields());
    }
  }
}
