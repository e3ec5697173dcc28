/*
 * Wire protobuf message for one weekly period: a day-of-week enum (tag 1) and start and end local
 * times as strings (tags 2 and 3). Instances are immutable, so a change means calling newBuilder,
 * which copies the values and unknown fields into a Builder, then calling build for a new message.
 * The nested adapter, published as ADAPTER and handed to the superclass, sizes, encodes, decodes
 * and redacts messages. Decoding fills a Builder tag by tag and keeps unrecognized data as unknown
 * fields, so re-encoding carries that data through.
 */
package com.squareup.protos.connect.v2.resources;

import com.squareup.protos.connect.v2.common.DayOfWeek;

import java.io.IOException;

import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

public final class BusinessHoursPeriod extends Message<BusinessHoursPeriod, BusinessHoursPeriod.Builder> {
  public static final ProtoAdapter<BusinessHoursPeriod> ADAPTER = new ProtoAdapter_BusinessHoursPeriod();

  private static final long serialVersionUID = 0L;

  public static final DayOfWeek DEFAULT_DAY_OF_WEEK = DayOfWeek.SUN;

  public static final String DEFAULT_START_LOCAL_TIME = "";

  public static final String DEFAULT_END_LOCAL_TIME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.common.DayOfWeek#ADAPTER"
  )
  public final DayOfWeek day_of_week;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String start_local_time;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String end_local_time;

  public BusinessHoursPeriod(DayOfWeek day_of_week, String start_local_time,
      String end_local_time) {
    this(day_of_week, start_local_time, end_local_time, ByteString.EMPTY);
  }

  public BusinessHoursPeriod(DayOfWeek day_of_week, String start_local_time,
      String end_local_time, ByteString unknownFields) {
    // Binding the adapter here lets the Message base class serialize this instance; the unknown
    // fields stored here travel into encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.day_of_week = day_of_week;
    this.start_local_time = start_local_time;
    this.end_local_time = end_local_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.day_of_week = day_of_week;
    builder.start_local_time = start_local_time;
    builder.end_local_time = end_local_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BusinessHoursPeriod)) return false;
    BusinessHoursPeriod o = (BusinessHoursPeriod) other;
    // Unknown fields count toward equality, so two periods with the same three values differ if
    // only one carries extra unknown data; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(day_of_week, o.day_of_week)
        && Internal.equals(start_local_time, o.start_local_time)
        && Internal.equals(end_local_time, o.end_local_time);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. Each
    // null field contributes 0, e.g. with only day_of_week set the result is (u*37 + d)*37*37,
    // where u is the unknown-fields hash and d is the enum's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (day_of_week != null ? day_of_week.hashCode() : 0);
      result = result * 37 + (start_local_time != null ? start_local_time.hashCode() : 0);
      result = result * 37 + (end_local_time != null ? end_local_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (day_of_week != null) builder.append(", day_of_week=").append(day_of_week);
    if (start_local_time != null) builder.append(", start_local_time=").append(start_local_time);
    if (end_local_time != null) builder.append(", end_local_time=").append(end_local_time);
    // Every present field is prefixed with ", ", and the replace swaps the first such separator
    // for the class prefix. With only end_local_time "17:00", ", end_local_time=17:00" becomes
    // "BusinessHoursPeriod{end_local_time=17:00}"; with no fields set, the empty buffer becomes
    // "BusinessHoursPeriod{}".
    return builder.replace(0, 2, "BusinessHoursPeriod{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BusinessHoursPeriod, Builder> {
    public DayOfWeek day_of_week;

    public String start_local_time;

    public String end_local_time;

    public Builder() {
    }

    public Builder day_of_week(DayOfWeek day_of_week) {
      this.day_of_week = day_of_week;
      return this;
    }

    public Builder start_local_time(String start_local_time) {
      this.start_local_time = start_local_time;
      return this;
    }

    public Builder end_local_time(String end_local_time) {
      this.end_local_time = end_local_time;
      return this;
    }

    @Override
    public BusinessHoursPeriod build() {
      // No field is checked for presence, so any of the three may be null in the built message.
      return new BusinessHoursPeriod(day_of_week, start_local_time, end_local_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BusinessHoursPeriod extends ProtoAdapter<BusinessHoursPeriod> {
    public ProtoAdapter_BusinessHoursPeriod() {
      super(FieldEncoding.LENGTH_DELIMITED, BusinessHoursPeriod.class);
    }

    @Override
    public int encodedSize(BusinessHoursPeriod value) {
      // Null fields add no bytes here and are skipped by encode, so this total matches what encode
      // writes, including the raw unknown bytes.
      return DayOfWeek.ADAPTER.encodedSizeWithTag(1, value.day_of_week)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.start_local_time)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.end_local_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BusinessHoursPeriod value) throws IOException {
      DayOfWeek.ADAPTER.encodeWithTag(writer, 1, value.day_of_week);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.start_local_time);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.end_local_time);
      // Unknown fields are appended verbatim after the known tags, the same bytes counted by
      // unknownFields().size().
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BusinessHoursPeriod decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds and must be handed back to
      // endMessageAndGetUnknownFields once the tag loop ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.day_of_week(DayOfWeek.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number that DayOfWeek does not define is kept as a varint unknown field
              // under tag 1 instead of failing, so day_of_week stays null while the number
              // survives re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a tag appears twice, the later value overwrites the earlier one.
          case 2: builder.start_local_time(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.end_local_time(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader buffers the skipped field itself, and the buffered data is returned with
            // the token below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BusinessHoursPeriod redact(BusinessHoursPeriod value) {
      Builder builder = value.newBuilder();
      // Redaction only strips unknown fields; none of the three declared fields is cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
