/*
 * Timecard is an immutable Wire protobuf message with nine optional fields, built through its
 * Builder and read from and written to the wire by ProtoAdapter_Timecard. In decode, each tagged
 * field is read into a Builder, and build() then creates the message. newBuilder() copies a
 * message back into a Builder for edits. encode writes the known fields in tag order, followed by
 * any bytes it did not recognise. The known fields use tags 1, 2 and 5 to 11, so other tags, such
 * as 3 or 4, are kept only as unknown-field bytes.
 */
package com.squareup.protos.client.timecards;

import com.squareup.protos.client.employeejobs.EmployeeJobInfo;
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

/**
 * A timecard records the time range that an employee spends working.
 */
public final class Timecard extends Message<Timecard, Timecard.Builder> {
  /**
   * Every instance passes this single adapter to Message, and encoding, decoding and redaction all
   * go through it.
   */
  public static final ProtoAdapter<Timecard> ADAPTER = new ProtoAdapter_Timecard();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ constants is read in this file: neither the constructors nor decode put
   * them in place, so a field that is missing stays null.
   */
  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_EMPLOYEE_TOKEN = "";

  public static final String DEFAULT_CLOCKIN_UNIT_TOKEN = "";

  public static final String DEFAULT_CLOCKOUT_UNIT_TOKEN = "";

  public static final Boolean DEFAULT_DELETED = false;

  public static final Long DEFAULT_CLOCKIN_TIMESTAMP_MS = 0L;

  public static final Long DEFAULT_CLOCKOUT_TIMESTAMP_MS = 0L;

  /**
   * Token identifying this timecard.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  /**
   * Token for the employee who worked these hours.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String employee_token;

  /**
   * Token for the unit where the employee clocked in for these hours.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String clockin_unit_token;

  /**
   * Token for the unit where the employee clocked out for these hours.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String clockout_unit_token;

  /**
   * Whether this is a deleted timecard.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean deleted;

  /**
   * Start time, in milliseconds.
   */
  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long clockin_timestamp_ms;

  /**
   * End time, in milliseconds.
   */
  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long clockout_timestamp_ms;

  /**
   * Hourly wage for this timecard.
   */
  @Deprecated
  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money hourly_wage;

  /**
   * Employee job info for this timecard. */
  @WireField(
      tag = 11,
      adapter = "com.squareup.protos.client.employeejobs.EmployeeJobInfo#ADAPTER"
  )
  public final EmployeeJobInfo employee_job_info;

  /**
   * Builds a message with no unknown fields, passing ByteString.EMPTY to the full constructor
   * below.
   */
  public Timecard(String token, String employee_token, String clockin_unit_token,
      String clockout_unit_token, Boolean deleted, Long clockin_timestamp_ms,
      Long clockout_timestamp_ms, Money hourly_wage, EmployeeJobInfo employee_job_info) {
    this(token, employee_token, clockin_unit_token, clockout_unit_token, deleted, clockin_timestamp_ms, clockout_timestamp_ms, hourly_wage, employee_job_info, ByteString.EMPTY);
  }

  public Timecard(String token, String employee_token, String clockin_unit_token,
      String clockout_unit_token, Boolean deleted, Long clockin_timestamp_ms,
      Long clockout_timestamp_ms, Money hourly_wage, EmployeeJobInfo employee_job_info,
      ByteString unknownFields) {
    // Message keeps the adapter and the unknown-field bytes, which unknownFields(), encode and
    // equals read later.
    super(ADAPTER, unknownFields);
    this.token = token;
    this.employee_token = employee_token;
    this.clockin_unit_token = clockin_unit_token;
    this.clockout_unit_token = clockout_unit_token;
    this.deleted = deleted;
    this.clockin_timestamp_ms = clockin_timestamp_ms;
    this.clockout_timestamp_ms = clockout_timestamp_ms;
    this.hourly_wage = hourly_wage;
    this.employee_job_info = employee_job_info;
  }

  @Override
  public Builder newBuilder() {
    // Every field and the unknown fields are copied, so calling build() at once gives a message
    // equal to this one.
    Builder builder = new Builder();
    builder.token = token;
    builder.employee_token = employee_token;
    builder.clockin_unit_token = clockin_unit_token;
    builder.clockout_unit_token = clockout_unit_token;
    builder.deleted = deleted;
    builder.clockin_timestamp_ms = clockin_timestamp_ms;
    builder.clockout_timestamp_ms = clockout_timestamp_ms;
    builder.hourly_wage = hourly_wage;
    builder.employee_job_info = employee_job_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Timecard)) return false;
    Timecard o = (Timecard) other;
    // Unknown fields are part of equality, so two timecards whose known fields match but whose
    // unrecognised bytes differ are not equal. Internal.equals allows null, so two absent fields
    // count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(token, o.token)
        && Internal.equals(employee_token, o.employee_token)
        && Internal.equals(clockin_unit_token, o.clockin_unit_token)
        && Internal.equals(clockout_unit_token, o.clockout_unit_token)
        && Internal.equals(deleted, o.deleted)
        && Internal.equals(clockin_timestamp_ms, o.clockin_timestamp_ms)
        && Internal.equals(clockout_timestamp_ms, o.clockout_timestamp_ms)
        && Internal.equals(hourly_wage, o.hourly_wage)
        && Internal.equals(employee_job_info, o.employee_job_info);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field from Message, and 0 means not yet computed. A message whose real
    // hash is 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null. If unknownFields
      // hashes to h and token hashes to t, result is h*37+t after this line.
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (employee_token != null ? employee_token.hashCode() : 0);
      result = result * 37 + (clockin_unit_token != null ? clockin_unit_token.hashCode() : 0);
      result = result * 37 + (clockout_unit_token != null ? clockout_unit_token.hashCode() : 0);
      result = result * 37 + (deleted != null ? deleted.hashCode() : 0);
      result = result * 37 + (clockin_timestamp_ms != null ? clockin_timestamp_ms.hashCode() : 0);
      result = result * 37 + (clockout_timestamp_ms != null ? clockout_timestamp_ms.hashCode() : 0);
      result = result * 37 + (hourly_wage != null ? hourly_wage.hashCode() : 0);
      result = result * 37 + (employee_job_info != null ? employee_job_info.hashCode() : 0);
      // The cached value is returned on later calls without hashing again, which is sound because
      // every field is final.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field is appended with a leading ", ". Fields that are null are left out
    // entirely and not printed as null.
    StringBuilder builder = new StringBuilder();
    if (token != null) builder.append(", token=").append(token);
    if (employee_token != null) builder.append(", employee_token=").append(employee_token);
    if (clockin_unit_token != null) builder.append(", clockin_unit_token=").append(clockin_unit_token);
    if (clockout_unit_token != null) builder.append(", clockout_unit_token=").append(clockout_unit_token);
    if (deleted != null) builder.append(", deleted=").append(deleted);
    if (clockin_timestamp_ms != null) builder.append(", clockin_timestamp_ms=").append(clockin_timestamp_ms);
    if (clockout_timestamp_ms != null) builder.append(", clockout_timestamp_ms=").append(clockout_timestamp_ms);
    if (hourly_wage != null) builder.append(", hourly_wage=").append(hourly_wage);
    if (employee_job_info != null) builder.append(", employee_job_info=").append(employee_job_info);
    // replace swaps the first two characters, the leading ", ", for the prefix. With only deleted
    // set, ", deleted=true" becomes "Timecard{deleted=true}". With no fields set, the builder is
    // empty, replace clamps its end to length 0, and the result is "Timecard{}".
    return builder.replace(0, 2, "Timecard{").append('}').toString();
  }

  /**
   * The public fields mirror the message and may be set directly or through the chained setters.
   * None of them is checked, and null means absent.
   */
  public static final class Builder extends Message.Builder<Timecard, Builder> {
    public String token;

    public String employee_token;

    public String clockin_unit_token;

    public String clockout_unit_token;

    public Boolean deleted;

    public Long clockin_timestamp_ms;

    public Long clockout_timestamp_ms;

    public Money hourly_wage;

    public EmployeeJobInfo employee_job_info;

    public Builder() {
    }

    /**
     * Token identifying this timecard.
     */
    public Builder token(String token) {
      // Assigning again overwrites the earlier value. decode depends on this when a tag appears
      // twice, so the last value read wins.
      this.token = token;
      return this;
    }

    /**
     * Token for the employee who worked these hours.
     */
    public Builder employee_token(String employee_token) {
      this.employee_token = employee_token;
      return this;
    }

    /**
     * Token for the unit where the employee clocked in for these hours.
     */
    public Builder clockin_unit_token(String clockin_unit_token) {
      this.clockin_unit_token = clockin_unit_token;
      return this;
    }

    /**
     * Token for the unit where the employee clocked out for these hours.
     */
    public Builder clockout_unit_token(String clockout_unit_token) {
      this.clockout_unit_token = clockout_unit_token;
      return this;
    }

    /**
     * Whether this is a deleted timecard.
     */
    public Builder deleted(Boolean deleted) {
      this.deleted = deleted;
      return this;
    }

    /**
     * Start time, in milliseconds.
     */
    public Builder clockin_timestamp_ms(Long clockin_timestamp_ms) {
      this.clockin_timestamp_ms = clockin_timestamp_ms;
      return this;
    }

    /**
     * End time, in milliseconds.
     */
    public Builder clockout_timestamp_ms(Long clockout_timestamp_ms) {
      this.clockout_timestamp_ms = clockout_timestamp_ms;
      return this;
    }

    /**
     * Hourly wage for this timecard.
     */
    @Deprecated
    public Builder hourly_wage(Money hourly_wage) {
      this.hourly_wage = hourly_wage;
      return this;
    }

    /**
     * Employee job info for this timecard.
     */
    public Builder employee_job_info(EmployeeJobInfo employee_job_info) {
      this.employee_job_info = employee_job_info;
      return this;
    }

    @Override
    public Timecard build() {
      // No field is required, so build() never rejects a Builder. The unknown fields gathered
      // through addUnknownFields are passed on through super.buildUnknownFields().
      return new Timecard(token, employee_token, clockin_unit_token, clockout_unit_token, deleted, clockin_timestamp_ms, clockout_timestamp_ms, hourly_wage, employee_job_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Timecard extends ProtoAdapter<Timecard> {
    public ProtoAdapter_Timecard() {
      // LENGTH_DELIMITED marks a Timecard nested in another message as written with a byte-length
      // prefix.
      super(FieldEncoding.LENGTH_DELIMITED, Timecard.class);
    }

    @Override
    public int encodedSize(Timecard value) {
      // Null fields add nothing here because Wire's encodedSizeWithTag counts 0 for null. This sum
      // must match exactly what encode writes, since an enclosing message uses it as the length
      // prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.token)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.employee_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.clockin_unit_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.clockout_unit_token)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.deleted)
          + ProtoAdapter.INT64.encodedSizeWithTag(8, value.clockin_timestamp_ms)
          + ProtoAdapter.INT64.encodedSizeWithTag(9, value.clockout_timestamp_ms)
          + Money.ADAPTER.encodedSizeWithTag(10, value.hourly_wage)
          + EmployeeJobInfo.ADAPTER.encodedSizeWithTag(11, value.employee_job_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Timecard value) throws IOException {
      // Fields are written in ascending tag order, and null fields are skipped.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.employee_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.clockin_unit_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.clockout_unit_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.deleted);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.clockin_timestamp_ms);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.clockout_timestamp_ms);
      Money.ADAPTER.encodeWithTag(writer, 10, value.hourly_wage);
      EmployeeJobInfo.ADAPTER.encodeWithTag(writer, 11, value.employee_job_info);
      // Unknown bytes are written back unchanged after the known fields, so data from tags this
      // class lacks survives a decode–encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Timecard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Here token is the reader's marker for this nested message, not the timecard token field.
      // It must be passed to endMessageAndGetUnknownFields once the loop ends.
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes run out, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.employee_token(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.clockin_unit_token(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.clockout_unit_token(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.deleted(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.clockin_timestamp_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 9: builder.clockout_timestamp_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.hourly_wage(Money.ADAPTER.decode(reader)); break;
          case 11: builder.employee_job_info(EmployeeJobInfo.ADAPTER.decode(reader)); break;
          // A tag with no case, for example 3 or 4, is read and buffered by the reader instead of
          // being dropped.
          default: reader.readUnknownField(tag); break;
        }
      }
      // The buffered unknown fields are attached before build(), which is why encode can write
      // them back later.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Timecard redact(Timecard value) {
      // Redaction works on a copy made through newBuilder. Only the two nested messages are passed
      // to their own adapters' redact. The string, boolean and timestamp fields are kept as they
      // are.
      Builder builder = value.newBuilder();
      if (builder.hourly_wage != null) builder.hourly_wage = Money.ADAPTER.redact(builder.hourly_wage);
      if (builder.employee_job_info != null) builder.employee_job_info = EmployeeJobInfo.ADAPTER.redact(builder.employee_job_info);
      // Unknown fields are cleared, so a redacted timecard carries no bytes that were not redacted
      // field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
