/*
 * Holds an immutable request that names an order by id and version and carries a fulfillment
 * action plus client support data, and converts it to and from the protobuf wire format. The
 * nested adapter writes and reads fields 1 to 4 in tag order. The builder collects values during
 * decoding or editing, and build() freezes them into a new message. Unknown fields read from the
 * wire travel with the message through newBuilder, equality, hashing and re-encoding, and only
 * redact drops them.
 */
package com.squareup.protos.client.orders;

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
 * Client request to make a change to an order's fulfillment state.
 */
public final class PerformFulfillmentActionRequest extends Message<PerformFulfillmentActionRequest, PerformFulfillmentActionRequest.Builder> {
  /**
   * Shared codec for this message type; the constructor hands it to the Message superclass, so
   * serialization of every instance goes through this adapter.
   */
  public static final ProtoAdapter<PerformFulfillmentActionRequest> ADAPTER = new ProtoAdapter_PerformFulfillmentActionRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ORDER_ID = "";

  /**
   * Zero is the protobuf default for an int32, but the constructors store a null order_version as
   * given rather than substituting this value.
   */
  public static final Integer DEFAULT_ORDER_VERSION = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.orders.ClientSupport#ADAPTER"
  )
  public final ClientSupport client_support;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String order_id;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer order_version;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.client.orders.FulfillmentAction#ADAPTER"
  )
  public final FulfillmentAction action;

  /**
   * Convenience constructor for messages built in code, which have no unknown fields to carry.
   */
  public PerformFulfillmentActionRequest(ClientSupport client_support, String order_id, Integer order_version, FulfillmentAction action) {
    this(client_support, order_id, order_version, action, ByteString.EMPTY);
  }

  public PerformFulfillmentActionRequest(ClientSupport client_support, String order_id, Integer order_version, FulfillmentAction action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.client_support = client_support;
    this.order_id = order_id;
    this.order_version = order_version;
    this.action = action;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field, unknown fields included, so calling build() on an unchanged builder
    // yields a message equal to this one.
    Builder builder = new Builder();
    builder.client_support = client_support;
    builder.order_id = order_id;
    builder.order_version = order_version;
    builder.action = action;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PerformFulfillmentActionRequest)) return false;
    PerformFulfillmentActionRequest o = (PerformFulfillmentActionRequest) other;
    // Unknown fields are part of equality, so two requests with the same four known fields but
    // different unrecognized wire data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(client_support, o.client_support)
        && Internal.equals(order_id, o.order_id)
        && Internal.equals(order_version, o.order_version)
        && Internal.equals(action, o.action);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // message whose hash really works out to 0 is recomputed on each call, which gives the same
    // answer because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, treating null as 0; for
      // example, a running value of 1 followed by a field hash of 5 gives 42.
      result = result * 37 + (client_support != null ? client_support.hashCode() : 0);
      result = result * 37 + (order_id != null ? order_id.hashCode() : 0);
      result = result * 37 + (order_version != null ? order_version.hashCode() : 0);
      result = result * 37 + (action != null ? action.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (client_support != null) builder.append(", client_support=").append(client_support);
    if (order_id != null) builder.append(", order_id=").append(order_id);
    if (order_version != null) builder.append(", order_version=").append(order_version);
    if (action != null) builder.append(", action=").append(action);
    // Every appended part starts with ", " and replacing the first two characters swaps that
    // separator for the class name. With only order_id "A" set, the result is
    // PerformFulfillmentActionRequest{order_id=A}. With nothing set, the replace range is clamped
    // to the empty buffer and still yields PerformFulfillmentActionRequest{}.
    return builder.replace(0, 2, "PerformFulfillmentActionRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_PerformFulfillmentActionRequest extends ProtoAdapter<PerformFulfillmentActionRequest> {
    public ProtoAdapter_PerformFulfillmentActionRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, PerformFulfillmentActionRequest.class);
    }

    @Override
    public int encodedSize(PerformFulfillmentActionRequest value) {
      // Sums each tagged field plus the raw unknown bytes, matching exactly what encode writes, so
      // a length prefix computed from it agrees with the written body.
      return ClientSupport.ADAPTER.encodedSizeWithTag(1, value.client_support)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.order_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.order_version)
          + FulfillmentAction.ADAPTER.encodedSizeWithTag(4, value.action)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PerformFulfillmentActionRequest value) throws IOException {
      ClientSupport.ADAPTER.encodeWithTag(writer, 1, value.client_support);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.order_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.order_version);
      FulfillmentAction.ADAPTER.encodeWithTag(writer, 4, value.action);
      // Unknown fields are written last as raw bytes that already carry their own tags, so data
      // this class does not model survives a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PerformFulfillmentActionRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice overwrites the earlier
      // value, because each case calls a setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.client_support(ClientSupport.ADAPTER.decode(reader)); break;
          case 2: builder.order_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.order_version(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.action(FulfillmentAction.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are buffered by the reader rather than discarded, and are handed
            // to the builder after the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PerformFulfillmentActionRequest redact(PerformFulfillmentActionRequest value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters, while order_id and order_version
      // are copied over unchanged.
      if (builder.client_support != null) builder.client_support = ClientSupport.ADAPTER.redact(builder.client_support);
      if (builder.action != null) builder.action = FulfillmentAction.ADAPTER.redact(builder.action);
      // Clearing unknown fields means the redacted copy carries only the four known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder used by decode and newBuilder; fields are public and can be set directly or
   * through the chaining setters, and build() requires none of them.
   */
  public static final class Builder extends Message.Builder<PerformFulfillmentActionRequest, Builder> {
    public ClientSupport client_support;

    public String order_id;

    public Integer order_version;

    public FulfillmentAction action;

    public Builder() {
    }

    public Builder client_support(ClientSupport client_support) {
      this.client_support = client_support;
      return this;
    }

    public Builder order_id(String order_id) {
      this.order_id = order_id;
      return this;
    }

    public Builder order_version(Integer order_version) {
      this.order_version = order_version;
      return this;
    }

    public Builder action(FulfillmentAction action) {
      this.action = action;
      return this;
    }

    @Override
    public PerformFulfillmentActionRequest build() {
      // Nulls pass straight through to the constructor, so any of the four fields may be absent in
      // the result.
      return new PerformFulfillmentActionRequest(client_support, order_id, order_version, action, super.buildUnknownFields());
    }
  }
}
