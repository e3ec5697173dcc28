/*
 * Holds a request made of a list of string IDs and two optional Boolean flags, and converts it to
 * and from the protocol buffer wire format. Instances are immutable: newBuilder copies the fields
 * into a mutable Builder, and its build call makes a new instance. The nested adapter writes the
 * IDs under tag 1 and the flags under tags 4 and 5. Its decode fills a Builder tag by tag before
 * building. Tags it does not know are kept as raw bytes in unknownFields, so a decode followed by
 * an encode writes them back out.
 */
package com.squareup.protos.connect.v2.merchant_catalog.service;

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
 * Request for `BatchRetrieveCatalogObjects` endpoint.
 */
public final class BatchRetrieveCatalogObjectsRequest extends Message<BatchRetrieveCatalogObjectsRequest, BatchRetrieveCatalogObjectsRequest.Builder> {
  /**
   * Handed to the superclass by the constructor; its encode, encodedSize, decode and redact
   * methods below do the wire work for this message.
   */
  public static final ProtoAdapter<BatchRetrieveCatalogObjectsRequest> ADAPTER = new ProtoAdapter_BatchRetrieveCatalogObjectsRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied here: the constructor and builder leave an unset flag null, and the
   * adapter then writes nothing for it.
   */
  public static final Boolean DEFAULT_INCLUDE_RELATED_OBJECTS = false;

  /**
   * Reuses the false value of the constant above, so both defaults are false.
   */
  public static final Boolean DEFAULT_INCLUDE_COUNTS = DEFAULT_INCLUDE_RELATED_OBJECTS;

  /**
   * A set of IDs to retrieve.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> object_ids;

  /**
   * A Boolean to specify whether the response should include
   * related catalog objects.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean include_related_objects;

  /**
   * A Boolean to specify whether the response should include counts.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean include_counts;

  public BatchRetrieveCatalogObjectsRequest(List<String> object_ids, Boolean include_related_objects, Boolean include_counts) {
    this(object_ids, include_related_objects, include_counts, ByteString.EMPTY);
  }

  public BatchRetrieveCatalogObjectsRequest(List<String> object_ids, Boolean include_related_objects, Boolean include_counts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString call methods on object_ids with no null check, so they rely on
    // this call yielding a non-null list.
    this.object_ids = Internal.immutableCopyOf("object_ids", object_ids);
    this.include_related_objects = include_related_objects;
    this.include_counts = include_counts;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.object_ids = Internal.copyOf(object_ids);
    builder.include_related_objects = include_related_objects;
    builder.include_counts = include_counts;
    // Unknown fields are carried over, so a message rebuilt from this builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatchRetrieveCatalogObjectsRequest)) return false;
    BatchRetrieveCatalogObjectsRequest o = (BatchRetrieveCatalogObjectsRequest) other;
    return unknownFields().equals(o.unknownFields())
        && object_ids.equals(o.object_ids)
        && Internal.equals(include_related_objects, o.include_related_objects)
        && Internal.equals(include_counts, o.include_counts);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field from Message where 0 means not yet computed, so a result that is
    // itself 0 is recomputed on each call. Each step multiplies by 37 and adds the next field's
    // hash, with 0 for a null flag.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + object_ids.hashCode();
      result = result * 37 + (include_related_objects != null ? include_related_objects.hashCode() : 0);
      result = result * 37 + (include_counts != null ? include_counts.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!object_ids.isEmpty()) builder.append(", object_ids=").append(object_ids);
    if (include_related_objects != null) builder.append(", include_related_objects=").append(include_related_objects);
    if (include_counts != null) builder.append(", include_counts=").append(include_counts);
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // class name and brace. With only include_counts true, ", include_counts=true" becomes
    // "BatchRetrieveCatalogObjectsRequest{include_counts=true}". With nothing set, the builder is
    // empty, replace clamps its end to 0, and the result is
    // "BatchRetrieveCatalogObjectsRequest{}".
    return builder.replace(0, 2, "BatchRetrieveCatalogObjectsRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatchRetrieveCatalogObjectsRequest, Builder> {
    public List<String> object_ids;

    public Boolean include_related_objects;

    public Boolean include_counts;

    public Builder() {
      // Starts with an empty mutable list because decode appends to it directly with add, once per
      // tag 1 entry.
      object_ids = Internal.newMutableList();
    }

    /**
     * A set of IDs to retrieve.
     */
    public Builder object_ids(List<String> object_ids) {
      // A null element is rejected here, and the given list then replaces the builder's list
      // outright rather than being merged with it.
      Internal.checkElementsNotNull(object_ids);
      this.object_ids = object_ids;
      return this;
    }

    /**
     * A Boolean to specify whether the response should include
     * related catalog objects.
     */
    public Builder include_related_objects(Boolean include_related_objects) {
      this.include_related_objects = include_related_objects;
      return this;
    }

    /**
     * A Boolean to specify whether the response should include counts.
     */
    public Builder include_counts(Boolean include_counts) {
      this.include_counts = include_counts;
      return this;
    }

    @Override
    public BatchRetrieveCatalogObjectsRequest build() {
      return new BatchRetrieveCatalogObjectsRequest(object_ids, include_related_objects, include_counts, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchRetrieveCatalogObjectsRequest extends ProtoAdapter<BatchRetrieveCatalogObjectsRequest> {
    public ProtoAdapter_BatchRetrieveCatalogObjectsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchRetrieveCatalogObjectsRequest.class);
    }

    @Override
    public int encodedSize(BatchRetrieveCatalogObjectsRequest value) {
      int size = 0;
      // Must count exactly the bytes encode writes: the same three fields plus the raw unknown
      // bytes.
      size += STRING.asRepeated().encodedSizeWithTag(1, value.object_ids);
      size += BOOL.encodedSizeWithTag(4, value.include_related_objects);
      size += BOOL.encodedSizeWithTag(5, value.include_counts);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, BatchRetrieveCatalogObjectsRequest value) throws IOException {
      STRING.asRepeated().encodeWithTag(writer, 1, value.object_ids);
      BOOL.encodeWithTag(writer, 4, value.include_related_objects);
      BOOL.encodeWithTag(writer, 5, value.include_counts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchRetrieveCatalogObjectsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag 1 appends each ID in arrival
      // order, while a second tag 4 or 5 overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.object_ids.add(STRING.decode(reader)); break;
          case 4: builder.include_related_objects(BOOL.decode(reader)); break;
          case 5: builder.include_counts(BOOL.decode(reader)); break;
          default: {
            // Any other tag, such as 2 or 3, is skipped, and the reader holds its bytes for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BatchRetrieveCatalogObjectsRequest redact(BatchRetrieveCatalogObjectsRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; the IDs and both flags pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
