/*
 * Immutable protobuf response message holding a repeated list of errors under tag 1 and an
 * optional Payment under tag 2. Builder gathers the values and build freezes them, while
 * newBuilder goes the other way. The nested adapter encodes the errors as one tagged entry per
 * element, then the payment, then any unknown bytes, and decode reverses this by adding each error
 * to the builder's list. Redaction is delegated to the Error and Payment adapters, since this
 * class flags no field of its own as redacted.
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

public final class CompletePaymentResponse
    extends
    Message<CompletePaymentResponse, CompletePaymentResponse.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CompletePaymentResponse> ADAPTER = new ProtoAdapter_CompletePaymentResponse();

  /**
   * Each element is written as its own tag 1 entry, in list order.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<com.squareup.protos.connect.v2.resources.Error> errors;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.connect.v2.Payment#ADAPTER"
  )
  public final Payment payment;

  public CompletePaymentResponse(
      List<com.squareup.protos.connect.v2.resources.Error> errors, Payment payment) {
    this(errors, payment, ByteString.EMPTY);
  }

  public CompletePaymentResponse(
      List<com.squareup.protos.connect.v2.resources.Error> errors, Payment payment,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString call methods on this list directly, without a null check.
    this.errors = Internal.immutableCopyOf("errors", errors);
    this.payment = payment;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.errors = Internal.copyOf(errors);
    builder.payment = payment;
    // Carries the unknown bytes over, so an unchanged builder rebuilds an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CompletePaymentResponse)) return false;
    CompletePaymentResponse o = (CompletePaymentResponse) other;
    // An empty list and a non-empty one are unequal, and unknown bytes are compared too.
    return Internal.equals(unknownFields(), o.unknownFields())
        && errors.equals(o.errors)
        && Internal.equals(payment, o.payment);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Unlike the nullable payment, the list always adds its own hash; for an empty list the List
      // contract gives 1.
      result = result * 37 + errors.hashCode();
      result = result * 37 + (payment != null ? payment.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is skipped, so a response with no errors and no payment prints as
    // CompletePaymentResponse{}.
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    if (payment != null) builder.append(", payment=").append(payment);
    return builder.replace(0, 2, "CompletePaymentResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CompletePaymentResponse, Builder> {
    public List<com.squareup.protos.connect.v2.resources.Error> errors;

    public Payment payment;

    /**
     * Starts with an empty mutable list so decode can append to it right away.
     */
    public Builder() {
      errors = Internal.newMutableList();
    }

    public Builder errors(List<com.squareup.protos.connect.v2.resources.Error> errors) {
      Internal.checkElementsNotNull(errors);
      // Stores the caller's list itself, so later changes to that list show up in this builder.
      this.errors = errors;
      return this;
    }

    public Builder payment(Payment payment) {
      this.payment = payment;
      return this;
    }

    @Override
    public CompletePaymentResponse build() {
      return new CompletePaymentResponse(errors, payment, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CompletePaymentResponse extends ProtoAdapter<CompletePaymentResponse> {
    public ProtoAdapter_CompletePaymentResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CompletePaymentResponse.class);
    }

    @Override
    public int encodedSize(CompletePaymentResponse value) {
      // The repeated adapter sums one tagged entry per element, so an empty list adds zero.
      return com.squareup.protos.connect.v2.resources.Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
          + Payment.ADAPTER.encodedSizeWithTag(2, value.payment)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CompletePaymentResponse value) throws IOException {
      com.squareup.protos.connect.v2.resources.Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors);
      Payment.ADAPTER.encodeWithTag(writer, 2, value.payment);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CompletePaymentResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // Each tag 1 entry appends one decoded Error straight onto the builder's list, so the
            // list keeps wire order.
            builder.errors.add(com.squareup.protos.connect.v2.resources.Error.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            // A second tag 2 entry replaces the first payment instead of merging with it.
            builder.payment(Payment.ADAPTER.decode(reader));
            break;
          }
          default: {
            // Kept and written back out on encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CompletePaymentResponse redact(CompletePaymentResponse value) {
      Builder builder = value.newBuilder();
      // Redacts each error in place in the builder's list through the Error adapter.
      Internal.redactElements(builder.errors, com.squareup.protos.connect.v2.resources.Error.ADAPTER);
      // Skipped when absent; otherwise the payment is replaced by its redacted copy.
      if (builder.payment != null) builder.payment = Payment.ADAPTER.redact(builder.payment);
      // Unknown bytes are dropped too, so only the redacted known fields remain.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
