/*
 * Holds an immutable request carrying a full order, client support data and a list of field names
 * to clear, and converts it to and from the protobuf wire format. Field 3 is repeated. The
 * constructor stores the list through Internal.immutableCopyOf, newBuilder hands out a mutable
 * copy, and decode appends one string for each occurrence of tag 3. Unknown fields are kept
 * through copying, comparison and re-encoding, and only redact removes them.
 */
package com.squareup.protos.client.orders;

import com.squareup.orders.model.Order;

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
 * Client request to update an existing order.
 */
public final class UpdateOrderRequest extends Message<UpdateOrderRequest, UpdateOrderRequest.Builder> {
  public static final ProtoAdapter<UpdateOrderRequest> ADAPTER = new ProtoAdapter_UpdateOrderRequest();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.orders.ClientSupport#ADAPTER"
  )
  public final ClientSupport client_support;

  @WireField(
      tag = 2,
      adapter = "com.squareup.orders.model.Order#ADAPTER"
  )
  public final Order order;

  /**
   * Repeated string field: each element is written as its own tag-3 entry, and element order is
   * kept.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> fields_to_clear;

  public UpdateOrderRequest(ClientSupport client_support, Order order, List<String> fields_to_clear) {
    this(client_support, order, fields_to_clear, ByteString.EMPTY);
  }

  public UpdateOrderRequest(ClientSupport client_support, Order order, List<String> fields_to_clear, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.client_support = client_support;
    this.order = order;
    // equals, hashCode and toString below call methods on this list without a null check, so it
    // must be non-null once this line has run; the field name labels any failure in the copy.
    this.fields_to_clear = Internal.immutableCopyOf("fields_to_clear", fields_to_clear);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.client_support = client_support;
    builder.order = order;
    // A separate mutable copy, so edits to the builder's list never reach this message.
    builder.fields_to_clear = Internal.copyOf(fields_to_clear);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateOrderRequest)) return false;
    UpdateOrderRequest o = (UpdateOrderRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(client_support, o.client_support)
        && Internal.equals(order, o.order)
        && fields_to_clear.equals(o.fields_to_clear);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (client_support != null ? client_support.hashCode() : 0);
      result = result * 37 + (order != null ? order.hashCode() : 0);
      // Unlike the singular fields, the list has no null guard; an empty list contributes 1, the
      // hash of an empty List.
      result = result * 37 + fields_to_clear.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (client_support != null) builder.append(", client_support=").append(client_support);
    if (order != null) builder.append(", order=").append(order);
    // An empty list is left out of the text, just like an unset singular field.
    if (!fields_to_clear.isEmpty()) builder.append(", fields_to_clear=").append(fields_to_clear);
    return builder.replace(0, 2, "UpdateOrderRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateOrderRequest extends ProtoAdapter<UpdateOrderRequest> {
    public ProtoAdapter_UpdateOrderRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateOrderRequest.class);
    }

    @Override
    public int encodedSize(UpdateOrderRequest value) {
      return ClientSupport.ADAPTER.encodedSizeWithTag(1, value.client_support)
          + Order.ADAPTER.encodedSizeWithTag(2, value.order)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.fields_to_clear)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateOrderRequest value) throws IOException {
      ClientSupport.ADAPTER.encodeWithTag(writer, 1, value.client_support);
      Order.ADAPTER.encodeWithTag(writer, 2, value.order);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.fields_to_clear);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateOrderRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.client_support(ClientSupport.ADAPTER.decode(reader)); break;
          case 2: builder.order(Order.ADAPTER.decode(reader)); break;
          // Appends rather than replaces, so three tag-3 entries on the wire yield a three-element
          // list in arrival order.
          case 3: builder.fields_to_clear.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpdateOrderRequest redact(UpdateOrderRequest value) {
      Builder builder = value.newBuilder();
      if (builder.client_support != null) builder.client_support = ClientSupport.ADAPTER.redact(builder.client_support);
      // fields_to_clear is kept as is; only the nested messages are redacted, and unknown fields
      // are cleared.
      if (builder.order != null) builder.order = Order.ADAPTER.redact(builder.order);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateOrderRequest, Builder> {
    public ClientSupport client_support;

    public Order order;

    public List<String> fields_to_clear;

    /**
     * Starts with an empty mutable list so decode can append to it directly.
     */
    public Builder() {
      fields_to_clear = Internal.newMutableList();
    }

    public Builder client_support(ClientSupport client_support) {
      this.client_support = client_support;
      return this;
    }

    public Builder order(Order order) {
      this.order = order;
      return this;
    }

    public Builder fields_to_clear(List<String> fields_to_clear) {
      // Rejects a list that contains nulls before storing it; the list is kept by reference, so
      // the caller's later changes show up until build copies it.
      Internal.checkElementsNotNull(fields_to_clear);
      this.fields_to_clear = fields_to_clear;
      return this;
    }

    @Override
    public UpdateOrderRequest build() {
      return new UpdateOrderRequest(client_support, order, fields_to_clear, super.buildUnknownFields());
    }
  }
}
