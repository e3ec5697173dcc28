/*
 * Holds the data for the loyalty Earn Rewards screen: seven required fields, one of which is the
 * nested PointsTerminology message. ADAPTER converts between an instance and protobuf bytes, and
 * CREATOR sends it through an Android Parcel using the same adapter. Instances are immutable. They
 * are made either directly through the constructors, which do not check for null, or through
 * Builder, whose build() rejects any unset field. Decoding fills a Builder tag by tag and then
 * calls build(). Tags this class does not know are kept as unknown fields, so encoding the message
 * again writes them back out.
 */
package com.squareup.comms.protos.seller;

import android.os.Parcelable;

import java.io.IOException;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Instructs the terminal to display the loyalty Earn Rewards screen.
 */
public final class DisplayLoyaltyEarnRewards extends AndroidMessage<DisplayLoyaltyEarnRewards, DisplayLoyaltyEarnRewards.Builder> {
  /**
   * Shared encoder and decoder. It is also passed to the base class in every constructor, which
   * uses it for this message's own serialization.
   */
  public static final ProtoAdapter<DisplayLoyaltyEarnRewards> ADAPTER = new ProtoAdapter_DisplayLoyaltyEarnRewards();

  /**
   * Parcelable support is built from ADAPTER, so a Parcel carries the same protobuf bytes that
   * encode writes.
   */
  public static final Parcelable.Creator<DisplayLoyaltyEarnRewards> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults for each field. Builder.build() never falls back to them, so an unset field
   * still makes build() throw rather than taking this value.
   */
  public static final Integer DEFAULT_POINTS_EARNED = 0;

  public static final String DEFAULT_QUALIFYING_PURCHASE_DESCRIPTION = "";

  public static final String DEFAULT_UNIT_NAME = "";

  public static final Boolean DEFAULT_IS_ENROLLED = false;

  public static final Boolean DEFAULT_IS_NEWLY_ENROLLED = false;

  public static final Boolean DEFAULT_DARK_THEME = false;

  /**
   * Number of points earned.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer points_earned;

  /**
   * Description of points terminology.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.comms.protos.seller.DisplayLoyaltyEarnRewards$PointsTerminology#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final PointsTerminology points_terminology;

  /**
   * Description of the purchases that qualify for points.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String qualifying_purchase_description;

  /**
   * Name of the points unit.
   */
  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String unit_name;

  /**
   * True if the buyer is enrolled in loyalty.
   */
  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean is_enrolled;

  /**
   * True if the buyer was just enrolled.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean is_newly_enrolled;

  /**
   * Render the screen using Dark theme.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean dark_theme;

  /**
   * Convenience form for messages with no unknown fields; it passes ByteString.EMPTY to the full
   * constructor.
   */
  public DisplayLoyaltyEarnRewards(Integer points_earned, PointsTerminology points_terminology,
      String qualifying_purchase_description, String unit_name, Boolean is_enrolled,
      Boolean is_newly_enrolled, Boolean dark_theme) {
    this(points_earned, points_terminology, qualifying_purchase_description, unit_name, is_enrolled, is_newly_enrolled, dark_theme, ByteString.EMPTY);
  }

  public DisplayLoyaltyEarnRewards(Integer points_earned, PointsTerminology points_terminology,
      String qualifying_purchase_description, String unit_name, Boolean is_enrolled,
      Boolean is_newly_enrolled, Boolean dark_theme, ByteString unknownFields) {
    // The base class keeps the unknown-field bytes, and unknownFields() returns them later for
    // equals, hashCode, encoding and newBuilder.
    super(ADAPTER, unknownFields);
    this.points_earned = points_earned;
    this.points_terminology = points_terminology;
    this.qualifying_purchase_description = qualifying_purchase_description;
    this.unit_name = unit_name;
    this.is_enrolled = is_enrolled;
    this.is_newly_enrolled = is_newly_enrolled;
    this.dark_theme = dark_theme;
  }

  /**
   * Copies every field and the unknown-field bytes into a fresh Builder, so calling build() on it
   * without changes gives a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.points_earned = points_earned;
    builder.points_terminology = points_terminology;
    builder.qualifying_purchase_description = qualifying_purchase_description;
    builder.unit_name = unit_name;
    builder.is_enrolled = is_enrolled;
    builder.is_newly_enrolled = is_newly_enrolled;
    builder.dark_theme = dark_theme;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplayLoyaltyEarnRewards)) return false;
    DisplayLoyaltyEarnRewards o = (DisplayLoyaltyEarnRewards) other;
    // Unknown fields count toward equality, so two messages with the same seven values but
    // different extra bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && points_earned.equals(o.points_earned)
        && points_terminology.equals(o.points_terminology)
        && qualifying_purchase_description.equals(o.qualifying_purchase_description)
        && unit_name.equals(o.unit_name)
        && is_enrolled.equals(o.is_enrolled)
        && is_newly_enrolled.equals(o.is_newly_enrolled)
        && dark_theme.equals(o.dark_theme);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the base-class field hashCode, where 0 means not yet computed. A message
    // whose hash really works out to 0 is recomputed on each call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + points_earned.hashCode();
      result = result * 37 + points_terminology.hashCode();
      result = result * 37 + qualifying_purchase_description.hashCode();
      result = result * 37 + unit_name.hashCode();
      result = result * 37 + is_enrolled.hashCode();
      result = result * 37 + is_newly_enrolled.hashCode();
      result = result * 37 + dark_theme.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", points_earned=").append(points_earned);
    builder.append(", points_terminology=").append(points_terminology);
    builder.append(", qualifying_purchase_description=").append(qualifying_purchase_description);
    builder.append(", unit_name=").append(unit_name);
    builder.append(", is_enrolled=").append(is_enrolled);
    builder.append(", is_newly_enrolled=").append(is_newly_enrolled);
    builder.append(", dark_theme=").append(dark_theme);
    // Each field is appended with a leading ", ". Replacing the first two characters turns ",
    // points_earned=3, ..." into "DisplayLoyaltyEarnRewards{points_earned=3, ...}".
    return builder.replace(0, 2, "DisplayLoyaltyEarnRewards{").append('}').toString();
  }

  /**
   * Uses length-delimited encoding because the message is written as a byte block with a length
   * prefix when it is nested.
   */
  private static final class ProtoAdapter_DisplayLoyaltyEarnRewards extends ProtoAdapter<DisplayLoyaltyEarnRewards> {
    public ProtoAdapter_DisplayLoyaltyEarnRewards() {
      super(FieldEncoding.LENGTH_DELIMITED, DisplayLoyaltyEarnRewards.class);
    }

    @Override
    public int encodedSize(DisplayLoyaltyEarnRewards value) {
      // Adds up the bytes each field takes with its tag, plus the raw length of the unknown
      // fields. For example, points_earned = 5 costs one tag byte and one varint byte, which is 2.
      // When the message is nested, this total becomes its length prefix, so it has to cover the
      // same fields that encode writes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.points_earned)
          + PointsTerminology.ADAPTER.encodedSizeWithTag(2, value.points_terminology)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.qualifying_purchase_description)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.unit_name)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_enrolled)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_newly_enrolled)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.dark_theme)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DisplayLoyaltyEarnRewards value) throws IOException {
      // Fields are written in tag order from 1 to 7. PointsTerminology goes in as a
      // length-delimited sub-message through its own adapter.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.points_earned);
      PointsTerminology.ADAPTER.encodeWithTag(writer, 2, value.points_terminology);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.qualifying_purchase_description);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.unit_name);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_enrolled);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_newly_enrolled);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.dark_theme);
      // The kept unknown bytes are copied through unchanged after the known fields, which
      // preserves data from newer senders.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DisplayLoyaltyEarnRewards decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message began, and endMessage(token) uses it to finish at the
      // right boundary. Every beginMessage needs its matching endMessage.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up. If a tag appears twice, the
      // setter runs again and the later value replaces the earlier one, including for the nested
      // terminology.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.points_earned(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.points_terminology(PointsTerminology.ADAPTER.decode(reader)); break;
          case 3: builder.qualifying_purchase_description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.unit_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.is_enrolled(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.is_newly_enrolled(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.dark_theme(ProtoAdapter.BOOL.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for whatever wire encoding it carries
          // and stored on the builder, so it survives a decode and re-encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // If the input lacks any of the seven tags, build() throws here, so decoding fails instead
      // of returning a message with a null field.
      return builder.build();
    }

    @Override
    public DisplayLoyaltyEarnRewards redact(DisplayLoyaltyEarnRewards value) {
      // Produces a copy for logging. No field here is marked redacted, so the values stay. Only
      // the nested terminology is passed through its own redact step, and the unknown bytes are
      // dropped.
      Builder builder = value.newBuilder();
      // The nested message is redacted on its own, which removes its unknown fields too.
      builder.points_terminology = PointsTerminology.ADAPTER.redact(builder.points_terminology);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Singular and plural labels for points.
   */
  public static final class PointsTerminology extends AndroidMessage<PointsTerminology, PointsTerminology.Builder> {
    /**
     * Adapter for the nested singular and plural labels. The outer adapter uses it for tag 2.
     */
    public static final ProtoAdapter<PointsTerminology> ADAPTER = new ProtoAdapter_PointsTerminology();

    public static final Parcelable.Creator<PointsTerminology> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Empty-string proto defaults. PointsTerminology.Builder.build() does not apply them.
     */
    public static final String DEFAULT_ONE = "";

    public static final String DEFAULT_OTHER = "";

    /**
     * Label used for a single point.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String one;

    /**
     * Label used for any other amount of points.
     */
    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    public final String other;

    /**
     * Creates a label pair with no unknown fields.
     */
    public PointsTerminology(String one, String other) {
      this(one, other, ByteString.EMPTY);
    }

    public PointsTerminology(String one, String other, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.one = one;
      this.other = other;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.one = one;
      builder.other = other;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PointsTerminology)) return false;
      PointsTerminology o = (PointsTerminology) other;
      // this.other is written out because the parameter named other hides the field other inside
      // this method.
      return unknownFields().equals(o.unknownFields())
          && one.equals(o.one)
          && this.other.equals(o.other);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // Follows the same caching scheme and multiplier of 37 as the outer message, with unknown
        // fields hashed first.
        result = result * 37 + one.hashCode();
        result = result * 37 + other.hashCode();
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(", one=").append(one);
      builder.append(", other=").append(other);
      // The ", " in front of the first entry is replaced by "PointsTerminology{", which gives for
      // example PointsTerminology{one=star, other=stars}.
      return builder.replace(0, 2, "PointsTerminology{").append('}').toString();
    }

    private static final class ProtoAdapter_PointsTerminology extends ProtoAdapter<PointsTerminology> {
      public ProtoAdapter_PointsTerminology() {
        super(FieldEncoding.LENGTH_DELIMITED, PointsTerminology.class);
      }

      @Override
      public int encodedSize(PointsTerminology value) {
        // Each of the two strings costs its tag, its length varint and its UTF-8 bytes, plus the
        // length of the unknown bytes.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.one)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.other)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PointsTerminology value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.one);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.other);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PointsTerminology decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Tag 1 goes to one and tag 2 to other. Any other tag is kept as an unknown field by
            // the default branch.
            case 1: builder.one(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.other(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public PointsTerminology redact(PointsTerminology value) {
        Builder builder = value.newBuilder();
        // Both labels are kept and only the unknown bytes are removed.
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Mutable holder used by decode and newBuilder. Its fields are public and can be set directly
     * as well as through the setters.
     */
    public static final class Builder extends Message.Builder<PointsTerminology, Builder> {
      public String one;

      public String other;

      public Builder() {
      }

      /**
       * Label used for a single point.
       */
      public Builder one(String one) {
        this.one = one;
        return this;
      }

      /**
       * Label used for any other amount of points.
       */
      public Builder other(String other) {
        this.other = other;
        return this;
      }

      @Override
      public PointsTerminology build() {
        if (one == null
            || other == null) {
          // Receives value and name pairs and reports whichever of the two are null.
          throw Internal.missingRequiredFields(one, "one",
              other, "other");
        }
        // Unknown fields collected through addUnknownField during decode are put together here and
        // attached to the new message.
        return new PointsTerminology(one, other, super.buildUnknownFields());
      }
    }
  }

  /**
   * Mutable holder for all seven fields. Every field starts out null and must be set before
   * build() succeeds.
   */
  public static final class Builder extends Message.Builder<DisplayLoyaltyEarnRewards, Builder> {
    /**
     * The fields are public and are assigned directly by newBuilder and redact, which bypasses the
     * setters.
     */
    public Integer points_earned;

    public PointsTerminology points_terminology;

    public String qualifying_purchase_description;

    public String unit_name;

    public Boolean is_enrolled;

    public Boolean is_newly_enrolled;

    public Boolean dark_theme;

    public Builder() {
    }

    /**
     * Number of points earned.
     */
    public Builder points_earned(Integer points_earned) {
      // Each setter stores its argument as given, null included, and returns this so calls can be
      // chained.
      this.points_earned = points_earned;
      return this;
    }

    /**
     * Description of points terminology.
     */
    public Builder points_terminology(PointsTerminology points_terminology) {
      this.points_terminology = points_terminology;
      return this;
    }

    /**
     * Description of the purchases that qualify for points.
     */
    public Builder qualifying_purchase_description(String qualifying_purchase_description) {
      this.qualifying_purchase_description = qualifying_purchase_description;
      return this;
    }

    /**
     * Name of the points unit.
     */
    public Builder unit_name(String unit_name) {
      this.unit_name = unit_name;
      return this;
    }

    /**
     * True if the buyer is enrolled in loyalty.
     */
    public Builder is_enrolled(Boolean is_enrolled) {
      this.is_enrolled = is_enrolled;
      return this;
    }

    /**
     * True if the buyer was just enrolled.
     */
    public Builder is_newly_enrolled(Boolean is_newly_enrolled) {
      this.is_newly_enrolled = is_newly_enrolled;
      return this;
    }

    /**
     * Render the screen using Dark theme.
     */
    public Builder dark_theme(Boolean dark_theme) {
      this.dark_theme = dark_theme;
      return this;
    }

    @Override
    public DisplayLoyaltyEarnRewards build() {
      // Every field is required. A null in any of them, for example an unset dark_theme, aborts
      // the build.
      if (points_earned == null
          || points_terminology == null
          || qualifying_purchase_description == null
          || unit_name == null
          || is_enrolled == null
          || is_newly_enrolled == null
          || dark_theme == null) {
        // All seven fields go in as value and name pairs, so the exception can name every field
        // that is missing, not just the first one.
        throw Internal.missingRequiredFields(points_earned, "points_earned",
            points_terminology, "points_terminology",
            qualifying_purchase_description, "qualifying_purchase_description",
            unit_name, "unit_name",
            is_enrolled, "is_enrolled",
            is_newly_enrolled, "is_newly_enrolled",
            dark_theme, "dark_theme");
      }
      // Hands over the collected unknown fields so the built message keeps them.
      return new DisplayLoyaltyEarnRewards(points_earned, points_terminology, qualifying_purchase_description, unit_name, is_enrolled, is_newly_enrolled, dark_theme, super.buildUnknownFields());
    }
  }
}
