/*
 * Defines an immutable Wire message carrying a type name string, a repeated list of raw byte
 * payloads and a PrivacyScope, plus unrecognised fields kept as bytes. The fields use tags 2, 3
 * and 4. The constructor freezes message_data into an immutable copy, and newBuilder hands back a
 * mutable copy. The nested adapter encodes fields in tag order and then appends the unknown bytes.
 * Decode accumulates into a Builder and keeps unmatched tags or scope numbers as unknown fields.
 */
package com.squareup.protos.privacyvault.service;

import com.squareup.protos.privacyvault.model.PrivacyScope;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class MessageWithDescriptors extends Message<MessageWithDescriptors, MessageWithDescriptors.Builder> {
  public static final String DEFAULT_TYPE_NAME = "";

  public static final ProtoAdapter<MessageWithDescriptors> ADAPTER = new ProtoAdapter_MessageWithDescriptors();

  private static final long serialVersionUID = 0L;

  public static final PrivacyScope DEFAULT_SCOPE = PrivacyScope.UNKNOWN;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type_name;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> message_data;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.privacyvault.model.PrivacyScope#ADAPTER"
  )
  public final PrivacyScope scope;

  public MessageWithDescriptors(String type_name, List<ByteString> message_data, PrivacyScope scope) {
    this(type_name, message_data, scope, ByteString.EMPTY);
  }

  public MessageWithDescriptors(String type_name, List<ByteString> message_data, PrivacyScope scope, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type_name = type_name;
    // Copying here means later edits to the supplied list, including a builder's own list, do not
    // reach this message.
    this.message_data = Internal.immutableCopyOf("message_data", message_data);
    this.scope = scope;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type_name = type_name;
    // A mutable copy, so adding to the builder's list leaves this message untouched.
    builder.message_data = Internal.copyOf(message_data);
    builder.scope = scope;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageWithDescriptors)) return false;
    MessageWithDescriptors o = (MessageWithDescriptors) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type_name, o.type_name)
        && message_data.equals(o.message_data)
        && Internal.equals(scope, o.scope);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type_name != null ? type_name.hashCode() : 0);
      // The list hash depends on element order, so the same payloads in a different order usually
      // hash differently and never compare equal.
      result = result * 37 + message_data.hashCode();
      result = result * 37 + (scope != null ? scope.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type_name != null) builder.append(", type_name=").append(type_name);
    // An empty list is left out, so a message with only type_name a prints
    // MessageWithDescriptors{type_name=a}.
    if (!message_data.isEmpty()) builder.append(", message_data=").append(message_data);
    if (scope != null) builder.append(", scope=").append(scope);
    return builder.replace(0, 2, "MessageWithDescriptors{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MessageWithDescriptors, Builder> {
    public String type_name;

    public List<ByteString> message_data;

    public PrivacyScope scope;

    public Builder() {
      // Starts with an empty mutable list so decode can append payloads to it directly.
      message_data = Internal.newMutableList();
    }

    public Builder type_name(String type_name) {
      this.type_name = type_name;
      return this;
    }

    public Builder message_data(List<ByteString> message_data) {
      // Rejects a list that contains null elements; the list itself is stored by reference, so
      // changes made to it before build still take effect.
      Internal.checkElementsNotNull(message_data);
      this.message_data = message_data;
      return this;
    }

    public Builder scope(PrivacyScope scope) {
      this.scope = scope;
      return this;
    }

    @Override
    public MessageWithDescriptors build() {
      return new MessageWithDescriptors(type_name, message_data, scope, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessageWithDescriptors extends ProtoAdapter<MessageWithDescriptors> {
    public ProtoAdapter_MessageWithDescriptors() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageWithDescriptors.class);
    }

    @Override
    public int encodedSize(MessageWithDescriptors value) {
      // Repeated bytes contribute a tag and length prefix per element, matching how encode writes
      // them one at a time.
      return ProtoAdapter.STRING.encodedSizeWithTag(2, value.type_name)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(3, value.message_data)
          + PrivacyScope.ADAPTER.encodedSizeWithTag(4, value.scope)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageWithDescriptors value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type_name);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 3, value.message_data);
      PrivacyScope.ADAPTER.encodeWithTag(writer, 4, value.scope);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageWithDescriptors decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local is the reader's message token, not the type_name field; it must be handed back
      // to endMessageAndGetUnknownFields.
      long type_name = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: {
            builder.type_name(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            // Each occurrence of tag 3 appends one payload, so input order is kept and duplicates
            // are retained.
            builder.message_data.add(ProtoAdapter.BYTES.decode(reader));
            break;
          }
          case 4: {
            try {
              builder.scope(PrivacyScope.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A scope number outside 0 to 5 is stored as unknown field tag 4 with its varint
              // value, and scope keeps its earlier value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(type_name));
      return builder.build();
    }

    @Override
    public MessageWithDescriptors redact(MessageWithDescriptors value) {
      // Keeps type_name, message_data and scope and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
