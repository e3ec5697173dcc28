/*
 * Models the reply to a set-EMV-data call as an immutable Wire protobuf message holding a list of
 * Error entries and an optional Payment. Both fields are themselves messages, so size, encode,
 * decode and redact delegate to Error.ADAPTER and Payment.ADAPTER for each element. Decoding
 * appends each tag-1 entry to a fresh Builder's list and sets the payment from tag 2, then builds.
 * Redaction recurses into the nested messages rather than clearing them.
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

public final class SetEmvDataResponse extends Message<SetEmvDataResponse, SetEmvDataResponse.Builder> {
  public static final ProtoAdapter<SetEmvDataResponse> ADAPTER = new ProtoAdapter_SetEmvDataResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Repeated message field: each tag-1 entry on the wire is decoded into one Error element, in
   * order.
   */
  @WireField(
      adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Error> errors;

  @WireField(
      adapter = "com.squareup.protos.connect.v2.Payment#ADAPTER",
      tag = 2
  )
  public final Payment payment;

  public SetEmvDataResponse(List<Error> errors, Payment payment) {
    this(errors, payment, ByteString.EMPTY);
  }

  public SetEmvDataResponse(List<Error> errors, Payment payment, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString use this list without null checks, so it must never be null;
    // an empty list means no errors.
    this.errors = Internal.immutableCopyOf("errors", errors);
    this.payment = payment;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable list of its own, so adding to it does not touch this message.
    builder.errors = Internal.copyOf(errors);
    builder.payment = payment;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SetEmvDataResponse)) return false;
    SetEmvDataResponse o = (SetEmvDataResponse) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && errors.equals(o.errors)
        && Internal.equals(payment, o.payment);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash; for example, a previous result
      // of 1 and an empty errors list (hash 1) gives 38.
      result = result * 37 + errors.hashCode();
      result = result * 37 + (payment != null ? payment.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Empty lists and a null payment are left out, and the leading ", " is later swapped for the
    // class name prefix.
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    if (payment != null) builder.append(", payment=").append(payment);
    return builder.replace(0, 2, "SetEmvDataResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SetEmvDataResponse, Builder> {
    public List<Error> errors;

    public Payment payment;

    public Builder() {
      errors = Internal.newMutableList();
    }

    public Builder errors(List<Error> errors) {
      // Rejects lists that contain null elements; the list object itself is stored without
      // copying.
      Internal.checkElementsNotNull(errors);
      this.errors = errors;
      return this;
    }

    public Builder payment(Payment payment) {
      this.payment = payment;
      return this;
    }

    @Override
    public SetEmvDataResponse build() {
      return new SetEmvDataResponse(errors, payment, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetEmvDataResponse extends ProtoAdapter<SetEmvDataResponse> {
    public ProtoAdapter_SetEmvDataResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SetEmvDataResponse.class);
    }

    @Override
    public int encodedSize(SetEmvDataResponse value) {
      int size = 0;
      // The repeated adapter adds one tagged, length-delimited record per element, so an empty
      // list adds 0 bytes.
      size += Error.ADAPTER.asRepeated().encodedSizeWithTag(1, value.errors);
      size += Payment.ADAPTER.encodedSizeWithTag(2, value.payment);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, SetEmvDataResponse value) throws IOException {
      Error.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.errors);
      // A null payment writes nothing, matching its zero-size contribution in encodedSize.
      Payment.ADAPTER.encodeWithTag(writer, 2, value.payment);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetEmvDataResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence appends; a response carrying three errors arrives as three separate
          // tag-1 records.
          case 1: builder.errors.add(Error.ADAPTER.decode(reader)); break;
          // If tag 2 appears more than once, the last Payment read is the one kept.
          case 2: builder.payment(Payment.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SetEmvDataResponse redact(SetEmvDataResponse value) {
      Builder builder = value.newBuilder();
      // Redacts each Error in place within the builder's own copy of the list, leaving the
      // original message unchanged.
      Internal.redactElements(builder.errors, Error.ADAPTER);
      // The null check is needed because payment is optional; redacting a Payment strips its
      // redacted fields recursively.
      if (builder.payment != null) builder.payment = Payment.ADAPTER.redact(builder.payment);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
