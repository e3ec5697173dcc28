/*
 * Holds one loyalty status record as an immutable protobuf message with fourteen fields, plus the
 * raw bytes of any fields it did not recognize. Values are gathered in the nested Builder, either
 * by the caller or by ProtoAdapter_LoyaltyStatus.decode, and build() hands them to the
 * constructor, which fixes the repeated reward_tiers list in place. newBuilder() goes the other
 * way and copies a message back into a mutable Builder. The shared ADAPTER sizes and writes fields
 * in tag order and maps tag 13 through the ReasonForPointAccrual enum. It keeps unrecognized input
 * as unknown fields, so that input is written out again when the message is re-encoded.
 */
package com.squareup.protos.client.loyalty;

import java.io.IOException;
import java.util.List;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.FieldEncoding;
import shadow.com.squareup.wire.Message;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.ProtoReader;
import shadow.com.squareup.wire.ProtoWriter;
import shadow.com.squareup.wire.WireEnum;
import shadow.com.squareup.wire.WireField;
import shadow.com.squareup.wire.internal.Internal;
import shadow.okio.ByteString;

/**
 * Every field is a nullable wrapper, and null means the field is absent from the wire. The one
 * exception is reward_tiers, which is never null and is empty when absent.
 */
public final class LoyaltyStatus extends Message<LoyaltyStatus, LoyaltyStatus.Builder> {
  /**
   * This one adapter instance serves as the codec for every LoyaltyStatus. It is also passed to
   * the Message superclass in the constructor.
   */
  public static final ProtoAdapter<LoyaltyStatus> ADAPTER = new ProtoAdapter_LoyaltyStatus();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold each field's protobuf default. The constructors never substitute
   * them, so a field that was not set stays null rather than taking the default.
   */
  public static final Long DEFAULT_PREVIOUS_STARS_EARNED = 0L;

  public static final Long DEFAULT_PREVIOUS_STARS_REMAINING = 0L;

  public static final Long DEFAULT_NEW_STARS_EARNED = 0L;

  public static final Boolean DEFAULT_EARNED_REWARD = false;

  public static final String DEFAULT_REWARD_NAME = "";

  public static final Integer DEFAULT_NEW_REWARDS_EARNED = 0;

  public static final String DEFAULT_OBFUSCATED_PHONE_NUMBER = "";

  public static final String DEFAULT_PHONE_TOKEN = "";

  public static final Long DEFAULT_CURRENT_POINTS = 0L;

  public static final Long DEFAULT_EARNED_POINTS = 0L;

  public static final Long DEFAULT_LIFETIME_POINTS = 0L;

  public static final ReasonForPointAccrual DEFAULT_EARLY_COMPUTED_REASON = ReasonForPointAccrual.ACCRUAL_REASON_UNKNOWN;

  public static final Integer DEFAULT_BALANCE = 0;

  /**
   * UINT64 writes the Long as an unsigned varint. A negative Java value would therefore be written
   * as a ten-byte varint and read back as the same negative Long.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long previous_stars_earned;

  @WireField(
      tag = 2,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long previous_stars_remaining;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long new_stars_earned;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean earned_reward;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String reward_name;

  /**
   * UINT32 treats the Java int as unsigned. A wire value above 2147483647 decodes as a negative
   * Integer.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer new_rewards_earned;

  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String obfuscated_phone_number;

  @WireField(
      tag = 8,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String phone_token;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long current_points;

  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long earned_points;

  /**
   * Repeated field: each tag 11 record on the wire adds one RewardTier, and the order of the list
   * follows the order on the wire.
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.protos.client.loyalty.RewardTier#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RewardTier> reward_tiers;

  @WireField(
      tag = 12,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#UINT64"
  )
  public final Long lifetime_points;

  @WireField(
      tag = 13,
      adapter = "com.squareup.protos.client.loyalty.LoyaltyStatus$ReasonForPointAccrual#ADAPTER"
  )
  public final ReasonForPointAccrual early_computed_reason;

  /**
   * INT32 is signed. Following protobuf rules, a negative balance is sign-extended and takes ten
   * bytes on the wire.
   */
  @WireField(
      tag = 14,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer balance;

  /**
   * This convenience constructor is for callers with no unknown fields; it supplies
   * ByteString.EMPTY for them.
   */
  public LoyaltyStatus(Long previous_stars_earned, Long previous_stars_remaining,
      Long new_stars_earned, Boolean earned_reward, String reward_name, Integer new_rewards_earned,
      String obfuscated_phone_number, String phone_token, Long current_points, Long earned_points,
      List<RewardTier> reward_tiers, Long lifetime_points,
      ReasonForPointAccrual early_computed_reason, Integer balance) {
    this(previous_stars_earned, previous_stars_remaining, new_stars_earned, earned_reward, reward_name, new_rewards_earned, obfuscated_phone_number, phone_token, current_points, earned_points, reward_tiers, lifetime_points, early_computed_reason, balance, ByteString.EMPTY);
  }

  public LoyaltyStatus(Long previous_stars_earned, Long previous_stars_remaining,
      Long new_stars_earned, Boolean earned_reward, String reward_name, Integer new_rewards_earned,
      String obfuscated_phone_number, String phone_token, Long current_points, Long earned_points,
      List<RewardTier> reward_tiers, Long lifetime_points,
      ReasonForPointAccrual early_computed_reason, Integer balance, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.previous_stars_earned = previous_stars_earned;
    this.previous_stars_remaining = previous_stars_remaining;
    this.new_stars_earned = new_stars_earned;
    this.earned_reward = earned_reward;
    this.reward_name = reward_name;
    this.new_rewards_earned = new_rewards_earned;
    this.obfuscated_phone_number = obfuscated_phone_number;
    this.phone_token = phone_token;
    this.current_points = current_points;
    this.earned_points = earned_points;
    // Internal.immutableCopyOf stores an unmodifiable copy of the list. Later changes to the
    // caller's or the Builder's list therefore do not reach this message.
    this.reward_tiers = Internal.immutableCopyOf("reward_tiers", reward_tiers);
    this.lifetime_points = lifetime_points;
    this.early_computed_reason = early_computed_reason;
    this.balance = balance;
  }

  @Override
  public Builder newBuilder() {
    // The Builder constructor already creates an empty reward_tiers list, but the next steps
    // overwrite it with a copy of this message's list.
    Builder builder = new Builder();
    builder.previous_stars_earned = previous_stars_earned;
    builder.previous_stars_remaining = previous_stars_remaining;
    builder.new_stars_earned = new_stars_earned;
    builder.earned_reward = earned_reward;
    builder.reward_name = reward_name;
    builder.new_rewards_earned = new_rewards_earned;
    builder.obfuscated_phone_number = obfuscated_phone_number;
    builder.phone_token = phone_token;
    builder.current_points = current_points;
    builder.earned_points = earned_points;
    // Internal.copyOf gives the Builder a mutable copy. Edits made through the Builder cannot
    // touch this message's unmodifiable list.
    builder.reward_tiers = Internal.copyOf(reward_tiers);
    builder.lifetime_points = lifetime_points;
    builder.early_computed_reason = early_computed_reason;
    builder.balance = balance;
    // Unknown fields are carried over, so a message rebuilt from this Builder re-encodes with the
    // same unrecognized bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoyaltyStatus)) return false;
    LoyaltyStatus o = (LoyaltyStatus) other;
    // Unknown fields take part in equality. Two messages with the same known values but different
    // unrecognized bytes are therefore not equal. Internal.equals treats two nulls as equal, while
    // reward_tiers can be compared directly because it is never null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(previous_stars_earned, o.previous_stars_earned)
        && Internal.equals(previous_stars_remaining, o.previous_stars_remaining)
        && Internal.equals(new_stars_earned, o.new_stars_earned)
        && Internal.equals(earned_reward, o.earned_reward)
        && Internal.equals(reward_name, o.reward_name)
        && Internal.equals(new_rewards_earned, o.new_rewards_earned)
        && Internal.equals(obfuscated_phone_number, o.obfuscated_phone_number)
        && Internal.equals(phone_token, o.phone_token)
        && Internal.equals(current_points, o.current_points)
        && Internal.equals(earned_points, o.earned_points)
        && reward_tiers.equals(o.reward_tiers)
        && Internal.equals(lifetime_points, o.lifetime_points)
        && Internal.equals(early_computed_reason, o.early_computed_reason)
        && Internal.equals(balance, o.balance);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed". A
    // message whose hash really works out to 0 is recomputed on every call, with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step folds in one field as result * 37 + fieldHash, with 0 for a null field. For
      // example, a running result of 2 followed by a field hashing to 5 gives 2 * 37 + 5 = 79.
      result = result * 37 + (previous_stars_earned != null ? previous_stars_earned.hashCode() : 0);
      result = result * 37 + (previous_stars_remaining != null ? previous_stars_remaining.hashCode() : 0);
      result = result * 37 + (new_stars_earned != null ? new_stars_earned.hashCode() : 0);
      result = result * 37 + (earned_reward != null ? earned_reward.hashCode() : 0);
      result = result * 37 + (reward_name != null ? reward_name.hashCode() : 0);
      result = result * 37 + (new_rewards_earned != null ? new_rewards_earned.hashCode() : 0);
      result = result * 37 + (obfuscated_phone_number != null ? obfuscated_phone_number.hashCode() : 0);
      result = result * 37 + (phone_token != null ? phone_token.hashCode() : 0);
      result = result * 37 + (current_points != null ? current_points.hashCode() : 0);
      result = result * 37 + (earned_points != null ? earned_points.hashCode() : 0);
      result = result * 37 + reward_tiers.hashCode();
      result = result * 37 + (lifetime_points != null ? lifetime_points.hashCode() : 0);
      result = result * 37 + (early_computed_reason != null ? early_computed_reason.hashCode() : 0);
      result = result * 37 + (balance != null ? balance.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each field that is present is appended with a leading ", ", and null fields and an empty
    // reward_tiers list are skipped.
    StringBuilder builder = new StringBuilder();
    if (previous_stars_earned != null) builder.append(", previous_stars_earned=").append(previous_stars_earned);
    if (previous_stars_remaining != null) builder.append(", previous_stars_remaining=").append(previous_stars_remaining);
    if (new_stars_earned != null) builder.append(", new_stars_earned=").append(new_stars_earned);
    if (earned_reward != null) builder.append(", earned_reward=").append(earned_reward);
    if (reward_name != null) builder.append(", reward_name=").append(reward_name);
    if (new_rewards_earned != null) builder.append(", new_rewards_earned=").append(new_rewards_earned);
    if (obfuscated_phone_number != null) builder.append(", obfuscated_phone_number=").append(obfuscated_phone_number);
    if (phone_token != null) builder.append(", phone_token=").append(phone_token);
    if (current_points != null) builder.append(", current_points=").append(current_points);
    if (earned_points != null) builder.append(", earned_points=").append(earned_points);
    if (!reward_tiers.isEmpty()) builder.append(", reward_tiers=").append(reward_tiers);
    if (lifetime_points != null) builder.append(", lifetime_points=").append(lifetime_points);
    if (early_computed_reason != null) builder.append(", early_computed_reason=").append(early_computed_reason);
    if (balance != null) builder.append(", balance=").append(balance);
    // The first two characters, the leading ", ", are swapped for the class name. For example,
    // with only balance set to 5 the text ", balance=5" becomes "LoyaltyStatus{balance=5}". When
    // nothing is set the buffer is empty, replace clamps its end to length 0, and the result is
    // "LoyaltyStatus{}".
    return builder.replace(0, 2, "LoyaltyStatus{").append('}').toString();
  }

  /**
   * This is the mutable counterpart of the message. Its public fields can be set directly or
   * through the chained setters, and build() takes a snapshot of them.
   */
  public static final class Builder extends Message.Builder<LoyaltyStatus, Builder> {
    public Long previous_stars_earned;

    public Long previous_stars_remaining;

    public Long new_stars_earned;

    public Boolean earned_reward;

    public String reward_name;

    public Integer new_rewards_earned;

    public String obfuscated_phone_number;

    public String phone_token;

    public Long current_points;

    public Long earned_points;

    public List<RewardTier> reward_tiers;

    public Long lifetime_points;

    public ReasonForPointAccrual early_computed_reason;

    public Integer balance;

    public Builder() {
      // The list starts empty and mutable, which lets decode append tag 11 elements with add()
      // without a null check.
      reward_tiers = Internal.newMutableList();
    }

    public Builder previous_stars_earned(Long previous_stars_earned) {
      this.previous_stars_earned = previous_stars_earned;
      return this;
    }

    public Builder previous_stars_remaining(Long previous_stars_remaining) {
      this.previous_stars_remaining = previous_stars_remaining;
      return this;
    }

    public Builder new_stars_earned(Long new_stars_earned) {
      this.new_stars_earned = new_stars_earned;
      return this;
    }

    public Builder earned_reward(Boolean earned_reward) {
      this.earned_reward = earned_reward;
      return this;
    }

    public Builder reward_name(String reward_name) {
      this.reward_name = reward_name;
      return this;
    }

    public Builder new_rewards_earned(Integer new_rewards_earned) {
      this.new_rewards_earned = new_rewards_earned;
      return this;
    }

    public Builder obfuscated_phone_number(String obfuscated_phone_number) {
      this.obfuscated_phone_number = obfuscated_phone_number;
      return this;
    }

    public Builder phone_token(String phone_token) {
      this.phone_token = phone_token;
      return this;
    }

    public Builder current_points(Long current_points) {
      this.current_points = current_points;
      return this;
    }

    public Builder earned_points(Long earned_points) {
      this.earned_points = earned_points;
      return this;
    }

    public Builder reward_tiers(List<RewardTier> reward_tiers) {
      // A null element is rejected here, before the list is stored. The list itself is kept by
      // reference until build() copies it.
      Internal.checkElementsNotNull(reward_tiers);
      this.reward_tiers = reward_tiers;
      return this;
    }

    public Builder lifetime_points(Long lifetime_points) {
      this.lifetime_points = lifetime_points;
      return this;
    }

    public Builder early_computed_reason(ReasonForPointAccrual early_computed_reason) {
      this.early_computed_reason = early_computed_reason;
      return this;
    }

    public Builder balance(Integer balance) {
      this.balance = balance;
      return this;
    }

    @Override
    public LoyaltyStatus build() {
      // buildUnknownFields() turns whatever was added through addUnknownField or addUnknownFields
      // into the ByteString kept by the message.
      return new LoyaltyStatus(previous_stars_earned, previous_stars_remaining, new_stars_earned, earned_reward, reward_name, new_rewards_earned, obfuscated_phone_number, phone_token, current_points, earned_points, reward_tiers, lifetime_points, early_computed_reason, balance, super.buildUnknownFields());
    }
  }

  /**
   * Each constant carries its wire number, and getValue() returns that number when the enum is
   * encoded as a varint.
   */
  public enum ReasonForPointAccrual implements WireEnum {
    ACCRUAL_REASON_UNKNOWN(0),
    ACCRUAL_REASON_PHONE_KEYED_IN(1),
    ACCRUAL_REASON_CUSTOMER_IN_CART(2),
    ACCRUAL_REASON_CARD_LINKED_TO_PHONE(3),
    ACCRUAL_REASON_RECEIPT_PREFERENCE(4);

    public static final ProtoAdapter<ReasonForPointAccrual> ADAPTER = new ProtoAdapter_ReasonForPointAccrual();

    private final int value;

    ReasonForPointAccrual(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static ReasonForPointAccrual fromValue(int value) {
      // The lookup is a switch on the wire number, so the numbers 0 to 4 map to constants. Any
      // other number, such as 7 or -1, yields null, and the adapter turns that null into an
      // EnumConstantNotFoundException during decoding.
      switch (value) {
        case 0: return ACCRUAL_REASON_UNKNOWN;
        case 1: return ACCRUAL_REASON_PHONE_KEYED_IN;
        case 2: return ACCRUAL_REASON_CUSTOMER_IN_CART;
        case 3: return ACCRUAL_REASON_CARD_LINKED_TO_PHONE;
        case 4: return ACCRUAL_REASON_RECEIPT_PREFERENCE;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * The EnumAdapter reads and writes the varint and relies on fromValue to turn a number back
     * into a constant.
     */
    private static final class ProtoAdapter_ReasonForPointAccrual extends EnumAdapter<ReasonForPointAccrual> {
      ProtoAdapter_ReasonForPointAccrual() {
        super(ReasonForPointAccrual.class);
      }

      @Override
      protected ReasonForPointAccrual fromValue(int value) {
        return ReasonForPointAccrual.fromValue(value);
      }
    }
  }

  private static final class ProtoAdapter_LoyaltyStatus extends ProtoAdapter<LoyaltyStatus> {
    public ProtoAdapter_LoyaltyStatus() {
      // LENGTH_DELIMITED means that when this message is nested in another message, it is written
      // as a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, LoyaltyStatus.class);
    }

    @Override
    public int encodedSize(LoyaltyStatus value) {
      // This sum must match, byte for byte, what encode writes, because the size is used as the
      // length prefix for a nested message. A null field adds 0, and an empty reward_tiers list
      // adds 0.
      return ProtoAdapter.UINT64.encodedSizeWithTag(1, value.previous_stars_earned)
          + ProtoAdapter.UINT64.encodedSizeWithTag(2, value.previous_stars_remaining)
          + ProtoAdapter.UINT64.encodedSizeWithTag(3, value.new_stars_earned)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.earned_reward)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.reward_name)
          + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.new_rewards_earned)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.obfuscated_phone_number)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.phone_token)
          + ProtoAdapter.UINT64.encodedSizeWithTag(9, value.current_points)
          + ProtoAdapter.UINT64.encodedSizeWithTag(10, value.earned_points)
          + RewardTier.ADAPTER.asRepeated().encodedSizeWithTag(11, value.reward_tiers)
          + ProtoAdapter.UINT64.encodedSizeWithTag(12, value.lifetime_points)
          + ReasonForPointAccrual.ADAPTER.encodedSizeWithTag(13, value.early_computed_reason)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.balance)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LoyaltyStatus value) throws IOException {
      // Fields are written in tag order, and a null field writes nothing. Because of that, absent
      // fields round-trip as null rather than as their defaults.
      ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.previous_stars_earned);
      ProtoAdapter.UINT64.encodeWithTag(writer, 2, value.previous_stars_remaining);
      ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.new_stars_earned);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.earned_reward);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reward_name);
      ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.new_rewards_earned);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.obfuscated_phone_number);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.phone_token);
      ProtoAdapter.UINT64.encodeWithTag(writer, 9, value.current_points);
      ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.earned_points);
      // asRepeated() writes one tag 11 record for each list element, each one length-prefixed with
      // that RewardTier's own encoding.
      RewardTier.ADAPTER.asRepeated().encodeWithTag(writer, 11, value.reward_tiers);
      ProtoAdapter.UINT64.encodeWithTag(writer, 12, value.lifetime_points);
      ReasonForPointAccrual.ADAPTER.encodeWithTag(writer, 13, value.early_computed_reason);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.balance);
      // Unknown bytes are appended after all known fields, whatever their position in the original
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LoyaltyStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned by beginMessage marks this message's bounds. It must be passed to
      // endMessageAndGetUnknownFields after the loop so the reader returns to the enclosing
      // message.
      long token = reader.beginMessage();
      // nextTag() returns -1 once this message's bytes are used up. If a scalar tag appears twice,
      // its setter runs twice and the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.previous_stars_earned(ProtoAdapter.UINT64.decode(reader)); break;
          case 2: builder.previous_stars_remaining(ProtoAdapter.UINT64.decode(reader)); break;
          case 3: builder.new_stars_earned(ProtoAdapter.UINT64.decode(reader)); break;
          case 4: builder.earned_reward(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.reward_name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.new_rewards_earned(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.obfuscated_phone_number(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.phone_token(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.current_points(ProtoAdapter.UINT64.decode(reader)); break;
          case 10: builder.earned_points(ProtoAdapter.UINT64.decode(reader)); break;
          case 11: builder.reward_tiers.add(RewardTier.ADAPTER.decode(reader)); break;
          case 12: builder.lifetime_points(ProtoAdapter.UINT64.decode(reader)); break;
          // If tag 13 holds a number that fromValue does not know, early_computed_reason is left
          // unchanged. It is null when no earlier tag 13 set it.
          case 13: {
            try {
              builder.early_computed_reason(ReasonForPointAccrual.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Unrecognized enum values are kept as unknown fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 14: builder.balance(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The reader skips the field but records it in its own buffer of unknown fields, which
            // endMessageAndGetUnknownFields returns below.
            reader.readUnknownField(tag);
          }
        }
      }
      // This step must follow the loop, because only then does the reader hand back every
      // unrecognized field it collected for this message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LoyaltyStatus redact(LoyaltyStatus value) {
      // Only two things change: each RewardTier is replaced by the output of
      // RewardTier.ADAPTER.redact, and the unknown fields are dropped. Scalar fields such as
      // phone_token and reward_name are copied across as they are.
      Builder builder = value.newBuilder();
      // redactElements replaces each list element in place, which works because newBuilder
      // supplied a mutable copy rather than the message's own list.
      Internal.redactElements(builder.reward_tiers, RewardTier.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
