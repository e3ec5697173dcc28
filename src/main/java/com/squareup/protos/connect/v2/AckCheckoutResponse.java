/*
 * Holds a list of Error messages under tag 1 and an optional Checkout under tag 2, and converts
 * both to and from protocol buffer bytes. Size and encoding delegate to the Error and Checkout
 * adapters. Decoding appends each tag-1 record to the Builder's list one at a time. Redaction
 * recurses into every error and into the checkout, so their own adapters decide what is removed.
 */
package com.squareup.protos.connect.v2;

import com.squareup.protos.connect.v2.resources.Error;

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

public final class AckCheckoutResponse extends Message<AckCheckoutResponse, AckCheckoutResponse.Builder> {
  public static final ProtoAdapter<AckCheckoutResponse> ADAPTER = new ProtoAdapter_AckCheckoutResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Error> errors;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.Checkout#ADAPTER"
  )
  public final Checkout checkout;

  public AckCheckoutResponse(List<Error> errors, Checkout checkout) {
    this(errors, checkout, ByteString.EMPTY);
  }

  public AckCheckoutResponse(List<Error> errors, Checkout checkout, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString call methods on errors without a null check, so this field is
    // expected to always hold a list.
    this.errors = Internal.immutableCopyOf("errors", errors);
    this.checkout = checkout;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.errors = Internal.copyOf(errors);
    builder.checkout = checkout;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AckCheckoutResponse)) return false;
    AckCheckoutResponse o = (AckCheckoutResponse) other;
    // List equality is positional, so the same errors in a different order make two responses
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && errors.equals(o.errors)
        && Internal.equals(checkout, o.checkout);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Unlike checkout, errors is hashed directly; an empty list still contributes its own list
      // hash.
      result = result * 37 + errors.hashCode();
      result = result * 37 + (checkout != null ? checkout.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty error list is left out, so a response with no errors and no checkout prints
    // "AckCheckoutResponse{}".
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    if (checkout != null) builder.append(", checkout=").append(checkout);
    return builder.replace(0, 2, "AckCheckoutResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AckCheckoutResponse, Builder> {
    public List<Error> errors;

    public Checkout checkout;

    public Builder() {
      // Starts with a mutable list so decode can add errors one by one through builder.errors.add.
      errors = Internal.newMutableList();
    }

    /**
     * The builder stores the caller's list reference itself, so changes made to that list before
     * build is called are seen by build.
     */
    public Builder errors(List<Error> errors) {
      Internal.checkElementsNotNull(errors);
      this.errors = errors;
      return this;
    }

    public Builder checkout(Checkout checkout) {
      this.checkout = checkout;
      return this;
    }

    @Override
    public AckCheckoutResponse build() {
      return new AckCheckoutResponse(errors, checkout, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AckCheckoutResponse extends ProtoAdapter<AckCheckoutResponse> {
    public ProtoAdapter_AckCheckoutResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, AckCheckoutResponse.class);
    }

    @Override
    public int encodedSize(AckCheckoutResponse value) {
      // The repeated adapter writes each error as its own tag-1 record, so the size is the sum
      // over the list plus the checkout and the unknown bytes.
      return Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
          + Checkout.ADAPTER.encodedSizeWithTag(2, value.checkout)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AckCheckoutResponse value) throws IOException {
      Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors);
      Checkout.ADAPTER.encodeWithTag(writer, 2, value.checkout);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AckCheckoutResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record adds one error in wire order; for tag 2 a later checkout replaces an
          // earlier one.
          case 1: builder.errors.add(Error.ADAPTER.decode(reader)); break;
          case 2: builder.checkout(Checkout.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AckCheckoutResponse redact(AckCheckoutResponse value) {
      Builder builder = value.newBuilder();
      // Each error is passed through Error.ADAPTER's redaction; the checkout is redacted only when
      // present, so an absent checkout stays absent.
      Internal.redactElements(builder.errors, Error.ADAPTER);
      if (builder.checkout != null) builder.checkout = Checkout.ADAPTER.redact(builder.checkout);
      // Unknown fields are dropped last, after the nested values have been redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
