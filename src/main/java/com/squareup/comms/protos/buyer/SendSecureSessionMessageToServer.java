/*
 * Wraps an opaque byte payload in a Wire protocol buffer message with one required bytes field at
 * tag 1. Callers fill a Builder whose build() rejects a missing payload. The nested adapter writes
 * the payload and then any retained unknown fields, and reads them back through the same Builder,
 * so decoding enforces the same requirement. CREATOR reuses ADAPTER, so Android parceling goes
 * through the same protobuf encoding.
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

public final class SendSecureSessionMessageToServer extends AndroidMessage<SendSecureSessionMessageToServer, SendSecureSessionMessageToServer.Builder> {
  public static final ProtoAdapter<SendSecureSessionMessageToServer> ADAPTER = new ProtoAdapter_SendSecureSessionMessageToServer();
  public static final Parcelable.Creator<SendSecureSessionMessageToServer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto default for the field. build() does not apply it, so an unset payload makes build() fail
   * instead of taking this value.
   */
  public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString message;

  public SendSecureSessionMessageToServer(ByteString message) {
    this(message, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not model, so a decode-then-encode
   * round trip keeps them.
   */
  public SendSecureSessionMessageToServer(ByteString message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.message = message;
  }

  /**
   * Copies the payload and the unknown-field bytes, so a modified copy still re-encodes those
   * unknown tags.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SendSecureSessionMessageToServer)) return false;
    SendSecureSessionMessageToServer o = (SendSecureSessionMessageToServer) other;
    return unknownFields().equals(o.unknownFields())
        && message.equals(o.message);
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed; a hash that
   * works out to 0 is therefore recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + message.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", message=").append(message);
    // The first two characters are the leading ", " of the only field, which is swapped for the
    // type name: ", message=X" becomes "SendSecureSessionMessageToServer{message=X}".
    return builder.replace(0, 2, "SendSecureSessionMessageToServer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SendSecureSessionMessageToServer, Builder> {
    public ByteString message;

    public Builder message(ByteString message) {
      this.message = message;
      return this;
    }

    @Override
    public SendSecureSessionMessageToServer build() {
      // Runs for decoded input too, so bytes lacking tag 1 fail here with the exception returned
      // by Internal.missingRequiredFields.
      if (message == null) {
        throw Internal.missingRequiredFields(message, "message");
      }
      return new SendSecureSessionMessageToServer(message, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SendSecureSessionMessageToServer extends ProtoAdapter<SendSecureSessionMessageToServer> {
    public ProtoAdapter_SendSecureSessionMessageToServer() {
      super(FieldEncoding.LENGTH_DELIMITED, SendSecureSessionMessageToServer.class);
    }

    @Override
    public int encodedSize(SendSecureSessionMessageToServer value) {
      int size = 0;
      // Counts the key byte, the length prefix and the payload: a 3-byte payload at tag 1 takes 1
      // + 1 + 3 = 5 bytes. This must sum the same fields that encode writes.
      size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.message);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, SendSecureSessionMessageToServer value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.message);
      // Unknown fields go after the known field, copied as bytes that are already in wire form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SendSecureSessionMessageToServer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If tag 1 appears twice, the later
      // value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.message(ProtoAdapter.BYTES.decode(reader)); break;
          // Any other tag is decoded by its wire encoding alone and stored as an unknown field
          // rather than dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage closes this message's scope in the reader; build() then
      // applies the required-field check.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * The payload is not marked redacted, so it is kept; only the unknown fields are removed.
     */
    @Override
    public SendSecureSessionMessageToServer redact(SendSecureSessionMessageToServer value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
