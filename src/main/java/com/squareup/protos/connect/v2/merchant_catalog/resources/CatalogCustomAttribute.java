/*
 * Holds an immutable protobuf message with a name, a definition id, an attribute type and several
 * value fields, plus any unrecognised wire bytes. The value fields are a string, a 64-bit integer,
 * a decimal kept as a string, a boolean and a list of selection ids. Instances are built through
 * the mutable Builder, which starts with an empty mutable list for selection_id_values. The
 * constructor passes that list through Internal.immutableCopyOf. The nested adapter encodes tags 1
 * to 8 in order with the unknown bytes last, and decodes by filling a Builder tag by tag before
 * build(). Nothing here ties the value fields to attribute_type, so any combination may be set.
 */
package com.squareup.protos.connect.v2.merchant_catalog.resources;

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

public final class CatalogCustomAttribute extends Message<CatalogCustomAttribute, CatalogCustomAttribute.Builder> {
  public static final ProtoAdapter<CatalogCustomAttribute> ADAPTER = new ProtoAdapter_CatalogCustomAttribute();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_STRING_VALUE = "";

  /**
   * Like the other defaults, this one is never substituted by build() or decode, so an unset
   * int_value stays null rather than 0.
   */
  public static final Long DEFAULT_INT_VALUE = 0L;

  public static final String DEFAULT_CUSTOM_ATTRIBUTE_DEFINITION_ID = "";

  public static final CatalogCustomAttributeDefinition.AttributeType DEFAULT_ATTRIBUTE_TYPE = CatalogCustomAttributeDefinition.AttributeType.ATTRIBUTE_TYPE_DO_NOT_USE;

  public static final String DEFAULT_DECIMAL_VALUE = "";

  public static final Boolean DEFAULT_BOOLEAN_VALUE = false;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String name;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String string_value;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64",
      tag = 3
  )
  public final Long int_value;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String custom_attribute_definition_id;

  @WireField(
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttributeDefinition$AttributeType#ADAPTER",
      tag = 5
  )
  public final CatalogCustomAttributeDefinition.AttributeType attribute_type;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String decimal_value;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      tag = 7
  )
  public final Boolean boolean_value;

  /**
   * Holds one entry per tag 8 record read. equals, hashCode and toString call methods on it
   * without a null check, so they rely on the constructor being given a list.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 8
  )
  public final List<String> selection_id_values;

  public CatalogCustomAttribute(String name, String string_value, Long int_value,
      String custom_attribute_definition_id, CatalogCustomAttributeDefinition.AttributeType attribute_type,
      String decimal_value, Boolean boolean_value, List<String> selection_id_values) {
    this(name, string_value, int_value, custom_attribute_definition_id, attribute_type, decimal_value, boolean_value, selection_id_values, ByteString.EMPTY);
  }

  public CatalogCustomAttribute(String name, String string_value, Long int_value,
      String custom_attribute_definition_id, CatalogCustomAttributeDefinition.AttributeType attribute_type,
      String decimal_value, Boolean boolean_value, List<String> selection_id_values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.string_value = string_value;
    this.int_value = int_value;
    this.custom_attribute_definition_id = custom_attribute_definition_id;
    this.attribute_type = attribute_type;
    this.decimal_value = decimal_value;
    this.boolean_value = boolean_value;
    // Unlike the scalar fields, the list is not assigned directly but goes through
    // Internal.immutableCopyOf.
    this.selection_id_values = Internal.immutableCopyOf("selection_id_values", selection_id_values);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.string_value = string_value;
    builder.int_value = int_value;
    builder.custom_attribute_definition_id = custom_attribute_definition_id;
    builder.attribute_type = attribute_type;
    builder.decimal_value = decimal_value;
    builder.boolean_value = boolean_value;
    // The builder gets the list from Internal.copyOf rather than the message's own field object,
    // so later add calls act on the builder's list.
    builder.selection_id_values = Internal.copyOf(selection_id_values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CatalogCustomAttribute)) return false;
    CatalogCustomAttribute o = (CatalogCustomAttribute) other;
    // Unknown bytes count toward equality. The list is compared element by element in order, as
    // List.equals does, so [a, b] and [b, a] differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(string_value, o.string_value)
        && Internal.equals(int_value, o.int_value)
        && Internal.equals(custom_attribute_definition_id, o.custom_attribute_definition_id)
        && Internal.equals(attribute_type, o.attribute_type)
        && Internal.equals(decimal_value, o.decimal_value)
        && Internal.equals(boolean_value, o.boolean_value)
        && selection_id_values.equals(o.selection_id_values);
  }

  @Override
  public int hashCode() {
    // Uses the same cached scheme as the other messages: 0 means not yet computed, so a real hash
    // of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (string_value != null ? string_value.hashCode() : 0);
      result = result * 37 + (int_value != null ? int_value.hashCode() : 0);
      result = result * 37 + (custom_attribute_definition_id != null ? custom_attribute_definition_id.hashCode() : 0);
      result = result * 37 + (attribute_type != null ? attribute_type.hashCode() : 0);
      result = result * 37 + (decimal_value != null ? decimal_value.hashCode() : 0);
      result = result * 37 + (boolean_value != null ? boolean_value.hashCode() : 0);
      // The list is hashed without the null guard used for the nullable fields above.
      result = result * 37 + selection_id_values.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (string_value != null) builder.append(", string_value=").append(string_value);
    if (int_value != null) builder.append(", int_value=").append(int_value);
    if (custom_attribute_definition_id != null) builder.append(", custom_attribute_definition_id=").append(custom_attribute_definition_id);
    if (attribute_type != null) builder.append(", attribute_type=").append(attribute_type);
    if (decimal_value != null) builder.append(", decimal_value=").append(decimal_value);
    if (boolean_value != null) builder.append(", boolean_value=").append(boolean_value);
    // An empty list is left out just as a null field is. For example, name=size with no values
    // prints CatalogCustomAttribute{name=size}.
    if (!selection_id_values.isEmpty()) builder.append(", selection_id_values=").append(selection_id_values);
    return builder.replace(0, 2, "CatalogCustomAttribute{").append('}').toString();
  }

  private static final class ProtoAdapter_CatalogCustomAttribute extends ProtoAdapter<CatalogCustomAttribute> {
    public ProtoAdapter_CatalogCustomAttribute() {
      super(FieldEncoding.LENGTH_DELIMITED, CatalogCustomAttribute.class);
    }

    @Override
    public int encodedSize(CatalogCustomAttribute value) {
      // Must count exactly what encode writes for the length prefix of an embedded message. The
      // asRepeated adapter sizes each list entry together with its own tag.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.string_value)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.int_value)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.custom_attribute_definition_id)
          + CatalogCustomAttributeDefinition.AttributeType.ADAPTER.encodedSizeWithTag(5, value.attribute_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.decimal_value)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.boolean_value)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.selection_id_values)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CatalogCustomAttribute value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.string_value);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.int_value);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.custom_attribute_definition_id);
      CatalogCustomAttributeDefinition.AttributeType.ADAPTER.encodeWithTag(writer, 5, value.attribute_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.decimal_value);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.boolean_value);
      // Writes one tag 8 record per list entry in list order, and decode appends them back in that
      // same order.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.selection_id_values);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CatalogCustomAttribute decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A single-valued field keeps the last value read, while tag 8
      // accumulates.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.name(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            builder.string_value(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.int_value(ProtoAdapter.INT64.decode(reader));
            break;
          }
          case 4: {
            builder.custom_attribute_definition_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 5: {
            try {
              builder.attribute_type(CatalogCustomAttributeDefinition.AttributeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An attribute type number the enum adapter cannot map is kept as an unknown varint
              // under tag 5 and attribute_type stays null. Because encode writes the unknown
              // bytes, re-encoding still emits the value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            builder.decimal_value(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 7: {
            builder.boolean_value(ProtoAdapter.BOOL.decode(reader));
            break;
          }
          case 8: {
            // Appends straight to the list the Builder constructor created. Since decode starts
            // from a new Builder, the list holds only entries from this message.
            builder.selection_id_values.add(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // The reader keeps skipped tags and returns them through endMessageAndGetUnknownFields
            // after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CatalogCustomAttribute redact(CatalogCustomAttribute value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so only the unknown bytes are removed, and every value,
      // including the list, is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CatalogCustomAttribute, Builder> {
    public String name;

    public String string_value;

    public Long int_value;

    public String custom_attribute_definition_id;

    public CatalogCustomAttributeDefinition.AttributeType attribute_type;

    public String decimal_value;

    public Boolean boolean_value;

    public List<String> selection_id_values;

    public Builder() {
      // Starts with an empty mutable list, so add calls such as the one in decode work without
      // first calling selection_id_values(...).
      selection_id_values = Internal.newMutableList();
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder string_value(String string_value) {
      this.string_value = string_value;
      return this;
    }

    public Builder int_value(Long int_value) {
      this.int_value = int_value;
      return this;
    }

    public Builder custom_attribute_definition_id(String custom_attribute_definition_id) {
      this.custom_attribute_definition_id = custom_attribute_definition_id;
      return this;
    }

    public Builder attribute_type(CatalogCustomAttributeDefinition.AttributeType attribute_type) {
      this.attribute_type = attribute_type;
      return this;
    }

    public Builder decimal_value(String decimal_value) {
      this.decimal_value = decimal_value;
      return this;
    }

    public Builder boolean_value(Boolean boolean_value) {
      this.boolean_value = boolean_value;
      return this;
    }

    public Builder selection_id_values(List<String> selection_id_values) {
      // Checks that no entry is null. The list object itself is then kept as given, so changes the
      // caller makes to it before build() are seen.
      Internal.checkElementsNotNull(selection_id_values);
      this.selection_id_values = selection_id_values;
      return this;
    }

    @Override
    public CatalogCustomAttribute build() {
      // All eight fields go to the constructor as they stand, with unset ones null, and the list
      // is converted there.
      return new CatalogCustomAttribute(name, string_value, int_value, custom_attribute_definition_id, attribute_type, decimal_value, boolean_value, selection_id_values, super.buildUnknownFields());
    }
  }
}
