/*
 * Models the reply to an instant-deposit send and converts it to and from protobuf wire bytes. It
 * carries the sent deposit's info, two blocker enums, a status and updated balance info. Messages
 * are immutable: newBuilder copies one into the nested Builder, setters change values, and build
 * makes a new message. The private adapter stored in ADAPTER handles size calculation, encoding,
 * decoding and redaction, and both constructors hand it to the Message base. Unrecognised tags and
 * unrecognised numbers for either enum are kept as unknown fields and written back on encode.
 */
package com.squareup.protos.client.instantdeposits;

import com.google.protobuf.FieldOptions;
import com.squareup.protos.client.Status;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SendInstantDepositResponse extends Message<SendInstantDepositResponse, SendInstantDepositResponse.Builder> {
  /**
   * This option record flags status as validation-required. Nothing in this class enforces the
   * flag.
   */
  public static final FieldOptions FIELD_OPTIONS_STATUS;
  /**
   * These are the defaults for the two enum fields. Neither build nor decode applies them, so a
   * response without tag 2 or 3 holds null there, not these constants.
   */
  public static final EligibilityBlocker DEFAULT_ELIGIBILITY_BLOCKER;
  public static final MoneyMovingBlocker DEFAULT_MONEY_MOVING_BLOCKER;
  public static final ProtoAdapter<SendInstantDepositResponse> ADAPTER;
  private static final long serialVersionUID;
  /**
   * The declaration order differs from the tag order, but the constructors, adapter and builder
   * all follow tags 1 to 5. Any of these fields may be null.
   */
  @WireField(tag = 2, adapter = "com.squareup.protos.client.instantdeposits.EligibilityBlocker#ADAPTER") public final EligibilityBlocker eligibility_blocker;
  @WireField(tag = 3, adapter = "com.squareup.protos.client.instantdeposits.MoneyMovingBlocker#ADAPTER") public final MoneyMovingBlocker money_moving_blocker;
  @WireField(tag = 4, adapter = "com.squareup.protos.client.Status#ADAPTER") public final Status status;
  @WireField(tag = 1, adapter = "com.squareup.protos.client.instantdeposits.InstantDepositInfo#ADAPTER") public final InstantDepositInfo sent_deposit_info;
  @WireField(tag = 5, adapter = "com.squareup.protos.client.instantdeposits.InstantDepositInfo#ADAPTER") public final InstantDepositInfo updated_balance_info;
  
  /**
   * Parameters follow tag order 1 to 5. Two of them share the InstantDepositInfo type, so callers
   * must keep sent_deposit_info first and updated_balance_info last; the compiler cannot catch a
   * swap.
   */
  public SendInstantDepositResponse(final InstantDepositInfo sent_deposit_info, final EligibilityBlocker eligibility_blocker, final MoneyMovingBlocker money_moving_blocker, final Status status, final InstantDepositInfo updated_balance_info) {
    this(sent_deposit_info, eligibility_blocker, money_moving_blocker, status, updated_balance_info, ByteString.EMPTY);
  }
  
  /**
   * Unknown-field bytes, whether from decoding or from the builder, stay with the message so they
   * survive re-encoding.
   */
  public SendInstantDepositResponse(final InstantDepositInfo sent_deposit_info, final EligibilityBlocker eligibility_blocker, final MoneyMovingBlocker money_moving_blocker, final Status status, final InstantDepositInfo updated_balance_info, final ByteString unknownFields) {
    super(SendInstantDepositResponse.ADAPTER, unknownFields);
    this.sent_deposit_info = sent_deposit_info;
    this.eligibility_blocker = eligibility_blocker;
    this.money_moving_blocker = money_moving_blocker;
    this.status = status;
    this.updated_balance_info = updated_balance_info;
  }
  
  /**
   * @return a new {@link SendInstantDepositResponse.Builder Builder}, with fields set to the values
   *     of this message.
   */
  @Override
  public Builder newBuilder() {
    final Builder builder = new Builder();
    builder.sent_deposit_info = this.sent_deposit_info;
    builder.eligibility_blocker = this.eligibility_blocker;
    builder.money_moving_blocker = this.money_moving_blocker;
    builder.status = this.status;
    builder.updated_balance_info = this.updated_balance_info;
    // The preserved unknown bytes are carried into the builder, so copying and rebuilding keeps
    // them.
    builder.addUnknownFields(this.unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(final Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SendInstantDepositResponse)) {
      return false;
    }
    final SendInstantDepositResponse o = (SendInstantDepositResponse)other;
    // Unknown bytes are compared first, so responses that differ only in preserved unknown data
    // are not equal.
    return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.sent_deposit_info, o.sent_deposit_info) && Internal.equals(this.eligibility_blocker, o.eligibility_blocker) && Internal.equals(this.money_moving_blocker, o.money_moving_blocker) && Internal.equals(this.status, o.status) && Internal.equals(this.updated_balance_info, o.updated_balance_info);
  }
  
  @Override
  public int hashCode() {
    // Zero in the cached field means the hash has not been computed yet. Because the fields are
    // final, the cached value stays valid, and a real hash of zero is simply recomputed each time.
    int result = this.hashCode;
    if (result == 0) {
      // Fields are mixed in tag order: each step multiplies the running value by 37 and adds the
      // field's hash, or 0 for null. For example, with an unknown-field hash of 0 and only status
      // set with hash 2, the steps give 0, 0, 0, 2, then 2*37 = 74.
      int hashCode = this.unknownFields().hashCode();
      hashCode = hashCode * 37 + ((this.sent_deposit_info != null) ? this.sent_deposit_info.hashCode() : 0);
      hashCode = hashCode * 37 + ((this.eligibility_blocker != null) ? this.eligibility_blocker.hashCode() : 0);
      hashCode = hashCode * 37 + ((this.money_moving_blocker != null) ? this.money_moving_blocker.hashCode() : 0);
      hashCode = hashCode * 37 + ((this.status != null) ? this.status.hashCode() : 0);
      hashCode = hashCode * 37 + ((this.updated_balance_info != null) ? this.updated_balance_info.hashCode() : 0);
      result = (this.hashCode = hashCode);
    }
    return result;
  }
  
  @Override
  public String toString() {
    // Only set fields are appended, each prefixed by ", ", and replace turns the first separator
    // into the class-name prefix. So a response with only status set prints
    // SendInstantDepositResponse{status=...}, and an empty one prints
    // SendInstantDepositResponse{}.
    final StringBuilder builder = new StringBuilder();
    if (this.sent_deposit_info != null) {
      builder.append(", sent_deposit_info=").append(this.sent_deposit_info);
    }
    if (this.eligibility_blocker != null) {
      builder.append(", eligibility_blocker=").append(this.eligibility_blocker);
    }
    if (this.money_moving_blocker != null) {
      builder.append(", money_moving_blocker=").append(this.money_moving_blocker);
    }
    if (this.status != null) {
      builder.append(", status=").append(this.status);
    }
    if (this.updated_balance_info != null) {
      builder.append(", updated_balance_info=").append(this.updated_balance_info);
    }
    return builder.replace(0, 2, "SendInstantDepositResponse{").append('}').toString();
  }
  
  static {
    FIELD_OPTIONS_STATUS = new FieldOptions.Builder().squareup_validation_required(true).build();
    DEFAULT_ELIGIBILITY_BLOCKER = EligibilityBlocker.UNKNOWN;
    DEFAULT_MONEY_MOVING_BLOCKER = MoneyMovingBlocker.DEFAULT_UNKNOWN;
    // ADAPTER is created last, after the options and defaults. Both constructors read it, and
    // class initialisation finishes before any instance is made.
    ADAPTER = new ProtoAdapter_SendInstantDepositResponse();
    serialVersionUID = 0L;
  }
  
  /**
   * This is a mutable holder with no synchronisation. Its fields start null, and each setter
   * overwrites its field and returns the builder, so setters can be chained in any order before
   * build.
   */
  public static final class Builder extends Message.Builder<SendInstantDepositResponse, Builder> {
    public EligibilityBlocker eligibility_blocker;
    public MoneyMovingBlocker money_moving_blocker;
    public InstantDepositInfo sent_deposit_info;
    public Status status;
    public InstantDepositInfo updated_balance_info;
    
    public Builder sent_deposit_info(final InstantDepositInfo sent_deposit_info) {
      this.sent_deposit_info = sent_deposit_info;
      return this;
    }
    
    public Builder eligibility_blocker(final EligibilityBlocker eligibility_blocker) {
      this.eligibility_blocker = eligibility_blocker;
      return this;
    }
    
    public Builder money_moving_blocker(final MoneyMovingBlocker money_moving_blocker) {
      this.money_moving_blocker = money_moving_blocker;
      return this;
    }
    
    public Builder status(final Status status) {
      this.status = status;
      return this;
    }
    
    public Builder updated_balance_info(final InstantDepositInfo updated_balance_info) {
      this.updated_balance_info = updated_balance_info;
      return this;
    }
    
    @Override
    public SendInstantDepositResponse build() {
      // Each call builds a new message from the current values plus the unknown fields gathered
      // through addUnknownField or addUnknownFields.
      return new SendInstantDepositResponse(this.sent_deposit_info, this.eligibility_blocker, this.money_moving_blocker, this.status, this.updated_balance_info, super.buildUnknownFields());
    }
  }
  
  private static final class ProtoAdapter_SendInstantDepositResponse extends ProtoAdapter<SendInstantDepositResponse> {
    public ProtoAdapter_SendInstantDepositResponse() {
      // With length-delimited encoding, a response embedded in another message is written as a
      // length prefix followed by its fields.
      super(FieldEncoding.LENGTH_DELIMITED, SendInstantDepositResponse.class);
    }
    
    @Override
    public int encodedSize(final SendInstantDepositResponse value) {
      // This must match what encode writes. It sums each field's tagged size, which is zero for a
      // null field, plus the raw unknown bytes that encode copies verbatim.
      return InstantDepositInfo.ADAPTER.encodedSizeWithTag(1, value.sent_deposit_info) + EligibilityBlocker.ADAPTER.encodedSizeWithTag(2, value.eligibility_blocker) + MoneyMovingBlocker.ADAPTER.encodedSizeWithTag(3, value.money_moving_blocker) + Status.ADAPTER.encodedSizeWithTag(4, value.status) + InstantDepositInfo.ADAPTER.encodedSizeWithTag(5, value.updated_balance_info) + value.unknownFields().size();
    }
    
    @Override
    public void encode(final ProtoWriter writer, final SendInstantDepositResponse value) throws IOException {
      // Tags are written in ascending order, with the unknown bytes last. Null fields write
      // nothing, so an all-null response with no unknown data encodes to zero bytes.
      InstantDepositInfo.ADAPTER.encodeWithTag(writer, 1, value.sent_deposit_info);
      EligibilityBlocker.ADAPTER.encodeWithTag(writer, 2, value.eligibility_blocker);
      MoneyMovingBlocker.ADAPTER.encodeWithTag(writer, 3, value.money_moving_blocker);
      Status.ADAPTER.encodeWithTag(writer, 4, value.status);
      InstantDepositInfo.ADAPTER.encodeWithTag(writer, 5, value.updated_balance_info);
      writer.writeBytes(value.unknownFields());
    }
    
    @Override
    public SendInstantDepositResponse decode(final ProtoReader reader) throws IOException {
      final Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop so that nextTag returns -1 at the end of this
      // message's bytes. A tag seen twice replaces its earlier value, because each case calls the
      // setter.
      final long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: {
            builder.sent_deposit_info(InstantDepositInfo.ADAPTER.decode(reader));
            continue;
          }
          case 2: {
            // A number not defined in EligibilityBlocker throws. The raw number is then kept as an
            // unknown varint under tag 2, so eligibility_blocker keeps its prior value and
            // re-encoding still emits the number.
            try {
              builder.eligibility_blocker(EligibilityBlocker.ADAPTER.decode(reader));
            }
            catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            continue;
          }
          case 3: {
            // Unrecognised MoneyMovingBlocker numbers are handled the same way, but under tag 3.
            try {
              builder.money_moving_blocker(MoneyMovingBlocker.ADAPTER.decode(reader));
            }
            catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            continue;
          }
          case 4: {
            builder.status(Status.ADAPTER.decode(reader));
            continue;
          }
          case 5: {
            builder.updated_balance_info(InstantDepositInfo.ADAPTER.decode(reader));
            continue;
          }
          default: {
            // Tags other than 1 to 5 are read using their declared wire encoding and stored raw as
            // unknown fields.
            final FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            continue;
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
    
    @Override
    public SendInstantDepositResponse redact(final SendInstantDepositResponse value) {
      // The copy passes both InstantDepositInfo fields and status through their own adapters'
      // redact. The two blocker enums are kept unchanged, and every unknown field is dropped.
      final Builder builder = value.newBuilder();
      if (builder.sent_deposit_info != null) {
        builder.sent_deposit_info = InstantDepositInfo.ADAPTER.redact(builder.sent_deposit_info);
      }
      if (builder.status != null) {
        builder.status = Status.ADAPTER.redact(builder.status);
      }
      if (builder.updated_balance_info != null) {
        builder.updated_balance_info = InstantDepositInfo.ADAPTER.redact(builder.updated_balance_info);
      }
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
