/*
 * Wraps an opaque, required byte payload in an immutable message that can be sent in protobuf wire
 * format or through Android Parcels. The payload is never parsed here: decode copies the bytes of
 * tag 1 as they are, and encode writes them back under the same tag followed by retained unknown
 * bytes. Builder and build() enforce that the payload is non-null, and decode ends in that same
 * check. Redaction keeps the payload and drops only unknown fields.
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

public final class ProcessMessageFromReader extends AndroidMessage<ProcessMessageFromReader, ProcessMessageFromReader.Builder> {
  /**
   * LENGTH_DELIMITED describes this message's framing when it is nested: a length prefix, then the
   * body.
   */
  public static final ProtoAdapter<ProcessMessageFromReader> ADAPTER = new ProtoAdapter_ProcessMessageFromReader();

  /**
   * Parcel support reuses ADAPTER, so parcelling writes the protobuf encoding.
   */
  public static final Parcelable.Creator<ProcessMessageFromReader> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * An empty payload is still non-null, so it passes build(). It is written as tag 1 with a zero
   * length, 2 bytes in all.
   */
  public static final ByteString DEFAULT_PROCESS_MESSAGE_FROM_READER = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString process_message_from_reader;

  public ProcessMessageFromReader(ByteString process_message_from_reader) {
    this(process_message_from_reader, ByteString.EMPTY);
  }

  public ProcessMessageFromReader(ByteString process_message_from_reader, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.process_message_from_reader = process_message_from_reader;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.process_message_from_reader = process_message_from_reader;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProcessMessageFromReader)) return false;
    ProcessMessageFromReader o = (ProcessMessageFromReader) other;
    // ByteString equality compares contents, so two messages holding equal bytes are equal if
    // their unknown fields also match.
    return unknownFields().equals(o.unknownFields())
        && process_message_from_reader.equals(o.process_message_from_reader);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Cached in the inherited hashCode field after the first call, with 0 treated as not yet
      // computed. The result is unknownHash * 37 + payloadHash.
      result = result * 37 + process_message_from_reader.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is swapped for "ProcessMessageFromReader{", and a closing brace is
    // appended.
    builder.append(", process_message_from_reader=").append(process_message_from_reader);
    return builder.replace(0, 2, "ProcessMessageFromReader{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ProcessMessageFromReader, Builder> {
    public ByteString process_message_from_reader;

    public Builder process_message_from_reader(ByteString process_message_from_reader) {
      this.process_message_from_reader = process_message_from_reader;
      return this;
    }

    @Override
    public ProcessMessageFromReader build() {
      // Only null is refused; a zero-length payload is accepted.
      if (process_message_from_reader == null) {
        throw Internal.missingRequiredFields(process_message_from_reader, "process_message_from_reader");
      }
      return new ProcessMessageFromReader(process_message_from_reader, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProcessMessageFromReader extends ProtoAdapter<ProcessMessageFromReader> {
    public ProtoAdapter_ProcessMessageFromReader() {
      super(FieldEncoding.LENGTH_DELIMITED, ProcessMessageFromReader.class);
    }

    @Override
    public int encodedSize(ProcessMessageFromReader value) {
      // A one-byte key, a varint length and the payload itself. A 3-byte payload costs 1 + 1 + 3 =
      // 5 bytes, plus unknown bytes.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.process_message_from_reader)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProcessMessageFromReader value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.process_message_from_reader);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProcessMessageFromReader decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of the scope opened by beginMessage. The
      // token is then given to endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The bytes are taken as is. A repeated tag 1 replaces the earlier payload rather than
          // joining onto it.
          case 1: builder.process_message_from_reader(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognised tags are consumed according to their wire encoding and stored, so
            // re-encoding writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails with the required-field exception if tag 1 never appeared.
      return builder.build();
    }

    @Override
    public ProcessMessageFromReader redact(ProcessMessageFromReader value) {
      // The payload is not marked redacted and is kept as is. Only the retained unknown fields are
      // cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
