/*
 * Holds a message with one repeated field, a list of BusinessHoursPeriod entries, and converts it
 * to and from the protobuf wire format. The Builder starts with an empty mutable list, and decode
 * appends one period to it for each tag-1 entry. build() then hands the list and any unknown bytes
 * to the constructor. ADAPTER sizes, encodes, decodes and redacts the message, delegating each
 * element to BusinessHoursPeriod.ADAPTER.
 */
package com.squareup.protos.connect.v2.resources;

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

/**
 * Represents the hours of operation of a location.
 */
public final class BusinessHours extends Message<BusinessHours, BusinessHours.Builder> {
  public static final ProtoAdapter<BusinessHours> ADAPTER = new ProtoAdapter_BusinessHours();

  private static final long serialVersionUID = 0L;

  /**
   * The list of periods in which the `Location` conducts business.
   * Each period is a continuous time interval with a start and end time.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.connect.v2.resources.BusinessHoursPeriod#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BusinessHoursPeriod> periods;

  public BusinessHours(List<BusinessHoursPeriod> periods) {
    this(periods, ByteString.EMPTY);
  }

  public BusinessHours(List<BusinessHoursPeriod> periods, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString call periods without a null check, so this field must always
    // hold a list.
    this.periods = Internal.immutableCopyOf("periods", periods);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Internal.copyOf gives the builder the list that redact later rewrites element by element.
    builder.periods = Internal.copyOf(periods);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BusinessHours)) return false;
    BusinessHours o = (BusinessHours) other;
    // Periods are compared in order with List.equals, after the unknown bytes.
    return Internal.equals(unknownFields(), o.unknownFields())
        && periods.equals(o.periods);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + periods.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out, so that case prints "BusinessHours{}".
    if (!periods.isEmpty()) builder.append(", periods=").append(periods);
    return builder.replace(0, 2, "BusinessHours{").append('}').toString();
  }

  private static final class ProtoAdapter_BusinessHours extends ProtoAdapter<BusinessHours> {
    public ProtoAdapter_BusinessHours() {
      super(FieldEncoding.LENGTH_DELIMITED, BusinessHours.class);
    }

    @Override
    public int encodedSize(BusinessHours value) {
      // Each period is sized as its own tag-1 entry, so an empty list adds nothing and the total
      // is just the unknown bytes.
      return BusinessHoursPeriod.ADAPTER.asRepeated().encodedSizeWithTag(1, value.periods)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BusinessHours value) throws IOException {
      BusinessHoursPeriod.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.periods);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BusinessHours decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry decodes one period and appends it, keeping wire order. This depends
          // on the mutable list set up by the Builder constructor.
          case 1: builder.periods.add(BusinessHoursPeriod.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BusinessHours redact(BusinessHours value) {
      Builder builder = value.newBuilder();
      // Each period is replaced by its own redacted form before the unknown bytes are dropped.
      Internal.redactElements(builder.periods, BusinessHoursPeriod.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BusinessHours, Builder> {
    public List<BusinessHoursPeriod> periods;

    public Builder() {
      // The list starts non-null and mutable so decode can add to it without first calling
      // periods(...).
      periods = Internal.newMutableList();
    }

    /**
     * The list of periods in which the `Location` conducts business.
     * Each period is a continuous time interval with a start and end time.
     */
    public Builder periods(List<BusinessHoursPeriod> periods) {
      // After the element check, the caller's list itself is stored, not a copy. Later changes to
      // that list therefore show in this builder until build() runs.
      Internal.checkElementsNotNull(periods);
      this.periods = periods;
      return this;
    }

    @Override
    public BusinessHours build() {
      return new BusinessHours(periods, super.buildUnknownFields());
    }
  }
}
