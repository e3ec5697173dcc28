/*
 * Defines an immutable protobuf message with two optional fields: a string name (tag 1) and a
 * boolean as_primitive (tag 2), plus any unknown fields. Its nested adapter converts between the
 * message and its wire bytes. Encoding goes through encodedSize and encode. Decoding fills a
 * Builder field by field and then calls build. Instances are made either through the constructors
 * or through Builder.build, and newBuilder copies an instance back into a mutable Builder for
 * edits.
 */
package squareup.objc;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class PropertyOptions extends Message<PropertyOptions, PropertyOptions.Builder> {
  /**
   * The Message constructor receives this adapter, and outside callers use it to encode, decode or
   * redact instances.
   */
  public static final ProtoAdapter<PropertyOptions> ADAPTER = new ProtoAdapter_PropertyOptions();

  private static final long serialVersionUID = 0L;

  /**
   * No constructor, builder or decode path shown applies these defaults, so an absent field stays
   * null rather than taking "" or false.
   */
  public static final String DEFAULT_NAME = "";

  public static final Boolean DEFAULT_AS_PRIMITIVE = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * Only relevant for primitive types (e.g. int32, double, bool).
   * In that case, use the primitive type.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean as_primitive;

  public PropertyOptions(String name, Boolean as_primitive) {
    this(name, as_primitive, ByteString.EMPTY);
  }

  /**
   * Wire does not parse unknownFields; it holds raw tagged bytes that encode writes back
   * unchanged, so fields added to the schema later survive a decode-then-encode round trip.
   */
  public PropertyOptions(String name, Boolean as_primitive, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.as_primitive = as_primitive;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.as_primitive = as_primitive;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PropertyOptions)) return false;
    PropertyOptions o = (PropertyOptions) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(as_primitive, o.as_primitive);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field after the first call, which is safe
    // only because every field is final. If the computed value happens to be 0, it is recomputed
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (as_primitive != null ? as_primitive.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (as_primitive != null) builder.append(", as_primitive=").append(as_primitive);
    // Each present field is prefixed with ", ", so replacing the first two characters turns the
    // leading separator into the class name. With both fields null the builder is empty, replace
    // clamps to length 0, and the result is "PropertyOptions{}".
    return builder.replace(0, 2, "PropertyOptions{").append('}').toString();
  }

  private static final class ProtoAdapter_PropertyOptions extends ProtoAdapter<PropertyOptions> {
    ProtoAdapter_PropertyOptions() {
      super(FieldEncoding.LENGTH_DELIMITED, PropertyOptions.class);
    }

    @Override
    public int encodedSize(PropertyOptions value) {
      // Null fields contribute 0 bytes because Wire skips them. For example, name "ab" with
      // as_primitive true gives 1 key byte, 1 length byte and 2 bytes of text, plus 1 key byte and
      // 1 value byte, for 6 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.as_primitive)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PropertyOptions value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.as_primitive);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PropertyOptions decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag calls the setter
      // again, so the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.as_primitive(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // The unrecognised field is captured by the reader and later returned through
            // endMessageAndGetUnknownFields instead of being lost.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PropertyOptions redact(PropertyOptions value) {
      // Neither field is marked redacted, so redaction only drops the unknown fields and keeps
      // name and as_primitive.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PropertyOptions, Builder> {
    public String name;

    public Boolean as_primitive;

    public Builder() {
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * Only relevant for primitive types (e.g. int32, double, bool).
     * In that case, use the primitive type.
     */
    public Builder as_primitive(Boolean as_primitive) {
      this.as_primitive = as_primitive;
      return this;
    }

    @Override
    public PropertyOptions build() {
      return new PropertyOptions(name, as_primitive, super.buildUnknownFields());
    }
  }
}
