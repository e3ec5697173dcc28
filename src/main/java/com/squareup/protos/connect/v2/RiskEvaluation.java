/*
 * Represents a risk assessment (status, level, numeric score and a list of reason strings) as an
 * immutable Wire protobuf message. Instances are built either directly through the constructors or
 * through Builder, and the nested adapter converts them to and from bytes. Decoding fills a fresh
 * Builder tag by tag and then calls build(), so both paths end in the same five-argument
 * constructor. Tags the adapter does not recognise are kept as unknown fields and written back out
 * after the known ones.
 */
package com.squareup.protos.connect.v2;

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

public final class RiskEvaluation extends Message<RiskEvaluation, RiskEvaluation.Builder> {
  /**
   * Shared adapter that every constructor hands to the superclass; it performs encoding, decoding
   * and redaction for this type.
   */
  public static final ProtoAdapter<RiskEvaluation> ADAPTER = new ProtoAdapter_RiskEvaluation();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STATUS = "";

  public static final String DEFAULT_LEVEL = "";

  public static final Double DEFAULT_NUMERIC_SCORE = 0.0d;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String status;

  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String level;

  /**
   * Boxed Double, so null means tag 3 was never set, which is distinct from an explicit score of
   * 0.0.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 3
  )
  public final Double numeric_score;

  /**
   * Each tag-4 entry read during decoding becomes one element, in wire order.
   */
  @WireField(
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
      tag = 4
  )
  public final List<String> reasons;

  public RiskEvaluation(String status, String level, Double numeric_score, List<String> reasons) {
    this(status, level, numeric_score, reasons, ByteString.EMPTY);
  }

  public RiskEvaluation(String status, String level, Double numeric_score, List<String> reasons,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.level = level;
    this.numeric_score = numeric_score;
    // equals, hashCode and toString call methods on this list without a null check, so this field
    // must never hold null.
    this.reasons = Internal.immutableCopyOf("reasons", reasons);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.level = level;
    builder.numeric_score = numeric_score;
    // The builder gets a mutable list of its own, which decoding and callers can add to without
    // touching this message's list.
    builder.reasons = Internal.copyOf(reasons);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RiskEvaluation)) return false;
    RiskEvaluation o = (RiskEvaluation) other;
    // Unknown fields take part in equality, so two messages that differ only in unrecognised tags
    // are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(level, o.level)
        && Internal.equals(numeric_score, o.numeric_score)
        && reasons.equals(o.reasons);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the hash as not yet computed; a true hash of 0 is simply recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Standard 37-multiplier fold, where null fields add 0; for example a previous result of 1
      // and a null status gives 1*37+0=37.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (numeric_score != null ? numeric_score.hashCode() : 0);
      result = result * 37 + reasons.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (level != null) builder.append(", level=").append(level);
    if (numeric_score != null) builder.append(", numeric_score=").append(numeric_score);
    if (!reasons.isEmpty()) builder.append(", reasons=").append(reasons);
    // Every appended part begins with ", ", and those two characters are swapped for the prefix;
    // ", status=A" becomes "RiskEvaluation{status=A}", and an empty builder yields
    // "RiskEvaluation{}".
    return builder.replace(0, 2, "RiskEvaluation{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RiskEvaluation, Builder> {
    public String status;

    public String level;

    public Double numeric_score;

    public List<String> reasons;

    public Builder() {
      reasons = Internal.newMutableList();
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder level(String level) {
      this.level = level;
      return this;
    }

    public Builder numeric_score(Double numeric_score) {
      this.numeric_score = numeric_score;
      return this;
    }

    public Builder reasons(List<String> reasons) {
      // Elements are checked, but the caller's list itself is stored, so later changes to it are
      // visible to this builder until build() is called.
      Internal.checkElementsNotNull(reasons);
      this.reasons = reasons;
      return this;
    }

    @Override
    public RiskEvaluation build() {
      return new RiskEvaluation(status, level, numeric_score, reasons, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RiskEvaluation extends ProtoAdapter<RiskEvaluation> {
    public ProtoAdapter_RiskEvaluation() {
      super(FieldEncoding.LENGTH_DELIMITED, RiskEvaluation.class);
    }

    @Override
    public int encodedSize(RiskEvaluation value) {
      int size = 0;
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.status);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.level);
      size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.numeric_score);
      size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.reasons);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, RiskEvaluation value) throws IOException {
      // Wire writes nothing for a null value, so unset fields take no space in the output.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.level);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.numeric_score);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.reasons);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RiskEvaluation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag appears more than once, the later value overwrites the earlier one.
          case 1: builder.status(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.level(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.numeric_score(ProtoAdapter.DOUBLE.decode(reader)); break;
          // Repeated tag: each occurrence is added rather than replacing the list.
          case 4: builder.reasons.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is captured and returned by endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RiskEvaluation redact(RiskEvaluation value) {
      // No field here is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
