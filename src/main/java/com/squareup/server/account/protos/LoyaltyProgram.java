/*
 * Defines the LoyaltyProgram protocol buffer message for the Wire runtime, along with its nested
 * PointsTerminology message and the ProgramStatus and LoyaltyProgramType enums. Instances are
 * immutable: to change one, call newBuilder, which copies every field and the unknown fields into
 * a mutable Builder, then call build to get a new instance. ProtoAdapter_LoyaltyProgram, held in
 * ADAPTER, encodes and decodes instances by tag number, and CREATOR reuses that adapter for
 * Android Parcelable support. populateDefaults fills unset enum fields and recurses into nested
 * messages, while overlay copies every set field of another instance over this one; both return
 * this when nothing changes. Tags the decoder does not recognise are kept as unknown fields, so
 * they survive re-encoding.
 */
package com.squareup.server.account.protos;

import android.os.Parcelable;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.AndroidMessage;
import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.com.squareup.wired.OverlaysMessage;
import shadow.com.squareup.wired.PopulatesDefaults;
import shadow.com.squareup.wired.Wired;
import shadow.okio.ByteString;

/**
 * Every field may be null except reward_tiers, which the constructor turns into an immutable list.
 * A null field means its tag was absent when decoding, and Wire writes nothing for it when
 * encoding.
 */
public final class LoyaltyProgram extends AndroidMessage<LoyaltyProgram, LoyaltyProgram.Builder> implements PopulatesDefaults<LoyaltyProgram>, OverlaysMessage<LoyaltyProgram> {
  /**
   * Must be initialised before CREATOR, because static fields run in textual order and newCreator
   * receives whatever ADAPTER holds at that moment.
   */
  public static final ProtoAdapter<LoyaltyProgram> ADAPTER = new ProtoAdapter_LoyaltyProgram();

  public static final Parcelable.Creator<LoyaltyProgram> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Used in this file only by populateDefaults, to fill a null program_status; construction and
   * decoding never apply it.
   */
  public static final ProgramStatus DEFAULT_PROGRAM_STATUS = ProgramStatus.UNKNOWN;

  public static final String DEFAULT_QUALIFYING_PURCHASE_DESCRIPTION = "";

  /**
   * Used by populateDefaults when program_type is null.
   */
  public static final LoyaltyProgramType DEFAULT_PROGRAM_TYPE = LoyaltyProgramType.PROGRAM_TYPE_UNKNOWN;

  /**
   * The current status of this program.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.server.account.protos.LoyaltyProgram$ProgramStatus#ADAPTER"
  )
  public final ProgramStatus program_status;

  /**
   * The description of the qualifying purchase.
   */
  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String qualifying_purchase_description;

  /**
   * The type of this loyalty program.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.server.account.protos.LoyaltyProgram$LoyaltyProgramType#ADAPTER"
  )
  public final LoyaltyProgramType program_type;

  /**
   * Nested message holding the singular and plural point names; redact recurses into it, and
   * populateDefaults asks it for a populated copy.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.server.account.protos.LoyaltyProgram$PointsTerminology#ADAPTER"
  )
  public final PointsTerminology points_terminology;

  /**
   * Decoded from tag 6. redact swaps in the AccrualRules adapter's redacted copy, and
   * populateDefaults swaps in that type's populated copy only when a different object comes back.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.server.account.protos.AccrualRules#ADAPTER"
  )
  public final AccrualRules accrual_rules;

  /**
   * All reward tiers for this program.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.server.account.protos.RewardTier#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RewardTier> reward_tiers;

  /**
   * Tag 8, handled in populateDefaults and redact in the same way as accrual_rules.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.server.account.protos.ExpirationPolicy#ADAPTER"
  )
  public final ExpirationPolicy expiration_policy;

  /**
   * Convenience constructor for callers with no unknown fields; it delegates with
   * ByteString.EMPTY.
   */
  public LoyaltyProgram(ProgramStatus program_status, String qualifying_purchase_description, LoyaltyProgramType program_type, PointsTerminology points_terminology, AccrualRules accrual_rules, List<RewardTier> reward_tiers, ExpirationPolicy expiration_policy) {
    this(program_status, qualifying_purchase_description, program_type, points_terminology, accrual_rules, reward_tiers, expiration_policy, ByteString.EMPTY);
  }

  /**
   * reward_tiers goes through Internal.immutableCopyOf, so later changes to the passed list, such
   * as a Builder's, do not reach this message. The other arguments are stored as given.
   */
  public LoyaltyProgram(ProgramStatus program_status, String qualifying_purchase_description, LoyaltyProgramType program_type, PointsTerminology points_terminology, AccrualRules accrual_rules, List<RewardTier> reward_tiers, ExpirationPolicy expiration_policy, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.program_status = program_status;
    this.qualifying_purchase_description = qualifying_purchase_description;
    this.program_type = program_type;
    this.points_terminology = points_terminology;
    this.accrual_rules = accrual_rules;
    this.reward_tiers = Internal.immutableCopyOf("reward_tiers", reward_tiers);
    this.expiration_policy = expiration_policy;
  }

  /**
   * The Builder gets a mutable copy of reward_tiers through Internal.copyOf, so adding to
   * builder.reward_tiers leaves this message's list untouched. The other fields are assigned by
   * reference.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.program_status = program_status;
    builder.qualifying_purchase_description = qualifying_purchase_description;
    builder.program_type = program_type;
    builder.points_terminology = points_terminology;
    builder.accrual_rules = accrual_rules;
    builder.reward_tiers = Internal.copyOf(reward_tiers);
    builder.expiration_policy = expiration_policy;
    // Carries the unknown fields over, so a message rebuilt from this builder still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first, then each declared field. Internal.equals counts two nulls as
   * equal, while reward_tiers uses List.equals, so both element order and element equality matter.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoyaltyProgram)) return false;
    LoyaltyProgram o = (LoyaltyProgram) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(program_status, o.program_status)
        && Internal.equals(qualifying_purchase_description, o.qualifying_purchase_description)
        && Internal.equals(program_type, o.program_type)
        && Internal.equals(points_terminology, o.points_terminology)
        && Internal.equals(accrual_rules, o.accrual_rules)
        && reward_tiers.equals(o.reward_tiers)
        && Internal.equals(expiration_policy, o.expiration_policy);
  }

  /**
   * Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a hash
   * that works out to 0 is recomputed on each call. Each step multiplies by 37 and adds the next
   * field's hash, counting null as 0. For example, with unknown-field hash u, only program_status
   * set (hash h) and an empty tier list (List hash 1), the result is u·37^7 + h·37^6 + 37,
   * wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (program_status != null ? program_status.hashCode() : 0);
      result = result * 37 + (qualifying_purchase_description != null ? qualifying_purchase_description.hashCode() : 0);
      result = result * 37 + (program_type != null ? program_type.hashCode() : 0);
      result = result * 37 + (points_terminology != null ? points_terminology.hashCode() : 0);
      result = result * 37 + (accrual_rules != null ? accrual_rules.hashCode() : 0);
      result = result * 37 + reward_tiers.hashCode();
      result = result * 37 + (expiration_policy != null ? expiration_policy.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is appended with a leading ", ", and replace(0, 2, ...) turns the first
   * separator into the "LoyaltyProgram{" header. With nothing set the buffer is empty, replace
   * clamps its end to the length, and the result is "LoyaltyProgram{}". An empty reward_tiers list
   * is omitted.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (program_status != null) builder.append(", program_status=").append(program_status);
    if (qualifying_purchase_description != null) builder.append(", qualifying_purchase_description=").append(qualifying_purchase_description);
    if (program_type != null) builder.append(", program_type=").append(program_type);
    if (points_terminology != null) builder.append(", points_terminology=").append(points_terminology);
    if (accrual_rules != null) builder.append(", accrual_rules=").append(accrual_rules);
    if (!reward_tiers.isEmpty()) builder.append(", reward_tiers=").append(reward_tiers);
    if (expiration_policy != null) builder.append(", expiration_policy=").append(expiration_policy);
    return builder.replace(0, 2, "LoyaltyProgram{").append('}').toString();
  }

  /**
   * The Builder is created lazily by requireBuilder, only when the first field needs changing, so
   * a message that needs nothing returns itself. Null enums get their DEFAULT_ constants. Nested
   * messages are asked for a populated copy, which is swapped in only when it is a different
   * object (identity, not equals). Example: if program_status is null and the nested parts return
   * themselves, the result is a new instance that differs only in holding UNKNOWN.
   */
  @Override
  public LoyaltyProgram populateDefaults() {
    Builder builder = null;
    if (this.program_status == null) {
      builder = requireBuilder(builder).program_status(DEFAULT_PROGRAM_STATUS);
    }
    if (this.program_type == null) {
      builder = requireBuilder(builder).program_type(DEFAULT_PROGRAM_TYPE);
    }
    if (this.points_terminology != null) {
      PointsTerminology points_terminology$default = this.points_terminology.populateDefaults();
      if (points_terminology$default != this.points_terminology) {
        builder = requireBuilder(builder).points_terminology(points_terminology$default);
      }
    }
    if (this.accrual_rules != null) {
      AccrualRules accrual_rules$default = this.accrual_rules.populateDefaults();
      if (accrual_rules$default != this.accrual_rules) {
        builder = requireBuilder(builder).accrual_rules(accrual_rules$default);
      }
    }
    if (this.reward_tiers != null) {
      // Like the nested messages, the list is replaced only when Wired.populateDefaults returns a
      // different list object.
      List<RewardTier> reward_tiers$default = Wired.populateDefaults(this.reward_tiers);
      if (reward_tiers$default != this.reward_tiers) {
        builder = requireBuilder(builder).reward_tiers(reward_tiers$default);
      }
    }
    if (this.expiration_policy != null) {
      ExpirationPolicy expiration_policy$default = this.expiration_policy.populateDefaults();
      if (expiration_policy$default != this.expiration_policy) {
        builder = requireBuilder(builder).expiration_policy(expiration_policy$default);
      }
    }
    return builder != null ? builder.build() : this;
  }

  /**
   * Fields of other win whenever they are set, meaning non-null for singular fields and non-empty
   * for reward_tiers. So a null in other never clears a field, and an empty list never clears this
   * message's tiers. Nested messages are replaced whole, not overlaid recursively, and unknown
   * fields come only from this message through newBuilder. Example: this has ACTIVE and POINTS,
   * other has only FROZEN, and the result is FROZEN with POINTS. Passing a null other throws
   * NullPointerException.
   */
  @Override
  public LoyaltyProgram overlay(LoyaltyProgram other) {
    Builder builder = null;
    if (other.program_status != null) {
      builder = requireBuilder(builder).program_status(other.program_status);
    }
    if (other.qualifying_purchase_description != null) {
      builder = requireBuilder(builder).qualifying_purchase_description(other.qualifying_purchase_description);
    }
    if (other.program_type != null) {
      builder = requireBuilder(builder).program_type(other.program_type);
    }
    if (other.points_terminology != null) {
      builder = requireBuilder(builder).points_terminology(other.points_terminology);
    }
    if (other.accrual_rules != null) {
      builder = requireBuilder(builder).accrual_rules(other.accrual_rules);
    }
    if (!other.reward_tiers.isEmpty()) {
      builder = requireBuilder(builder).reward_tiers(other.reward_tiers);
    }
    if (other.expiration_policy != null) {
      builder = requireBuilder(builder).expiration_policy(other.expiration_policy);
    }
    return builder != null ? builder.build() : this;
  }

  /**
   * Lets the chained if-blocks share one Builder: the first change creates it with newBuilder, and
   * later changes reuse it, so every edit lands on a single copy.
   */
  private Builder requireBuilder(Builder builder) {
    return builder != null ? builder : newBuilder();
  }

  /**
   * Singular and plural names for loyalty points.
   */
  public static final class PointsTerminology extends AndroidMessage<PointsTerminology, PointsTerminology.Builder> implements PopulatesDefaults<PointsTerminology>, OverlaysMessage<PointsTerminology> {
    /**
     * Declared before CREATOR for the same static-initialisation order reason as the outer
     * ADAPTER.
     */
    public static final ProtoAdapter<PointsTerminology> ADAPTER = new ProtoAdapter_PointsTerminology();

    public static final Parcelable.Creator<PointsTerminology> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ONE = "";

    public static final String DEFAULT_OTHER = "";

    /**
     * How to call one point.
     */
    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String one;

    /**
     * How to call multiple points.
     */
    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String other;

    public PointsTerminology(String one, String other) {
      this(one, other, ByteString.EMPTY);
    }

    public PointsTerminology(String one, String other, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.one = one;
      this.other = other;
    }

    /**
     * Both strings are assigned by reference, and the unknown fields are carried over so a rebuilt
     * message keeps them.
     */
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
      // The parameter named other shadows the field of the same name, which is why the field is
      // reached through this.other below.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(one, o.one)
          && Internal.equals(this.other, o.other);
    }

    @Override
    public int hashCode() {
      // Same lazy caching and 37-multiplier scheme as LoyaltyProgram.hashCode. Here no parameter
      // shadows anything, so other is the field.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (one != null ? one.hashCode() : 0);
        result = result * 37 + (other != null ? other.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      // Uses the same ", " prefix trick as the outer toString, giving "PointsTerminology{}" when
      // both names are null.
      StringBuilder builder = new StringBuilder();
      if (one != null) builder.append(", one=").append(one);
      if (other != null) builder.append(", other=").append(other);
      return builder.replace(0, 2, "PointsTerminology{").append('}').toString();
    }

    /**
     * The parameter other shadows the field, so other.one and other.other read the incoming
     * message. A non-null name there replaces this message's value, and a null keeps it.
     */
    @Override
    public PointsTerminology overlay(PointsTerminology other) {
      Builder builder = null;
      if (other.one != null) {
        builder = requireBuilder(builder).one(other.one);
      }
      if (other.other != null) {
        builder = requireBuilder(builder).other(other.other);
      }
      return builder != null ? builder.build() : this;
    }

    private Builder requireBuilder(Builder builder) {
      return builder != null ? builder : newBuilder();
    }

    /**
     * There are no enum or nested-message fields to fill, so the same instance is returned. That
     * tells LoyaltyProgram.populateDefaults, which compares by identity, that points_terminology
     * needs no replacement.
     */
    @Override
    public PointsTerminology populateDefaults() {
      return this;
    }

    /**
     * The setters do no validation; leaving a name null means its tag is left out when encoding.
     */
    public static final class Builder extends Message.Builder<PointsTerminology, Builder> {
      public String one;

      public String other;

      public Builder one(String one) {
        this.one = one;
        return this;
      }

      public Builder other(String other) {
        this.other = other;
        return this;
      }

      @Override
      public PointsTerminology build() {
        return new PointsTerminology(one, other, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_PointsTerminology extends ProtoAdapter<PointsTerminology> {
      public ProtoAdapter_PointsTerminology() {
        // LENGTH_DELIMITED because this message is written inside its parent as a length-prefixed
        // run of bytes.
        super(FieldEncoding.LENGTH_DELIMITED, PointsTerminology.class);
      }

      @Override
      public int encodedSize(PointsTerminology value) {
        // Must agree byte for byte with encode: the same tags plus the raw unknown bytes. Wire's
        // encodedSizeWithTag counts 0 for a null value.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.one)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.other)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PointsTerminology value) throws IOException {
        // Known tags go first and unknown bytes last, so the tag order on the wire can differ from
        // the bytes that were originally decoded.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.one);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.other);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PointsTerminology decode(ProtoReader reader) throws IOException {
        // beginMessage returns a token that endMessageAndGetUnknownFields needs in order to close
        // this message and return the bytes skipped by readUnknownField. If tag 1 or 2 repeats,
        // the last value wins.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.one(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.other(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public PointsTerminology redact(PointsTerminology value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * getValue returns the number written on the wire, which is set per constant and is not
   * ordinal().
   */
  public static enum LoyaltyProgramType implements WireEnum {
    /**
     * The default value.
     */
    PROGRAM_TYPE_UNKNOWN(0),

    PUNCH_CARD(1),

    POINTS(2);

    public static final ProtoAdapter<LoyaltyProgramType> ADAPTER = new ProtoAdapter_LoyaltyProgramType();

    private final int value;

    private LoyaltyProgramType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static LoyaltyProgramType fromValue(int value) {
      switch (value) {
        case 0: return PROGRAM_TYPE_UNKNOWN;
        case 1: return PUNCH_CARD;
        case 2: return POINTS;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_LoyaltyProgramType extends EnumAdapter<LoyaltyProgramType> {
      ProtoAdapter_LoyaltyProgramType() {
        super(LoyaltyProgramType.class);
      }

      @Override
      protected LoyaltyProgramType fromValue(int value) {
        return LoyaltyProgramType.fromValue(value);
      }
    }
  }

  /**
   * The numbers skip 2, so fromValue(2) returns null, the same as any unlisted number.
   */
  public static enum ProgramStatus implements WireEnum {
    UNKNOWN(0),

    NONE(1),

    FROZEN(3),

    ACTIVE(4),

    INACTIVE(5);

    public static final ProtoAdapter<ProgramStatus> ADAPTER = new ProtoAdapter_ProgramStatus();

    private final int value;

    private ProgramStatus(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ProgramStatus fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return NONE;
        case 3: return FROZEN;
        case 4: return ACTIVE;
        case 5: return INACTIVE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_ProgramStatus extends EnumAdapter<ProgramStatus> {
      ProtoAdapter_ProgramStatus() {
        super(ProgramStatus.class);
      }

      @Override
      protected ProgramStatus fromValue(int value) {
        return ProgramStatus.fromValue(value);
      }
    }
  }

  /**
   * Fields can be set directly or through the chaining setters. Because the constructor copies
   * reward_tiers, the builder can be reused after build.
   */
  public static final class Builder extends Message.Builder<LoyaltyProgram, Builder> {
    public ProgramStatus program_status;

    public String qualifying_purchase_description;

    public LoyaltyProgramType program_type;

    public PointsTerminology points_terminology;

    public AccrualRules accrual_rules;

    public List<RewardTier> reward_tiers;

    public ExpirationPolicy expiration_policy;

    /**
     * Starts with an empty mutable list so the decoder can append tiers one by one through
     * builder.reward_tiers.add.
     */
    public Builder() {
      reward_tiers = Internal.newMutableList();
    }

    public Builder program_status(ProgramStatus program_status) {
      this.program_status = program_status;
      return this;
    }

    public Builder qualifying_purchase_description(String qualifying_purchase_description) {
      this.qualifying_purchase_description = qualifying_purchase_description;
      return this;
    }

    public Builder program_type(LoyaltyProgramType program_type) {
      this.program_type = program_type;
      return this;
    }

    public Builder points_terminology(PointsTerminology points_terminology) {
      this.points_terminology = points_terminology;
      return this;
    }

    public Builder accrual_rules(AccrualRules accrual_rules) {
      this.accrual_rules = accrual_rules;
      return this;
    }

    /**
     * Rejects a list that contains null elements before storing it, and keeps the caller's list by
     * reference until build copies it.
     */
    public Builder reward_tiers(List<RewardTier> reward_tiers) {
      Internal.checkElementsNotNull(reward_tiers);
      this.reward_tiers = reward_tiers;
      return this;
    }

    public Builder expiration_policy(ExpirationPolicy expiration_policy) {
      this.expiration_policy = expiration_policy;
      return this;
    }

    /**
     * No field is required, so any of them may still be null here.
     */
    @Override
    public LoyaltyProgram build() {
      return new LoyaltyProgram(program_status, qualifying_purchase_description, program_type, points_terminology, accrual_rules, reward_tiers, expiration_policy, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LoyaltyProgram extends ProtoAdapter<LoyaltyProgram> {
    public ProtoAdapter_LoyaltyProgram() {
      super(FieldEncoding.LENGTH_DELIMITED, LoyaltyProgram.class);
    }

    @Override
    public int encodedSize(LoyaltyProgram value) {
      // Each RewardTier counts as its own tag-7 entry. The total must match what encode writes,
      // because an enclosing message uses this size as the length prefix.
      return ProgramStatus.ADAPTER.encodedSizeWithTag(1, value.program_status)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.qualifying_purchase_description)
          + LoyaltyProgramType.ADAPTER.encodedSizeWithTag(4, value.program_type)
          + PointsTerminology.ADAPTER.encodedSizeWithTag(5, value.points_terminology)
          + AccrualRules.ADAPTER.encodedSizeWithTag(6, value.accrual_rules)
          + RewardTier.ADAPTER.asRepeated().encodedSizeWithTag(7, value.reward_tiers)
          + ExpirationPolicy.ADAPTER.encodedSizeWithTag(8, value.expiration_policy)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LoyaltyProgram value) throws IOException {
      // Writes tags in the order 1, 2, 4 to 8, with no tag 3, then appends the unknown bytes
      // unchanged.
      ProgramStatus.ADAPTER.encodeWithTag(writer, 1, value.program_status);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.qualifying_purchase_description);
      LoyaltyProgramType.ADAPTER.encodeWithTag(writer, 4, value.program_type);
      PointsTerminology.ADAPTER.encodeWithTag(writer, 5, value.points_terminology);
      AccrualRules.ADAPTER.encodeWithTag(writer, 6, value.accrual_rules);
      RewardTier.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.reward_tiers);
      ExpirationPolicy.ADAPTER.encodeWithTag(writer, 8, value.expiration_policy);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LoyaltyProgram decode(ProtoReader reader) throws IOException {
      // A fresh Builder already has an empty mutable reward_tiers list, which the tag-7 case
      // appends to.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An unrecognised status number is not dropped; it is stored as a VARINT unknown field
          // under tag 1, so re-encoding reproduces it. For example, status value 2 leaves
          // program_status null and keeps tag 1 with value 2 in the unknown fields.
          case 1: {
            try {
              builder.program_status(ProgramStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.qualifying_purchase_description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: {
            try {
              // Same handling for program_type: for example, a value of 7 becomes an unknown
              // VARINT under tag 4 instead of a field value.
              builder.program_type(LoyaltyProgramType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.points_terminology(PointsTerminology.ADAPTER.decode(reader)); break;
          case 6: builder.accrual_rules(AccrualRules.ADAPTER.decode(reader)); break;
          // Tag 7 may appear many times, and each occurrence appends one RewardTier in wire order.
          case 7: builder.reward_tiers.add(RewardTier.ADAPTER.decode(reader)); break;
          case 8: builder.expiration_policy(ExpirationPolicy.ADAPTER.decode(reader)); break;
          // Any other tag, including 3, is read here and returned as unknown bytes when the
          // message is closed with the token.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LoyaltyProgram redact(LoyaltyProgram value) {
      // newBuilder gives the builder its own copy of the tier list, so redactElements can replace
      // its elements in place without touching value. Nested messages are replaced with their
      // redacted copies, the enums and the description string are kept, and the unknown fields are
      // cleared.
      Builder builder = value.newBuilder();
      if (builder.points_terminology != null) builder.points_terminology = PointsTerminology.ADAPTER.redact(builder.points_terminology);
      if (builder.accrual_rules != null) builder.accrual_rules = AccrualRules.ADAPTER.redact(builder.accrual_rules);
      Internal.redactElements(builder.reward_tiers, RewardTier.ADAPTER);
      if (builder.expiration_policy != null) builder.expiration_policy = ExpirationPolicy.ADAPTER.redact(builder.expiration_policy);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
