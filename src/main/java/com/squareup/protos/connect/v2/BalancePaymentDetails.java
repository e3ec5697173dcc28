/*
 * Describes a balance-funded payment as a message holding an account id string, a status string
 * and a repeated list of Error messages, with a Builder and a nested wire adapter. The adapter
 * writes tags 1 and 2, then every Error under tag 3, then the retained unknown bytes. Decoding
 * appends each tag-3 entry to the builder's list in arrival order and then calls build. Redaction
 * walks into each Error through Error.ADAPTER and drops the unknown bytes. Error is the imported
 * resources type, not java.lang.Error.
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

public final class BalancePaymentDetails
    extends Message<BalancePaymentDetails, BalancePaymentDetails.Builder> {
  public static final ProtoAdapter<BalancePaymentDetails> ADAPTER = new ProtoAdapter_BalancePaymentDetails();

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor, build nor decode applies these defaults, so a missing account_id or
   * status stays null.
   */
  public static final String DEFAULT_ACCOUNT_ID = "";

  public static final String DEFAULT_STATUS = "";

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String account_id;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String status;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.connect.v2.resources.Error#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Error> errors;

  public BalancePaymentDetails(String account_id, String status, List<Error> errors) {
    this(account_id, status, errors, ByteString.EMPTY);
  }

  public BalancePaymentDetails(String account_id, String status, List<Error> errors,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.account_id = account_id;
    this.status = status;
    // Unlike the string fields, errors goes through Internal.immutableCopyOf. equals, hashCode and
    // toString below call methods on it with no null check.
    this.errors = Internal.immutableCopyOf("errors", errors);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.account_id = account_id;
    builder.status = status;
    // The builder receives the list returned by Internal.copyOf rather than this message's field,
    // so later adds in the builder go to that list.
    builder.errors = Internal.copyOf(errors);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BalancePaymentDetails)) return false;
    BalancePaymentDetails o = (BalancePaymentDetails) other;
    // List equality is order-sensitive: the same two errors in swapped order make the messages
    // unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(account_id, o.account_id)
        && Internal.equals(status, o.status)
        && errors.equals(o.errors);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (account_id != null ? account_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + errors.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (account_id != null) builder.append(", account_id=").append(account_id);
    if (status != null) builder.append(", status=").append(status);
    // An empty errors list is left out of the text, the same way a null string field is.
    if (!errors.isEmpty()) builder.append(", errors=").append(errors);
    return builder.replace(0, 2, "BalancePaymentDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BalancePaymentDetails, Builder> {
    public String account_id;

    public String status;

    public List<Error> errors;

    public Builder() {
      // Starts with a mutable list because decode appends to builder.errors directly.
      errors = Internal.newMutableList();
    }

    public Builder account_id(String account_id) {
      this.account_id = account_id;
      return this;
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder errors(List<Error> errors) {
      // After the element check, the caller's list itself is stored, not a copy. Any later
      // builder.errors.add writes into that caller's list and fails if it is unmodifiable.
      Internal.checkElementsNotNull(errors);
      this.errors = errors;
      return this;
    }

    @Override
    public BalancePaymentDetails build() {
      return new BalancePaymentDetails(account_id, status, errors, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BalancePaymentDetails extends ProtoAdapter<BalancePaymentDetails> {
    public ProtoAdapter_BalancePaymentDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, BalancePaymentDetails.class);
    }

    @Override
    public int encodedSize(BalancePaymentDetails value) {
      // The repeated adapter sizes each Error under its own tag 3, so this total must agree with
      // the asRepeated encode call below.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.account_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
          + Error.ADAPTER.asRepeated().encodedSizeWithTag(3, value.errors)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BalancePaymentDetails value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.account_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status);
      Error.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.errors);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BalancePaymentDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.account_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record adds one Error, so two tag-3 records in the input give a two-element
          // list in that order. Unlike tags 1 and 2, nothing is overwritten.
          case 3: builder.errors.add(Error.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BalancePaymentDetails redact(BalancePaymentDetails value) {
      Builder builder = value.newBuilder();
      // Each Error in the builder's copied list is redacted through its own adapter before the
      // unknown bytes are cleared.
      Internal.redactElements(builder.errors, Error.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
