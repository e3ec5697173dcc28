/*
 * Immutable protobuf response message holding a repeated error list under tag 1, an optional
 * Payment under tag 2 and an encrypted EMV string under tag 3. It follows the same pattern as the
 * other messages in this package: Builder collects the values, build freezes them together with
 * any unknown bytes, and newBuilder reopens a message for edits. The nested adapter is the codec:
 * it writes the fields in tag order followed by the unknown bytes, and on decode it rebuilds the
 * message through a Builder. Redaction recurses into each error and the payment and also clears
 * the EMV string, the only field here flagged redacted.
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

public final class CreatePaymentResponse
    extends
    Message<CreatePaymentResponse, CreatePaymentResponse.Builder> {

  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<CreatePaymentResponse> ADAPTER = new ProtoAdapter_CreatePaymentResponse();

  /**
   * Not applied by the constructor or the builder, so an unset EMV field stays null.
   */
  public static final String DEFAULT_ENCRYPTED_EMV_DATA = "";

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

  /**
   * Flagged redacted, so toString masks it and the adapter's redact nulls it.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String encrypted_emv_data;

  public CreatePaymentResponse(
      List<com.squareup.protos.connect.v2.resources.Error> errors, Payment payment,
      String encrypted_emv_data) {
    // Convenience form for a message with no unknown fields.
    this(errors, payment, encrypted_emv_data, ByteString.EMPTY);
  }

  public CreatePaymentResponse(
      List<com.squareup.protos.connect.v2.resources.Error> errors, Payment payment,
      String encrypted_emv_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The other members read this list without null checks.
    this.errors = Internal.immutableCopyOf("errors", errors);
    this.payment = payment;
    this.encrypted_emv_data = encrypted_emv_data;
  }

  /**
   * Hands over every field plus the unknown bytes, so an unchanged builder rebuilds an equal
   * message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.errors = Internal.copyOf(errors);
    builder.payment = payment;
    builder.encrypted_emv_data = encrypted_emv_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreatePaymentResponse)) return false;
    CreatePaymentResponse o = (CreatePaymentResponse) other;
    // Unknown bytes and all three fields must match, and list equality is checked element by
    // element in order.
    return Internal.equals(unknownFields(), o.unknownFields())
        && errors.equals(o.errors)
        && Internal.equals(payment, o.payment)
        && Internal.equals(encrypted_emv_data, o.encrypted_emv_data);
  }

  @Override
  public int hashCode() {
    // Zero doubles as "not yet computed" for the cached hashCode held by the superclass.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + errors.hashCode();
      result = result * 37 + (payment != null ? payment.hashCode() : 0);
      // Each step multiplies by 37 before adding the next field's hash, and a null field adds 0.
      result = result * 37 + (encrypted_emv_data != null ? encrypted_emv_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    if (payment != null) builder.append(", payment=").append(payment);
    // Only a mask is printed, never the payload.
    if (encrypted_emv_data != null) builder.append(", encrypted_emv_data=\u2588\u2588");
    // Drops the leading ", " of the first appended field; with nothing set the output is
    // CreatePaymentResponse{}.
    return builder.replace(0, 2, "CreatePaymentResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CreatePaymentResponse, Builder> {
    public List<com.squareup.protos.connect.v2.resources.Error> errors;

    public Payment payment;

    public String encrypted_emv_data;

    public Builder() {
      // Empty mutable list, ready for decode to append to.
      errors = Internal.newMutableList();
    }

    public Builder errors(List<com.squareup.protos.connect.v2.resources.Error> errors) {
      Internal.checkElementsNotNull(errors);
      // Stored as is, so later changes to the caller's list reach this builder.
      this.errors = errors;
      return this;
    }

    public Builder payment(Payment payment) {
      this.payment = payment;
      return this;
    }

    public Builder encrypted_emv_data(String encrypted_emv_data) {
      this.encrypted_emv_data = encrypted_emv_data;
      return this;
    }

    @Override
    public CreatePaymentResponse build() {
      return new CreatePaymentResponse(errors, payment, encrypted_emv_data,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreatePaymentResponse extends ProtoAdapter<CreatePaymentResponse> {
    public ProtoAdapter_CreatePaymentResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CreatePaymentResponse.class);
    }

    @Override
    public int encodedSize(CreatePaymentResponse value) {
      // Sum of each field's tagged size plus the unknown bytes, which must equal what encode
      // writes; a null payment, a null EMV string and an empty list each add zero.
      return com.squareup.protos.connect.v2.resources.Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors)
          + Payment.ADAPTER.encodedSizeWithTag(2, value.payment)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.encrypted_emv_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreatePaymentResponse value) throws IOException {
      // Fields go out in ascending tag order, followed by the raw unknown bytes.
      com.squareup.protos.connect.v2.resources.Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors);
      Payment.ADAPTER.encodeWithTag(writer, 2, value.payment);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.encrypted_emv_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreatePaymentResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a repeat of tag 2 or 3 replaces the earlier value,
      // while tag 1 repeats accumulate.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.errors.add(com.squareup.protos.connect.v2.resources.Error.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.payment(Payment.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.encrypted_emv_data(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // Unrecognized tags are captured here and returned by endMessageAndGetUnknownFields
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CreatePaymentResponse redact(CreatePaymentResponse value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.errors, com.squareup.protos.connect.v2.resources.Error.ADAPTER);
      // The payment is redacted through its own adapter only when it is present.
      if (builder.payment != null) builder.payment = Payment.ADAPTER.redact(builder.payment);
      // Clearing the EMV string drops it from both the encoding and toString.
      builder.encrypted_emv_data = null;
      // Unknown bytes are dropped as well, leaving only the redacted known fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
