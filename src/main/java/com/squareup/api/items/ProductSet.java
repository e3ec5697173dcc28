/*
 * Holds an immutable protobuf message that describes a set of products by ID lists, quantity
 * bounds and an all-products flag, and converts it to and from the wire format. Builder gathers
 * the values and build passes them to the constructor, while newBuilder copies a message's values
 * back into a fresh Builder for edits. The nested adapter computes the encoded size, writes fields
 * 1 to 8 in tag order followed by any unknown bytes, and decodes by filling a Builder tag by tag.
 * Unknown fields read during decoding are kept, written back out, and included in equality and
 * hashing.
 */
package com.squareup.api.items;

import com.squareup.api.sync.ObjectId;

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

public final class ProductSet extends Message<ProductSet, ProductSet.Builder> {
  public static final ProtoAdapter<ProductSet> ADAPTER = new ProtoAdapter_ProductSet();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ values is applied by the constructor or decoder here: a field missing
   * from the input stays null, so callers that want a default must substitute it themselves.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_NAME = "";

  public static final Integer DEFAULT_QUANTITY_EXACT = 0;

  public static final Integer DEFAULT_QUANTITY_MIN = 0;

  public static final Integer DEFAULT_QUANTITY_MAX = 0;

  public static final Boolean DEFAULT_ALL_PRODUCTS = false;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * Allow a match if the basket contains one of these products.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.api.sync.ObjectId#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ObjectId> products_any;

  /**
   * Allow a match if the basket contains all of these products.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.api.sync.ObjectId#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ObjectId> products_all;

  /**
   * Exact number of qualifying products the basket must contain.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer quantity_exact;

  /**
   * Minimum number of qualifying products (inclusive) the basket must contain.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer quantity_min;

  /**
   * Maximum number of qualifying products (inclusive) the basket may contain.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer quantity_max;

  /**
   * If true, this set contains all products, disregarding products_any and products_all.
   */
  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean all_products;

  /**
   * Use this form when there are no unknown fields to keep; it passes an empty ByteString, so
   * nothing extra is written after tag 8.
   */
  public ProductSet(String id, String name, List<ObjectId> products_any,
      List<ObjectId> products_all, Integer quantity_exact, Integer quantity_min,
      Integer quantity_max, Boolean all_products) {
    this(id, name, products_any, products_all, quantity_exact, quantity_min, quantity_max, all_products, ByteString.EMPTY);
  }

  public ProductSet(String id, String name, List<ObjectId> products_any,
      List<ObjectId> products_all, Integer quantity_exact, Integer quantity_min,
      Integer quantity_max, Boolean all_products, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    // This copy throws if the list or any element is null, so neither repeated field is ever null
    // after construction; equals, hashCode and toString rely on that and use the lists without
    // null checks.
    this.products_any = Internal.immutableCopyOf("products_any", products_any);
    this.products_all = Internal.immutableCopyOf("products_all", products_all);
    this.quantity_exact = quantity_exact;
    this.quantity_min = quantity_min;
    this.quantity_max = quantity_max;
    this.all_products = all_products;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    // Mutable copies let decode-style appends and redaction work on the builder's lists without
    // touching this message's unmodifiable ones.
    builder.products_any = Internal.copyOf(products_any);
    builder.products_all = Internal.copyOf(products_all);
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
    if (!(other instanceof ProductSet)) return false;
    ProductSet o = (ProductSet) other;
    // Unknown bytes are compared too, so two messages with identical known fields but different
    // unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && products_any.equals(o.products_any)
        && products_all.equals(o.products_all)
        && Internal.equals(quantity_exact, o.quantity_exact)
        && Internal.equals(quantity_min, o.quantity_min)
        && Internal.equals(quantity_max, o.quantity_max)
        && Internal.equals(all_products, o.all_products);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result on the instance, with 0 meaning not yet computed; a result
    // that happens to be 0 is recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result * 37 + fieldHash, with 0 for a null field; for example, if
      // the unknown fields hash to h and id is "a" (String hash 97), the value after this line is
      // h * 37 + 97, before the remaining fields are folded in.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + products_any.hashCode();
      result = result * 37 + products_all.hashCode();
      result = result * 37 + (quantity_exact != null ? quantity_exact.hashCode() : 0);
      result = result * 37 + (quantity_min != null ? quantity_min.hashCode() : 0);
      result = result * 37 + (quantity_max != null ? quantity_max.hashCode() : 0);
      result = result * 37 + (all_products != null ? all_products.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", "; null scalars and empty lists are left
    // out.
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (!products_any.isEmpty()) builder.append(", products_any=").append(products_any);
    if (!products_all.isEmpty()) builder.append(", products_all=").append(products_all);
    if (quantity_exact != null) builder.append(", quantity_exact=").append(quantity_exact);
    if (quantity_min != null) builder.append(", quantity_min=").append(quantity_min);
    if (quantity_max != null) builder.append(", quantity_max=").append(quantity_max);
    if (all_products != null) builder.append(", all_products=").append(all_products);
    // Replacing the first two characters swaps the leading ", " for the class prefix, so ", id=x"
    // becomes "ProductSet{id=x}"; with every field absent the buffer is empty, the replace only
    // inserts, and the result is "ProductSet{}".
    return builder.replace(0, 2, "ProductSet{").append('}').toString();
  }

  private static final class ProtoAdapter_ProductSet extends ProtoAdapter<ProductSet> {
    public ProtoAdapter_ProductSet() {
      super(FieldEncoding.LENGTH_DELIMITED, ProductSet.class);
    }

    @Override
    public int encodedSize(ProductSet value) {
      // A null scalar or an empty list adds 0 here, so absent fields cost nothing; this sum must
      // match exactly the bytes encode writes, because it is used as the length prefix when the
      // message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
          + ObjectId.ADAPTER.asRepeated().encodedSizeWithTag(3, value.products_any)
          + ObjectId.ADAPTER.asRepeated().encodedSizeWithTag(4, value.products_all)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.quantity_exact)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.quantity_min)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.quantity_max)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.all_products)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProductSet value) throws IOException {
      // Null values write nothing, and the unknown bytes are appended raw after field 8.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      ObjectId.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.products_any);
      ObjectId.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.products_all);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.quantity_exact);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.quantity_min);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.quantity_max);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.all_products);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProductSet decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs this call with endMessageAndGetUnknownFields below, which must run with
      // the same token only after the loop has consumed every tag.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, the later value overwrites the earlier one, so
          // the last occurrence wins.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated tags append instead, so two field-3 records yield a two-element products_any
          // in the order they arrived.
          case 3: builder.products_any.add(ObjectId.ADAPTER.decode(reader)); break;
          case 4: builder.products_all.add(ObjectId.ADAPTER.decode(reader)); break;
          case 5: builder.quantity_exact(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.quantity_min(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.quantity_max(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.all_products(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped here, but the reader keeps their bytes and returns
            // them as unknown fields at the end.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy in which each product ID has been passed through the ObjectId redactor and
     * all unknown bytes are dropped; id, name, the quantities and all_products are left unchanged.
     */
    @Override
    public ProductSet redact(ProductSet value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.products_any, ObjectId.ADAPTER);
      Internal.redactElements(builder.products_all, ObjectId.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ProductSet, Builder> {
    public String id;

    public String name;

    public List<ObjectId> products_any;

    public List<ObjectId> products_all;

    public Integer quantity_exact;

    public Integer quantity_min;

    public Integer quantity_max;

    public Boolean all_products;

    public Builder() {
      // The lists start empty rather than null, so decode can append to them directly and build
      // always passes non-null lists.
      products_any = Internal.newMutableList();
      products_all = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * Allow a match if the basket contains one of these products.
     */
    public Builder products_any(List<ObjectId> products_any) {
      // Throws at set time on a null list or a null element; the list itself is stored by
      // reference, so later changes the caller makes to it show up in this builder.
      Internal.checkElementsNotNull(products_any);
      this.products_any = products_any;
      return this;
    }

    /**
     * Allow a match if the basket contains all of these products.
     */
    public Builder products_all(List<ObjectId> products_all) {
      Internal.checkElementsNotNull(products_all);
      this.products_all = products_all;
      return this;
    }

    /**
     * Exact number of qualifying products the basket must contain.
     */
    public Builder quantity_exact(Integer quantity_exact) {
      this.quantity_exact = quantity_exact;
      return this;
    }

    /**
     * Minimum number of qualifying products (inclusive) the basket must contain.
     */
    public Builder quantity_min(Integer quantity_min) {
      this.quantity_min = quantity_min;
      return this;
    }

    /**
     * Maximum number of qualifying products (inclusive) the basket may contain.
     */
    public Builder quantity_max(Integer quantity_max) {
      this.quantity_max = quantity_max;
      return this;
    }

    /**
     * If true, this set contains all products, disregarding products_any and products_all.
     */
    public Builder all_products(Boolean all_products) {
      this.all_products = all_products;
      return this;
    }

    @Override
    public ProductSet build() {
      // Unknown fields gathered through addUnknownFields are merged into one ByteString and handed
      // to the constructor along with the current field values.
      return new ProductSet(id, name, products_any, products_all, quantity_exact, quantity_min, quantity_max, all_products, super.buildUnknownFields());
    }
  }
}
