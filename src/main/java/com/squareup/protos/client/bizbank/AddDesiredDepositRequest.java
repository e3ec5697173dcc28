/*
 * Defines an immutable request message carrying an idempotence key string and a Money amount,
 * encoded as protobuf fields 1 and 2. Instances come from the constructors or the nested Builder,
 * and newBuilder copies a message back into a Builder for edits. The nested adapter computes size,
 * writes, reads and redacts the message. Reading and writing carry unrecognised fields along, so
 * they survive a decode-then-encode round trip. equals, hashCode and toString all cover both
 * fields plus the unknown-field bytes.
 */
package com.squareup.protos.client.bizbank;

import com.google.protobuf.FieldOptions;
import com.squareup.protos.common.Money;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class AddDesiredDepositRequest extends Message<AddDesiredDepositRequest, AddDesiredDepositRequest.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<AddDesiredDepositRequest> ADAPTER = new ProtoAdapter_AddDesiredDepositRequest();

  /**
   * These validation hints are only held as constants. The constructors and Builder store null or
   * empty values without checking them.
   */
  public static final FieldOptions FIELD_OPTIONS_IDEMPOTENCE_KEY = new FieldOptions.Builder()
      .not_empty(true)
      .build();

  public static final FieldOptions FIELD_OPTIONS_AMOUNT = new FieldOptions.Builder()
      .squareup_validation_required(true)
      .build();

  public static final String DEFAULT_IDEMPOTENCE_KEY = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String idempotence_key;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money amount;

  /**
   * Convenience form for a message with no unknown fields to preserve.
   */
  public AddDesiredDepositRequest(String idempotence_key, Money amount) {
    this(idempotence_key, amount, ByteString.EMPTY);
  }

  public AddDesiredDepositRequest(String idempotence_key, Money amount, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.idempotence_key = idempotence_key;
    this.amount = amount;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.idempotence_key = idempotence_key;
    builder.amount = amount;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AddDesiredDepositRequest)) return false;
    AddDesiredDepositRequest o = (AddDesiredDepositRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(idempotence_key, o.idempotence_key)
        && Internal.equals(amount, o.amount);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result, with 0 meaning not yet
    // computed. A message whose hash really is 0 is recomputed on every call, which gives the same
    // answer each time because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (idempotence_key != null ? idempotence_key.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (idempotence_key != null) builder.append(", idempotence_key=").append(idempotence_key);
    if (amount != null) builder.append(", amount=").append(amount);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name. For example, with only idempotence_key "k" set the result is
    // AddDesiredDepositRequest{idempotence_key=k}. With no fields set, the empty buffer becomes
    // AddDesiredDepositRequest{}.
    return builder.replace(0, 2, "AddDesiredDepositRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AddDesiredDepositRequest, Builder> {
    public String idempotence_key;

    public Money amount;

    public Builder idempotence_key(String idempotence_key) {
      this.idempotence_key = idempotence_key;
      return this;
    }

    public Builder amount(Money amount) {
      this.amount = amount;
      return this;
    }

    @Override
    public AddDesiredDepositRequest build() {
      // Unknown fields gathered by addUnknownField during decode, or copied in by newBuilder, are
      // fixed into the new message here.
      return new AddDesiredDepositRequest(idempotence_key, amount, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddDesiredDepositRequest extends ProtoAdapter<AddDesiredDepositRequest> {
    public ProtoAdapter_AddDesiredDepositRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, AddDesiredDepositRequest.class);
    }

    @Override
    public int encodedSize(AddDesiredDepositRequest value) {
      // Must add up to exactly the bytes encode writes: each field's tagged size (Wire counts a
      // null field as zero bytes) plus the raw unknown-field bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.idempotence_key)
          + Money.ADAPTER.encodedSizeWithTag(2, value.amount)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddDesiredDepositRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.idempotence_key);
      Money.ADAPTER.encodeWithTag(writer, 2, value.amount);
      // Unknown fields are appended after the known ones, byte for byte as they were captured.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddDesiredDepositRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage. If a tag appears twice
      // in the input, the later value replaces the earlier one because the setter simply
      // overwrites it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.idempotence_key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.amount(Money.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Tags other than 1 and 2 are read in their own wire encoding and kept, so fields this
            // class does not define are not lost.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AddDesiredDepositRequest redact(AddDesiredDepositRequest value) {
      Builder builder = value.newBuilder();
      // Only amount is redacted, through Money's own adapter, while idempotence_key is copied
      // unchanged. Unknown fields are dropped because their content cannot be inspected.
      if (builder.amount != null) builder.amount = Money.ADAPTER.redact(builder.amount);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
