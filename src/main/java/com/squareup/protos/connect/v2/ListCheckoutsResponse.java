/*
 * Holds the result of listing checkouts, with conversion to and from protocol buffer bytes: a list
 * of errors, a list of checkouts, and a cursor for fetching the next page. The constructor stores
 * immutable copies of both lists. The Builder starts with empty mutable lists, and the adapter
 * appends one decoded element to them for each occurrence of tag 1 or 2. The adapter's redact
 * passes every error and checkout through that element type's own redaction and drops unknown
 * fields.
 */
package com.squareup.protos.connect.v2;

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

public final class ListCheckoutsResponse extends Message<ListCheckoutsResponse, ListCheckoutsResponse.Builder> {
  public static final ProtoAdapter<ListCheckoutsResponse> ADAPTER = new ProtoAdapter_ListCheckoutsResponse();

  private static final long serialVersionUID = 0L;

  /**
   * This default is empty, but an absent cursor stays null in the decoded response.
   */
  public static final String DEFAULT_CURSOR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<com.squareup.protos.connect.v2.resources.Error> errors;

  /**
   * The list of `Checkout`s requested.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.Checkout#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Checkout> checkout;

  /**
   * The pagination cursor to be used in a subsequent request.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cursor;

  public ListCheckoutsResponse(List<com.squareup.protos.connect.v2.resources.Error> errors,
      List<Checkout> checkout, String cursor) {
    this(errors, checkout, cursor, ByteString.EMPTY);
  }

  public ListCheckoutsResponse(List<com.squareup.protos.connect.v2.resources.Error> errors,
      List<Checkout> checkout, String cursor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies are taken so later changes to the caller's or builder's lists cannot alter this
    // message. equals, hashCode and toString then call methods on these lists with no null checks.
    this.errors = Internal.immutableCopyOf("errors", errors);
    this.checkout = Internal.immutableCopyOf("checkout", checkout);
    this.cursor = cursor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Hands the builder mutable copies, so adding to builder.errors or builder.checkout leaves
    // this response's immutable lists intact.
    builder.errors = Internal.copyOf(errors);
    builder.checkout = Internal.copyOf(checkout);
    builder.cursor = cursor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListCheckoutsResponse)) return false;
    ListCheckoutsResponse o = (ListCheckoutsResponse) other;
    // List equality is order-sensitive, so the same checkouts in a different order make two
    // responses unequal.
    return unknownFields().equals(o.unknownFields())
        && errors.equals(o.errors)
        && checkout.equals(o.checkout)
        && Internal.equals(cursor, o.cursor);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // An empty list still contributes its own hash, 1 under the List contract, rather than 0.
      // Only the cursor falls back to 0 when null.
      result = result * 37 + errors.hashCode();
      result = result * 37 + checkout.hashCode();
      result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists are left out like null scalars, so a response with only cursor "c2" prints as
    // ListCheckoutsResponse{cursor=c2}.
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    if (!checkout.isEmpty()) builder.append(", checkout=").append(checkout);
    if (cursor != null) builder.append(", cursor=").append(cursor);
    return builder.replace(0, 2, "ListCheckoutsResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_ListCheckoutsResponse extends ProtoAdapter<ListCheckoutsResponse> {
    public ProtoAdapter_ListCheckoutsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ListCheckoutsResponse.class);
    }

    @Override
    public int encodedSize(ListCheckoutsResponse value) {
      // asRepeated sizes each list element with its own tag header, and this sum must stay in step
      // with encode.
      return com.squareup.protos.connect.v2.resources.Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
          + Checkout.ADAPTER.asRepeated().encodedSizeWithTag(2, value.checkout)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cursor)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ListCheckoutsResponse value) throws IOException {
      com.squareup.protos.connect.v2.resources.Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors);
      Checkout.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.checkout);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cursor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ListCheckoutsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 or 2 adds one element, so elements keep their wire order.
          // This relies on the mutable lists that the no-argument Builder constructor creates.
          case 1: builder.errors.add(com.squareup.protos.connect.v2.resources.Error.ADAPTER.decode(reader)); break;
          case 2: builder.checkout.add(Checkout.ADAPTER.decode(reader)); break;
          // A repeated tag 3 replaces the cursor, so the last value wins.
          case 3: builder.cursor(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListCheckoutsResponse redact(ListCheckoutsResponse value) {
      Builder builder = value.newBuilder();
      // Each element is redacted inside the builder's mutable copy, leaving the original response
      // untouched, and the cursor is kept as is.
      Internal.redactElements(builder.errors, com.squareup.protos.connect.v2.resources.Error.ADAPTER);
      Internal.redactElements(builder.checkout, Checkout.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ListCheckoutsResponse, Builder> {
    public List<com.squareup.protos.connect.v2.resources.Error> errors;

    public List<Checkout> checkout;

    public String cursor;

    public Builder() {
      errors = Internal.newMutableList();
      checkout = Internal.newMutableList();
    }

    public Builder errors(List<com.squareup.protos.connect.v2.resources.Error> errors) {
      // Elements are checked for null here, but the list itself is stored, not copied. Changes the
      // caller makes before build() still show up, and build() then takes the immutable copy.
      Internal.checkElementsNotNull(errors);
      this.errors = errors;
      return this;
    }

    /**
     * The list of `Checkout`s requested.
     */
    public Builder checkout(List<Checkout> checkout) {
      Internal.checkElementsNotNull(checkout);
      this.checkout = checkout;
      return this;
    }

    /**
     * The pagination cursor to be used in a subsequent request.
     */
    public Builder cursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    @Override
    public ListCheckoutsResponse build() {
      return new ListCheckoutsResponse(errors, checkout, cursor, super.buildUnknownFields());
    }
  }
}
