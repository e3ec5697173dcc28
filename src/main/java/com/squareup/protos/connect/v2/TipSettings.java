/*
 * Holds tip configuration as an immutable protocol buffer message with three optional flags, a
 * repeated list of 64-bit tip percentages, and any unrecognized wire bytes. Instances come from
 * the constructors or from the nested Builder, and newBuilder copies an instance back into a
 * Builder so it can be changed. The private adapter writes fields in the order tag 4, 1, 2, 3 and
 * then appends the unknown bytes. It decodes by filling a fresh Builder tag by tag. Equality and
 * the cached hash code both include the unknown bytes, so two messages with the same fields but
 * different unrecognized data are unequal.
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

public final class TipSettings extends Message<TipSettings, TipSettings.Builder> {
  /**
   * Shared adapter passed to the superclass constructor for encoding; it is created during class
   * initialization, before any instance exists.
   */
  public static final ProtoAdapter<TipSettings> ADAPTER = new ProtoAdapter_TipSettings();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by the shown constructors or decoder; a flag that is absent
   * stays null in the message.
   */
  public static final Boolean DEFAULT_ALLOW_TIPPING = false;

  public static final Boolean DEFAULT_SEPARATE_TIP_SCREEN = false;

  public static final Boolean DEFAULT_CUSTOM_TIP_FIELD = false;

  /**
   * Whether tipping is allowed.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean allow_tipping;

  /**
   * Whether the tip is shown on a separate screen.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean separate_tip_screen;

  /**
   * Whether a custom tip value can be entered.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean custom_tip_field;

  /**
   * Allowed tip percentages.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> tip_percentages;

  /**
   * Convenience constructor for messages that carry no unrecognized wire data.
   */
  public TipSettings(Boolean allow_tipping, Boolean separate_tip_screen,
      Boolean custom_tip_field, List<Long> tip_percentages) {
    this(allow_tipping, separate_tip_screen, custom_tip_field, tip_percentages, ByteString.EMPTY);
  }

  public TipSettings(Boolean allow_tipping, Boolean separate_tip_screen,
      Boolean custom_tip_field, List<Long> tip_percentages, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.allow_tipping = allow_tipping;
    this.separate_tip_screen = separate_tip_screen;
    this.custom_tip_field = custom_tip_field;
    // The list is copied into an immutable list, so later changes to the caller's or builder's
    // list do not reach this message. The field is never null afterward, which equals, hashCode
    // and toString rely on.
    this.tip_percentages = Internal.immutableCopyOf("tip_percentages", tip_percentages);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.allow_tipping = allow_tipping;
    builder.separate_tip_screen = separate_tip_screen;
    builder.custom_tip_field = custom_tip_field;
    // A mutable copy, so adding percentages to the builder leaves this message's list unchanged.
    builder.tip_percentages = Internal.copyOf(tip_percentages);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TipSettings)) return false;
    TipSettings o = (TipSettings) other;
    // The flags are compared in a null-tolerant way: a null flag equals only another null flag, so
    // a missing allow_tipping differs from an explicit false.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(allow_tipping, o.allow_tipping)
        && Internal.equals(separate_tip_screen, o.separate_tip_screen)
        && Internal.equals(custom_tip_field, o.custom_tip_field)
        && tip_percentages.equals(o.tip_percentages);
  }

  @Override
  public int hashCode() {
    // The hash is computed once and stored in the inherited hashCode field. Zero means not yet
    // computed, so a message whose hash happens to be zero recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (allow_tipping != null ? allow_tipping.hashCode() : 0);
      result = result * 37 + (separate_tip_screen != null ? separate_tip_screen.hashCode() : 0);
      result = result * 37 + (custom_tip_field != null ? custom_tip_field.hashCode() : 0);
      result = result * 37 + tip_percentages.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is prefixed with ", " and the first two characters are then replaced by
    // the class header. With only allow_tipping true this yields
    // "TipSettings{allow_tipping=true}"; with nothing set, the replace on an empty buffer yields
    // "TipSettings{}".
    if (allow_tipping != null) builder.append(", allow_tipping=").append(allow_tipping);
    if (separate_tip_screen != null) builder.append(", separate_tip_screen=").append(separate_tip_screen);
    if (custom_tip_field != null) builder.append(", custom_tip_field=").append(custom_tip_field);
    if (!tip_percentages.isEmpty()) builder.append(", tip_percentages=").append(tip_percentages);
    return builder.replace(0, 2, "TipSettings{").append('}').toString();
  }

  /**
   * Mutable builder whose public fields may be set directly or through the chained setters; build
   * passes them all to the full constructor.
   */
  public static final class Builder extends Message.Builder<TipSettings, Builder> {
    public Boolean allow_tipping;

    public Boolean separate_tip_screen;

    public Boolean custom_tip_field;

    public List<Long> tip_percentages;

    public Builder() {
      // Starts with an empty mutable list so the decoder can append elements without a null check.
      tip_percentages = Internal.newMutableList();
    }

    /**
     * Whether tipping is allowed.
     */
    public Builder allow_tipping(Boolean allow_tipping) {
      this.allow_tipping = allow_tipping;
      return this;
    }

    /**
     * Whether the tip is shown on a separate screen.
     */
    public Builder separate_tip_screen(Boolean separate_tip_screen) {
      this.separate_tip_screen = separate_tip_screen;
      return this;
    }

    /**
     * Whether a custom tip value can be entered.
     */
    public Builder custom_tip_field(Boolean custom_tip_field) {
      this.custom_tip_field = custom_tip_field;
      return this;
    }

    /**
     * Allowed tip percentages.
     */
    public Builder tip_percentages(List<Long> tip_percentages) {
      // Rejects a list that contains null elements; the accepted list is stored by reference and
      // is only copied at build.
      Internal.checkElementsNotNull(tip_percentages);
      this.tip_percentages = tip_percentages;
      return this;
    }

    @Override
    public TipSettings build() {
      return new TipSettings(allow_tipping, separate_tip_screen, custom_tip_field, tip_percentages, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TipSettings extends ProtoAdapter<TipSettings> {
    public ProtoAdapter_TipSettings() {
      super(FieldEncoding.LENGTH_DELIMITED, TipSettings.class);
    }

    @Override
    public int encodedSize(TipSettings value) {
      // This sum must match exactly what encode writes, because the size serves as the length
      // prefix when the message is nested. Null fields contribute zero bytes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(4, value.allow_tipping)
          + ProtoAdapter.BOOL.encodedSizeWithTag(1, value.separate_tip_screen)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.custom_tip_field)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.tip_percentages)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TipSettings value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.allow_tipping);
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.separate_tip_screen);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.custom_tip_field);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.tip_percentages);
      // Unknown bytes are written back after the known fields, so data from tags this class does
      // not define survives a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TipSettings decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; any tag other than 1 to 4 is recorded as
      // unknown rather than dropped.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 4: builder.allow_tipping(ProtoAdapter.BOOL.decode(reader)); break;
          case 1: builder.separate_tip_screen(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.custom_tip_field(ProtoAdapter.BOOL.decode(reader)); break;
          // Each occurrence of tag 3 appends one value, so percentages keep their wire order and
          // duplicates are retained.
          case 3: builder.tip_percentages.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TipSettings redact(TipSettings value) {
      // Redaction only discards the unknown bytes; all four declared fields are kept as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
