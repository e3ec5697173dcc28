/*
 * Holds one piece of vault-protected data as an immutable protobuf message on the Wire runtime,
 * with at most one of five alternatives set: raw string, raw bytes, a category and token pair, a
 * trunk token or an enclosed message. Instances come from the constructors or the Builder, whose
 * setters each clear the other four alternatives so that build() passes the constructor's
 * at-most-one check. The ADAPTER singletons convert messages to and from the wire format, and
 * decode feeds each field through a Builder while keeping unrecognized tags as unknown fields.
 * redact and toString keep the raw string and bytes out of their output, while tokens and the
 * enclosed message stay, the latter passed through its own adapter's redaction.
 */
package com.squareup.protos.privacyvault.service;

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
 * Privacy Vault-protected data. Raw string and binary data stored in this
 * message will be redacted. At most one of the fields may be set.
 */
public final class Protected extends Message<Protected, Protected.Builder> {
  /**
   * Shared codec for this message type, used for encoding, decoding and redaction, and passed to
   * the superclass by every constructor.
   */
  public static final ProtoAdapter<Protected> ADAPTER = new ProtoAdapter_Protected();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults describe the protobuf field defaults only; the fields themselves stay null when
   * unset, and null is what marks a field as absent everywhere below.
   */
  public static final String DEFAULT_STRING_DATA = "";

  public static final ByteString DEFAULT_BINARY_DATA = ByteString.EMPTY;

  public static final String DEFAULT_TRUNK_TOKEN = "";

  /**
   * Raw string data (redacted).
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String string_data;

  /**
   * Raw binary data, marked redacted like string_data, so the adapter's redact drops it and
   * toString masks it.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BYTES",
      redacted = true
  )
  public final ByteString binary_data;

  /**
   * Fidelius token with its category.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.privacyvault.service.Protected$ProtectedFideliusTokenWithCategory#ADAPTER"
  )
  public final ProtectedFideliusTokenWithCategory fidelius_token;

  /**
   * Trunk token.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String trunk_token;

  /**
   * Arbitrary proto message (enclosed).
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.privacyvault.service.MessageWithDescriptors#ADAPTER"
  )
  public final MessageWithDescriptors protected_message;

  /**
   * Convenience form that builds a message with no unknown fields.
   */
  public Protected(String string_data, ByteString binary_data,
      ProtectedFideliusTokenWithCategory fidelius_token, String trunk_token,
      MessageWithDescriptors protected_message) {
    this(string_data, binary_data, fidelius_token, trunk_token, protected_message, ByteString.EMPTY);
  }

  /**
   * The unknown fields are kept so that tags this class does not know survive a decode followed by
   * an encode.
   */
  public Protected(String string_data, ByteString binary_data,
      ProtectedFideliusTokenWithCategory fidelius_token, String trunk_token,
      MessageWithDescriptors protected_message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Enforces the one-of rule. Two non-null alternatives, for example string_data and trunk_token
    // both set, throw here instead of producing a message with two fields.
    if (Internal.countNonNull(string_data, binary_data, fidelius_token, trunk_token, protected_message) > 1) {
      throw new IllegalArgumentException("at most one of string_data, binary_data, fidelius_token, trunk_token, protected_message may be non-null");
    }
    this.string_data = string_data;
    this.binary_data = binary_data;
    this.fidelius_token = fidelius_token;
    this.trunk_token = trunk_token;
    this.protected_message = protected_message;
  }

  /**
   * Copies every field, including the unknown fields, so calling build() on the result unchanged
   * yields an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.string_data = string_data;
    builder.binary_data = binary_data;
    builder.fidelius_token = fidelius_token;
    builder.trunk_token = trunk_token;
    builder.protected_message = protected_message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Protected)) return false;
    Protected o = (Protected) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(string_data, o.string_data)
        && Internal.equals(binary_data, o.binary_data)
        && Internal.equals(fidelius_token, o.fidelius_token)
        && Internal.equals(trunk_token, o.trunk_token)
        && Internal.equals(protected_message, o.protected_message);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A hash
    // that really works out to 0 is recomputed on every call, which is harmless because the
    // message is immutable.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (string_data != null ? string_data.hashCode() : 0);
      result = result * 37 + (binary_data != null ? binary_data.hashCode() : 0);
      result = result * 37 + (fidelius_token != null ? fidelius_token.hashCode() : 0);
      result = result * 37 + (trunk_token != null ? trunk_token.hashCode() : 0);
      result = result * 37 + (protected_message != null ? protected_message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Masks the raw string and bytes with a placeholder and prints only the fields that are
   * non-null.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The redacted fields show only that they are present. For string_data "abc", the result is
    // "Protected{string_data=██}".
    if (string_data != null) builder.append(", string_data=██");
    if (binary_data != null) builder.append(", binary_data=██");
    if (fidelius_token != null) builder.append(", fidelius_token=").append(fidelius_token);
    if (trunk_token != null) builder.append(", trunk_token=").append(trunk_token);
    if (protected_message != null) builder.append(", protected_message=").append(protected_message);
    // Replaces the leading ", " of the first field with the type name. With no fields set, the
    // buffer is empty, the replace range is clipped, and the result is "Protected{}".
    return builder.replace(0, 2, "Protected{").append('}').toString();
  }

  /**
   * Represents a Fidelius token and the associated token category.
   */
  public static final class ProtectedFideliusTokenWithCategory extends Message<ProtectedFideliusTokenWithCategory, ProtectedFideliusTokenWithCategory.Builder> {
    /**
     * Codec for the nested pair, referenced by the outer adapter for tag 3.
     */
    public static final ProtoAdapter<ProtectedFideliusTokenWithCategory> ADAPTER = new ProtoAdapter_ProtectedFideliusTokenWithCategory();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CATEGORY = "";

    public static final String DEFAULT_TOKEN = "";

    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String category;

    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    /**
     * Either value may be null, and this type has no one-of rule, so both can be set together.
     */
    public ProtectedFideliusTokenWithCategory(String category, String token) {
      this(category, token, ByteString.EMPTY);
    }

    public ProtectedFideliusTokenWithCategory(String category, String token, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.category = category;
      this.token = token;
    }

    /**
     * Carries the unknown fields over along with the two values.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.category = category;
      builder.token = token;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ProtectedFideliusTokenWithCategory)) return false;
      ProtectedFideliusTokenWithCategory o = (ProtectedFideliusTokenWithCategory) other;
      // As in the outer class, unknown fields count toward equality.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(category, o.category)
          && Internal.equals(token, o.token);
    }

    @Override
    public int hashCode() {
      // Uses the same lazily cached hash as the outer class, where 0 means not yet computed.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (category != null ? category.hashCode() : 0);
        result = result * 37 + (token != null ? token.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (category != null) builder.append(", category=").append(category);
      if (token != null) builder.append(", token=").append(token);
      // Neither field is marked redacted, so the token is printed in full.
      return builder.replace(0, 2, "ProtectedFideliusTokenWithCategory{").append('}').toString();
    }

    /**
     * Mutable builder for the pair. Unlike the outer Builder, its setters are independent and do
     * not clear each other.
     */
    public static final class Builder extends Message.Builder<ProtectedFideliusTokenWithCategory, Builder> {
      public String category;

      public String token;

      public Builder() {
      }

      public Builder category(String category) {
        this.category = category;
        return this;
      }

      public Builder token(String token) {
        this.token = token;
        return this;
      }

      @Override
      public ProtectedFideliusTokenWithCategory build() {
        // Takes the unknown fields gathered by addUnknownFields during copying or decoding.
        return new ProtectedFideliusTokenWithCategory(category, token, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ProtectedFideliusTokenWithCategory extends ProtoAdapter<ProtectedFideliusTokenWithCategory> {
      public ProtoAdapter_ProtectedFideliusTokenWithCategory() {
        // The pair is length-delimited on the wire, like every embedded message.
        super(FieldEncoding.LENGTH_DELIMITED, ProtectedFideliusTokenWithCategory.class);
      }

      @Override
      public int encodedSize(ProtectedFideliusTokenWithCategory value) {
        // Adds the tagged sizes of both strings and the raw unknown bytes, and must match what
        // encode writes. Wire's encodedSizeWithTag counts a null field as zero bytes.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.category)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ProtectedFideliusTokenWithCategory value)
          throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.category);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
        // Unknown fields are written back verbatim after the known tags, so they round-trip
        // through a decode and encode.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ProtectedFideliusTokenWithCategory decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Reads tags until nextTag returns -1 at the end of this message. A repeated tag
        // overwrites the earlier value.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.category(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              // Skips the value but records it, so endMessageAndGetUnknownFields can return it
              // below.
              reader.readUnknownField(tag);
            }
          }
        }
        // The token returned by beginMessage must be passed back here to close this message's
        // bounds in the reader.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      /**
       * Both fields are left intact, and only unknown fields are removed, since neither field is
       * marked redacted.
       */
      @Override
      public ProtectedFideliusTokenWithCategory redact(ProtectedFideliusTokenWithCategory value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Mutable builder for Protected. Each alternative's setter nulls the other four, keeping the
   * one-of rule so build() cannot trip the constructor check. Assigning the public fields directly
   * bypasses that clearing.
   */
  public static final class Builder extends Message.Builder<Protected, Builder> {
    public String string_data;

    public ByteString binary_data;

    public ProtectedFideliusTokenWithCategory fidelius_token;

    public String trunk_token;

    public MessageWithDescriptors protected_message;

    public Builder() {
    }

    /**
     * Raw string data (redacted).
     */
    public Builder string_data(String string_data) {
      // Setting a value clears the rest. Passing null here leaves every alternative null.
      this.string_data = string_data;
      this.binary_data = null;
      this.fidelius_token = null;
      this.trunk_token = null;
      this.protected_message = null;
      return this;
    }

    public Builder binary_data(ByteString binary_data) {
      this.binary_data = binary_data;
      this.string_data = null;
      this.fidelius_token = null;
      this.trunk_token = null;
      this.protected_message = null;
      return this;
    }

    /**
     * Fidelius token with its category.
     */
    public Builder fidelius_token(ProtectedFideliusTokenWithCategory fidelius_token) {
      this.fidelius_token = fidelius_token;
      this.string_data = null;
      this.binary_data = null;
      this.trunk_token = null;
      this.protected_message = null;
      return this;
    }

    /**
     * Trunk token.
     */
    public Builder trunk_token(String trunk_token) {
      this.trunk_token = trunk_token;
      this.string_data = null;
      this.binary_data = null;
      this.fidelius_token = null;
      this.protected_message = null;
      return this;
    }

    /**
     * Arbitrary proto message (enclosed).
     */
    public Builder protected_message(MessageWithDescriptors protected_message) {
      this.protected_message = protected_message;
      this.string_data = null;
      this.binary_data = null;
      this.fidelius_token = null;
      this.trunk_token = null;
      return this;
    }

    @Override
    public Protected build() {
      // Throws IllegalArgumentException if two alternatives were set through the public fields.
      return new Protected(string_data, binary_data, fidelius_token, trunk_token, protected_message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Protected extends ProtoAdapter<Protected> {
    public ProtoAdapter_Protected() {
      super(FieldEncoding.LENGTH_DELIMITED, Protected.class);
    }

    @Override
    public int encodedSize(Protected value) {
      // Sums the size of each tagged field plus the unknown bytes. Under the one-of rule, at most
      // one of the five terms is non-zero.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.string_data)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.binary_data)
          + ProtectedFideliusTokenWithCategory.ADAPTER.encodedSizeWithTag(3, value.fidelius_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.trunk_token)
          + MessageWithDescriptors.ADAPTER.encodedSizeWithTag(5, value.protected_message)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Protected value) throws IOException {
      // Writes fields in tag order. Wire's encodeWithTag writes nothing for a null value, so only
      // the set alternative reaches the output.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.string_data);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.binary_data);
      ProtectedFideliusTokenWithCategory.ADAPTER.encodeWithTag(writer, 3, value.fidelius_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.trunk_token);
      MessageWithDescriptors.ADAPTER.encodeWithTag(writer, 5, value.protected_message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Protected decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Because each builder setter clears the others, the last alternative on the wire wins. For
      // input with tag 1 followed by tag 4, only trunk_token is set.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.string_data(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.binary_data(ProtoAdapter.BYTES.decode(reader)); break;
          case 3: builder.fidelius_token(ProtectedFideliusTokenWithCategory.ADAPTER.decode(reader)); break;
          case 4: builder.trunk_token(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.protected_message(MessageWithDescriptors.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are kept instead of rejected, which lets newer senders add fields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the collected unknown bytes before build() runs the one-of check, which the
      // setters already satisfied.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy that is safe to log under the redacted annotations: the raw data is dropped,
     * and nested messages are redacted recursively.
     */
    @Override
    public Protected redact(Protected value) {
      Builder builder = value.newBuilder();
      // Clearing both redacted fields leaves a message that passes the one-of check, since at most
      // one alternative was ever set.
      builder.string_data = null;
      builder.binary_data = null;
      // Nested redaction here only strips the pair's unknown fields, so its category and token
      // stay. The trunk_token is not touched at all.
      if (builder.fidelius_token != null) builder.fidelius_token = ProtectedFideliusTokenWithCategory.ADAPTER.redact(builder.fidelius_token);
      if (builder.protected_message != null) builder.protected_message = MessageWithDescriptors.ADAPTER.redact(builder.protected_message);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
