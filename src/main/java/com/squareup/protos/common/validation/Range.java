/*
 * Holds an immutable pair of optional double bounds as a protocol buffer message and converts it
 * to and from its binary form. Values are made by a constructor or by Builder.build. The nested
 * adapter fills a Builder while decoding and writes tag 1, then tag 2, then any retained bytes
 * while encoding. Bytes under tags the adapter does not know are kept as unknown fields, so they
 * are written back out and take part in equality.
 */
package com.squareup.protos.common.validation;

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
 * A numeric range with a min and max value.
 */
public final class Range extends Message<Range, Range.Builder> {
  /**
   * Each constructor passes this adapter to the base message, and all encoding, decoding and
   * redaction of ranges goes through it.
   */
  public static final ProtoAdapter<Range> ADAPTER = new ProtoAdapter_Range();

  private static final long serialVersionUID = 0L;

  public static final Double DEFAULT_MIN = 0.0;

  public static final Double DEFAULT_MAX = 0.0;

  /**
   * Minimum value of range.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double min;

  /**
   * Maximum value of range.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double max;

  /**
   * Used for values built in code; it records no unknown fields.
   */
  public Range(Double min, Double max) {
    this(min, max, ByteString.EMPTY);
  }

  public Range(Double min, Double max, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.min = min;
    this.max = max;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.min = min;
    builder.max = max;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Range)) return false;
    Range o = (Range) other;
    // Unknown field bytes count toward equality, so two ranges with the same min and max differ if
    // one of them was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(min, o.min)
        && Internal.equals(max, o.max);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field, with zero meaning not yet computed; a
    // range whose hash comes out as zero is recomputed on each call, which still gives the same
    // answer because the message is immutable.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (min != null ? min.hashCode() : 0);
      result = result * 37 + (max != null ? max.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (min != null) builder.append(", min=").append(min);
    if (max != null) builder.append(", max=").append(max);
    // Each present field is prefixed with ", ", and replace swaps the first two characters for the
    // header: min 1.0 and max null give ", min=1.0", which becomes "Range{min=1.0}", while with
    // both null the empty builder becomes "Range{}".
    return builder.replace(0, 2, "Range{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Range, Builder> {
    public Double min;

    public Double max;

    public Builder() {
    }

    /**
     * Minimum value of range.
     */
    public Builder min(Double min) {
      this.min = min;
      return this;
    }

    /**
     * Maximum value of range.
     */
    public Builder max(Double max) {
      this.max = max;
      return this;
    }

    @Override
    public Range build() {
      return new Range(min, max, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Range extends ProtoAdapter<Range> {
    public ProtoAdapter_Range() {
      super(FieldEncoding.LENGTH_DELIMITED, Range.class);
    }

    @Override
    public int encodedSize(Range value) {
      // Must equal what encode writes; a double costs a one-byte key plus eight bytes, so min 1.0
      // and max 2.0 with no unknown fields come to 9 + 9 = 18.
      return ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.min)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.max)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Range value) throws IOException {
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.min);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.max);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Range decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if tag 1 or 2 repeats, the setter runs
      // again and the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.min(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 2: builder.max(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage must be handed back here to close this message and collect the
      // bytes skipped by readUnknownField.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Range redact(Range value) {
      Builder builder = value.newBuilder();
      // Redaction only drops the unknown fields; min and max are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
