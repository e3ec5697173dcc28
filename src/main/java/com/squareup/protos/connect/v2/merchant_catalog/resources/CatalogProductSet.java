/*
 * Models a product-set record as an immutable Wire protobuf message with seven optional or
 * repeated fields, plus a mutable Builder and a private adapter that converts it to and from the
 * protobuf wire format. Decoding reads tagged fields into a Builder and then calls build().
 * Encoding writes the fields in tag order, followed by any preserved unknown bytes. newBuilder()
 * reverses build(), so a message can be edited and rebuilt. Unknown fields travel with each
 * instance, so bytes from tags this class does not recognize survive a decode–encode round trip.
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

public final class CatalogProductSet extends Message<CatalogProductSet, CatalogProductSet.Builder> {
  /**
   * The shared adapter that every constructor hands to the superclass; serialization of any
   * instance goes through it.
   */
  public static final ProtoAdapter<CatalogProductSet> ADAPTER = new ProtoAdapter_CatalogProductSet();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_QUANTITY_EXACT = 0L;

  public static final Long DEFAULT_QUANTITY_MIN = 0L;

  public static final Long DEFAULT_QUANTITY_MAX = 0L;

  public static final Boolean DEFAULT_ALL_PRODUCTS = false;

  /**
   * The tag numbers, not field names or declaration order, identify each field on the wire, and
   * they must match the numbers used in the adapter's encodedSize, encode and decode switch.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * A repeated string field: each occurrence of tag 2 on the wire contributes one element, in wire
   * order.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> product_ids_any;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> product_ids_all;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long quantity_exact;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long quantity_min;

  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long quantity_max;

  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean all_products;

  public CatalogProductSet(String name, List<String> product_ids_any, List<String> product_ids_all,
      Long quantity_exact, Long quantity_min, Long quantity_max, Boolean all_products) {
    // Delegates with an empty unknown-field buffer, so instances created directly from Java carry
    // no unknown fields.
    this(name, product_ids_any, product_ids_all, quantity_exact, quantity_min, quantity_max, all_products, ByteString.EMPTY);
  }

  public CatalogProductSet(String name, List<String> product_ids_any, List<String> product_ids_all,
      Long quantity_exact, Long quantity_min, Long quantity_max, Boolean all_products,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    // The list fields pass through Internal.immutableCopyOf under their field names, while scalar
    // fields are stored as given, with null meaning the field is absent.
    this.product_ids_any = Internal.immutableCopyOf("product_ids_any", product_ids_any);
    this.product_ids_all = Internal.immutableCopyOf("product_ids_all", product_ids_all);
    this.quantity_exact = quantity_exact;
    this.quantity_min = quantity_min;
    this.quantity_max = quantity_max;
    this.all_products = all_products;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    // Lists go through Internal.copyOf and unknown fields are re-added, so newBuilder().build()
    // yields a message equal to this one.
    builder.product_ids_any = Internal.copyOf(product_ids_any);
    builder.product_ids_all = Internal.copyOf(product_ids_all);
    builder.quantity_exact = quantity_exact;
    builder.quantity_min = quantity_min;
    builder.quantity_max = quantity_max;
    builder.all_products = all_products;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CatalogProductSet)) return false;
    CatalogProductSet o = (CatalogProductSet) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // unrecognized bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(product_ids_any, o.product_ids_any)
        && Internal.equals(product_ids_all, o.product_ids_all)
        && Internal.equals(quantity_exact, o.quantity_exact)
        && Internal.equals(quantity_min, o.quantity_min)
        && Internal.equals(quantity_max, o.quantity_max)
        && Internal.equals(all_products, o.all_products);
  }

  @Override
  public int hashCode() {
    // Reads the cached value inherited from Message, where 0 means not yet computed, so a message
    // whose real hash is 0 recomputes on every call. Each step multiplies the running value by 37
    // and adds the next field's hash, with null counting as 0; for example, a running value of 5
    // followed by a null name gives 5*37+0=185.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + product_ids_any.hashCode();
      result = result * 37 + product_ids_all.hashCode();
      result = result * 37 + (quantity_exact != null ? quantity_exact.hashCode() : 0);
      result = result * 37 + (quantity_min != null ? quantity_min.hashCode() : 0);
      result = result * 37 + (quantity_max != null ? quantity_max.hashCode() : 0);
      result = result * 37 + (all_products != null ? all_products.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is appended with a leading ", ", and the final replace swaps those first
    // two characters for the class name and brace. A lone name "a" gives
    // "CatalogProductSet{name=a}", and with nothing set the empty buffer becomes
    // "CatalogProductSet{}".
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    // Empty lists are treated like absent values and left out of the text.
    if (!product_ids_any.isEmpty()) builder.append(", product_ids_any=").append(product_ids_any);
    if (!product_ids_all.isEmpty()) builder.append(", product_ids_all=").append(product_ids_all);
    if (quantity_exact != null) builder.append(", quantity_exact=").append(quantity_exact);
    if (quantity_min != null) builder.append(", quantity_min=").append(quantity_min);
    if (quantity_max != null) builder.append(", quantity_max=").append(quantity_max);
    if (all_products != null) builder.append(", all_products=").append(all_products);
    return builder.replace(0, 2, "CatalogProductSet{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CatalogProductSet, Builder> {
    public String name;

    public List<String> product_ids_any;

    public List<String> product_ids_all;

    public Long quantity_exact;

    public Long quantity_min;

    public Long quantity_max;

    public Boolean all_products;

    /**
     * Both lists start as empty mutable lists, so decode can append to them directly without a
     * null check.
     */
    public Builder() {
      product_ids_any = Internal.newMutableList();
      product_ids_all = Internal.newMutableList();
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder product_ids_any(List<String> product_ids_any) {
      // Rejects a list that contains null elements. The list itself is stored as passed, so
      // changes the caller makes to it before build() appear in the built message.
      Internal.checkElementsNotNull(product_ids_any);
      this.product_ids_any = product_ids_any;
      return this;
    }

    public Builder product_ids_all(List<String> product_ids_all) {
      Internal.checkElementsNotNull(product_ids_all);
      this.product_ids_all = product_ids_all;
      return this;
    }

    public Builder quantity_exact(Long quantity_exact) {
      this.quantity_exact = quantity_exact;
      return this;
    }

    public Builder quantity_min(Long quantity_min) {
      this.quantity_min = quantity_min;
      return this;
    }

    public Builder quantity_max(Long quantity_max) {
      this.quantity_max = quantity_max;
      return this;
    }

    public Builder all_products(Boolean all_products) {
      this.all_products = all_products;
      return this;
    }

    @Override
    public CatalogProductSet build() {
      // buildUnknownFields gathers the bytes added through addUnknownFields, by decode or by
      // newBuilder.
      return new CatalogProductSet(name, product_ids_any, product_ids_all, quantity_exact, quantity_min, quantity_max, all_products, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CatalogProductSet extends ProtoAdapter<CatalogProductSet> {
    public ProtoAdapter_CatalogProductSet() {
      // LENGTH_DELIMITED because an embedded message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, CatalogProductSet.class);
    }

    @Override
    public int encodedSize(CatalogProductSet value) {
      // Must add up exactly the bytes that encode writes: the same seven fields under the same
      // tags, plus the raw unknown-field bytes. An empty repeated list or an absent scalar adds
      // nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.product_ids_any)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.product_ids_all)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.quantity_exact)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.quantity_min)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.quantity_max)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.all_products)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CatalogProductSet value) throws IOException {
      // Known fields are written in ascending tag order, and the preserved unknown bytes are
      // appended last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.product_ids_any);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.product_ids_all);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.quantity_exact);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.quantity_min);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.quantity_max);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.all_products);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CatalogProductSet decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For scalar tags the setter overwrites, so if the same tag appears twice the last value
          // wins; repeated tags 2 and 3 instead append each occurrence.
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.product_ids_any.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.product_ids_all.add(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.quantity_exact(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.quantity_min(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.quantity_max(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.all_products(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unrecognized tag is read and retained by the reader rather than dropped, and
            // endMessageAndGetUnknownFields below hands those bytes to the builder.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CatalogProductSet redact(CatalogProductSet value) {
      // None of this message's own fields are altered, so redaction only strips the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
