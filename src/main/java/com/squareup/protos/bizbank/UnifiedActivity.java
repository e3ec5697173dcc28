/*
 * Holds one account activity record as an immutable protocol-buffer message and converts it to and
 * from Wire's binary format. Values are assembled in the nested Builder, and the adapter in
 * ADAPTER encodes or decodes them tag by tag (1 to 9), handing the DateTime, Money and
 * MerchantImage fields to their own adapters. ActivityType and ActivityState map wire numbers to
 * constants, and a number neither knows is kept as an unknown field rather than discarded. Unknown
 * bytes flow from decode through the Builder into the message and back out on encode, and they
 * count in equals and hashCode.
 */
package com.squareup.protos.bizbank;

import com.squareup.protos.common.Money;
import com.squareup.protos.common.time.DateTime;

import java.io.IOException;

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

public final class UnifiedActivity extends Message<UnifiedActivity, UnifiedActivity.Builder> {
  /**
   * Single codec shared by all instances: each constructor hands it to super, and the Wire runtime
   * uses it to encode, size, decode and redact this type.
   */
  public static final ProtoAdapter<UnifiedActivity> ADAPTER = new ProtoAdapter_UnifiedActivity();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants name the value a reader should assume for an absent field, but neither
   * the constructors nor decode substitute them, so an unset field stays null on the instance.
   */
  public static final String DEFAULT_ACTIVITY_TOKEN = "";

  /**
   * Matches the ActivityType constant with wire number 1, the lowest the enum defines.
   */
  public static final ActivityType DEFAULT_ACTIVITY_TYPE = ActivityType.CARD_PAYMENT;

  public static final ActivityState DEFAULT_ACTIVITY_STATE = ActivityState.PENDING;

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_TRANSACTION_TOKEN = "";

  /**
   * Each tag here must agree with the matching case in decode and the tag passed in encode and
   * encodedSize; changing one alone would make round trips lose or misplace the field.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String activity_token;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.common.time.DateTime#ADAPTER"
  )
  public final DateTime latest_event_at;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.bizbank.UnifiedActivity$ActivityType#ADAPTER"
  )
  public final ActivityType activity_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.bizbank.UnifiedActivity$ActivityState#ADAPTER"
  )
  public final ActivityState activity_state;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money amount;

  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money balance;

  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.bizbank.UnifiedActivity$MerchantImage#ADAPTER"
  )
  public final MerchantImage merchant_image;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transaction_token;

  /**
   * Convenience constructor for values built in code, which carry no unknown fields.
   */
  public UnifiedActivity(String activity_token, DateTime latest_event_at, ActivityType activity_type, ActivityState activity_state, String description, Money amount, Money balance, MerchantImage merchant_image, String transaction_token) {
    this(activity_token, latest_event_at, activity_type, activity_state, description, amount, balance, merchant_image, transaction_token, ByteString.EMPTY);
  }

  public UnifiedActivity(String activity_token, DateTime latest_event_at, ActivityType activity_type, ActivityState activity_state, String description, Money amount, Money balance, MerchantImage merchant_image, String transaction_token, ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown bytes; unknownFields() later returns those
    // bytes for encode, equals and hashCode.
    super(ADAPTER, unknownFields);
    this.activity_token = activity_token;
    this.latest_event_at = latest_event_at;
    this.activity_type = activity_type;
    this.activity_state = activity_state;
    this.description = description;
    this.amount = amount;
    this.balance = balance;
    this.merchant_image = merchant_image;
    this.transaction_token = transaction_token;
  }

  /**
   * Builder fields receive the same references, not copies, and the unknown fields are carried
   * over so a rebuilt message re-encodes the same extra bytes.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.activity_token = activity_token;
    builder.latest_event_at = latest_event_at;
    builder.activity_type = activity_type;
    builder.activity_state = activity_state;
    builder.description = description;
    builder.amount = amount;
    builder.balance = balance;
    builder.merchant_image = merchant_image;
    builder.transaction_token = transaction_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Identity check first; otherwise every field plus the unknown bytes must match, so two
    // messages with equal known fields but different unknown bytes are unequal.
    if (other == this) return true;
    if (!(other instanceof UnifiedActivity)) return false;
    UnifiedActivity o = (UnifiedActivity) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activity_token, o.activity_token)
        && Internal.equals(latest_event_at, o.latest_event_at)
        && Internal.equals(activity_type, o.activity_type)
        && Internal.equals(activity_state, o.activity_state)
        && Internal.equals(description, o.description)
        && Internal.equals(amount, o.amount)
        && Internal.equals(balance, o.balance)
        && Internal.equals(merchant_image, o.merchant_image)
        && Internal.equals(transaction_token, o.transaction_token);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a value
    // whose hash really is 0 gets recomputed on each call, which is harmless because the fields
    // are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, or 0 for null, so field order
      // affects the result; this order must stay in step with equals.
      result = result * 37 + (activity_token != null ? activity_token.hashCode() : 0);
      result = result * 37 + (latest_event_at != null ? latest_event_at.hashCode() : 0);
      result = result * 37 + (activity_type != null ? activity_type.hashCode() : 0);
      result = result * 37 + (activity_state != null ? activity_state.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (balance != null ? balance.hashCode() : 0);
      result = result * 37 + (merchant_image != null ? merchant_image.hashCode() : 0);
      result = result * 37 + (transaction_token != null ? transaction_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are appended, each prefixed with ", "; for example, with just
    // activity_token "a1" set the buffer holds ", activity_token=a1".
    if (activity_token != null) builder.append(", activity_token=").append(activity_token);
    if (latest_event_at != null) builder.append(", latest_event_at=").append(latest_event_at);
    if (activity_type != null) builder.append(", activity_type=").append(activity_type);
    if (activity_state != null) builder.append(", activity_state=").append(activity_state);
    if (description != null) builder.append(", description=").append(description);
    if (amount != null) builder.append(", amount=").append(amount);
    if (balance != null) builder.append(", balance=").append(balance);
    if (merchant_image != null) builder.append(", merchant_image=").append(merchant_image);
    if (transaction_token != null) builder.append(", transaction_token=").append(transaction_token);
    // Replacing the first two characters turns the leading ", " into the type name, giving
    // "UnifiedActivity{activity_token=a1}"; with no fields set the buffer is empty, replace just
    // inserts, and the result is "UnifiedActivity{}".
    return builder.replace(0, 2, "UnifiedActivity{").append('}').toString();
  }

  /**
   * Mutable, unchecked accumulator: every field starts null and build accepts any combination,
   * including none set. Setters return this so calls can be chained, and decode fills it one tag
   * at a time.
   */
  public static final class Builder extends Message.Builder<UnifiedActivity, Builder> {
    public String activity_token;

    public DateTime latest_event_at;

    public ActivityType activity_type;

    public ActivityState activity_state;

    public String description;

    public Money amount;

    public Money balance;

    public MerchantImage merchant_image;

    public String transaction_token;

    public Builder() {
    }

    public Builder activity_token(String activity_token) {
      this.activity_token = activity_token;
      return this;
    }

    public Builder latest_event_at(DateTime latest_event_at) {
      this.latest_event_at = latest_event_at;
      return this;
    }

    public Builder activity_type(ActivityType activity_type) {
      this.activity_type = activity_type;
      return this;
    }

    public Builder activity_state(ActivityState activity_state) {
      this.activity_state = activity_state;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder amount(Money amount) {
      this.amount = amount;
      return this;
    }

    public Builder balance(Money balance) {
      this.balance = balance;
      return this;
    }

    public Builder merchant_image(MerchantImage merchant_image) {
      this.merchant_image = merchant_image;
      return this;
    }

    public Builder transaction_token(String transaction_token) {
      this.transaction_token = transaction_token;
      return this;
    }

    @Override
    public UnifiedActivity build() {
      // buildUnknownFields collects bytes added through addUnknownField or addUnknownFields, so
      // values preserved during decode end up on the new message.
      return new UnifiedActivity(activity_token, latest_event_at, activity_type, activity_state, description, amount, balance, merchant_image, transaction_token, super.buildUnknownFields());
    }
  }

  /**
   * Each constant carries its wire number, which the adapter writes as a varint; the numbers must
   * not be reused or reordered, or previously encoded data would decode to a different constant.
   */
  public static enum ActivityType implements WireEnum {
    CARD_PAYMENT(1),

    ATM_WITHDRAWAL(2),

    DEBIT_CARD_TRANSFER_IN(3),

    STANDARD_TRANSFER_OUT(4),

    INSTANT_TRANSFER_OUT(5),

    CARD_PROCESSING_SALES(6),

    CARD_PROCESSING_ADJUSTMENTS(7),

    PROMOTIONAL_REWARD(8);

    public static final ProtoAdapter<ActivityType> ADAPTER = new ProtoAdapter_ActivityType();

    private final int value;

    private ActivityType(int value) {
      this.value = value;
    }

    /**
     * Inverse of getValue for 1 to 8; any other number, such as 0 or 9, yields null instead of
     * throwing, and callers must handle that.
     */
    public static ActivityType fromValue(int value) {
      switch (value) {
        case 1: return CARD_PAYMENT;
        case 2: return ATM_WITHDRAWAL;
        case 3: return DEBIT_CARD_TRANSFER_IN;
        case 4: return STANDARD_TRANSFER_OUT;
        case 5: return INSTANT_TRANSFER_OUT;
        case 6: return CARD_PROCESSING_SALES;
        case 7: return CARD_PROCESSING_ADJUSTMENTS;
        case 8: return PROMOTIONAL_REWARD;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * EnumAdapter writes getValue() on encode and calls fromValue on decode; when fromValue
     * returns null it raises EnumConstantNotFoundException, which the message decoder catches to
     * keep the raw number.
     */
    private static final class ProtoAdapter_ActivityType extends EnumAdapter<ActivityType> {
      ProtoAdapter_ActivityType() {
        super(ActivityType.class);
      }

      @Override
      protected ActivityType fromValue(int value) {
        return ActivityType.fromValue(value);
      }
    }
  }

  /**
   * Same scheme as ActivityType, with wire numbers 1 to 12 in declaration order.
   */
  public static enum ActivityState implements WireEnum {
    PENDING(1),

    SETTLED(2),

    VOIDED(3),

    DECLINED(4),

    REFUNDED(5),

    REVERSED(6),

    DISPUTED(7),

    DISPUTE_REVERSED(8),

    DISPUTE_WON(9),

    IN_REVIEW(10),

    IN_REVERSAL(11),

    WAITING_ON_EXTERNAL(12);

    public static final ProtoAdapter<ActivityState> ADAPTER = new ProtoAdapter_ActivityState();

    private final int value;

    private ActivityState(int value) {
      this.value = value;
    }

    /**
     * Returns null for any number outside 1 to 12, for example 0 or 13.
     */
    public static ActivityState fromValue(int value) {
      switch (value) {
        case 1: return PENDING;
        case 2: return SETTLED;
        case 3: return VOIDED;
        case 4: return DECLINED;
        case 5: return REFUNDED;
        case 6: return REVERSED;
        case 7: return DISPUTED;
        case 8: return DISPUTE_REVERSED;
        case 9: return DISPUTE_WON;
        case 10: return IN_REVIEW;
        case 11: return IN_REVERSAL;
        case 12: return WAITING_ON_EXTERNAL;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_ActivityState extends EnumAdapter<ActivityState> {
      ProtoAdapter_ActivityState() {
        super(ActivityState.class);
      }

      @Override
      protected ActivityState fromValue(int value) {
        return ActivityState.fromValue(value);
      }
    }
  }

  /**
   * Nested message with two optional strings under tags 1 and 2, following the same builder,
   * equality and codec pattern as the outer type.
   */
  public static final class MerchantImage extends Message<MerchantImage, MerchantImage.Builder> {
    public static final ProtoAdapter<MerchantImage> ADAPTER = new ProtoAdapter_MerchantImage();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MERCHANT_IMAGE_URL = "";

    public static final String DEFAULT_COLOR_CODE = "";

    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String merchant_image_url;

    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String color_code;

    public MerchantImage(String merchant_image_url, String color_code) {
      this(merchant_image_url, color_code, ByteString.EMPTY);
    }

    /**
     * Used by the Builder and by decode so unknown fields read from the wire stay attached to the
     * value.
     */
    public MerchantImage(String merchant_image_url, String color_code,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.merchant_image_url = merchant_image_url;
      this.color_code = color_code;
    }

    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.merchant_image_url = merchant_image_url;
      builder.color_code = color_code;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof MerchantImage)) return false;
      MerchantImage o = (MerchantImage) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(merchant_image_url, o.merchant_image_url)
          && Internal.equals(color_code, o.color_code);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // Example: if the unknown-field hash is h, merchant_image_url is null and color_code is
        // "x", the result is (h*37 + 0)*37 + 120, that is h*1369 + 120.
        result = result * 37 + (merchant_image_url != null ? merchant_image_url.hashCode() : 0);
        result = result * 37 + (color_code != null ? color_code.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (merchant_image_url != null) builder.append(", merchant_image_url=").append(merchant_image_url);
      if (color_code != null) builder.append(", color_code=").append(color_code);
      return builder.replace(0, 2, "MerchantImage{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MerchantImage, Builder> {
      public String merchant_image_url;

      public String color_code;

      public Builder() {
      }

      public Builder merchant_image_url(String merchant_image_url) {
        this.merchant_image_url = merchant_image_url;
        return this;
      }

      public Builder color_code(String color_code) {
        this.color_code = color_code;
        return this;
      }

      @Override
      public MerchantImage build() {
        return new MerchantImage(merchant_image_url, color_code, super.buildUnknownFields());
      }
    }

    /**
     * Encodes as a length-delimited field, which is how it appears as tag 8 inside the outer
     * message.
     */
    private static final class ProtoAdapter_MerchantImage extends ProtoAdapter<MerchantImage> {
      public ProtoAdapter_MerchantImage() {
        super(FieldEncoding.LENGTH_DELIMITED, MerchantImage.class);
      }

      @Override
      public int encodedSize(MerchantImage value) {
        // The Wire runtime uses this total to write the length prefix, so it must count exactly
        // what encode writes; null fields add 0 because encodedSizeWithTag skips them.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.merchant_image_url)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.color_code)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, MerchantImage value) throws IOException {
        // Null fields are skipped by encodeWithTag, and the unknown bytes follow the known tags,
        // so a value decoded and re-encoded may list fields in a different order than the input.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_image_url);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color_code);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public MerchantImage decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage marks this message's bounds and must be passed back to
        // endMessageAndGetUnknownFields once the loop finishes.
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of this message's bytes, ending the loop.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // If a tag repeats, the later value overwrites the earlier one via the setter.
            case 1: builder.merchant_image_url(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.color_code(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              // The reader buffers the skipped field so it can be returned as unknown bytes below.
              reader.readUnknownField(tag);
            }
          }
        }
        // Unknown fields are gathered only after the loop, since the reader collects them while
        // the message is being read.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public MerchantImage redact(MerchantImage value) {
        // Both fields are kept as they are; redaction here only drops the unknown bytes.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Codec for the outer message; every method covers all nine tags, and encodedSize, encode and
   * decode must stay in agreement on tags and adapters.
   */
  private static final class ProtoAdapter_UnifiedActivity extends ProtoAdapter<UnifiedActivity> {
    public ProtoAdapter_UnifiedActivity() {
      super(FieldEncoding.LENGTH_DELIMITED, UnifiedActivity.class);
    }

    @Override
    public int encodedSize(UnifiedActivity value) {
      // Sums each field's tagged size plus the raw unknown bytes; the nested adapters size their
      // own sub-messages including length prefixes, and null fields count as 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.activity_token)
          + DateTime.ADAPTER.encodedSizeWithTag(2, value.latest_event_at)
          + ActivityType.ADAPTER.encodedSizeWithTag(3, value.activity_type)
          + ActivityState.ADAPTER.encodedSizeWithTag(4, value.activity_state)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.description)
          + Money.ADAPTER.encodedSizeWithTag(6, value.amount)
          + Money.ADAPTER.encodedSizeWithTag(7, value.balance)
          + MerchantImage.ADAPTER.encodedSizeWithTag(8, value.merchant_image)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.transaction_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UnifiedActivity value) throws IOException {
      // Fields are written in tag order, and absent (null) ones produce no bytes at all.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activity_token);
      DateTime.ADAPTER.encodeWithTag(writer, 2, value.latest_event_at);
      ActivityType.ADAPTER.encodeWithTag(writer, 3, value.activity_type);
      ActivityState.ADAPTER.encodeWithTag(writer, 4, value.activity_state);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.description);
      Money.ADAPTER.encodeWithTag(writer, 6, value.amount);
      Money.ADAPTER.encodeWithTag(writer, 7, value.balance);
      MerchantImage.ADAPTER.encodeWithTag(writer, 8, value.merchant_image);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.transaction_token);
      // Unknown bytes are appended after every known field, including enum numbers preserved
      // during decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UnifiedActivity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order; each case consumes exactly its field's value so the next
      // nextTag call lands on a tag boundary.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag appears more than once, the last value wins, even for message fields like
          // amount, because the setter replaces rather than merges.
          case 1: builder.activity_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.latest_event_at(DateTime.ADAPTER.decode(reader)); break;
          case 3: {
            try {
              builder.activity_type(ActivityType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Example: if tag 3 carries 9, ActivityType.fromValue(9) returns null, the adapter
              // throws, and here 9 is stored as an unknown varint under tag 3 while activity_type
              // stays null; encode later writes it back out.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: {
            try {
              builder.activity_state(ActivityState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same preservation for ActivityState numbers outside 1 to 12, such as 13.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.amount(Money.ADAPTER.decode(reader)); break;
          case 7: builder.balance(Money.ADAPTER.decode(reader)); break;
          // MerchantImage.ADAPTER.decode reads the nested length-delimited bytes, including any
          // unknown fields inside it.
          case 8: builder.merchant_image(MerchantImage.ADAPTER.decode(reader)); break;
          case 9: builder.transaction_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags above 9 or 0-free gaps land here and are kept as unknown fields rather than
            // causing an error.
            reader.readUnknownField(tag);
          }
        }
      }
      // These unknown bytes join any enum values preserved above in the builder's unknown fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UnifiedActivity redact(UnifiedActivity value) {
      Builder builder = value.newBuilder();
      // Each nested message field is passed through its own adapter's redact, skipping nulls;
      // string and enum fields are copied over unchanged.
      if (builder.latest_event_at != null) builder.latest_event_at = DateTime.ADAPTER.redact(builder.latest_event_at);
      if (builder.amount != null) builder.amount = com.squareup.protos.common.Money.ADAPTER.redact(builder.amount);
      if (builder.balance != null) builder.balance = com.squareup.protos.common.Money.ADAPTER.redact(builder.balance);
      if (builder.merchant_image != null) builder.merchant_image = MerchantImage.ADAPTER.redact(builder.merchant_image);
      // Unknown bytes are dropped last, which also discards any enum numbers preserved during
      // decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
