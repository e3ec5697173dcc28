/*
 * Defines an immutable protobuf message for one tender of a payment, with nested messages for card
 * details, cash details, payment source and risk evaluation, and enums for tender type, card
 * status, entry method, risk level and risk status. Each message is filled through its mutable
 * Builder, whose build() hands the gathered values plus collected unknown fields to the message
 * constructor; newBuilder() goes the other way, copying a message back into a fresh Builder. Each
 * type's static ADAPTER computes encoded size, writes the wire form, decodes into a Builder and
 * produces redacted copies. The Tender adapter delegates nested fields to the nested adapters and
 * to the Money and AdditionalRecipient adapters.
 */
package com.squareup.protos.connect.v2.resources;

import com.squareup.protos.connect.v2.common.Money;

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
 * Fields are public and final, so a Tender cannot change after construction; changes go through
 * newBuilder(), edits on the builder, then build().
 */
public final class Tender extends Message<Tender, Tender.Builder> {
  /**
   * Declared before any other static so it is already set when a constructor passes it to the
   * Message superclass.
   */
  public static final ProtoAdapter<Tender> ADAPTER = new ProtoAdapter_Tender();

  /**
   * A fixed value keeps Java serialization from deriving a version number from the class shape, so
   * shape changes do not alter it.
   */
  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is read anywhere in this file; a field absent from decoded
   * input stays null rather than taking one of these values.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_UID = "";

  public static final String DEFAULT_LOCATION_ID = "";

  public static final String DEFAULT_TRANSACTION_ID = "";

  public static final String DEFAULT_CREATED_AT = "";

  public static final String DEFAULT_NOTE = "";

  public static final String DEFAULT_CUSTOMER_ID = "";

  /**
   * CARD is the declared default even though OTHER is the constant with wire value 0, so callers
   * that want a default must apply this constant themselves.
   */
  public static final Type DEFAULT_TYPE = Type.CARD;

  public static final String DEFAULT_PAYMENT_ID = "";

  /**
   * Each annotation's tag is the field's wire number and must equal the number used for that field
   * in encodedSize, encode and decode below; declaration order does not follow tag order, as uid
   * (15) comes second.
   */
  @WireField(
      tag = 1,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @WireField(
      tag = 15,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uid;

  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String location_id;

  @WireField(
      tag = 4,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transaction_id;

  @WireField(
      tag = 5,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String created_at;

  /**
   * Marked redacted: toString prints a fixed mask in place of the value, and the adapter's redact
   * sets it to null.
   */
  @WireField(
      tag = 6,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String note;

  @WireField(
      tag = 7,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money amount_money;

  @WireField(
      tag = 14,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money tip_money;

  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
  )
  public final Money processing_fee_money;

  @WireField(
      tag = 9,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String customer_id;

  @WireField(
      tag = 10,
      adapter = "com.squareup.protos.connect.v2.resources.Tender$Type#ADAPTER"
  )
  public final Type type;

  @WireField(
      tag = 11,
      adapter = "com.squareup.protos.connect.v2.resources.Tender$CardDetails#ADAPTER"
  )
  public final CardDetails card_details;

  @WireField(
      tag = 12,
      adapter = "com.squareup.protos.connect.v2.resources.Tender$CashDetails#ADAPTER"
  )
  public final CashDetails cash_details;

  /**
   * Repeated field: each tag-13 entry on the wire adds one element while decoding, and an empty
   * list means none were present.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.protos.connect.v2.resources.AdditionalRecipient#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AdditionalRecipient> additional_recipients;

  /**
   * Holds the nested PaymentSource message declared further down, not a Money or string value.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.protos.connect.v2.resources.Tender$PaymentSource#ADAPTER"
  )
  public final PaymentSource source;

  @WireField(
      tag = 17,
      adapter = "com.squareup.protos.connect.v2.resources.Tender$RiskEvaluation#ADAPTER"
  )
  public final RiskEvaluation risk_evaluation;

  @WireField(
      tag = 18,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String payment_id;

  /**
   * Copies each value straight off the builder; unknownFields is passed separately because build()
   * turns the builder's collected unknown bytes into one ByteString before calling here.
   */
  public Tender(Builder builder, ByteString unknownFields) {
    // The superclass receives this message's adapter and its unknown bytes, which equals, hashCode
    // and newBuilder later read back through unknownFields().
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.uid = builder.uid;
    this.location_id = builder.location_id;
    this.transaction_id = builder.transaction_id;
    this.created_at = builder.created_at;
    this.note = builder.note;
    this.amount_money = builder.amount_money;
    this.tip_money = builder.tip_money;
    this.processing_fee_money = builder.processing_fee_money;
    this.customer_id = builder.customer_id;
    this.type = builder.type;
    this.card_details = builder.card_details;
    this.cash_details = builder.cash_details;
    // Runs the builder's list through Internal.immutableCopyOf rather than keeping the builder's
    // own list, so adding to that builder afterwards does not reach this message.
    this.additional_recipients = Internal.immutableCopyOf("additional_recipients", builder.additional_recipients);
    this.source = builder.source;
    this.risk_evaluation = builder.risk_evaluation;
    this.payment_id = builder.payment_id;
  }

  /**
   * Reverse of the constructor: a fresh Builder receives every field and the unknown bytes, so
   * calling build() on it straight away yields a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.uid = uid;
    builder.location_id = location_id;
    builder.transaction_id = transaction_id;
    builder.created_at = created_at;
    builder.note = note;
    builder.amount_money = amount_money;
    builder.tip_money = tip_money;
    builder.processing_fee_money = processing_fee_money;
    builder.customer_id = customer_id;
    builder.type = type;
    builder.card_details = card_details;
    builder.cash_details = cash_details;
    // Internal.copyOf gives the builder its own mutable list, so adding or replacing recipients on
    // the builder leaves this message's list as it was.
    builder.additional_recipients = Internal.copyOf(additional_recipients);
    builder.source = source;
    builder.risk_evaluation = risk_evaluation;
    builder.payment_id = payment_id;
    // Carrying unknown bytes over keeps fields this class has no case for intact across a decode,
    // edit and re-encode cycle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equality needs identical unknown-field bytes and all seventeen declared fields to match;
   * Internal.equals treats two nulls as equal, while the repeated list is compared with its own
   * equals without a null guard.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Tender)) return false;
    Tender o = (Tender) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(uid, o.uid)
        && Internal.equals(location_id, o.location_id)
        && Internal.equals(transaction_id, o.transaction_id)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(note, o.note)
        && Internal.equals(amount_money, o.amount_money)
        && Internal.equals(tip_money, o.tip_money)
        && Internal.equals(processing_fee_money, o.processing_fee_money)
        && Internal.equals(customer_id, o.customer_id)
        && Internal.equals(type, o.type)
        && Internal.equals(card_details, o.card_details)
        && Internal.equals(cash_details, o.cash_details)
        && additional_recipients.equals(o.additional_recipients)
        && Internal.equals(source, o.source)
        && Internal.equals(risk_evaluation, o.risk_evaluation)
        && Internal.equals(payment_id, o.payment_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a message
    // whose hash truly comes out as 0 just recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown-field hash u and folds in each field as result * 37 + fieldHash,
      // null counting as 0, in the same order equals uses; with only id set to hash h the result
      // is u * 37^17 + h * 37^16, wrapping silently on int overflow.
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (location_id != null ? location_id.hashCode() : 0);
      result = result * 37 + (transaction_id != null ? transaction_id.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (note != null ? note.hashCode() : 0);
      result = result * 37 + (amount_money != null ? amount_money.hashCode() : 0);
      result = result * 37 + (tip_money != null ? tip_money.hashCode() : 0);
      result = result * 37 + (processing_fee_money != null ? processing_fee_money.hashCode() : 0);
      result = result * 37 + (customer_id != null ? customer_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (card_details != null ? card_details.hashCode() : 0);
      result = result * 37 + (cash_details != null ? cash_details.hashCode() : 0);
      result = result * 37 + additional_recipients.hashCode();
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (risk_evaluation != null ? risk_evaluation.hashCode() : 0);
      result = result * 37 + (payment_id != null ? payment_id.hashCode() : 0);
      // Stored only after the full chain finishes, so a concurrent caller either sees 0 and
      // recomputes or sees the finished value.
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every set field appends a piece that starts with ", "; the final replace swaps the first two
    // characters for the class prefix.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (uid != null) builder.append(", uid=").append(uid);
    if (location_id != null) builder.append(", location_id=").append(location_id);
    if (transaction_id != null) builder.append(", transaction_id=").append(transaction_id);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    // Only the field name and a fixed mask are appended, so the note's content never appears in
    // logs built from toString.
    if (note != null) builder.append(", note=██");
    if (amount_money != null) builder.append(", amount_money=").append(amount_money);
    if (tip_money != null) builder.append(", tip_money=").append(tip_money);
    if (processing_fee_money != null) builder.append(", processing_fee_money=").append(processing_fee_money);
    if (customer_id != null) builder.append(", customer_id=").append(customer_id);
    if (type != null) builder.append(", type=").append(type);
    if (card_details != null) builder.append(", card_details=").append(card_details);
    if (cash_details != null) builder.append(", cash_details=").append(cash_details);
    // An empty recipient list is skipped like a null field, so it leaves no trace in the string.
    if (!additional_recipients.isEmpty()) builder.append(", additional_recipients=").append(additional_recipients);
    if (source != null) builder.append(", source=").append(source);
    if (risk_evaluation != null) builder.append(", risk_evaluation=").append(risk_evaluation);
    if (payment_id != null) builder.append(", payment_id=").append(payment_id);
    // With only type CASH set the buffer is ", type=CASH" and becomes "Tender{type=CASH}"; with
    // nothing set, replace clamps its end to the empty buffer and the result is "Tender{}".
    // Unknown fields are never printed.
    return builder.replace(0, 2, "Tender{").append('}').toString();
  }

  /**
   * Each constant carries an explicit wire number that is independent of declaration order: OTHER
   * is declared last yet encodes as 0.
   */
  public enum Type implements WireEnum {
    CARD(1),

    CASH(2),

    THIRD_PARTY_CARD(3),

    SQUARE_GIFT_CARD(4),

    NO_SALE(5),

    CHECK(6),

    MERCHANT_GIFT_CARD(7),

    THIRD_PARTY_E_MONEY(8),

    OTHER(0);

    public static final ProtoAdapter<Type> ADAPTER = new ProtoAdapter_Type();

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number back to its constant; any number outside 0 to 8 returns null, which the
     * enum adapter turns into EnumConstantNotFoundException during decoding.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return OTHER;
        case 1: return CARD;
        case 2: return CASH;
        case 3: return THIRD_PARTY_CARD;
        case 4: return SQUARE_GIFT_CARD;
        case 5: return NO_SALE;
        case 6: return CHECK;
        case 7: return MERCHANT_GIFT_CARD;
        case 8: return THIRD_PARTY_E_MONEY;
        default: return null;
      }
    }

    /**
     * This number, not the ordinal, is what the adapter writes as the varint on the wire.
     */
    @Override
    public int getValue() {
      return value;
    }

    /**
     * Gives the generic enum adapter its number-to-constant lookup; varint reading and writing
     * come from EnumAdapter itself.
     */
    private static final class ProtoAdapter_Type extends EnumAdapter<Type> {
      ProtoAdapter_Type() {
        super(Type.class);
      }

      @Override
      protected Type fromValue(int value) {
        return Type.fromValue(value);
      }
    }
  }

  /**
   * Nested message for a card tender's status, card and entry method; unlike Tender it is built
   * from positional constructor arguments, with Builder.build() calling the four-argument form.
   */
  public static final class CardDetails extends Message<CardDetails, CardDetails.Builder> {
    public static final ProtoAdapter<CardDetails> ADAPTER = new ProtoAdapter_CardDetails();

    private static final long serialVersionUID = 0L;

    /**
     * As with Tender, these defaults are not applied while decoding; an absent status or entry
     * method stays null.
     */
    public static final Status DEFAULT_STATUS = Status.AUTHORIZED;

    public static final EntryMethod DEFAULT_ENTRY_METHOD = EntryMethod.SWIPED;

    @WireField(
        tag = 1,
        adapter = "com.squareup.protos.connect.v2.resources.Tender$CardDetails$Status#ADAPTER"
    )
    public final Status status;

    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.connect.v2.resources.Card#ADAPTER"
    )
    public final Card card;

    @WireField(
        tag = 3,
        adapter = "com.squareup.protos.connect.v2.resources.Tender$CardDetails$EntryMethod#ADAPTER"
    )
    public final EntryMethod entry_method;

    /**
     * Convenience form for callers with no unknown fields to carry; it supplies ByteString.EMPTY.
     */
    public CardDetails(Status status, Card card, EntryMethod entry_method) {
      this(status, card, entry_method, ByteString.EMPTY);
    }

    public CardDetails(Status status, Card card, EntryMethod entry_method, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.status = status;
      this.card = card;
      this.entry_method = entry_method;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.status = status;
      builder.card = card;
      builder.entry_method = entry_method;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CardDetails)) return false;
      CardDetails o = (CardDetails) other;
      // Unknown bytes take part in equality here too, so two decodes of inputs differing only in
      // unrecognised fields are not equal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(status, o.status)
          && Internal.equals(card, o.card)
          && Internal.equals(entry_method, o.entry_method);
    }

    @Override
    public int hashCode() {
      // Same cached multiply-by-37 scheme as Tender.hashCode: u * 37^3 + status * 37^2 + card * 37
      // + entry_method, nulls counting as 0.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (status != null ? status.hashCode() : 0);
        result = result * 37 + (card != null ? card.hashCode() : 0);
        result = result * 37 + (entry_method != null ? entry_method.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (status != null) builder.append(", status=").append(status);
      if (card != null) builder.append(", card=").append(card);
      if (entry_method != null) builder.append(", entry_method=").append(entry_method);
      // With nothing set the result is "CardDetails{}"; otherwise the leading ", " of the first
      // piece is replaced by the prefix.
      return builder.replace(0, 2, "CardDetails{").append('}').toString();
    }

    /**
     * Numbering starts at 1, so a 0 read from the wire has no constant; decoding keeps it as an
     * unknown varint field under tag 1 instead of failing.
     */
    public enum Status implements WireEnum {
      AUTHORIZED(1),

      CAPTURED(2),

      VOIDED(3),

      FAILED(4);

      public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

      private final int value;

      Status(int value) {
        this.value = value;
      }

      /**
       * Returns null for 0 and for anything above 4, which the enum adapter reports as
       * EnumConstantNotFoundException.
       */
      public static Status fromValue(int value) {
        switch (value) {
          case 1: return AUTHORIZED;
          case 2: return CAPTURED;
          case 3: return VOIDED;
          case 4: return FAILED;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }

      private static final class ProtoAdapter_Status extends EnumAdapter<Status> {
        ProtoAdapter_Status() {
          super(Status.class);
        }

        @Override
        protected Status fromValue(int value) {
          return Status.fromValue(value);
        }
      }
    }

    /**
     * Unlike Status, this enum has a constant for 0: SWIPED, which is also DEFAULT_ENTRY_METHOD
     * above.
     */
    public enum EntryMethod implements WireEnum {
      SWIPED(0),

      KEYED(1),

      EMV(2),

      ON_FILE(3),

      CONTACTLESS(4);

      public static final ProtoAdapter<EntryMethod> ADAPTER = new ProtoAdapter_EntryMethod();

      private final int value;

      EntryMethod(int value) {
        this.value = value;
      }

      /**
       * Numbers 0 to 4 map to constants; any other value yields null and is routed to unknown
       * fields by the decode loop.
       */
      public static EntryMethod fromValue(int value) {
        switch (value) {
          case 0: return SWIPED;
          case 1: return KEYED;
          case 2: return EMV;
          case 3: return ON_FILE;
          case 4: return CONTACTLESS;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }

      private static final class ProtoAdapter_EntryMethod extends EnumAdapter<EntryMethod> {
        ProtoAdapter_EntryMethod() {
          super(EntryMethod.class);
        }

        @Override
        protected EntryMethod fromValue(int value) {
          return EntryMethod.fromValue(value);
        }
      }
    }

    /**
     * Uses length-delimited encoding because it serializes an embedded message; the enclosing
     * adapter writes its size as a length prefix before the bytes.
     */
    private static final class ProtoAdapter_CardDetails extends ProtoAdapter<CardDetails> {
      ProtoAdapter_CardDetails() {
        super(FieldEncoding.LENGTH_DELIMITED, CardDetails.class);
      }

      @Override
      public int encodedSize(CardDetails value) {
        // Must sum exactly what encode writes, with the same adapters and tags plus the raw
        // unknown bytes, or the length prefix written for this message would disagree with its
        // body; a null field adds 0.
        return Status.ADAPTER.encodedSizeWithTag(1, value.status)
            + Card.ADAPTER.encodedSizeWithTag(2, value.card)
            + EntryMethod.ADAPTER.encodedSizeWithTag(3, value.entry_method)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CardDetails value) throws IOException {
        // Null fields are skipped by encodeWithTag, and unknown bytes go last so they are
        // re-emitted as they were read.
        Status.ADAPTER.encodeWithTag(writer, 1, value.status);
        Card.ADAPTER.encodeWithTag(writer, 2, value.card);
        EntryMethod.ADAPTER.encodeWithTag(writer, 3, value.entry_method);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public CardDetails decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The token from beginMessage marks this message's extent; nextTag returns -1 once the
        // reader reaches its end.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              // An unrecognised enum number must not abort the whole decode, so the exception is
              // caught per field.
              try {
                builder.status(Status.ADAPTER.decode(reader));
              } catch (EnumConstantNotFoundException e) {
                // Keeps the raw number as a varint unknown field under the same tag, so
                // re-encoding writes it back; for example status 9 on the wire leaves status null
                // and stores 9 under tag 1.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: builder.card(Card.ADAPTER.decode(reader)); break;
            case 3: {
              try {
                builder.entry_method(EntryMethod.ADAPTER.decode(reader));
              } catch (EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            default: {
              // Tags without a case are skipped past and buffered by the reader, to be returned by
              // endMessageAndGetUnknownFields.
              reader.readUnknownField(tag);
            }
          }
        }
        // Appends the reader's buffered unknown fields after any enum values already added in the
        // loop, then builds the message.
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public CardDetails redact(CardDetails value) {
        // Works on a builder copy, so the message passed in is left unchanged.
        Builder builder = value.newBuilder();
        // Only the nested card is redacted, through the Card adapter; status and entry method are
        // kept as they are.
        if (builder.card != null) builder.card = Card.ADAPTER.redact(builder.card);
        // Unknown fields are dropped so only known, processed fields remain in the redacted copy.
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Public mutable fields with chaining setters; nothing is validated before build(), so every
     * field may stay null.
     */
    public static final class Builder extends Message.Builder<CardDetails, Builder> {
      public Status status;

      public Card card;

      public EntryMethod entry_method;

      public Builder() {
      }

      public Builder status(Status status) {
        this.status = status;
        return this;
      }

      public Builder card(Card card) {
        this.card = card;
        return this;
      }

      public Builder entry_method(EntryMethod entry_method) {
        this.entry_method = entry_method;
        return this;
      }

      @Override
      public CardDetails build() {
        return new CardDetails(status, card, entry_method, super.buildUnknownFields());
      }
    }
  }

  /**
   * Nested message holding two Money amounts, tendered and change back; nothing here relates or
   * checks one amount against the other.
   */
  public static final class CashDetails extends Message<CashDetails, CashDetails.Builder> {
    public static final ProtoAdapter<CashDetails> ADAPTER = new ProtoAdapter_CashDetails();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
    )
    public final Money buyer_tendered_money;

    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER"
    )
    public final Money change_back_money;

    /**
     * Convenience constructor with empty unknown fields.
     */
    public CashDetails(Money buyer_tendered_money, Money change_back_money) {
      this(buyer_tendered_money, change_back_money, ByteString.EMPTY);
    }

    public CashDetails(Money buyer_tendered_money, Money change_back_money, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.buyer_tendered_money = buyer_tendered_money;
      this.change_back_money = change_back_money;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.buyer_tendered_money = buyer_tendered_money;
      builder.change_back_money = change_back_money;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CashDetails)) return false;
      CashDetails o = (CashDetails) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(buyer_tendered_money, o.buyer_tendered_money)
          && Internal.equals(change_back_money, o.change_back_money);
    }

    @Override
    public int hashCode() {
      // Cached as in the other messages: u * 37^2 + buyer_tendered_money * 37 + change_back_money,
      // nulls counting as 0.
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (buyer_tendered_money != null ? buyer_tendered_money.hashCode() : 0);
        result = result * 37 + (change_back_money != null ? change_back_money.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (buyer_tendered_money != null) builder.append(", buyer_tendered_money=").append(buyer_tendered_money);
      if (change_back_money != null) builder.append(", change_back_money=").append(change_back_money);
      return builder.replace(0, 2, "CashDetails{").append('}').toString();
    }

    private static final class ProtoAdapter_CashDetails extends ProtoAdapter<CashDetails> {
      ProtoAdapter_CashDetails() {
        super(FieldEncoding.LENGTH_DELIMITED, CashDetails.class);
      }

      @Override
      public int encodedSize(CashDetails value) {
        // Both Money fields use the same adapter but different tags, 1 and 2, and encode must use
        // the same pairing.
        return Money.ADAPTER.encodedSizeWithTag(1, value.buyer_tendered_money)
            + Money.ADAPTER.encodedSizeWithTag(2, value.change_back_money)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CashDetails value) throws IOException {
        Money.ADAPTER.encodeWithTag(writer, 1, value.buyer_tendered_money);
        Money.ADAPTER.encodeWithTag(writer, 2, value.change_back_money);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public CashDetails decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Decoding goes by tag number alone, so the two amounts may arrive in either order.
            case 1: builder.buyer_tendered_money(Money.ADAPTER.decode(reader)); break;
            case 2: builder.change_back_money(Money.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public CashDetails redact(CashDetails value) {
        Builder builder = value.newBuilder();
        // Each non-null amount is replaced by whatever Money's own adapter returns from redact;
        // nulls are left as they are.
        if (builder.buyer_tendered_money != null) builder.buyer_tendered_money = Money.ADAPTER.redact(builder.buyer_tendered_money);
        if (builder.change_back_money != null) builder.change_back_money = Money.ADAPTER.redact(builder.change_back_money);
        // As elsewhere, unknown fields do not survive redaction.
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Builder for CashDetails; setters only assign and return this for chaining.
     */
    public static final class Builder extends Message.Builder<CashDetails, Builder> {
      public Money buyer_tendered_money;

      public Money change_back_money;

      public Builder() {
      }

      public Builder buyer_tendered_money(Money buyer_tendered_money) {
        this.buyer_tendered_money = buyer_tendered_money;
        return this;
      }

      public Builder change_back_money(Money change_back_money) {
        this.change_back_money = change_back_money;
        return this;
      }

      @Override
      public CashDetails build() {
        return new CashDetails(buyer_tendered_money, change_back_money, super.buildUnknownFields());
      }
    }
  }

  /**
   * Nested message naming the application behind a tender through two plain strings.
   */
  public static final class PaymentSource extends Message<PaymentSource, PaymentSource.Builder> {
    public static final ProtoAdapter<PaymentSource> ADAPTER = new ProtoAdapter_PaymentSource();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_APPLICATION_ID = "";

    public static final String DEFAULT_APPLICATION_NAME = "";

    @WireField(
        tag = 1,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String application_id;

    @WireField(
        tag = 2,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String application_name;

    /**
     * Convenience constructor with empty unknown fields.
     */
    public PaymentSource(String application_id, String application_name) {
      this(application_id, application_name, ByteString.EMPTY);
    }

    public PaymentSource(String application_id, String application_name, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.application_id = application_id;
      this.application_name = application_name;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.application_id = application_id;
      builder.application_name = application_name;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PaymentSource)) return false;
      PaymentSource o = (PaymentSource) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(application_id, o.application_id)
          && Internal.equals(application_name, o.application_name);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (application_id != null ? application_id.hashCode() : 0);
        result = result * 37 + (application_name != null ? application_name.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (application_id != null) builder.append(", application_id=").append(application_id);
      if (application_name != null) builder.append(", application_name=").append(application_name);
      // With neither string set the result is "PaymentSource{}".
      return builder.replace(0, 2, "PaymentSource{").append('}').toString();
    }

    private static final class ProtoAdapter_PaymentSource extends ProtoAdapter<PaymentSource> {
      ProtoAdapter_PaymentSource() {
        super(FieldEncoding.LENGTH_DELIMITED, PaymentSource.class);
      }

      @Override
      public int encodedSize(PaymentSource value) {
        // Each string adds its tag, length and UTF-8 bytes; a null string adds 0.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.application_id)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.application_name)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PaymentSource value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.application_id);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.application_name);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PaymentSource decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag 1 or 2 overwrites the earlier value, so the last occurrence wins.
            case 1: builder.application_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.application_name(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public PaymentSource redact(PaymentSource value) {
        // Both strings are kept; the only change redaction makes here is dropping unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Builder for PaymentSource with no validation of either string.
     */
    public static final class Builder extends Message.Builder<PaymentSource, Builder> {
      public String application_id;

      public String application_name;

      public Builder() {
      }

      public Builder application_id(String application_id) {
        this.application_id = application_id;
        return this;
      }

      public Builder application_name(String application_name) {
        this.application_name = application_name;
        return this;
      }

      @Override
      public PaymentSource build() {
        return new PaymentSource(application_id, application_name, super.buildUnknownFields());
      }
    }
  }

  /**
   * Nested message for a risk assessment: a level, an optional numeric score, a list of reason
   * strings and a status.
   */
  public static final class RiskEvaluation extends Message<RiskEvaluation, RiskEvaluation.Builder> {
    public static final ProtoAdapter<RiskEvaluation> ADAPTER = new ProtoAdapter_RiskEvaluation();

    private static final long serialVersionUID = 0L;

    public static final Level DEFAULT_LEVEL = Level.UNKNOWN_LEVEL;

    /**
     * Boxed Double so an absent score (null) stays distinct from an explicit 0.0; this default is
     * not applied during decoding.
     */
    public static final Double DEFAULT_NUMERIC_SCORE = 0.0;

    public static final Status DEFAULT_STATUS = Status.UNKNOWN_STATUS;

    @WireField(
        tag = 1,
        adapter = "com.squareup.protos.connect.v2.resources.Tender$RiskEvaluation$Level#ADAPTER"
    )
    public final Level level;

    @WireField(
        tag = 3,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double numeric_score;

    /**
     * Repeated strings: each tag-4 entry on the wire becomes one element, in the order read.
     */
    @WireField(
        tag = 4,
        adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> reasons;

    /**
     * Status has tag 2 but is declared after tags 3 and 4, and it is also encoded after them.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.protos.connect.v2.resources.Tender$RiskEvaluation$Status#ADAPTER"
    )
    public final Status status;

    /**
     * Convenience constructor with empty unknown fields.
     */
    public RiskEvaluation(Level level, Double numeric_score, List<String> reasons, Status status) {
      this(level, numeric_score, reasons, status, ByteString.EMPTY);
    }

    public RiskEvaluation(Level level, Double numeric_score, List<String> reasons, Status status, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.level = level;
      this.numeric_score = numeric_score;
      // The caller's list is run through Internal.immutableCopyOf, so later changes to that list
      // do not reach this message.
      this.reasons = Internal.immutableCopyOf("reasons", reasons);
      this.status = status;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.level = level;
      builder.numeric_score = numeric_score;
      // Gives the builder its own mutable copy of the reasons, so appending to it leaves this
      // message's list unchanged.
      builder.reasons = Internal.copyOf(reasons);
      builder.status = status;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof RiskEvaluation)) return false;
      RiskEvaluation o = (RiskEvaluation) other;
      // Internal.equals compares numeric_score with Double.equals, so two NaN scores count as
      // equal while 0.0 and -0.0 do not.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(level, o.level)
          && Internal.equals(numeric_score, o.numeric_score)
          && reasons.equals(o.reasons)
          && Internal.equals(status, o.status);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (level != null ? level.hashCode() : 0);
        result = result * 37 + (numeric_score != null ? numeric_score.hashCode() : 0);
        // The reasons list hash takes part directly with no null check, unlike the optional
        // fields.
        result = result * 37 + reasons.hashCode();
        result = result * 37 + (status != null ? status.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (level != null) builder.append(", level=").append(level);
      if (numeric_score != null) builder.append(", numeric_score=").append(numeric_score);
      // An empty reasons list is skipped, so a message with nothing set prints as
      // "RiskEvaluation{}".
      if (!reasons.isEmpty()) builder.append(", reasons=").append(reasons);
      if (status != null) builder.append(", status=").append(status);
      return builder.replace(0, 2, "RiskEvaluation{").append('}').toString();
    }

    /**
     * UNKNOWN_LEVEL takes wire value 0; values above 3 have no constant and are kept as unknown
     * fields by decode.
     */
    public enum Level implements WireEnum {
      UNKNOWN_LEVEL(0),

      NORMAL(1),

      MODERATE(2),

      HIGH(3);

      public static final ProtoAdapter<Level> ADAPTER = new ProtoAdapter_Level();

      private final int value;

      Level(int value) {
        this.value = value;
      }

      /**
       * Returns null for anything outside 0 to 3, which the enum adapter reports as
       * EnumConstantNotFoundException.
       */
      public static Level fromValue(int value) {
        switch (value) {
          case 0: return UNKNOWN_LEVEL;
          case 1: return NORMAL;
          case 2: return MODERATE;
          case 3: return HIGH;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }

      private static final class ProtoAdapter_Level extends EnumAdapter<Level> {
        ProtoAdapter_Level() {
          super(Level.class);
        }

        @Override
        protected Level fromValue(int value) {
          return Level.fromValue(value);
        }
      }
    }

    /**
     * Distinct from CardDetails.Status despite the shared simple name; inside RiskEvaluation the
     * name Status resolves to this enum.
     */
    public enum Status implements WireEnum {
      UNKNOWN_STATUS(0),

      NOT_ELIGIBLE(1),

      PENDING(2),

      ACTIVE(3);

      public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

      private final int value;

      Status(int value) {
        this.value = value;
      }

      /**
       * Numbers 0 to 3 map to constants; any other value yields null.
       */
      public static Status fromValue(int value) {
        switch (value) {
          case 0: return UNKNOWN_STATUS;
          case 1: return NOT_ELIGIBLE;
          case 2: return PENDING;
          case 3: return ACTIVE;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }

      private static final class ProtoAdapter_Status extends EnumAdapter<Status> {
        ProtoAdapter_Status() {
          super(Status.class);
        }

        @Override
        protected Status fromValue(int value) {
          return Status.fromValue(value);
        }
      }
    }

    private static final class ProtoAdapter_RiskEvaluation extends ProtoAdapter<RiskEvaluation> {
      ProtoAdapter_RiskEvaluation() {
        super(FieldEncoding.LENGTH_DELIMITED, RiskEvaluation.class);
      }

      @Override
      public int encodedSize(RiskEvaluation value) {
        // Sums the same four tag and adapter pairs that encode writes; the repeated reasons add
        // one tag-plus-string entry per element, and an empty list adds 0.
        return Level.ADAPTER.encodedSizeWithTag(1, value.level)
            + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.numeric_score)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.reasons)
            + Status.ADAPTER.encodedSizeWithTag(2, value.status)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RiskEvaluation value) throws IOException {
        // Fields go out as tags 1, 3, 4, 2; protobuf decoders accept any field order, and decode
        // below dispatches on the tag alone.
        Level.ADAPTER.encodeWithTag(writer, 1, value.level);
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.numeric_score);
        // Each reason is written as its own tag-4 field, so a list of three strings produces three
        // entries.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.reasons);
        Status.ADAPTER.encodeWithTag(writer, 2, value.status);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public RiskEvaluation decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              try {
                builder.level(Level.ADAPTER.decode(reader));
              } catch (EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // A repeated tag 3 overwrites the score, so the last value read wins.
            case 3: builder.numeric_score(ProtoAdapter.DOUBLE.decode(reader)); break;
            // Appends rather than replaces: two tag-4 entries "a" then "b" give reasons ["a",
            // "b"], relying on the Builder constructor having created an empty list.
            case 4: builder.reasons.add(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                builder.status(Status.ADAPTER.decode(reader));
              } catch (EnumConstantNotFoundException e) {
                // An unknown status number is kept under tag 2 as a varint unknown field, the same
                // way as level under tag 1.
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public RiskEvaluation redact(RiskEvaluation value) {
        // Level, score, reasons and status all survive; redaction only removes unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    /**
     * Builder for RiskEvaluation; its reasons list starts empty so the decode loop can append to
     * it at once.
     */
    public static final class Builder extends Message.Builder<RiskEvaluation, Builder> {
      public Level level;

      public Double numeric_score;

      public List<String> reasons;

      public Status status;

      public Builder() {
        reasons = Internal.newMutableList();
      }

      public Builder level(Level level) {
        this.level = level;
        return this;
      }

      public Builder numeric_score(Double numeric_score) {
        this.numeric_score = numeric_score;
        return this;
      }

      /**
       * Internal.checkElementsNotNull runs on every element before assignment; the list itself is
       * stored without a copy until build().
       */
      public Builder reasons(List<String> reasons) {
        Internal.checkElementsNotNull(reasons);
        this.reasons = reasons;
        return this;
      }

      public Builder status(Status status) {
        this.status = status;
        return this;
      }

      @Override
      public RiskEvaluation build() {
        // The constructor copies reasons, so the builder can keep being changed after build()
        // without affecting the built message.
        return new RiskEvaluation(level, numeric_score, reasons, status, super.buildUnknownFields());
      }
    }
  }

  /**
   * Top-level adapter: encodes the message's seventeen fields and its unknown bytes, and builds
   * Tender values back through Tender.Builder.
   */
  private static final class ProtoAdapter_Tender extends ProtoAdapter<Tender> {
    ProtoAdapter_Tender() {
      super(FieldEncoding.LENGTH_DELIMITED, Tender.class);
    }

    @Override
    public int encodedSize(Tender value) {
      // Must stay in step with encode field by field; adding a field to one without the other
      // makes the computed size disagree with the bytes written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.location_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.transaction_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.created_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.note)
          + Money.ADAPTER.encodedSizeWithTag(7, value.amount_money)
          + Money.ADAPTER.encodedSizeWithTag(14, value.tip_money)
          + Money.ADAPTER.encodedSizeWithTag(8, value.processing_fee_money)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.customer_id)
          + Type.ADAPTER.encodedSizeWithTag(10, value.type)
          + CardDetails.ADAPTER.encodedSizeWithTag(11, value.card_details)
          + CashDetails.ADAPTER.encodedSizeWithTag(12, value.cash_details)
          + AdditionalRecipient.ADAPTER.asRepeated().encodedSizeWithTag(13, value.additional_recipients)
          + PaymentSource.ADAPTER.encodedSizeWithTag(16, value.source)
          + RiskEvaluation.ADAPTER.encodedSizeWithTag(17, value.risk_evaluation)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.payment_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Tender value) throws IOException {
      // Fields are written in declaration order, not tag order (1, 15, 3, ...); the nested
      // messages are written through their own adapters, length-prefixed inside this message.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.location_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.transaction_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.created_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.note);
      Money.ADAPTER.encodeWithTag(writer, 7, value.amount_money);
      Money.ADAPTER.encodeWithTag(writer, 14, value.tip_money);
      Money.ADAPTER.encodeWithTag(writer, 8, value.processing_fee_money);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.customer_id);
      Type.ADAPTER.encodeWithTag(writer, 10, value.type);
      CardDetails.ADAPTER.encodeWithTag(writer, 11, value.card_details);
      CashDetails.ADAPTER.encodeWithTag(writer, 12, value.cash_details);
      // Each recipient becomes its own tag-13 entry, and an empty list writes nothing.
      AdditionalRecipient.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.additional_recipients);
      PaymentSource.ADAPTER.encodeWithTag(writer, 16, value.source);
      RiskEvaluation.ADAPTER.encodeWithTag(writer, 17, value.risk_evaluation);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.payment_id);
      // Unknown bytes, including enum numbers decode could not map, go last and unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Tender decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // Tags may arrive in any order and a repeated scalar tag overwrites the earlier value; only
      // tag 13 accumulates.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.uid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.location_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.transaction_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.created_at(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.note(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.amount_money(Money.ADAPTER.decode(reader)); break;
          case 14: builder.tip_money(Money.ADAPTER.decode(reader)); break;
          case 8: builder.processing_fee_money(Money.ADAPTER.decode(reader)); break;
          case 9: builder.customer_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: {
            try {
              // An unmapped tender type number leaves type null and is saved as a varint unknown
              // field under tag 10, so a value such as 9 is re-emitted on encode.
              builder.type(Type.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 11: builder.card_details(CardDetails.ADAPTER.decode(reader)); break;
          case 12: builder.cash_details(CashDetails.ADAPTER.decode(reader)); break;
          // Appends to the builder's list, which the Builder constructor starts empty.
          case 13: builder.additional_recipients.add(AdditionalRecipient.ADAPTER.decode(reader)); break;
          case 16: builder.source(PaymentSource.ADAPTER.decode(reader)); break;
          case 17: builder.risk_evaluation(RiskEvaluation.ADAPTER.decode(reader)); break;
          case 18: builder.payment_id(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag without a case, tag 2 included, is skipped past and buffered by the reader,
          // then returned with the unknown fields at the end.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Enum values added during the loop come first among the unknown fields, followed by the
      // reader's buffered ones.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Tender redact(Tender value) {
      // Works on a builder copy so the message passed in is left unchanged; ids, dates,
      // customer_id, type and payment_id are copied through as they are.
      Builder builder = value.newBuilder();
      // The note field is the one marked redacted, so it is cleared outright rather than passed
      // through an adapter.
      builder.note = null;
      // Each Money amount is handed to Money's own redact; null amounts are skipped.
      if (builder.amount_money != null) builder.amount_money = Money.ADAPTER.redact(builder.amount_money);
      if (builder.tip_money != null) builder.tip_money = Money.ADAPTER.redact(builder.tip_money);
      if (builder.processing_fee_money != null) builder.processing_fee_money = Money.ADAPTER.redact(builder.processing_fee_money);
      // Card and cash details are redacted recursively through the nested adapters, which in turn
      // redact the card and the two amounts.
      if (builder.card_details != null) builder.card_details = CardDetails.ADAPTER.redact(builder.card_details);
      if (builder.cash_details != null) builder.cash_details = CashDetails.ADAPTER.redact(builder.cash_details);
      // Replaces each recipient in the builder's list with its redacted form; the list is the copy
      // made by newBuilder, so the original message's list is untouched.
      Internal.redactElements(builder.additional_recipients, AdditionalRecipient.ADAPTER);
      // Source and risk evaluation keep their known fields; their redact only drops unknown
      // fields.
      if (builder.source != null) builder.source = PaymentSource.ADAPTER.redact(builder.source);
      if (builder.risk_evaluation != null) builder.risk_evaluation = RiskEvaluation.ADAPTER.redact(builder.risk_evaluation);
      // The top-level unknown fields are dropped as well, so unmapped enum numbers do not survive
      // redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable counterpart of Tender with public fields and chaining setters; nothing checks that
   * type agrees with card_details or cash_details.
   */
  public static final class Builder extends Message.Builder<Tender, Builder> {
    public String id;

    public String uid;

    public String location_id;

    public String transaction_id;

    public String created_at;

    public String note;

    public Money amount_money;

    public Money tip_money;

    public Money processing_fee_money;

    public String customer_id;

    public Type type;

    public CardDetails card_details;

    public CashDetails cash_details;

    public List<AdditionalRecipient> additional_recipients;

    public PaymentSource source;

    public RiskEvaluation risk_evaluation;

    public String payment_id;

    /**
     * The recipient list starts empty and mutable so decode can append to it without a null check.
     */
    public Builder() {
      additional_recipients = Internal.newMutableList();
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    public Builder location_id(String location_id) {
      this.location_id = location_id;
      return this;
    }

    public Builder transaction_id(String transaction_id) {
      this.transaction_id = transaction_id;
      return this;
    }

    public Builder created_at(String created_at) {
      this.created_at = created_at;
      return this;
    }

    public Builder note(String note) {
      this.note = note;
      return this;
    }

    public Builder amount_money(Money amount_money) {
      this.amount_money = amount_money;
      return this;
    }

    public Builder tip_money(Money tip_money) {
      this.tip_money = tip_money;
      return this;
    }

    public Builder processing_fee_money(Money processing_fee_money) {
      this.processing_fee_money = processing_fee_money;
      return this;
    }

    public Builder customer_id(String customer_id) {
      this.customer_id = customer_id;
      return this;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder card_details(CardDetails card_details) {
      this.card_details = card_details;
      return this;
    }

    public Builder cash_details(CashDetails cash_details) {
      this.cash_details = cash_details;
      return this;
    }

    /**
     * Internal.checkElementsNotNull runs on every element first; the list is then kept by
     * reference, so later changes to it show up until build() copies it.
     */
    public Builder additional_recipients(List<AdditionalRecipient> additional_recipients) {
      Internal.checkElementsNotNull(additional_recipients);
      this.additional_recipients = additional_recipients;
      return this;
    }

    public Builder source(PaymentSource source) {
      this.source = source;
      return this;
    }

    public Builder risk_evaluation(RiskEvaluation risk_evaluation) {
      this.risk_evaluation = risk_evaluation;
      return this;
    }

    public Builder payment_id(String payment_id) {
      this.payment_id = payment_id;
      return this;
    }

    @Override
    public Tender build() {
      // Passes this builder itself to the Tender constructor, which reads each field off it; the
      // builder can be changed and built again afterwards.
      return new Tender(this, super.buildUnknownFields());
    }
  }
}
