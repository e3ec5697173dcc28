/*
 * Defines an immutable protocol-buffer message carrying one required text value,
 * received_message_string, as tag 1. Messages come from a Builder whose build() throws when the
 * string is missing, and newBuilder() turns a message back into a builder. The adapter encodes the
 * string and then any preserved unrecognized bytes. Decoding reads tags into a builder, keeps
 * unknown ones and calls build() last, and the Android Parcelable creator is derived from the same
 * adapter.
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

public final class MessageReceived extends AndroidMessage<MessageReceived, MessageReceived.Builder> {
  /**
   * Must stay declared above CREATOR, which is built from it when the class initializes.
   */
  public static final ProtoAdapter<MessageReceived> ADAPTER = new ProtoAdapter_MessageReceived();

  public static final Parcelable.Creator<MessageReceived> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Not used by build(), which throws instead of substituting this value when the field is unset.
   */
  public static final String DEFAULT_RECEIVED_MESSAGE_STRING = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String received_message_string;

  public MessageReceived(String received_message_string) {
    this(received_message_string, ByteString.EMPTY);
  }

  /**
   * Skips the required-field check that Builder.build() performs; a null here later breaks equals
   * and hashCode, both of which call methods on the field.
   */
  public MessageReceived(String received_message_string, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.received_message_string = received_message_string;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.received_message_string = received_message_string;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageReceived)) return false;
    MessageReceived o = (MessageReceived) other;
    // Two messages with the same text but different preserved unknown bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && received_message_string.equals(o.received_message_string);
  }

  @Override
  public int hashCode() {
    // A zero in the inherited field means the hash has not been computed, so it is worked out once
    // and then reused.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + received_message_string.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", received_message_string=").append(received_message_string);
    // replace(0, 2, ...) swaps the leading ", " for the type name, turning ",
    // received_message_string=hi" into "MessageReceived{received_message_string=hi}".
    return builder.replace(0, 2, "MessageReceived{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MessageReceived, Builder> {
    public String received_message_string;

    public Builder() {
    }

    public Builder received_message_string(String received_message_string) {
      this.received_message_string = received_message_string;
      return this;
    }

    @Override
    public MessageReceived build() {
      // Only null fails this check; an empty string builds successfully.
      if (received_message_string == null) {
        throw Internal.missingRequiredFields(received_message_string, "received_message_string");
      }
      return new MessageReceived(received_message_string, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessageReceived extends ProtoAdapter<MessageReceived> {
    public ProtoAdapter_MessageReceived() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageReceived.class);
    }

    @Override
    public int encodedSize(MessageReceived value) {
      // Has to match encode(): the tagged string plus the byte length of the unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.received_message_string)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageReceived value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.received_message_string);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageReceived decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() returns -1; if tag 1 appears twice, the later value replaces the
      // earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.received_message_string(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Tags other than 1 are read raw according to their wire encoding and stored, so they
            // survive a re-encode.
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
    public MessageReceived redact(MessageReceived value) {
      // Redaction keeps received_message_string and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
