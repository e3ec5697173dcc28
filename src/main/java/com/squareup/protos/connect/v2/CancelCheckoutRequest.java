/*
 * Carries a request to cancel a checkout: a checkout id and a cancel reason, both strings, held in
 * a message with final fields, a Builder and a nested wire adapter. The fields use tags 2 and 3
 * and nothing uses tag 1, so a tag-1 record in the input is kept among the unknown bytes and
 * written back out after the known fields. Decode fills a Builder and calls build; encode,
 * encodedSize and redact each go through the same two fields plus the retained unknown bytes.
 */
package com.squareup.protos.connect.v2;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class CancelCheckoutRequest
    extends Message<CancelCheckoutRequest, CancelCheckoutRequest.Builder> {
  public static final ProtoAdapter<CancelCheckoutRequest> ADAPTER = new ProtoAdapter_CancelCheckoutRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CHECKOUT_ID = "";

  /**
   * The constructor, build and decode never apply this default. A request without tag 3 therefore
   * has a null cancel_reason, and SELLER_CANCELED is present only if a caller sets it.
   */
  public static final String DEFAULT_CANCEL_REASON = "SELLER_CANCELED";

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String checkout_id;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cancel_reason;

  public CancelCheckoutRequest(String checkout_id, String cancel_reason) {
    this(checkout_id, cancel_reason, ByteString.EMPTY);
  }

  public CancelCheckoutRequest(String checkout_id, String cancel_reason, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.checkout_id = checkout_id;
    this.cancel_reason = cancel_reason;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.checkout_id = checkout_id;
    builder.cancel_reason = cancel_reason;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CancelCheckoutRequest)) return false;
    CancelCheckoutRequest o = (CancelCheckoutRequest) other;
    // Unknown bytes count toward equality, so a decoded request that carried a tag-1 record is not
    // equal to one built with only the same id and reason.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(checkout_id, o.checkout_id)
        && Internal.equals(cancel_reason, o.cancel_reason);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means not yet computed, so the hash is built once from the unknown bytes and both
    // fields, multiplying by 37 before each field, and then cached.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (checkout_id != null ? checkout_id.hashCode() : 0);
      result = result * 37 + (cancel_reason != null ? cancel_reason.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (checkout_id != null) builder.append(", checkout_id=").append(checkout_id);
    if (cancel_reason != null) builder.append(", cancel_reason=").append(cancel_reason);
    // With only checkout_id "c1" set, this yields CancelCheckoutRequest{checkout_id=c1}, since the
    // replace swaps the leading comma and space for the class prefix.
    return builder.replace(0, 2, "CancelCheckoutRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CancelCheckoutRequest, Builder> {
    public String checkout_id;

    public String cancel_reason;

    public Builder() {
    }

    public Builder checkout_id(String checkout_id) {
      this.checkout_id = checkout_id;
      return this;
    }

    public Builder cancel_reason(String cancel_reason) {
      this.cancel_reason = cancel_reason;
      return this;
    }

    @Override
    public CancelCheckoutRequest build() {
      return new CancelCheckoutRequest(checkout_id, cancel_reason, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CancelCheckoutRequest extends ProtoAdapter<CancelCheckoutRequest> {
    public ProtoAdapter_CancelCheckoutRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CancelCheckoutRequest.class);
    }

    @Override
    public int encodedSize(CancelCheckoutRequest value) {
      // Sizes use tags 2 and 3, the same tags encode writes, so the computed length matches the
      // bytes produced.
      return ProtoAdapter.STRING.encodedSizeWithTag(2, value.checkout_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.cancel_reason)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CancelCheckoutRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.checkout_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cancel_reason);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CancelCheckoutRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a repeated tag 2 leaves the last checkout_id read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.checkout_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.cancel_reason(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tag 1, and any other tag not listed, lands here and is kept for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CancelCheckoutRequest redact(CancelCheckoutRequest value) {
      Builder builder = value.newBuilder();
      // Both string fields pass through unchanged; only the retained unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
