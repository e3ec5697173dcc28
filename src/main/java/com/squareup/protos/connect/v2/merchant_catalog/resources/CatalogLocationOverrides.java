/*
 * Holds the override data for one location, an optional location ID and a repeated list of custom
 * attribute values, as an immutable protocol buffer message with a Builder and a codec. The
 * message keeps an unmodifiable copy of the list while the Builder works on a mutable one:
 * newBuilder copies the list into the builder, and the constructor copies it back out. The adapter
 * writes each list element as its own tag 2 field, and decode appends elements in the order they
 * are read.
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

/**
 * A data object containing catalog overrides for a single location
 */
public final class CatalogLocationOverrides extends Message<CatalogLocationOverrides, CatalogLocationOverrides.Builder> {
  public static final ProtoAdapter<CatalogLocationOverrides> ADAPTER = new ProtoAdapter_CatalogLocationOverrides();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LOCATION_ID = "";

  /**
   * The ID of the merchant location
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location_id;

  /**
   * A set of custom attribute values for the Custom Attribute Definitions associated
   * with the merchant account.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogCustomAttribute#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CatalogCustomAttribute> custom_attributes;

  /**
   * Delegates with no unknown fields.
   */
  public CatalogLocationOverrides(String location_id, List<CatalogCustomAttribute> custom_attributes) {
    this(location_id, custom_attributes, ByteString.EMPTY);
  }

  /**
   * Copies the list into an immutable one, so later changes to the caller's list or to a builder's
   * list never reach this message; the field name labels any error the copy raises.
   */
  public CatalogLocationOverrides(String location_id, List<CatalogCustomAttribute> custom_attributes, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.location_id = location_id;
    this.custom_attributes = Internal.immutableCopyOf("custom_attributes", custom_attributes);
  }

  /**
   * Gives the builder a mutable copy of the list, so the builder can add, remove or replace
   * elements without touching this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.location_id = location_id;
    builder.custom_attributes = Internal.copyOf(custom_attributes);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CatalogLocationOverrides)) return false;
    CatalogLocationOverrides o = (CatalogLocationOverrides) other;
    // After construction the list is never null, so it is compared directly; list equality
    // requires the same elements in the same order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(location_id, o.location_id)
        && custom_attributes.equals(o.custom_attributes);
  }

  @Override
  public int hashCode() {
    // Cached like other messages: computed once and stored in the inherited hashCode field; a
    // result of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
      result = result * 37 + custom_attributes.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Omits location_id when it is null and the list when it is empty; replace(0, 2, ...) turns
    // the leading ', ' into the class name, giving for example
    // 'CatalogLocationOverrides{location_id=L1}'.
    StringBuilder builder = new StringBuilder();
    if (location_id != null) builder.append(", location_id=").append(location_id);
    if (!custom_attributes.isEmpty()) builder.append(", custom_attributes=").append(custom_attributes);
    return builder.replace(0, 2, "CatalogLocationOverrides{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CatalogLocationOverrides, Builder> {
    public String location_id;

    public List<CatalogCustomAttribute> custom_attributes;

    /**
     * Starts with an empty mutable list so decode can append elements one at a time without
     * calling a setter.
     */
    public Builder() {
      custom_attributes = Internal.newMutableList();
    }

    public Builder location_id(String location_id) {
      this.location_id = location_id;
      return this;
    }

    /**
     * Rejects a null list or one that contains null, then keeps the caller's list itself rather
     * than a copy; build makes the immutable copy.
     */
    public Builder custom_attributes(List<CatalogCustomAttribute> custom_attributes) {
      Internal.checkElementsNotNull(custom_attributes);
      this.custom_attributes = custom_attributes;
      return this;
    }

    @Override
    public CatalogLocationOverrides build() {
      return new CatalogLocationOverrides(location_id, custom_attributes, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CatalogLocationOverrides extends ProtoAdapter<CatalogLocationOverrides> {
    public ProtoAdapter_CatalogLocationOverrides() {
      super(FieldEncoding.LENGTH_DELIMITED, CatalogLocationOverrides.class);
    }

    @Override
    public int encodedSize(CatalogLocationOverrides value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.location_id)
          + CatalogCustomAttribute.ADAPTER.asRepeated().encodedSizeWithTag(2, value.custom_attributes)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CatalogLocationOverrides value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.location_id);
      CatalogCustomAttribute.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.custom_attributes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CatalogLocationOverrides decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.location_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 2 occurrence adds one element, so the list keeps the order in which elements
          // appear on the wire.
          case 2: builder.custom_attributes.add(CatalogCustomAttribute.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Redacts each custom attribute in place in the builder's copy of the list and drops unknown
     * fields; location_id is kept as it is.
     */
    @Override
    public CatalogLocationOverrides redact(CatalogLocationOverrides value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.custom_attributes, CatalogCustomAttribute.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
