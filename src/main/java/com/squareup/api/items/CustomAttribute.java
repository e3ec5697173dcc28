/*
 * Carries one custom attribute value: its own ID, the ID of its definition, an AttributeType, and
 * one slot per kind of value (string, list of selected option IDs, number held as a string,
 * boolean). The Builder and nested adapter work as for other messages, and the repeated list
 * becomes unmodifiable in the constructor. newBuilder hands back a mutable copy of that list.
 * AttributeType maps wire integers to constants; on decode, an integer it does not know is kept as
 * an unknown field instead of failing. No code here checks that the filled value slot matches
 * attribute_type.
 */
package com.squareup.api.items;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * A custom attribute value.
 */
public final class CustomAttribute extends Message<CustomAttribute, CustomAttribute.Builder> {
  public static final ProtoAdapter<CustomAttribute> ADAPTER = new ProtoAdapter_CustomAttribute();

  private static final long serialVersionUID = 0L;

  /**
   * The default type is the constant with wire value 0; like the other defaults it is not
   * substituted for null fields by this class.
   */
  public static final AttributeType DEFAULT_ATTRIBUTE_TYPE = AttributeType.COGS_Attribute_TYPE_DO_NOT_USE;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_CUSTOM_ATTRIBUTE_DEFINITION_ID = "";

  public static final String DEFAULT_STRING_VALUE = "";

  /**
   * Numbers travel as strings, so the number default is an empty string rather than a numeric
   * zero.
   */
  public static final String DEFAULT_NUMBER_VALUE = "";

  public static final Boolean DEFAULT_BOOLEAN_VALUE = false;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String id;

  /**
   * ID of the custom attribute definition.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String custom_attribute_definition_id;

  /**
   * If decode meets a type number outside 0–4, this field stays null and the raw number is kept
   * among the unknown fields.
   */
  @WireField(
      adapter = "com.squareup.api.items.CustomAttribute$AttributeType#ADAPTER",
      tag = 3
  )
  public final AttributeType attribute_type;

  /**
   * Tags jump from 5 to 7; a tag-6 field on the wire falls to decode's default branch and survives
   * as an unknown field.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String string_value;

  /**
   * IDs of the selected options, for the SELECTION type.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 5,
      label = WireField.Label.REPEATED
  )
  public final List<String> selection_uid_values;

  /**
   * Number in string format
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String number_value;

  /**
   * Boolean answer
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      tag = 8
  )
  public final Boolean boolean_value;

  /**
   * Convenience form for callers with no unknown fields; passes ByteString.EMPTY.
   */
  public CustomAttribute(String id, String custom_attribute_definition_id,
      AttributeType attribute_type, String string_value, List<String> selection_uid_values,
      String number_value, Boolean boolean_value) {
    this(id, custom_attribute_definition_id, attribute_type, string_value, selection_uid_values, number_value, boolean_value, ByteString.EMPTY);
  }

  public CustomAttribute(String id, String custom_attribute_definition_id,
      AttributeType attribute_type, String string_value, List<String> selection_uid_values,
      String number_value, Boolean boolean_value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.custom_attribute_definition_id = custom_attribute_definition_id;
    this.attribute_type = attribute_type;
    this.string_value = string_value;
    // The list is stored in unmodifiable form so later changes to the caller's or builder's list
    // do not reach the message. equals, hashCode and toString use it without a null check, relying
    // on this step never storing null.
    this.selection_uid_values = Internal.immutableCopyOf("selection_uid_values", selection_uid_values);
    this.number_value = number_value;
    this.boolean_value = boolean_value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.custom_attribute_definition_id = custom_attribute_definition_id;
    builder.attribute_type = attribute_type;
    builder.string_value = string_value;
    // Gives the builder its own mutable list, so adding to builder.selection_uid_values leaves
    // this message untouched.
    builder.selection_uid_values = Internal.copyOf(selection_uid_values);
    builder.number_value = number_value;
    builder.boolean_value = boolean_value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomAttribute)) return false;
    CustomAttribute o = (CustomAttribute) other;
    // The selection list is compared element by element in order, so the same IDs in a different
    // order make the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(custom_attribute_definition_id, o.custom_attribute_definition_id)
        && Internal.equals(attribute_type, o.attribute_type)
        && Internal.equals(string_value, o.string_value)
        && selection_uid_values.equals(o.selection_uid_values)
        && Internal.equals(number_value, o.number_value)
        && Internal.equals(boolean_value, o.boolean_value);
  }

  /**
   * The hash is cached in the inherited field with 0 as "not computed"; per the List contract an
   * empty selection list contributes 1, not 0, at its step.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (custom_attribute_definition_id != null ? custom_attribute_definition_id.hashCode() : 0);
      result = result * 37 + (attribute_type != null ? attribute_type.hashCode() : 0);
      result = result * 37 + (string_value != null ? string_value.hashCode() : 0);
      result = result * 37 + selection_uid_values.hashCode();
      result = result * 37 + (number_value != null ? number_value.hashCode() : 0);
      result = result * 37 + (boolean_value != null ? boolean_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (custom_attribute_definition_id != null) builder.append(", custom_attribute_definition_id=").append(custom_attribute_definition_id);
    if (attribute_type != null) builder.append(", attribute_type=").append(attribute_type);
    if (string_value != null) builder.append(", string_value=").append(string_value);
    // The list is tested for emptiness rather than null, so an empty selection list is left out of
    // the text; the leading ", " is swapped for the prefix as in the other messages.
    if (!selection_uid_values.isEmpty()) builder.append(", selection_uid_values=").append(selection_uid_values);
    if (number_value != null) builder.append(", number_value=").append(number_value);
    if (boolean_value != null) builder.append(", boolean_value=").append(boolean_value);
    return builder.replace(0, 2, "CustomAttribute{").append('}').toString();
  }

  /**
   * Each constant carries its wire number, returned by getValue and mapped back by fromValue; the
   * numbers run 0 to 4.
   */
  public enum AttributeType implements WireEnum {
    /**
     * Default type.
     */
    COGS_Attribute_TYPE_DO_NOT_USE(0),

    STRING(1),

    SELECTION(2),

    NUMBER(3),

    BOOLEAN(4);

    public static final ProtoAdapter<AttributeType> ADAPTER = new ProtoAdapter_AttributeType();

    private final int value;

    private AttributeType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static AttributeType fromValue(int value) {
      switch (value) {
        case 0: return COGS_Attribute_TYPE_DO_NOT_USE;
        case 1: return STRING;
        case 2: return SELECTION;
        case 3: return NUMBER;
        case 4: return BOOLEAN;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Only supplies the number-to-constant lookup; EnumAdapter handles the varint reading and
     * writing.
     */
    private static final class ProtoAdapter_AttributeType extends EnumAdapter<AttributeType> {
      ProtoAdapter_AttributeType() {
        super(AttributeType.class);
      }

      @Override
      protected AttributeType fromValue(int value) {
        return AttributeType.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<CustomAttribute, Builder> {
    public String id;

    public String custom_attribute_definition_id;

    public AttributeType attribute_type;

    public String string_value;

    public List<String> selection_uid_values;

    public String number_value;

    public Boolean boolean_value;

    public Builder() {
      // Starts with an empty mutable list so decode can append each tag-5 entry directly without
      // calling the setter.
      selection_uid_values = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * ID of the custom attribute definition.
     */
    public Builder custom_attribute_definition_id(String custom_attribute_definition_id) {
      this.custom_attribute_definition_id = custom_attribute_definition_id;
      return this;
    }

    public Builder attribute_type(AttributeType attribute_type) {
      this.attribute_type = attribute_type;
      return this;
    }

    public Builder string_value(String string_value) {
      this.string_value = string_value;
      return this;
    }

    /**
     * IDs of the selected options, for the SELECTION type.
     */
    public Builder selection_uid_values(List<String> selection_uid_values) {
      // Rejects a list holding null elements, then stores the caller's list by reference, so the
      // caller's later edits show up until build() is called.
      Internal.checkElementsNotNull(selection_uid_values);
      this.selection_uid_values = selection_uid_values;
      return this;
    }

    /**
     * Number in string format
     */
    public Builder number_value(String number_value) {
      this.number_value = number_value;
      return this;
    }

    /**
     * Boolean answer
     */
    public Builder boolean_value(Boolean boolean_value) {
      this.boolean_value = boolean_value;
      return this;
    }

    @Override
    public CustomAttribute build() {
      // The constructor turns the builder's list into the message's unmodifiable one, so the
      // builder can be reused afterward.
      return new CustomAttribute(id, custom_attribute_definition_id, attribute_type, string_value, selection_uid_values, number_value, boolean_value, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CustomAttribute extends ProtoAdapter<CustomAttribute> {
    public ProtoAdapter_CustomAttribute() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomAttribute.class);
    }

    @Override
    public int encodedSize(CustomAttribute value) {
      // asRepeated sizes each list element as its own tag-5 entry, so an empty list adds 0; this
      // sum must match the fields encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.custom_attribute_definition_id)
          + AttributeType.ADAPTER.encodedSizeWithTag(3, value.attribute_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.string_value)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.selection_uid_values)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.number_value)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.boolean_value)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomAttribute value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.custom_attribute_definition_id);
      AttributeType.ADAPTER.encodeWithTag(writer, 3, value.attribute_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.string_value);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.selection_uid_values);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.number_value);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.boolean_value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomAttribute decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.custom_attribute_definition_id(ProtoAdapter.STRING.decode(reader)); break;
          // For an unknown enum number, the value is recorded as a tag-3 varint unknown field, so
          // re-encoding writes it back. For example, wire value 9 leaves attribute_type null and
          // keeps (3, VARINT, 9).
          case 3: {
            try {
              builder.attribute_type(AttributeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.string_value(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-5 occurrence is appended, so all selected IDs survive in wire order.
          // Single-valued fields take the last occurrence instead.
          case 5: builder.selection_uid_values.add(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.number_value(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.boolean_value(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CustomAttribute redact(CustomAttribute value) {
      // No field holds a nested message, so redaction only drops the unknown fields and keeps
      // every known value.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
