/*
 * Holds one balance activity as an immutable Wire protobuf message: a source and destination
 * entity view, money amounts, a fee structure, type and state enums, tokens, a timestamp, a sync
 * id and a client address. Callers fill a Builder and call build(), or call newBuilder() on a
 * message to get an editable copy. ProtoAdapter_BalanceActivity turns messages into tagged wire
 * bytes and back, and can produce a redacted copy. Tags this code does not know, and enum numbers
 * it cannot map to a constant, are kept as unknown fields so that re-encoding writes them back
 * out.
 */
package com.squareup.protos.deposits;

import com.squareup.protos.common.Money;
import com.squareup.protos.common.time.DateTime;
import com.squareup.protos.ledger.service.FeeStructure;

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

/**
 * Every field is final and may be null when absent; equality, hashing and printing all treat null
 * as "not set".
 */
public final class BalanceActivity extends Message<BalanceActivity, BalanceActivity.Builder> {
  /**
   * Shared codec for this message; the nested entity views, money, fee structure and timestamp
   * fields are encoded and decoded through their own ADAPTER constants.
   */
  public static final ProtoAdapter<BalanceActivity> ADAPTER = new ProtoAdapter_BalanceActivity();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor stores fields exactly as given, so a field that is never set stays null rather
   * than taking one of these DEFAULT_ values.
   */
  public static final BalanceActivityType DEFAULT_TYPE = BalanceActivityType.DO_NOT_USE;

  public static final String DEFAULT_TOKEN = "";

  public static final State DEFAULT_STATE = State.PENDING;

  public static final String DEFAULT_PAGINATION_TOKEN = "";

  public static final Long DEFAULT_SYNC_ID = 0L;

  public static final BalanceType DEFAULT_BALANCE_TYPE = BalanceType.UNKNOWN_BALANCE_TYPE_DO_NOT_USE;

  public static final String DEFAULT_CLIENT_IP = "";

  public static final String DEFAULT_EXTERNAL_TOKEN = "";

  /**
   * Source where money is taken from.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.deposits.BalanceActivityEntityView#ADAPTER"
  )
  public final BalanceActivityEntityView source;

  /**
   * Destination where money is delivered to
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.deposits.BalanceActivityEntityView#ADAPTER"
  )
  public final BalanceActivityEntityView destination;

  /**
   * Wire tag 3, encoded as a nested Money message.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money amount;

  /**
   * The fee amount for this activity.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money fee_amount;

  /**
   * Wire tag 5, encoded as a nested FeeStructure message.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.ledger.service.FeeStructure#ADAPTER"
  )
  public final FeeStructure fee_structure;

  /**
   * The type of the activity.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.deposits.BalanceActivityType#ADAPTER"
  )
  public final BalanceActivityType type;

  /**
   * The activity's token.
   */
  @WireField(
      tag = 7,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  /**
   * The created timestamp for the activity.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.protos.common.time.DateTime#ADAPTER"
  )
  public final DateTime created_at;

  /**
   * The activity's state.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.protos.deposits.BalanceActivity$State#ADAPTER"
  )
  public final State state;

  /**
   * Wire tag 10, a length-delimited UTF-8 string.
   */
  @WireField(
      tag = 10,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pagination_token;

  /**
   * Wire tag 11, a varint-encoded 64-bit value held boxed so that null can mean absent.
   */
  @WireField(
      tag = 11,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sync_id;

  /**
   * The type of the balance.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.protos.deposits.BalanceType#ADAPTER"
  )
  public final BalanceType balance_type;

  /**
   * Wire tag 13, a string copied unchanged by redact, unlike the nested message fields.
   */
  @WireField(
      tag = 13,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_ip;

  /**
   * Wire tag 14, the highest tag this message knows; any higher tag read from the wire becomes an
   * unknown field.
   */
  @WireField(
      tag = 14,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String external_token;

  /**
   * Convenience form for messages built in code, which carry no unknown fields.
   */
  public BalanceActivity(
      BalanceActivityEntityView source, BalanceActivityEntityView destination, Money amount,
      Money fee_amount, FeeStructure fee_structure, BalanceActivityType type, String token,
      DateTime created_at, State state, String pagination_token, Long sync_id,
      BalanceType balance_type, String client_ip, String external_token) {
    this(source, destination, amount, fee_amount, fee_structure, type, token, created_at, state, pagination_token, sync_id, balance_type, client_ip, external_token, ByteString.EMPTY);
  }

  /**
   * Full form used by Builder.build() and decoding, where unknownFields holds the raw bytes of
   * fields this class did not recognise.
   */
  public BalanceActivity(
      BalanceActivityEntityView source, BalanceActivityEntityView destination, Money amount,
      Money fee_amount, FeeStructure fee_structure, BalanceActivityType type, String token,
      DateTime created_at, State state, String pagination_token, Long sync_id,
      BalanceType balance_type, String client_ip, String external_token, ByteString unknownFields) {
    // Hands the adapter and unknown bytes to Message, which serves unknownFields() and the cached
    // hash slot used below.
    super(ADAPTER, unknownFields);
    this.source = source;
    this.destination = destination;
    this.amount = amount;
    this.fee_amount = fee_amount;
    this.fee_structure = fee_structure;
    this.type = type;
    this.token = token;
    this.created_at = created_at;
    this.state = state;
    this.pagination_token = pagination_token;
    this.sync_id = sync_id;
    this.balance_type = balance_type;
    this.client_ip = client_ip;
    this.external_token = external_token;
  }

  /**
   * Returns a builder holding the same references, so changes to the builder never alter this
   * message, but nested objects are shared rather than copied.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.source = source;
    builder.destination = destination;
    builder.amount = amount;
    builder.fee_amount = fee_amount;
    builder.fee_structure = fee_structure;
    builder.type = type;
    builder.token = token;
    builder.created_at = created_at;
    builder.state = state;
    builder.pagination_token = pagination_token;
    builder.sync_id = sync_id;
    builder.balance_type = balance_type;
    builder.client_ip = client_ip;
    builder.external_token = external_token;
    // Copies the unknown bytes too, so a message rebuilt from this builder encodes to the same
    // bytes as the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown bytes match as well as all fourteen fields;
   * fields are compared with Internal.equals so that two nulls count as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BalanceActivity)) return false;
    BalanceActivity o = (BalanceActivity) other;
    // Unknown fields are compared first, so messages that differ only in unrecognised tags are
    // still unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(source, o.source)
        && Internal.equals(destination, o.destination)
        && Internal.equals(amount, o.amount)
        && Internal.equals(fee_amount, o.fee_amount)
        && Internal.equals(fee_structure, o.fee_structure)
        && Internal.equals(type, o.type)
        && Internal.equals(token, o.token)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(state, o.state)
        && Internal.equals(pagination_token, o.pagination_token)
        && Internal.equals(sync_id, o.sync_id)
        && Internal.equals(balance_type, o.balance_type)
        && Internal.equals(client_ip, o.client_ip)
        && Internal.equals(external_token, o.external_token);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode slot; the fields are final, so
   * the cached value stays valid.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means "not yet computed", so a message whose hash really comes out as zero is
    // recomputed on every call, though the answer is the same each time.
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with 0 for null; the field
      // order here fixes the result, so reordering these lines changes every hash.
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (destination != null ? destination.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (fee_amount != null ? fee_amount.hashCode() : 0);
      result = result * 37 + (fee_structure != null ? fee_structure.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (pagination_token != null ? pagination_token.hashCode() : 0);
      result = result * 37 + (sync_id != null ? sync_id.hashCode() : 0);
      result = result * 37 + (balance_type != null ? balance_type.hashCode() : 0);
      result = result * 37 + (client_ip != null ? client_ip.hashCode() : 0);
      result = result * 37 + (external_token != null ? external_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Prints only the non-null fields; unknown fields are left out.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", " so the first separator can be cut off at
    // the end.
    if (source != null) builder.append(", source=").append(source);
    if (destination != null) builder.append(", destination=").append(destination);
    if (amount != null) builder.append(", amount=").append(amount);
    if (fee_amount != null) builder.append(", fee_amount=").append(fee_amount);
    if (fee_structure != null) builder.append(", fee_structure=").append(fee_structure);
    if (type != null) builder.append(", type=").append(type);
    if (token != null) builder.append(", token=").append(token);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (state != null) builder.append(", state=").append(state);
    if (pagination_token != null) builder.append(", pagination_token=").append(pagination_token);
    if (sync_id != null) builder.append(", sync_id=").append(sync_id);
    if (balance_type != null) builder.append(", balance_type=").append(balance_type);
    if (client_ip != null) builder.append(", client_ip=").append(client_ip);
    if (external_token != null) builder.append(", external_token=").append(external_token);
    // replace(0, 2, ...) swaps the first ", " for the class name. With only token "t" set this
    // gives "BalanceActivity{token=t}". With every field null the buffer is empty, StringBuilder
    // clamps the end index to 0, and the result is "BalanceActivity{}".
    return builder.replace(0, 2, "BalanceActivity{").append('}').toString();
  }

  /**
   * Wire numbers for the state field; these numbers, not the ordinals, are what go on the wire.
   */
  public enum State implements WireEnum {
    PENDING(0),
    SUCCEEDED(1),
    FAILED(2);

    public static final ProtoAdapter<State> ADAPTER = new ProtoAdapter_State();

    private final int value;

    State(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static State fromValue(int value) {
      // Maps a wire number back to a constant; the adapter relies on null to spot numbers it does
      // not know.
      switch (value) {
        case 0: return PENDING;
        case 1: return SUCCEEDED;
        case 2: return FAILED;
        // Any number other than 0, 1 or 2 gives null. For example, 3 makes EnumAdapter raise
        // EnumConstantNotFoundException, which decode catches for tag 9.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Reads and writes State as a varint, using fromValue for decoding and getValue for encoding.
     */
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

  /**
   * Mutable field holder; its fields are public and have no checks, so build() accepts any mix of
   * null and set fields.
   */
  public static final class Builder extends Message.Builder<BalanceActivity, Builder> {
    public BalanceActivityEntityView source;

    public BalanceActivityEntityView destination;

    public Money amount;

    public Money fee_amount;

    public FeeStructure fee_structure;

    public BalanceActivityType type;

    public String token;

    public DateTime created_at;

    public State state;

    public String pagination_token;

    public Long sync_id;

    public BalanceType balance_type;

    public String client_ip;

    public String external_token;

    /**
     * Starts with every field null and no unknown fields.
     */
    public Builder() {
    }

    /**
     * Source where money is taken from.
     */
    public Builder source(BalanceActivityEntityView source) {
      this.source = source;
      return this;
    }

    /**
     * Destination where money is delivered to
     */
    public Builder destination(BalanceActivityEntityView destination) {
      this.destination = destination;
      return this;
    }

    public Builder amount(Money amount) {
      this.amount = amount;
      return this;
    }

    /**
     * The fee amount for this activity.
     */
    public Builder fee_amount(Money fee_amount) {
      this.fee_amount = fee_amount;
      return this;
    }

    public Builder fee_structure(FeeStructure fee_structure) {
      this.fee_structure = fee_structure;
      return this;
    }

    /**
     * The type of the activity.
     */
    public Builder type(BalanceActivityType type) {
      this.type = type;
      return this;
    }

    /**
     * The activity's token.
     */
    public Builder token(String token) {
      this.token = token;
      return this;
    }

    /**
     * The created timestamp for the activity.
     */
    public Builder created_at(DateTime created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * The activity's state.
     */
    public Builder state(State state) {
      this.state = state;
      return this;
    }

    public Builder pagination_token(String pagination_token) {
      this.pagination_token = pagination_token;
      return this;
    }

    public Builder sync_id(Long sync_id) {
      this.sync_id = sync_id;
      return this;
    }

    /**
     * The type of the balance.
     */
    public Builder balance_type(BalanceType balance_type) {
      this.balance_type = balance_type;
      return this;
    }

    public Builder client_ip(String client_ip) {
      this.client_ip = client_ip;
      return this;
    }

    public Builder external_token(String external_token) {
      this.external_token = external_token;
      return this;
    }

    @Override
    public BalanceActivity build() {
      // Passes the unknown fields gathered through addUnknownField or addUnknownFields into the
      // new message.
      return new BalanceActivity(source, destination, amount, fee_amount, fee_structure, type, token, created_at, state, pagination_token, sync_id, balance_type, client_ip, external_token, super.buildUnknownFields());
    }
  }

  /**
   * Encoding, decoding and redaction for BalanceActivity; the tag numbers in all three methods
   * must match the WireField tags declared above.
   */
  private static final class ProtoAdapter_BalanceActivity extends ProtoAdapter<BalanceActivity> {
    public ProtoAdapter_BalanceActivity() {
      // LENGTH_DELIMITED because a BalanceActivity nested in another message is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, BalanceActivity.class);
    }

    @Override
    public int encodedSize(BalanceActivity value) {
      // Adds up the tagged size of each field and then the raw unknown bytes. This must use the
      // same tags and adapters as encode, since the length prefix written for a nested message
      // comes from this sum.
      return BalanceActivityEntityView.ADAPTER.encodedSizeWithTag(1, value.source)
          + BalanceActivityEntityView.ADAPTER.encodedSizeWithTag(2, value.destination)
          + Money.ADAPTER.encodedSizeWithTag(3, value.amount)
          + Money.ADAPTER.encodedSizeWithTag(4, value.fee_amount)
          + FeeStructure.ADAPTER.encodedSizeWithTag(5, value.fee_structure)
          + BalanceActivityType.ADAPTER.encodedSizeWithTag(6, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.token)
          + DateTime.ADAPTER.encodedSizeWithTag(8, value.created_at)
          + State.ADAPTER.encodedSizeWithTag(9, value.state)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.pagination_token)
          + ProtoAdapter.INT64.encodedSizeWithTag(11, value.sync_id)
          + BalanceType.ADAPTER.encodedSizeWithTag(12, value.balance_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.client_ip)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.external_token)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order 1 to 14, then appends the unknown bytes unchanged, so tags this
     * class does not know come after the known ones.
     */
    @Override
    public void encode(ProtoWriter writer, BalanceActivity value) throws IOException {
      BalanceActivityEntityView.ADAPTER.encodeWithTag(writer, 1, value.source);
      BalanceActivityEntityView.ADAPTER.encodeWithTag(writer, 2, value.destination);
      Money.ADAPTER.encodeWithTag(writer, 3, value.amount);
      Money.ADAPTER.encodeWithTag(writer, 4, value.fee_amount);
      FeeStructure.ADAPTER.encodeWithTag(writer, 5, value.fee_structure);
      BalanceActivityType.ADAPTER.encodeWithTag(writer, 6, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.token);
      DateTime.ADAPTER.encodeWithTag(writer, 8, value.created_at);
      State.ADAPTER.encodeWithTag(writer, 9, value.state);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.pagination_token);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.sync_id);
      BalanceType.ADAPTER.encodeWithTag(writer, 12, value.balance_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.client_ip);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.external_token);
      // Unknown bytes are already in tag-and-value form, so they are copied as they are, without a
      // new tag.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until the end of the message and hands each known one to its builder setter. When
     * a tag repeats, the later value replaces the earlier one, because each setter overwrites its
     * field.
     */
    @Override
    public BalanceActivity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message's bytes end and must be passed back
      // to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.source(BalanceActivityEntityView.ADAPTER.decode(reader)); break;
          case 2: builder.destination(BalanceActivityEntityView.ADAPTER.decode(reader)); break;
          case 3: builder.amount(Money.ADAPTER.decode(reader)); break;
          case 4: builder.fee_amount(Money.ADAPTER.decode(reader)); break;
          case 5: builder.fee_structure(FeeStructure.ADAPTER.decode(reader)); break;
          // An enum number with no matching BalanceActivityType constant is stored as an unknown
          // varint under tag 6 instead of failing the decode, so it survives re-encoding.
          case 6: {
            try {
              builder.type(BalanceActivityType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 7: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.created_at(DateTime.ADAPTER.decode(reader)); break;
          // Same handling for State. For example, a wire value of 7 is not 0, 1 or 2, so it is
          // kept as unknown tag 9 with value 7, and state stays null.
          case 9: {
            try {
              builder.state(State.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 10: builder.pagination_token(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.sync_id(ProtoAdapter.INT64.decode(reader)); break;
          // Same handling for BalanceType under tag 12.
          case 12: {
            try {
              builder.balance_type(BalanceType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 13: builder.client_ip(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.external_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read and recorded by the reader so that
            // endMessageAndGetUnknownFields can return it.
            reader.readUnknownField(tag);
          }
        }
      }
      // Gathers everything recorded by readUnknownField, then builds the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy in which each non-null nested message field is passed through its own
     * adapter's redact. Enum, string and numeric fields, including token, client_ip and
     * external_token, are copied unchanged.
     */
    @Override
    public BalanceActivity redact(BalanceActivity value) {
      // Starts from newBuilder, so the input message is never changed.
      Builder builder = value.newBuilder();
      if (builder.source != null) builder.source = BalanceActivityEntityView.ADAPTER.redact(builder.source);
      if (builder.destination != null) builder.destination = BalanceActivityEntityView.ADAPTER.redact(builder.destination);
      if (builder.amount != null) builder.amount = Money.ADAPTER.redact(builder.amount);
      if (builder.fee_amount != null) builder.fee_amount = Money.ADAPTER.redact(builder.fee_amount);
      if (builder.fee_structure != null) builder.fee_structure = FeeStructure.ADAPTER.redact(builder.fee_structure);
      if (builder.created_at != null) builder.created_at = DateTime.ADAPTER.redact(builder.created_at);
      // Unknown fields are dropped, since their contents cannot be redacted field by field.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
