/*
 * Returns the outcome of cancelling a checkout as a message holding a repeated list of Error
 * messages under tag 1 and one nested Checkout message under tag 2, with a Builder and a nested
 * wire adapter. Nested values are sized, encoded, decoded and redacted by delegating to
 * Error.ADAPTER and Checkout.ADAPTER, so this adapter only orders the fields and appends the
 * retained unknown bytes. Decoding builds the errors list with one entry per tag-1 record and then
 * calls build.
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

public final class CancelCheckoutResponse
    extends Message<CancelCheckoutResponse, CancelCheckoutResponse.Builder> {
  public static final ProtoAdapter<CancelCheckoutResponse> ADAPTER = new ProtoAdapter_CancelCheckoutResponse();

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

  public CancelCheckoutResponse(List<Error> errors, Checkout checkout) {
    this(errors, checkout, ByteString.EMPTY);
  }

  public CancelCheckoutResponse(List<Error> errors, Checkout checkout, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // errors goes through Internal.immutableCopyOf, while checkout is stored as given and may be
    // null. equals and hashCode guard checkout against null but call errors directly.
    this.errors = Internal.immutableCopyOf("errors", errors);
    this.checkout = checkout;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets the list returned by Internal.copyOf, so adding or redacting in the builder
    // works on that list rather than this message's field.
    builder.errors = Internal.copyOf(errors);
    builder.checkout = checkout;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CancelCheckoutResponse)) return false;
    CancelCheckoutResponse o = (CancelCheckoutResponse) other;
    // errors is compared with order-sensitive List equality, while checkout is compared
    // null-safely through Internal.equals and so through Checkout's own equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && errors.equals(o.errors)
        && Internal.equals(checkout, o.checkout);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + errors.hashCode();
      // A null checkout contributes 0 to the hash; the running total is multiplied by 37 before
      // each field is added.
      result = result * 37 + (checkout != null ? checkout.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    // A present checkout is printed through its own toString, so the nested message's text appears
    // inside this one.
    if (checkout != null) builder.append(", checkout=").append(checkout);
    return builder.replace(0, 2, "CancelCheckoutResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CancelCheckoutResponse, Builder> {
    public List<Error> errors;

    public Checkout checkout;

    public Builder() {
      // Starts with a mutable list because decode appends to builder.errors directly.
      errors = Internal.newMutableList();
    }

    public Builder errors(List<Error> errors) {
      Internal.checkElementsNotNull(errors);
      // The caller's list itself is stored after the element check, so later adds through the
      // builder change that list and need it to be modifiable.
      this.errors = errors;
      return this;
    }

    public Builder checkout(Checkout checkout) {
      this.checkout = checkout;
      return this;
    }

    @Override
    public CancelCheckoutResponse build() {
      return new CancelCheckoutResponse(errors, checkout, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CancelCheckoutResponse extends ProtoAdapter<CancelCheckoutResponse> {
    public ProtoAdapter_CancelCheckoutResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CancelCheckoutResponse.class);
    }

    @Override
    public int encodedSize(CancelCheckoutResponse value) {
      return Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
          + Checkout.ADAPTER.encodedSizeWithTag(2, value.checkout)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CancelCheckoutResponse value) throws IOException {
      Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors);
      Checkout.ADAPTER.encodeWithTag(writer, 2, value.checkout);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CancelCheckoutResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.errors.add(Error.ADAPTER.decode(reader)); break;
          // A second tag-2 record replaces the first Checkout rather than merging with it, since
          // the setter only assigns.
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
    public CancelCheckoutResponse redact(CancelCheckoutResponse value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.errors, Error.ADAPTER);
      // Checkout is redacted only when present; a null builder.checkout stays null instead of
      // being passed to the adapter.
      if (builder.checkout != null) builder.checkout = Checkout.ADAPTER.redact(builder.checkout);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
