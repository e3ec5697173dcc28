/*
 * Models an instant-deposit send request that carries a request id, an expected amount and a
 * deposit source, and converts it to and from protobuf wire bytes. Instances are immutable. To
 * change one, callers copy it into the nested Builder with newBuilder, set fields, then call
 * build. The private adapter stored in ADAPTER does all size calculation, encoding, decoding and
 * redaction, and every constructor hands that adapter to the Message base. Tags and enum numbers
 * that this class does not define are kept as unknown fields during decoding, so encoding writes
 * them back unchanged.
 */
package com.squareup.protos.client.instantdeposits;

import com.google.protobuf.FieldOptions;
import com.squareup.protos.client.AppVersionRange;
import com.squareup.protos.client.AppVersionRanges;
import com.squareup.protos.common.Money;

import java.io.IOException;
import java.util.Arrays;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class SendInstantDepositRequest extends Message<SendInstantDepositRequest, SendInstantDepositRequest.Builder> {
  /**
   * These per-field option records are built once in the static block. request_uuid is flagged
   * not_empty, and expected_deposit_amount is flagged validation-required with an app-version
   * range attached. Nothing in this class checks these flags itself.
   */
  public static final FieldOptions FIELD_OPTIONS_EXPECTED_DEPOSIT_AMOUNT;
  public static final FieldOptions FIELD_OPTIONS_REQUEST_UUID;
  /**
   * Neither build nor decode substitutes these defaults, so a field that is never set stays null
   * rather than taking these values.
   */
  public static final InstantDepositSource DEFAULT_DEPOSIT_SOURCE;
  public static final String DEFAULT_REQUEST_UUID;
  public static final ProtoAdapter<SendInstantDepositRequest> ADAPTER;
  private static final long serialVersionUID;
  @WireField(tag = 3, adapter = "com.squareup.protos.client.instantdeposits.InstantDepositSource#ADAPTER") public final InstantDepositSource deposit_source;
  @WireField(tag = 2, adapter = "com.squareup.protos.common.Money#ADAPTER") public final Money expected_deposit_amount;
  /**
   * Any of the three fields may be null. A null field is skipped when encoding, printing and
   * hashing.
   */
  @WireField(tag = 1, adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING") public final String request_uuid;
  
  public SendInstantDepositRequest(final String request_uuid, final Money expected_deposit_amount, final InstantDepositSource deposit_source) {
    this(request_uuid, expected_deposit_amount, deposit_source, ByteString.EMPTY);
  }
  
  /**
   * Both build and the shorter constructor end here. unknownFields holds bytes from unrecognised
   * tags so that a decoded message re-encodes without losing them.
   */
  public SendInstantDepositRequest(final String request_uuid, final Money expected_deposit_amount, final InstantDepositSource deposit_source, final ByteString unknownFields) {
    super(SendInstantDepositRequest.ADAPTER, unknownFields);
    this.request_uuid = request_uuid;
    this.expected_deposit_amount = expected_deposit_amount;
    this.deposit_source = deposit_source;
  }

  /**
   * @return a new {@link com.squareup.protos.client.instantdeposits.SendInstantDepositRequest.Builder
   *     Builder}, with fields set to the values of this message.
   */
  @Override
  public Builder newBuilder() {
    final Builder builder = new Builder();
    builder.request_uuid = this.request_uuid;
    builder.expected_deposit_amount = this.expected_deposit_amount;
    builder.deposit_source = this.deposit_source;
    // The preserved unknown bytes are copied too, so a round trip through the builder keeps them
    // unless redact clears them.
    builder.addUnknownFields(this.unknownFields());
    return builder;
  }
  
  @Override
  public boolean equals(final Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof SendInstantDepositRequest)) {
      return false;
    }
    final SendInstantDepositRequest o = (SendInstantDepositRequest)other;
    // Unknown fields take part in equality, so two requests with identical known fields but
    // different preserved bytes are not equal.
    return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.request_uuid, o.request_uuid) && Internal.equals(this.expected_deposit_amount, o.expected_deposit_amount) && Internal.equals(this.deposit_source, o.deposit_source);
  }
  
  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, where zero means not yet computed. The fields
    // are final, so the cached value stays valid. A message whose real hash is zero is simply
    // recomputed on each call.
    int result = this.hashCode;
    if (result == 0) {
      // Each field is mixed in by multiplying the running value by 37 and adding the field's hash,
      // or 0 when the field is null. For example, with an unknown-field hash of 0 and only
      // request_uuid set with hash 5, the steps give 5, then 185, then 6845.
      int hashCode = this.unknownFields().hashCode();
      hashCode = hashCode * 37 + ((this.request_uuid != null) ? this.request_uuid.hashCode() : 0);
      hashCode = hashCode * 37 + ((this.expected_deposit_amount != null) ? this.expected_deposit_amount.hashCode() : 0);
      hashCode = hashCode * 37 + ((this.deposit_source != null) ? this.deposit_source.hashCode() : 0);
      result = (this.hashCode = hashCode);
    }
    return result;
  }
  
  @Override
  public String toString() {
    // Each set field is appended with a leading ", ", and the final replace swaps those first two
    // characters for the class-name prefix. So request_uuid "abc" alone prints
    // SendInstantDepositRequest{request_uuid=abc}. With nothing set, replace clamps its end to the
    // empty length and the result is SendInstantDepositRequest{}.
    final StringBuilder builder = new StringBuilder();
    if (this.request_uuid != null) {
      builder.append(", request_uuid=").append(this.request_uuid);
    }
    if (this.expected_deposit_amount != null) {
      builder.append(", expected_deposit_amount=").append(this.expected_deposit_amount);
    }
    if (this.deposit_source != null) {
      builder.append(", deposit_source=").append(this.deposit_source);
    }
    return builder.replace(0, 2, "SendInstantDepositRequest{").append('}').toString();
  }
  
  static {
    FIELD_OPTIONS_REQUEST_UUID = new FieldOptions.Builder().not_empty(true).build();
    FIELD_OPTIONS_EXPECTED_DEPOSIT_AMOUNT = new FieldOptions.Builder().squareup_validation_required(true).field_versions(new AppVersionRanges.Builder().value(Arrays.asList(new AppVersionRange[]{new AppVersionRange.Builder().since("4.16").build()})).build()).build();
    DEFAULT_DEPOSIT_SOURCE = InstantDepositSource.INSTANT_DEPOSIT_SOURCE_DO_NOT_USE;
    DEFAULT_REQUEST_UUID = "";
    // ADAPTER is assigned after the options and defaults. Both constructors read ADAPTER, and
    // class initialisation completes before any instance can be created.
    ADAPTER = new ProtoAdapter_SendInstantDepositRequest();
    serialVersionUID = 0L;
  }
  
  /**
   * This is a mutable holder with no synchronisation. Its fields start null, and each setter
   * overwrites its field and returns the builder for chaining. build can be called repeatedly, and
   * each call makes a new message from the current values.
   */
  public static final class Builder extends Message.Builder<SendInstantDepositRequest, Builder> {
    public InstantDepositSource deposit_source;
    public Money expected_deposit_amount;
    public String request_uuid;
    
    public Builder request_uuid(final String request_uuid) {
      this.request_uuid = request_uuid;
      return this;
    }
    
    public Builder expected_deposit_amount(final Money expected_deposit_amount) {
      this.expected_deposit_amount = expected_deposit_amount;
      return this;
    }
    
    public Builder deposit_source(final InstantDepositSource deposit_source) {
      this.deposit_source = deposit_source;
      return this;
    }
    
    @Override
    public SendInstantDepositRequest build() {
      // buildUnknownFields packs whatever was added through addUnknownField or addUnknownFields
      // into the bytes the message keeps.
      return new SendInstantDepositRequest(this.request_uuid, this.expected_deposit_amount, this.deposit_source, super.buildUnknownFields());
    }
  }
  
  private static final class ProtoAdapter_SendInstantDepositRequest extends ProtoAdapter<SendInstantDepositRequest> {
    public ProtoAdapter_SendInstantDepositRequest() {
      // With length-delimited encoding, a request embedded in another message is written as a
      // length prefix followed by its fields.
      super(FieldEncoding.LENGTH_DELIMITED, SendInstantDepositRequest.class);
    }
    
    @Override
    public int encodedSize(final SendInstantDepositRequest value) {
      // This must stay consistent with encode. Each null field contributes 0 bytes, and the
      // unknown bytes are counted at their raw size because encode writes them verbatim.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_uuid) + Money.ADAPTER.encodedSizeWithTag(2, value.expected_deposit_amount) + InstantDepositSource.ADAPTER.encodedSizeWithTag(3, value.deposit_source) + value.unknownFields().size();
    }
    
    @Override
    public void encode(final ProtoWriter writer, final SendInstantDepositRequest value) throws IOException {
      // Fields are written in tag order 1, 2, 3, with the unknown bytes last. A null field writes
      // nothing, so an empty request with no unknown data encodes to zero bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_uuid);
      Money.ADAPTER.encodeWithTag(writer, 2, value.expected_deposit_amount);
      InstantDepositSource.ADAPTER.encodeWithTag(writer, 3, value.deposit_source);
      writer.writeBytes(value.unknownFields());
    }
    
    @Override
    public SendInstantDepositRequest decode(final ProtoReader reader) throws IOException {
      final Builder builder = new Builder();
      final long token = reader.beginMessage();
      int tag;
      // beginMessage and endMessage bracket the loop so that nextTag returns -1 at the end of this
      // message's bytes. A tag that appears twice replaces its earlier value, because each case
      // calls the setter.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: {
            builder.request_uuid(ProtoAdapter.STRING.decode(reader));
            continue;
          }
          case 2: {
            builder.expected_deposit_amount(Money.ADAPTER.decode(reader));
            continue;
          }
          case 3: {
            // An enum number not defined in InstantDepositSource throws instead of returning a
            // value. The raw number is then stored as an unknown varint under tag 3, so
            // deposit_source keeps its prior value (null if never set) and re-encoding still emits
            // the number.
            try {
              builder.deposit_source(InstantDepositSource.ADAPTER.decode(reader));
            }
            catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            continue;
          }
          default: {
            // Any tag this class does not define is read using the wire encoding it declares and
            // kept as raw unknown data.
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
    public SendInstantDepositRequest redact(final SendInstantDepositRequest value) {
      // Returns a copy in which expected_deposit_amount has passed through Money's own redaction,
      // request_uuid and deposit_source are kept as they are, and every unknown field is dropped.
      final Builder builder = value.newBuilder();
      if (builder.expected_deposit_amount != null) {
        builder.expected_deposit_amount = Money.ADAPTER.redact(builder.expected_deposit_amount);
      }
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
