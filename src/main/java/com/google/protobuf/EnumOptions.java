/*
 * Holds the options attached to an enum definition as an immutable protocol buffer message with
 * ten optional fields, where a null field means the value was never set. The mutable Builder
 * collects values and build() freezes them, while newBuilder() copies a message back into a
 * Builder for editing. The nested adapter converts between messages and wire bytes: encodedSize
 * and encode walk the fields in the same order and then append the retained unknown-field bytes.
 * decode feeds tags into a Builder until the message ends, and redact keeps known scalars but
 * drops unknown fields and redacts the nested version ranges.
 */
package com.google.protobuf;

import com.squareup.protos.client.AppVersionRanges;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class EnumOptions extends Message<EnumOptions, EnumOptions.Builder> {
  /**
   * The constructor passes this adapter to the base Message, so it is what encodes and decodes
   * every instance of this type.
   */
  public static final ProtoAdapter<EnumOptions> ADAPTER = new ProtoAdapter_EnumOptions();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing shown reads these DEFAULT_ constants: a field missing from the input stays null after
   * decode instead of taking this value, so code that wants false for an absent flag has to
   * substitute it itself.
   */
  public static final Boolean DEFAULT_ALLOW_ALIAS = false;

  public static final Boolean DEFAULT_DEPRECATED = false;

  public static final Boolean DEFAULT_LOWERCASE = false;

  public static final Boolean DEFAULT_WTF_MAPPED_TO_STRINGIFIED_INT = false;

  public static final Boolean DEFAULT_MAPPED_TO_INTEGER = false;

  public static final Boolean DEFAULT_PERSIST_AS_INT = false;

  public static final String DEFAULT_ENUM_NAME = "";

  public static final String DEFAULT_ENUM_VERSION = "";

  public static final String DEFAULT_ENUM_NAMESPACE = "";

  /**
   * Set this option to true to allow mapping different tag names to the same
   * value.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allow_alias;

  /**
   * Is this enum deprecated?
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean deprecated;

  /**
   * A lowercase-only enum.
   */
  @WireField(
      tag = 11000,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean lowercase;

  /**
   * Boolean at tag 11001, read and written with the stock BOOL adapter.
   */
  @WireField(
      tag = 11001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean wtf_mapped_to_stringified_int;

  /**
   * Boolean at tag 11002, read and written with the stock BOOL adapter.
   */
  @WireField(
      tag = 11002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean mapped_to_integer;

  /**
   * String at tag 6584; although its tag is lower than the booleans above, encode writes it in
   * declaration order, after tag 11002.
   */
  @WireField(
      tag = 6584,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enum_name;

  /**
   * Persist as int instead of the string representation.
   */
  @WireField(
      tag = 66001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean persist_as_int;

  /**
   * String at tag 60001, read and written with the stock STRING adapter.
   */
  @WireField(
      tag = 60001,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enum_version;

  /**
   * String at tag 60002, read and written with the stock STRING adapter.
   */
  @WireField(
      tag = 60002,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String enum_namespace;

  /**
   * Nested message at tag 25000, encoded through its own ADAPTER; it is the only field that redact
   * descends into.
   */
  @WireField(
      tag = 25000,
      adapter = "com.squareup.protos.client.AppVersionRanges#ADAPTER"
  )
  public final AppVersionRanges enum_versions;

  /**
   * Convenience form for building from code, where there are no unknown fields to carry, so it
   * supplies an empty byte string.
   */
  public EnumOptions(Boolean allow_alias, Boolean deprecated, Boolean lowercase,
      Boolean wtf_mapped_to_stringified_int, Boolean mapped_to_integer, String enum_name,
      Boolean persist_as_int, String enum_version, String enum_namespace,
      AppVersionRanges enum_versions) {
    this(allow_alias, deprecated, lowercase, wtf_mapped_to_stringified_int, mapped_to_integer, enum_name, persist_as_int, enum_version, enum_namespace, enum_versions, ByteString.EMPTY);
  }

  public EnumOptions(Boolean allow_alias, Boolean deprecated, Boolean lowercase,
      Boolean wtf_mapped_to_stringified_int, Boolean mapped_to_integer, String enum_name,
      Boolean persist_as_int, String enum_version, String enum_namespace,
      AppVersionRanges enum_versions, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown-field bytes; unknownFields() later returns
    // those bytes for equality, hashing and re-encoding.
    super(ADAPTER, unknownFields);
    this.allow_alias = allow_alias;
    this.deprecated = deprecated;
    this.lowercase = lowercase;
    this.wtf_mapped_to_stringified_int = wtf_mapped_to_stringified_int;
    this.mapped_to_integer = mapped_to_integer;
    this.enum_name = enum_name;
    this.persist_as_int = persist_as_int;
    this.enum_version = enum_version;
    this.enum_namespace = enum_namespace;
    this.enum_versions = enum_versions;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields, so calling build() on an untouched result gives a
    // message equal to this one.
    Builder builder = new Builder();
    builder.allow_alias = allow_alias;
    builder.deprecated = deprecated;
    builder.lowercase = lowercase;
    builder.wtf_mapped_to_stringified_int = wtf_mapped_to_stringified_int;
    builder.mapped_to_integer = mapped_to_integer;
    builder.enum_name = enum_name;
    builder.persist_as_int = persist_as_int;
    builder.enum_version = enum_version;
    builder.enum_namespace = enum_namespace;
    builder.enum_versions = enum_versions;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnumOptions)) return false;
    EnumOptions o = (EnumOptions) other;
    // Unknown fields take part in equality, so two messages with the same known values but
    // different unrecognized bytes differ; an explicit false also differs from null, because
    // defaults are never filled in.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(allow_alias, o.allow_alias)
        && Internal.equals(deprecated, o.deprecated)
        && Internal.equals(lowercase, o.lowercase)
        && Internal.equals(wtf_mapped_to_stringified_int, o.wtf_mapped_to_stringified_int)
        && Internal.equals(mapped_to_integer, o.mapped_to_integer)
        && Internal.equals(enum_name, o.enum_name)
        && Internal.equals(persist_as_int, o.persist_as_int)
        && Internal.equals(enum_version, o.enum_version)
        && Internal.equals(enum_namespace, o.enum_namespace)
        && Internal.equals(enum_versions, o.enum_versions);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really is 0 is recomputed on every call, which is harmless because the
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null, so field order
      // matters: h is folded as h*37 + allow_alias hash, then that result times 37 plus
      // deprecated's hash, and so on.
      result = result * 37 + (allow_alias != null ? allow_alias.hashCode() : 0);
      result = result * 37 + (deprecated != null ? deprecated.hashCode() : 0);
      result = result * 37 + (lowercase != null ? lowercase.hashCode() : 0);
      result = result * 37 + (wtf_mapped_to_stringified_int != null ? wtf_mapped_to_stringified_int.hashCode() : 0);
      result = result * 37 + (mapped_to_integer != null ? mapped_to_integer.hashCode() : 0);
      result = result * 37 + (enum_name != null ? enum_name.hashCode() : 0);
      result = result * 37 + (persist_as_int != null ? persist_as_int.hashCode() : 0);
      result = result * 37 + (enum_version != null ? enum_version.hashCode() : 0);
      result = result * 37 + (enum_namespace != null ? enum_namespace.hashCode() : 0);
      result = result * 37 + (enum_versions != null ? enum_versions.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (allow_alias != null) builder.append(", allow_alias=").append(allow_alias);
    if (deprecated != null) builder.append(", deprecated=").append(deprecated);
    if (lowercase != null) builder.append(", lowercase=").append(lowercase);
    if (wtf_mapped_to_stringified_int != null) builder.append(", wtf_mapped_to_stringified_int=").append(wtf_mapped_to_stringified_int);
    if (mapped_to_integer != null) builder.append(", mapped_to_integer=").append(mapped_to_integer);
    if (enum_name != null) builder.append(", enum_name=").append(enum_name);
    if (persist_as_int != null) builder.append(", persist_as_int=").append(persist_as_int);
    if (enum_version != null) builder.append(", enum_version=").append(enum_version);
    if (enum_namespace != null) builder.append(", enum_namespace=").append(enum_namespace);
    if (enum_versions != null) builder.append(", enum_versions=").append(enum_versions);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // swaps that separator for the class name: ", deprecated=true" becomes
    // "EnumOptions{deprecated=true}". With every field null the buffer is empty, replace clamps
    // its end to 0, and the result is "EnumOptions{}".
    return builder.replace(0, 2, "EnumOptions{").append('}').toString();
  }

  /**
   * Public fields and chaining setters with no checks: any value, including null, is accepted, and
   * the message constructor stores it unchanged.
   */
  public static final class Builder extends Message.Builder<EnumOptions, Builder> {
    public Boolean allow_alias;

    public Boolean deprecated;

    public Boolean lowercase;

    public Boolean wtf_mapped_to_stringified_int;

    public Boolean mapped_to_integer;

    public String enum_name;

    public Boolean persist_as_int;

    public String enum_version;

    public String enum_namespace;

    public AppVersionRanges enum_versions;

    public Builder() {
    }

    /**
     * Set this option to true to allow mapping different tag names to the same
     * value.
     */
    public Builder allow_alias(Boolean allow_alias) {
      this.allow_alias = allow_alias;
      return this;
    }

    /**
     * Is this enum deprecated?
     */
    public Builder deprecated(Boolean deprecated) {
      this.deprecated = deprecated;
      return this;
    }

    /**
     * A lowercase-only enum.
     */
    public Builder lowercase(Boolean lowercase) {
      this.lowercase = lowercase;
      return this;
    }

    public Builder wtf_mapped_to_stringified_int(Boolean wtf_mapped_to_stringified_int) {
      this.wtf_mapped_to_stringified_int = wtf_mapped_to_stringified_int;
      return this;
    }

    public Builder mapped_to_integer(Boolean mapped_to_integer) {
      this.mapped_to_integer = mapped_to_integer;
      return this;
    }

    public Builder enum_name(String enum_name) {
      this.enum_name = enum_name;
      return this;
    }

    /**
     * Persist as int instead of the string representation.
     */
    public Builder persist_as_int(Boolean persist_as_int) {
      this.persist_as_int = persist_as_int;
      return this;
    }

    public Builder enum_version(String enum_version) {
      this.enum_version = enum_version;
      return this;
    }

    public Builder enum_namespace(String enum_namespace) {
      this.enum_namespace = enum_namespace;
      return this;
    }

    public Builder enum_versions(AppVersionRanges enum_versions) {
      this.enum_versions = enum_versions;
      return this;
    }

    @Override
    public EnumOptions build() {
      // The unknown fields collected by addUnknownField or addUnknownFields are packed by the base
      // builder and handed to the new message.
      return new EnumOptions(allow_alias, deprecated, lowercase, wtf_mapped_to_stringified_int, mapped_to_integer, enum_name, persist_as_int, enum_version, enum_namespace, enum_versions, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnumOptions extends ProtoAdapter<EnumOptions> {
    public ProtoAdapter_EnumOptions() {
      // LENGTH_DELIMITED because an embedded EnumOptions is written as a length-prefixed byte
      // block.
      super(FieldEncoding.LENGTH_DELIMITED, EnumOptions.class);
    }

    @Override
    public int encodedSize(EnumOptions value) {
      // Must agree byte for byte with encode, since a parent message uses this size as the length
      // prefix. Null fields add nothing. For example, persist_as_int = true costs 4 bytes: the key
      // (66001 << 3) = 528008 needs a 3-byte varint, and the bool needs 1 byte. By contrast,
      // allow_alias = true costs 2 bytes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(2, value.allow_alias)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.deprecated)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11000, value.lowercase)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11001, value.wtf_mapped_to_stringified_int)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11002, value.mapped_to_integer)
          + ProtoAdapter.STRING.encodedSizeWithTag(6584, value.enum_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(66001, value.persist_as_int)
          + ProtoAdapter.STRING.encodedSizeWithTag(60001, value.enum_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(60002, value.enum_namespace)
          + AppVersionRanges.ADAPTER.encodedSizeWithTag(25000, value.enum_versions)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnumOptions value) throws IOException {
      // Fields go out in declaration order rather than tag order; decode accepts any order, so
      // this does not affect round trips.
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.allow_alias);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.deprecated);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11000, value.lowercase);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11001, value.wtf_mapped_to_stringified_int);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11002, value.mapped_to_integer);
      ProtoAdapter.STRING.encodeWithTag(writer, 6584, value.enum_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 66001, value.persist_as_int);
      ProtoAdapter.STRING.encodeWithTag(writer, 60001, value.enum_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 60002, value.enum_namespace);
      AppVersionRanges.ADAPTER.encodeWithTag(writer, 25000, value.enum_versions);
      // Unrecognized fields read earlier are written back verbatim after the known ones, so
      // passing a message through this code keeps data it does not understand.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnumOptions decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage, which closes this message's
      // bounds in the reader before the parent continues.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag seen twice simply calls its setter
      // again, so the last value wins; for enum_versions, the later nested message replaces the
      // earlier one instead of merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.allow_alias(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.deprecated(ProtoAdapter.BOOL.decode(reader)); break;
          case 11000: builder.lowercase(ProtoAdapter.BOOL.decode(reader)); break;
          case 11001: builder.wtf_mapped_to_stringified_int(ProtoAdapter.BOOL.decode(reader)); break;
          case 11002: builder.mapped_to_integer(ProtoAdapter.BOOL.decode(reader)); break;
          case 6584: builder.enum_name(ProtoAdapter.STRING.decode(reader)); break;
          case 66001: builder.persist_as_int(ProtoAdapter.BOOL.decode(reader)); break;
          case 60001: builder.enum_version(ProtoAdapter.STRING.decode(reader)); break;
          case 60002: builder.enum_namespace(ProtoAdapter.STRING.decode(reader)); break;
          case 25000: builder.enum_versions(AppVersionRanges.ADAPTER.decode(reader)); break;
          // An unknown tag is read with the raw adapter for its wire type and stored with that
          // encoding, which lets encode write it out again unchanged.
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
    public EnumOptions redact(EnumOptions value) {
      // Starts from a full copy, so every scalar and string field passes through unchanged; only
      // the nested ranges are redacted (a null stays null), and all unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.enum_versions != null) builder.enum_versions = AppVersionRanges.ADAPTER.redact(builder.enum_versions);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
