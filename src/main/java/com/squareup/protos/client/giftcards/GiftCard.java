/*
 * Models a gift card as an immutable message with an id string, a State, a Money balance, a
 * pan_suffix string, a repeated list of Transaction entries and a CardType, plus unrecognized wire
 * fields. Two nested enums map their constants to fixed wire numbers, and each carries an
 * EnumAdapter. The Builder collects fields, starting with an empty mutable activity list that
 * decode appends to, and build() produces the message. The adapter writes tags 1 to 6 in order,
 * then the raw unknown bytes. It decodes by filling a Builder, keeping unrecognized enum numbers
 * as unknown fields, and redacts only balance_money, the activity entries and the unknown fields.
 */
package com.squareup.protos.client.giftcards;

import com.squareup.protos.common.Money;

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

public final class GiftCard extends Message<GiftCard, GiftCard.Builder> {
  public static final ProtoAdapter<GiftCard> ADAPTER = new ProtoAdapter_GiftCard();

  private static final long serialVersionUID = 0L;

  /**
   * These default constants are not applied by the constructors or by build(), so an unset field
   * stays null.
   */
  public static final String DEFAULT_SERVER_ID = "";

  public static final State DEFAULT_STATE = State.UNKNOWN;

  public static final String DEFAULT_PAN_SUFFIX = "";

  public static final CardType DEFAULT_CARD_TYPE = CardType.SKIPPED;

  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String server_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.client.giftcards.GiftCard$State#ADAPTER"
  )
  public final State state;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money balance_money;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pan_suffix;

  /**
   * Marked deprecated, yet it is still encoded, decoded, compared and redacted like the other
   * fields.
   */
  @Deprecated
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.client.giftcards.Transaction#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Transaction> activity;

  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.client.giftcards.GiftCard$CardType#ADAPTER"
  )
  public final CardType card_type;

  public GiftCard(String server_id, State state, Money balance_money, String pan_suffix,
      List<Transaction> activity, CardType card_type) {
    this(server_id, state, balance_money, pan_suffix, activity, card_type, ByteString.EMPTY);
  }

  public GiftCard(String server_id, State state, Money balance_money, String pan_suffix,
      List<Transaction> activity, CardType card_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.server_id = server_id;
    this.state = state;
    this.balance_money = balance_money;
    this.pan_suffix = pan_suffix;
    this.activity = Internal.immutableCopyOf("activity", activity);
    this.card_type = card_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.server_id = server_id;
    builder.state = state;
    builder.balance_money = balance_money;
    builder.pan_suffix = pan_suffix;
    builder.activity = Internal.copyOf(activity);
    builder.card_type = card_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GiftCard)) return false;
    GiftCard o = (GiftCard) other;
    // Follows the same field-by-field rule as the response type, including unknown fields;
    // activity is compared as a List, so the order of its elements matters.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(server_id, o.server_id)
        && Internal.equals(state, o.state)
        && Internal.equals(balance_money, o.balance_money)
        && Internal.equals(pan_suffix, o.pan_suffix)
        && activity.equals(o.activity)
        && Internal.equals(card_type, o.card_type);
  }

  @Override
  public int hashCode() {
    // Cached in the same way as the response type; activity contributes its List hash, so
    // reordering its entries changes the result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (server_id != null ? server_id.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (balance_money != null ? balance_money.hashCode() : 0);
      result = result * 37 + (pan_suffix != null ? pan_suffix.hashCode() : 0);
      result = result * 37 + activity.hashCode();
      result = result * 37 + (card_type != null ? card_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (server_id != null) builder.append(", server_id=").append(server_id);
    if (state != null) builder.append(", state=").append(state);
    if (balance_money != null) builder.append(", balance_money=").append(balance_money);
    if (pan_suffix != null) builder.append(", pan_suffix=").append(pan_suffix);
    // An empty activity list is left out, so a card with no fields set prints GiftCard{}.
    if (!activity.isEmpty()) builder.append(", activity=").append(activity);
    if (card_type != null) builder.append(", card_type=").append(card_type);
    return builder.replace(0, 2, "GiftCard{").append('}').toString();
  }

  /**
   * Each constant's int is its wire number, and that number, not the ordinal, is what the adapter
   * encodes.
   */
  public enum State implements WireEnum {
    UNKNOWN(0),

    PENDING(1),

    ACTIVE(2),

    FROZEN(3),

    INACTIVE(4);

    public static final ProtoAdapter<State> ADAPTER = new ProtoAdapter_State();

    private final int value;

    State(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number outside 0 to 4; the EnumAdapter turns that null into the
     * EnumConstantNotFoundException that GiftCard's decode catches.
     */
    public static State fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return PENDING;
        case 2: return ACTIVE;
        case 3: return FROZEN;
        case 4: return INACTIVE;
        default: return null;
      }
    }

    private static final class ProtoAdapter_State extends EnumAdapter<State> {
      ProtoAdapter_State() {
        super(State.class);
      }

      @Override
      protected State fromValue(int value) {
        return State.fromValue(value);
      }
    }
  }

  public enum CardType implements WireEnum {
    SKIPPED(0),

    PHYSICAL(1),

    ELECTRONIC(2),

    THIRD_PARTY(3);

    public static final ProtoAdapter<CardType> ADAPTER = new ProtoAdapter_CardType();

    private final int value;

    CardType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Uses the same scheme as State.fromValue: 0 to 3 map to constants and any other number yields
     * null.
     */
    public static CardType fromValue(int value) {
      switch (value) {
        case 0: return SKIPPED;
        case 1: return PHYSICAL;
        case 2: return ELECTRONIC;
        case 3: return THIRD_PARTY;
        default: return null;
      }
    }

    private static final class ProtoAdapter_CardType extends EnumAdapter<CardType> {
      ProtoAdapter_CardType() {
        super(CardType.class);
      }

      @Override
      protected CardType fromValue(int value) {
        return CardType.fromValue(value);
      }
    }
  }

  public static final class Builder extends Message.Builder<GiftCard, Builder> {
    public String server_id;

    public State state;

    public Money balance_money;

    public String pan_suffix;

    public List<Transaction> activity;

    public CardType card_type;

    /**
     * activity starts as an empty mutable list so decode can append each tag-5 entry without a
     * null check.
     */
    public Builder() {
      activity = Internal.newMutableList();
    }

    public Builder server_id(String server_id) {
      this.server_id = server_id;
      return this;
    }

    public Builder state(State state) {
      this.state = state;
      return this;
    }

    public Builder balance_money(Money balance_money) {
      this.balance_money = balance_money;
      return this;
    }

    public Builder pan_suffix(String pan_suffix) {
      this.pan_suffix = pan_suffix;
      return this;
    }

    @Deprecated
    public Builder activity(List<Transaction> activity) {
      // Rejects null elements up front; the list reference itself is stored here as given.
      Internal.checkElementsNotNull(activity);
      this.activity = activity;
      return this;
    }

    public Builder card_type(CardType card_type) {
      this.card_type = card_type;
      return this;
    }

    @Override
    public GiftCard build() {
      // buildUnknownFields gathers everything added through addUnknownField and addUnknownFields,
      // including enum numbers that decode could not map.
      return new GiftCard(server_id, state, balance_money, pan_suffix, activity, card_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GiftCard extends ProtoAdapter<GiftCard> {
    public ProtoAdapter_GiftCard() {
      super(FieldEncoding.LENGTH_DELIMITED, GiftCard.class);
    }

    @Override
    public int encodedSize(GiftCard value) {
      // Sizes come from the same adapters and tags as encode; the repeated adapter counts one
      // tagged entry per Transaction, so an empty list adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.server_id)
          + State.ADAPTER.encodedSizeWithTag(2, value.state)
          + Money.ADAPTER.encodedSizeWithTag(3, value.balance_money)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.pan_suffix)
          + Transaction.ADAPTER.asRepeated().encodedSizeWithTag(5, value.activity)
          + CardType.ADAPTER.encodedSizeWithTag(6, value.card_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GiftCard value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.server_id);
      State.ADAPTER.encodeWithTag(writer, 2, value.state);
      Money.ADAPTER.encodeWithTag(writer, 3, value.balance_money);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pan_suffix);
      // Each Transaction is written as its own tag-5 field, which is why decode appends them one
      // per tag.
      Transaction.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.activity);
      CardType.ADAPTER.encodeWithTag(writer, 6, value.card_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GiftCard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order or repeat: single-valued fields keep the last value seen,
      // while activity accumulates.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.server_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.state(State.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number not known here, say 7, leaves state null but is stored as a tag-2
              // varint unknown field, so re-encoding writes the 7 back out after the known fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.balance_money(Money.ADAPTER.decode(reader)); break;
          case 4: builder.pan_suffix(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.activity.add(Transaction.ADAPTER.decode(reader)); break;
          case 6: {
            try {
              builder.card_type(CardType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Handles card_type under tag 6 in the same way, so an unmapped number is kept
              // rather than lost.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Other tags are skipped and kept by the reader until endMessageAndGetUnknownFields
            // returns them.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GiftCard redact(GiftCard value) {
      // Only balance_money and each activity entry pass through their adapters' redact; server_id,
      // state, pan_suffix and card_type carry over as they are.
      Builder builder = value.newBuilder();
      if (builder.balance_money != null) builder.balance_money = Money.ADAPTER.redact(builder.balance_money);
      // Replaces each entry of the builder's activity list with its redacted form, using the
      // Transaction adapter.
      Internal.redactElements(builder.activity, Transaction.ADAPTER);
      // Unknown fields are dropped because their contents are not understood here.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
