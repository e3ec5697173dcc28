/*
 * Protobuf message holding an owner's name, a business name, ink coverage bounds, a status,
 * identity-verification state, and the owner's address and birth date. It comes with a builder and
 * a binary adapter. Its fields are final, and it is built either through the constructors or
 * through Builder, whose build() passes its fields and collected unknown fields to the full
 * constructor. The nested adapter writes each field under its tag, reads by filling a Builder tag
 * by tag, and makes redacted copies. Both toString and redact depend on which fields are marked
 * redacted.
 */
package com.squareup.protos.client.bizbank;

import com.squareup.protos.client.Status;
import com.squareup.protos.common.location.GlobalAddress;
import com.squareup.protos.common.time.YearMonthDay;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class GetCustomizationSettingsResponse extends Message<GetCustomizationSettingsResponse, GetCustomizationSettingsResponse.Builder> {
  /**
   * Shared adapter used for encoding, decoding and redaction; the constructor passes it to the
   * base class, so each instance is tied to this one adapter.
   */
  public static final ProtoAdapter<GetCustomizationSettingsResponse> ADAPTER = new ProtoAdapter_GetCustomizationSettingsResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are declared but never applied in this class: a field left unset in the builder
   * stays null in the built message.
   */
  public static final String DEFAULT_OWNER_NAME = "";

  public static final String DEFAULT_BUSINESS_NAME = "";

  public static final Float DEFAULT_MIN_INK_COVERAGE = 0f;

  public static final Float DEFAULT_MAX_INK_COVERAGE = 0f;

  public static final IdvState DEFAULT_IDV_STATE = IdvState.DO_NOT_USE;

  public static final Boolean DEFAULT_IDV_NEEDS_SSN = false;

  public static final Boolean DEFAULT_CAN_RETRY_IDV = false;

  public static final Integer DEFAULT_IDV_RETRIES_REMAINING = 0;

  /**
   * Fields marked redacted are the two names, the address and the birth date. toString prints a
   * fixed placeholder for them, and the adapter's redact sets them to null.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String owner_name;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String business_name;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float min_ink_coverage;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float max_ink_coverage;

  /**
   * Status is the only nested message that redact descends into; the address and birth date are
   * nulled outright instead.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.client.Status#ADAPTER"
  )
  public final Status status;

  /**
   * Stays null after decoding when the wire carried an enum number that IdvState does not know.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.client.bizbank.IdvState#ADAPTER"
  )
  public final IdvState idv_state;

  /**
   * True if IDV needs the owner's SSN.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean idv_needs_ssn;

  /**
   * True if the owner has retries left.
   */
  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean can_retry_idv;

  @WireField(
      tag = 9,
      adapter = "com.squareup.protos.common.location.GlobalAddress#ADAPTER",
      redacted = true
  )
  public final GlobalAddress owner_address;

  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.common.time.YearMonthDay#ADAPTER",
      redacted = true
  )
  public final YearMonthDay owner_birth_date;

  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer idv_retries_remaining;

  /**
   * Convenience constructor for a message with no unknown fields. Its parameter order puts
   * idv_retries_remaining before owner_address and owner_birth_date, unlike their tag order, so
   * positional callers must follow this list.
   */
  public GetCustomizationSettingsResponse(String owner_name, String business_name, Float min_ink_coverage, Float max_ink_coverage, Status status, IdvState idv_state, Boolean idv_needs_ssn, Boolean can_retry_idv, Integer idv_retries_remaining, GlobalAddress owner_address, YearMonthDay owner_birth_date) {
    this(owner_name, business_name, min_ink_coverage, max_ink_coverage, status, idv_state, idv_needs_ssn, can_retry_idv, idv_retries_remaining, owner_address, owner_birth_date, ByteString.EMPTY);
  }

  /**
   * Stores each argument as given, with no null checks and no default substitution. unknownFields
   * keeps the bytes of unrecognized tags so they survive a decode and re-encode.
   */
  public GetCustomizationSettingsResponse(String owner_name, String business_name, Float min_ink_coverage, Float max_ink_coverage, Status status, IdvState idv_state, Boolean idv_needs_ssn, Boolean can_retry_idv, Integer idv_retries_remaining, GlobalAddress owner_address, YearMonthDay owner_birth_date, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.owner_name = owner_name;
    this.business_name = business_name;
    this.min_ink_coverage = min_ink_coverage;
    this.max_ink_coverage = max_ink_coverage;
    this.status = status;
    this.idv_state = idv_state;
    this.idv_needs_ssn = idv_needs_ssn;
    this.can_retry_idv = can_retry_idv;
    this.idv_retries_remaining = idv_retries_remaining;
    this.owner_address = owner_address;
    this.owner_birth_date = owner_birth_date;
  }

  /**
   * Returns a builder holding the same field references and unknown fields, so editing the builder
   * and building yields a modified copy while this instance is unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.owner_name = owner_name;
    builder.business_name = business_name;
    builder.min_ink_coverage = min_ink_coverage;
    builder.max_ink_coverage = max_ink_coverage;
    builder.status = status;
    builder.idv_state = idv_state;
    builder.idv_needs_ssn = idv_needs_ssn;
    builder.can_retry_idv = can_retry_idv;
    builder.idv_retries_remaining = idv_retries_remaining;
    builder.owner_address = owner_address;
    builder.owner_birth_date = owner_birth_date;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown-field bytes match and every field matches, with
   * Internal.equals treating two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCustomizationSettingsResponse)) return false;
    GetCustomizationSettingsResponse o = (GetCustomizationSettingsResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(owner_name, o.owner_name)
        && Internal.equals(business_name, o.business_name)
        && Internal.equals(min_ink_coverage, o.min_ink_coverage)
        && Internal.equals(max_ink_coverage, o.max_ink_coverage)
        && Internal.equals(status, o.status)
        && Internal.equals(idv_state, o.idv_state)
        && Internal.equals(idv_needs_ssn, o.idv_needs_ssn)
        && Internal.equals(can_retry_idv, o.can_retry_idv)
        && Internal.equals(idv_retries_remaining, o.idv_retries_remaining)
        && Internal.equals(owner_address, o.owner_address)
        && Internal.equals(owner_birth_date, o.owner_birth_date);
  }

  /**
   * Caches the hash in the inherited hashCode field, with 0 meaning not yet computed; a message
   * whose hash really works out to 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running result by 37 and adds the next field's hash, with null
      // counting as 0 and int overflow wrapping. For example, a running result of 5 followed by a
      // null field gives 185.
      result = result * 37 + (owner_name != null ? owner_name.hashCode() : 0);
      result = result * 37 + (business_name != null ? business_name.hashCode() : 0);
      result = result * 37 + (min_ink_coverage != null ? min_ink_coverage.hashCode() : 0);
      result = result * 37 + (max_ink_coverage != null ? max_ink_coverage.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (idv_state != null ? idv_state.hashCode() : 0);
      result = result * 37 + (idv_needs_ssn != null ? idv_needs_ssn.hashCode() : 0);
      result = result * 37 + (can_retry_idv != null ? can_retry_idv.hashCode() : 0);
      result = result * 37 + (idv_retries_remaining != null ? idv_retries_remaining.hashCode() : 0);
      result = result * 37 + (owner_address != null ? owner_address.hashCode() : 0);
      result = result * 37 + (owner_birth_date != null ? owner_birth_date.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null field appends an entry starting with a comma and space, and redacted fields show
   * a fixed placeholder rather than their value.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (owner_name != null) builder.append(", owner_name=██");
    if (business_name != null) builder.append(", business_name=██");
    if (min_ink_coverage != null) builder.append(", min_ink_coverage=").append(min_ink_coverage);
    if (max_ink_coverage != null) builder.append(", max_ink_coverage=").append(max_ink_coverage);
    if (status != null) builder.append(", status=").append(status);
    if (idv_state != null) builder.append(", idv_state=").append(idv_state);
    if (idv_needs_ssn != null) builder.append(", idv_needs_ssn=").append(idv_needs_ssn);
    if (can_retry_idv != null) builder.append(", can_retry_idv=").append(can_retry_idv);
    if (idv_retries_remaining != null) builder.append(", idv_retries_remaining=").append(idv_retries_remaining);
    if (owner_address != null) builder.append(", owner_address=██");
    if (owner_birth_date != null) builder.append(", owner_birth_date=██");
    // Replaces the leading comma and space with the class name and an opening brace. With no
    // fields set the buffer is empty, replace clamps its end to length 0, and the output is the
    // class name followed by {}.
    return builder.replace(0, 2, "GetCustomizationSettingsResponse{").append('}').toString();
  }

  /**
   * Encodes as a length-delimited message. encodedSize and encode list the same eleven fields
   * under the same tags and must be kept in step, or the reported size would not match the bytes
   * written.
   */
  private static final class ProtoAdapter_GetCustomizationSettingsResponse extends ProtoAdapter<GetCustomizationSettingsResponse> {
    public ProtoAdapter_GetCustomizationSettingsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCustomizationSettingsResponse.class);
    }

    @Override
    public int encodedSize(GetCustomizationSettingsResponse value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.owner_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.business_name)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.min_ink_coverage)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.max_ink_coverage)
          + Status.ADAPTER.encodedSizeWithTag(5, value.status)
          + IdvState.ADAPTER.encodedSizeWithTag(6, value.idv_state)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.idv_needs_ssn)
          + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.can_retry_idv)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.idv_retries_remaining)
          + GlobalAddress.ADAPTER.encodedSizeWithTag(9, value.owner_address)
          + YearMonthDay.ADAPTER.encodedSizeWithTag(10, value.owner_birth_date)
          + value.unknownFields().size();
    }

    /**
     * Writes tag 11 before tags 9 and 10. Since decode switches on each tag as it arrives, the
     * order of fields in the output does not affect reading it back.
     */
    @Override
    public void encode(ProtoWriter writer, GetCustomizationSettingsResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.owner_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.business_name);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.min_ink_coverage);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.max_ink_coverage);
      Status.ADAPTER.encodeWithTag(writer, 5, value.status);
      IdvState.ADAPTER.encodeWithTag(writer, 6, value.idv_state);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.idv_needs_ssn);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.can_retry_idv);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.idv_retries_remaining);
      GlobalAddress.ADAPTER.encodeWithTag(writer, 9, value.owner_address);
      YearMonthDay.ADAPTER.encodeWithTag(writer, 10, value.owner_birth_date);
      // Unknown fields captured at decode time are written back byte for byte after the known
      // ones.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1, which marks the end of this message, and sets each
     * known field on a fresh Builder. A tag seen twice keeps its last value, since the setters
     * simply overwrite.
     */
    @Override
    public GetCustomizationSettingsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the
      // loop, to close this message's read and collect the skipped fields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.owner_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.business_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.min_ink_coverage(ProtoAdapter.FLOAT.decode(reader)); break;
          case 4: builder.max_ink_coverage(ProtoAdapter.FLOAT.decode(reader)); break;
          case 5: builder.status(Status.ADAPTER.decode(reader)); break;
          // An enum number unknown to IdvState leaves idv_state unset and keeps the raw number as
          // an unknown varint field under tag 6, so re-encoding still emits it.
          case 6: {
            try {
              builder.idv_state(IdvState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.idv_needs_ssn(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.can_retry_idv(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.owner_address(GlobalAddress.ADAPTER.decode(reader)); break;
          case 10: builder.owner_birth_date(YearMonthDay.ADAPTER.decode(reader)); break;
          case 11: builder.idv_retries_remaining(ProtoAdapter.INT32.decode(reader)); break;
          // Unrecognized tags are consumed here and gathered by the reader, then attached to the
          // builder after the loop ends.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy in which both names, the address and the birth date are null, status is
     * replaced by its own redacted form, and unknown fields are dropped. The ink coverage and
     * verification fields are kept as they are.
     */
    @Override
    public GetCustomizationSettingsResponse redact(GetCustomizationSettingsResponse value) {
      Builder builder = value.newBuilder();
      builder.owner_name = null;
      builder.business_name = null;
      // Redacting status is skipped when it is null, so a message without a status redacts without
      // touching the status adapter.
      if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
      builder.owner_address = null;
      builder.owner_birth_date = null;
      // Unknown fields are cleared too, since the adapter cannot tell which of their bytes might
      // hold redacted values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of the message. Its public fields can be set directly or through the
   * chaining setters, and each build call creates a new message from the current values without
   * resetting them.
   */
  public static final class Builder extends Message.Builder<GetCustomizationSettingsResponse, Builder> {
    public String owner_name;

    public String business_name;

    public Float min_ink_coverage;

    public Float max_ink_coverage;

    public Status status;

    public IdvState idv_state;

    public Boolean idv_needs_ssn;

    public Boolean can_retry_idv;

    public Integer idv_retries_remaining;

    public GlobalAddress owner_address;

    public YearMonthDay owner_birth_date;

    public Builder() {
    }

    public Builder owner_name(String owner_name) {
      this.owner_name = owner_name;
      return this;
    }

    public Builder business_name(String business_name) {
      this.business_name = business_name;
      return this;
    }

    public Builder min_ink_coverage(Float min_ink_coverage) {
      this.min_ink_coverage = min_ink_coverage;
      return this;
    }

    public Builder max_ink_coverage(Float max_ink_coverage) {
      this.max_ink_coverage = max_ink_coverage;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder idv_state(IdvState idv_state) {
      this.idv_state = idv_state;
      return this;
    }

    /**
     * True if IDV needs the owner's SSN.
     */
    public Builder idv_needs_ssn(Boolean idv_needs_ssn) {
      this.idv_needs_ssn = idv_needs_ssn;
      return this;
    }

    /**
     * True if the owner has retries left.
     */
    public Builder can_retry_idv(Boolean can_retry_idv) {
      this.can_retry_idv = can_retry_idv;
      return this;
    }

    public Builder idv_retries_remaining(Integer idv_retries_remaining) {
      this.idv_retries_remaining = idv_retries_remaining;
      return this;
    }

    public Builder owner_address(GlobalAddress owner_address) {
      this.owner_address = owner_address;
      return this;
    }

    public Builder owner_birth_date(YearMonthDay owner_birth_date) {
      this.owner_birth_date = owner_birth_date;
      return this;
    }

    /**
     * Passes the current fields and the unknown fields added so far into the full constructor. No
     * field is required, so a builder with nothing set builds a message whose fields are all null.
     */
    @Override
    public GetCustomizationSettingsResponse build() {
      return new GetCustomizationSettingsResponse(owner_name, business_name, min_ink_coverage, max_ink_coverage, status, idv_state, idv_needs_ssn, can_retry_idv, idv_retries_remaining, owner_address, owner_birth_date, super.buildUnknownFields());
    }
  }
}
