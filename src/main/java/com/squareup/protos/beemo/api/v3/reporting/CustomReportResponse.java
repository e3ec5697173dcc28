/*
 * Defines a protocol-buffer message with three repeated fields: report entries, string tokens, and
 * nested partial-payment records that each hold an optional string and a 64-bit count. It also
 * keeps any wire bytes it does not recognise. Decoding reads tag by tag through a private adapter
 * into a mutable Builder, and build() turns the Builder into an immutable message. Encoding writes
 * tags 1, 2 and 3 in that order and then the kept unknown bytes. newBuilder() turns a message back
 * into an editable Builder, which redact() uses to strip unknown bytes and redact nested messages.
 */
package com.squareup.protos.beemo.api.v3.reporting;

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

public final class CustomReportResponse extends Message<CustomReportResponse, CustomReportResponse.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single adapter that sizes, encodes, decodes and redacts this message; the constructor passes
   * it to the superclass, which ties every instance to it.
   */
  public static final ProtoAdapter<CustomReportResponse> ADAPTER = new ProtoAdapter_CustomReportResponse();

  /**
   * Decoding appends one element each time tag 1 appears, so element order follows the order of
   * the input bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.beemo.api.v3.reporting.CustomReport#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CustomReport> custom_report;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> bill_event_token;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.beemo.api.v3.reporting.CustomReportResponse$PartialPaymentDetail#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<CustomReportResponse.PartialPaymentDetail> partial_payment_detail;

  public CustomReportResponse(List<CustomReport> custom_report, List<String> bill_event_token, List<CustomReportResponse.PartialPaymentDetail> partial_payment_detail) {
    this(custom_report, bill_event_token, partial_payment_detail, ByteString.EMPTY);
  }

  /**
   * Every construction path ends here: the three-list constructor passes ByteString.EMPTY, and
   * Builder.build() passes the unknown bytes it collected.
   */
  public CustomReportResponse(List<CustomReport> custom_report, List<String> bill_event_token, List<CustomReportResponse.PartialPaymentDetail> partial_payment_detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.custom_report = Internal.immutableCopyOf("custom_report", custom_report);
    this.bill_event_token = Internal.immutableCopyOf("bill_event_token", bill_event_token);
    this.partial_payment_detail = Internal.immutableCopyOf("partial_payment_detail", partial_payment_detail);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder needs its own editable lists because redact changes builder.custom_report and
    // builder.partial_payment_detail in place.
    builder.custom_report = Internal.copyOf(this.custom_report);
    builder.bill_event_token = Internal.copyOf(this.bill_event_token);
    builder.partial_payment_detail = Internal.copyOf(this.partial_payment_detail);
    // Carries the unknown bytes over, so a rebuilt message re-encodes them unchanged unless the
    // builder clears them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CustomReportResponse)) return false;
    CustomReportResponse o = (CustomReportResponse) other;
    // Unknown bytes count toward equality, so two messages with identical lists but different
    // unrecognised fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && custom_report.equals(o.custom_report)
        && bill_event_token.equals(o.bill_event_token)
        && partial_payment_detail.equals(o.partial_payment_detail);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache in which 0 means not yet computed; a hash that happens to
    // come out as 0 is simply recomputed on each call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next part: with unknown-bytes hash u and list
      // hashes a, b, c the result is ((u*37+a)*37+b)*37+c, wrapping on int overflow.
      result = result * 37 + custom_report.hashCode();
      result = result * 37 + bill_event_token.hashCode();
      result = result * 37 + partial_payment_detail.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!custom_report.isEmpty()) builder.append(", custom_report=").append(custom_report);
    if (!bill_event_token.isEmpty()) builder.append(", bill_event_token=").append(bill_event_token);
    if (!partial_payment_detail.isEmpty()) builder.append(", partial_payment_detail=").append(partial_payment_detail);
    // Every piece starts with ", ", so replacing the first two characters swaps the leading
    // separator for the class name. A lone token list [t] gives
    // CustomReportResponse{bill_event_token=[t]}. With all lists empty, replace works on an empty
    // buffer and the result is CustomReportResponse{}.
    return builder.replace(0, 2, "CustomReportResponse{").append('}').toString();
  }

  public static final class PartialPaymentDetail extends Message<PartialPaymentDetail, PartialPaymentDetail.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<PartialPaymentDetail> ADAPTER = new ProtoAdapter_PartialPaymentDetail();

    /**
     * Neither the constructor nor the builder applies these defaults, so a field left unset stays
     * null.
     */
    public static final Long DEFAULT_TOTAL_COLLECTED = 0L;

    public static final String DEFAULT_BILL_TOKEN = "";

    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String bill_token;

    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long total_collected;

    public PartialPaymentDetail(String bill_token, Long total_collected) {
      this(bill_token, total_collected, ByteString.EMPTY);
    }

    /**
     * Fields are stored as given, null included; equals, hashCode and toString all treat null as
     * unset rather than as the default value.
     */
    public PartialPaymentDetail(String bill_token, Long total_collected, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.bill_token = bill_token;
      this.total_collected = total_collected;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.bill_token = bill_token;
      builder.total_collected = total_collected;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PartialPaymentDetail)) return false;
      PartialPaymentDetail o = (PartialPaymentDetail) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(bill_token, o.bill_token)
          && Internal.equals(total_collected, o.total_collected);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (bill_token != null ? bill_token.hashCode() : 0);
        result = result * 37 + (total_collected != null ? total_collected.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Only non-null fields are printed; when both are null the output is PartialPaymentDetail{}.
      if (bill_token != null) builder.append(", bill_token=").append(bill_token);
      if (total_collected != null) builder.append(", total_collected=").append(total_collected);
      return builder.replace(0, 2, "PartialPaymentDetail{").append('}').toString();
    }

    private static final class ProtoAdapter_PartialPaymentDetail extends ProtoAdapter<PartialPaymentDetail> {
      public ProtoAdapter_PartialPaymentDetail() {
        super(FieldEncoding.LENGTH_DELIMITED, PartialPaymentDetail.class);
      }

      @Override
      public int encodedSize(PartialPaymentDetail value) {
        // Must agree byte for byte with encode: the size of tag 1, then tag 2, then the raw
        // unknown bytes.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.bill_token)
            + ProtoAdapter.INT64.encodedSizeWithTag(2, value.total_collected)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PartialPaymentDetail value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bill_token);
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.total_collected);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PartialPaymentDetail decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after
        // the loop, which returns the bytes of every tag skipped in the default branch.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // The setter overwrites, so if a tag appears twice the last occurrence wins.
            case 1: builder.bill_token(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.total_collected(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              // Unrecognised tags are read past here and collected after the loop, so they survive
              // a decode-encode round trip.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public PartialPaymentDetail redact(PartialPaymentDetail value) {
        // Both fields are kept as they are; redaction of this type only removes unknown bytes.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Mutable staging used by decode and newBuilder; each build() call makes a new message from
     * the current field values.
     */
    public static final class Builder extends Message.Builder<PartialPaymentDetail, Builder> {
      public String bill_token;

      public Long total_collected;

      public Builder() {
      }

      public Builder bill_token(String bill_token) {
        this.bill_token = bill_token;
        return this;
      }

      public Builder total_collected(Long total_collected) {
        this.total_collected = total_collected;
        return this;
      }

      @Override
      public PartialPaymentDetail build() {
        return new PartialPaymentDetail(bill_token, total_collected, buildUnknownFields());
      }
    }
  }

  private static final class ProtoAdapter_CustomReportResponse extends ProtoAdapter<CustomReportResponse> {
    public ProtoAdapter_CustomReportResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CustomReportResponse.class);
    }

    @Override
    public int encodedSize(CustomReportResponse value) {
      // Each repeated adapter adds a tag for every element, and the total must match what encode
      // writes below.
      return CustomReport.ADAPTER.asRepeated().encodedSizeWithTag(1, value.custom_report)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.bill_event_token)
          + CustomReportResponse.PartialPaymentDetail.ADAPTER.asRepeated().encodedSizeWithTag(3, value.partial_payment_detail)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CustomReportResponse value) throws IOException {
      // Fields are written in tag order 1, 2, 3 with unknown bytes last. Decode accepts tags in
      // any order, so this order only fixes the byte layout.
      CustomReport.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.custom_report);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.bill_event_token);
      CustomReportResponse.PartialPaymentDetail.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.partial_payment_detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CustomReportResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence appends one element, so elements of the same field that are
          // interleaved with other tags in the input are regrouped per field, keeping their
          // relative order.
          case 1: builder.custom_report.add(CustomReport.ADAPTER.decode(reader)); break;
          case 2: builder.bill_event_token.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.partial_payment_detail.add(CustomReportResponse.PartialPaymentDetail.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CustomReportResponse redact(CustomReportResponse value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted one element at a time inside the builder's lists;
      // bill_event_token strings are left untouched.
      Internal.redactElements(builder.custom_report, CustomReport.ADAPTER);
      Internal.redactElements(builder.partial_payment_detail, CustomReportResponse.PartialPaymentDetail.ADAPTER);
      // Clearing unknown bytes means the redacted message re-encodes only tags 1 to 3.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CustomReportResponse, Builder> {
    public List<CustomReport> custom_report;

    public List<String> bill_event_token;

    public List<CustomReportResponse.PartialPaymentDetail> partial_payment_detail;

    /**
     * Starts with empty editable lists so decode can append to them directly without a null check.
     */
    public Builder() {
      custom_report = Internal.newMutableList();
      bill_event_token = Internal.newMutableList();
      partial_payment_detail = Internal.newMutableList();
    }

    public Builder custom_report(List<CustomReport> custom_report) {
      // Rejects a list containing null elements. The list itself is kept by reference, so changes
      // the caller makes to it before build() still reach the message.
      Internal.checkElementsNotNull(custom_report);
      this.custom_report = custom_report;
      return this;
    }

    public Builder bill_event_token(List<String> bill_event_token) {
      Internal.checkElementsNotNull(bill_event_token);
      this.bill_event_token = bill_event_token;
      return this;
    }

    public Builder partial_payment_detail(List<CustomReportResponse.PartialPaymentDetail> partial_payment_detail) {
      Internal.checkElementsNotNull(partial_payment_detail);
      this.partial_payment_detail = partial_payment_detail;
      return this;
    }

    @Override
    public CustomReportResponse build() {
      return new CustomReportResponse(custom_report, bill_event_token, partial_payment_detail, buildUnknownFields());
    }
  }
}
