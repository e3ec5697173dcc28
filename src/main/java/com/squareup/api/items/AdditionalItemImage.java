/*
 * Holds one image attached to an item or item variation (URL, caption, center point, zoom factor,
 * ordinal) as an immutable protobuf message. Instances come from the Builder's chained setters and
 * build(), or from the nested adapter's decode, which fills a Builder tag by tag; newBuilder turns
 * a message back into a Builder for edits. Size, encode, decode and redact all go through the
 * single static ADAPTER and must agree on the same tag numbers. Unknown fields met while decoding
 * are kept, written back after the known fields, and counted in equals and hashCode.
 */
package com.squareup.api.items;

import com.squareup.api.sync.ObjectId;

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
 * Image that belongs to an <code>Item</code> or <code>ItemVariation</code>.
 */
public final class AdditionalItemImage extends Message<AdditionalItemImage, AdditionalItemImage.Builder> {
  /**
   * Shared codec for this message; every constructor hands it to Message, and encode, decode and
   * redact all route through it.
   */
  public static final ProtoAdapter<AdditionalItemImage> ADAPTER = new ProtoAdapter_AdditionalItemImage();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class applies these defaults: the constructor stores arguments as given, so an
   * absent field stays null rather than becoming 0 or "".
   */
  public static final Integer DEFAULT_ZOOM_FACTOR = 0;

  public static final Integer DEFAULT_ORDINAL = 0;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_URL = "";

  public static final String DEFAULT_CAPTION = "";

  /**
   * Tags do not follow declaration order: id is tag 2 and url is tag 1, and the adapter keeps that
   * mapping in every method.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String id;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String url;

  /**
   * The Item this image is attached to.
   */
  @WireField(
      adapter = "com.squareup.api.sync.ObjectId#ADAPTER",
      tag = 3
  )
  public final ObjectId item;

  /**
   * No check here stops item and item_variation from both being set or both being null.
   */
  @WireField(
      adapter = "com.squareup.api.sync.ObjectId#ADAPTER",
      tag = 4
  )
  public final ObjectId item_variation;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String caption;

  /**
   * The center point of the image.
   */
  @WireField(
      adapter = "com.squareup.api.items.Point#ADAPTER",
      tag = 6
  )
  public final Point center_point;

  /**
   * The zoom factor of the image
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
      tag = 7
  )
  public final Integer zoom_factor;

  /**
   * The ordinal of the image.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
      tag = 8
  )
  public final Integer ordinal;

  /**
   * Convenience form for callers with no unknown fields; passes ByteString.EMPTY.
   */
  public AdditionalItemImage(String id, String url, ObjectId item, ObjectId item_variation,
      String caption, Point center_point, Integer zoom_factor, Integer ordinal) {
    this(id, url, item, item_variation, caption, center_point, zoom_factor, ordinal, ByteString.EMPTY);
  }

  /**
   * Stores every argument directly with no validation, so null is a valid value for any field.
   */
  public AdditionalItemImage(String id, String url, ObjectId item, ObjectId item_variation,
      String caption, Point center_point, Integer zoom_factor, Integer ordinal, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.url = url;
    this.item = item;
    this.item_variation = item_variation;
    this.caption = caption;
    this.center_point = center_point;
    this.zoom_factor = zoom_factor;
    this.ordinal = ordinal;
  }

  /**
   * Copies every field and the unknown fields, so calling build() on the untouched builder yields
   * a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.url = url;
    builder.item = item;
    builder.item_variation = item_variation;
    builder.caption = caption;
    builder.center_point = center_point;
    builder.zoom_factor = zoom_factor;
    builder.ordinal = ordinal;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part, so two messages with the same known values but different retained
   * unknown bytes are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AdditionalItemImage)) return false;
    AdditionalItemImage o = (AdditionalItemImage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(url, o.url)
        && Internal.equals(item, o.item)
        && Internal.equals(item_variation, o.item_variation)
        && Internal.equals(caption, o.caption)
        && Internal.equals(center_point, o.center_point)
        && Internal.equals(zoom_factor, o.zoom_factor)
        && Internal.equals(ordinal, o.ordinal);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; fields
    // are folded in with multiplier 37 and a null field contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (item != null ? item.hashCode() : 0);
      result = result * 37 + (item_variation != null ? item_variation.hashCode() : 0);
      result = result * 37 + (caption != null ? caption.hashCode() : 0);
      result = result * 37 + (center_point != null ? center_point.hashCode() : 0);
      result = result * 37 + (zoom_factor != null ? zoom_factor.hashCode() : 0);
      result = result * 37 + (ordinal != null ? ordinal.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each set field appends ", name=value" and null fields are skipped. The replace on the return
    // line swaps the leading ", " for the class prefix: with only url "a" set, ", url=a" becomes
    // "AdditionalItemImage{url=a}". With nothing set, the empty buffer becomes
    // "AdditionalItemImage{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (url != null) builder.append(", url=").append(url);
    if (item != null) builder.append(", item=").append(item);
    if (item_variation != null) builder.append(", item_variation=").append(item_variation);
    if (caption != null) builder.append(", caption=").append(caption);
    if (center_point != null) builder.append(", center_point=").append(center_point);
    if (zoom_factor != null) builder.append(", zoom_factor=").append(zoom_factor);
    if (ordinal != null) builder.append(", ordinal=").append(ordinal);
    return builder.replace(0, 2, "AdditionalItemImage{").append('}').toString();
  }

  /**
   * Mutable counterpart with public fields and setters that return this for chaining; no field is
   * required before build().
   */
  public static final class Builder extends Message.Builder<AdditionalItemImage, Builder> {
    public String id;

    public String url;

    public ObjectId item;

    public ObjectId item_variation;

    public String caption;

    public Point center_point;

    public Integer zoom_factor;

    public Integer ordinal;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    /**
     * The Item this image is attached to.
     */
    public Builder item(ObjectId item) {
      this.item = item;
      return this;
    }

    public Builder item_variation(ObjectId item_variation) {
      this.item_variation = item_variation;
      return this;
    }

    public Builder caption(String caption) {
      this.caption = caption;
      return this;
    }

    /**
     * The center point of the image.
     */
    public Builder center_point(Point center_point) {
      this.center_point = center_point;
      return this;
    }

    /**
     * The zoom factor of the image
     */
    public Builder zoom_factor(Integer zoom_factor) {
      this.zoom_factor = zoom_factor;
      return this;
    }

    /**
     * The ordinal of the image.
     */
    public Builder ordinal(Integer ordinal) {
      this.ordinal = ordinal;
      return this;
    }

    @Override
    public AdditionalItemImage build() {
      // buildUnknownFields hands over whatever unknown bytes were added through addUnknownFields,
      // such as during decode or newBuilder.
      return new AdditionalItemImage(id, url, item, item_variation, caption, center_point, zoom_factor, ordinal, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AdditionalItemImage extends ProtoAdapter<AdditionalItemImage> {
    public ProtoAdapter_AdditionalItemImage() {
      // LENGTH_DELIMITED because an embedded message of this type is written as a length-prefixed
      // byte field.
      super(FieldEncoding.LENGTH_DELIMITED, AdditionalItemImage.class);
    }

    @Override
    public int encodedSize(AdditionalItemImage value) {
      // Must add up exactly the fields that encode writes, with the same tags; null fields add
      // nothing, and retained unknown bytes are counted at their raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(2, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + ObjectId.ADAPTER.encodedSizeWithTag(3, value.item)
          + ObjectId.ADAPTER.encodedSizeWithTag(4, value.item_variation)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.caption)
          + Point.ADAPTER.encodedSizeWithTag(6, value.center_point)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.zoom_factor)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.ordinal)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AdditionalItemImage value) throws IOException {
      // id (tag 2) is written before url (tag 1); protobuf readers accept fields in any order, and
      // decode below matches by tag.
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      ObjectId.ADAPTER.encodeWithTag(writer, 3, value.item);
      ObjectId.ADAPTER.encodeWithTag(writer, 4, value.item_variation);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.caption);
      Point.ADAPTER.encodeWithTag(writer, 6, value.center_point);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.zoom_factor);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.ordinal);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AdditionalItemImage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields to close
      // this message and collect its unknown fields.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier value
      // through the setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.item(ObjectId.ADAPTER.decode(reader)); break;
          case 4: builder.item_variation(ObjectId.ADAPTER.decode(reader)); break;
          case 5: builder.caption(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.center_point(Point.ADAPTER.decode(reader)); break;
          case 7: builder.zoom_factor(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.ordinal(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognized tag is consumed here and retained by the reader, then attached to
            // the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AdditionalItemImage redact(AdditionalItemImage value) {
      // Recurses into the three nested message fields and drops unknown fields; the string and
      // integer fields are kept unchanged.
      Builder builder = value.newBuilder();
      if (builder.item != null) builder.item = ObjectId.ADAPTER.redact(builder.item);
      if (builder.item_variation != null) builder.item_variation = ObjectId.ADAPTER.redact(builder.item_variation);
      if (builder.center_point != null) builder.center_point = Point.ADAPTER.redact(builder.center_point);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
