/*
 * Holds one gift card history event as an immutable Wire protobuf message with four optional
 * fields, together with a Builder for assembling one and a ProtoAdapter that converts it to and
 * from protobuf bytes. ADAPTER.decode fills a Builder tag by tag and then calls build. newBuilder
 * goes the other way, so a copy can be edited and rebuilt. Bytes under tags the class does not
 * declare are kept as unknownFields and written back on encode, so they survive a round trip.
 */
package com.squareup.protos.client.giftcards;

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

public final class HistoryEvent extends Message<HistoryEvent, HistoryEvent.Builder> {
  public static final ProtoAdapter<HistoryEvent> ADAPTER = new ProtoAdapter_HistoryEvent();

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_TYPE and DEFAULT_DESCRIPTION are not applied by the constructors or by build, so an
   * unset field stays null and callers wanting a default must substitute it themselves.
   */
  public static final HistoryEventType DEFAULT_TYPE = HistoryEventType.UNKNOWN;

  public static final String DEFAULT_DESCRIPTION = "";

  /**
   * The type of this event.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.giftcards.HistoryEvent$HistoryEventType#ADAPTER"
  )
  public final HistoryEventType type;

  /**
   * The date this event was created at.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.common.time.DateTime#ADAPTER"
  )
  public final DateTime created_at;

  /**
   * Description of this event.
   */
  @WireField(
      tag = 3,
      adapter = "shadow.com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * Amount of money of this event.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money amount;

  public HistoryEvent(HistoryEventType type, DateTime created_at, String description, Money amount) {
    this(type, created_at, description, amount, ByteString.EMPTY);
  }

  /**
   * Takes the unknown-field bytes that the adapter collected while decoding; the four-argument
   * constructor passes ByteString.EMPTY, so a hand-built event carries none.
   */
  public HistoryEvent(HistoryEventType type, DateTime created_at, String description, Money amount,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.created_at = created_at;
    this.description = description;
    this.amount = amount;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.created_at = created_at;
    builder.description = description;
    builder.amount = amount;
    // Copies the unknown fields as well, so an edit-and-rebuild keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HistoryEvent)) return false;
    HistoryEvent o = (HistoryEvent) other;
    // Unknown fields take part in equality, so two events with the same four fields but different
    // unrecognised bytes are not equal; Internal.equals lets null match null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(created_at, o.created_at)
        && Internal.equals(description, o.description)
        && Internal.equals(amount, o.amount);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a hash
    // that happens to come out as 0 is recomputed on every call. Each null field contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (created_at != null ? created_at.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every present field is appended with a leading ", ", and replace(0, 2, ...) then swaps the
    // first separator for the class prefix: type LOAD alone gives ", type=LOAD" and then
    // "HistoryEvent{type=LOAD}"; with all fields null the buffer is empty and the result is
    // "HistoryEvent{}".
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (created_at != null) builder.append(", created_at=").append(created_at);
    if (description != null) builder.append(", description=").append(description);
    if (amount != null) builder.append(", amount=").append(amount);
    return builder.replace(0, 2, "HistoryEvent{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HistoryEvent, Builder> {
    public HistoryEventType type;

    public DateTime created_at;

    public String description;

    public Money amount;

    public Builder() {
    }

    /**
     * The type of this event.
     */
    public Builder type(HistoryEventType type) {
      this.type = type;
      return this;
    }

    /**
     * The date this event was created at.
     */
    public Builder created_at(DateTime created_at) {
      this.created_at = created_at;
      return this;
    }

    /**
     * Description of this event.
     */
    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * Amount of money of this event.
     */
    public Builder amount(Money amount) {
      this.amount = amount;
      return this;
    }

    @Override
    public HistoryEvent build() {
      return new HistoryEvent(type, created_at, description, amount, super.buildUnknownFields());
    }
  }

  public enum HistoryEventType implements WireEnum {
    UNKNOWN(0),

    LOAD(1),

    REDEEM(2),

    CLEAR(3),

    REFUND(4);

    public static final ProtoAdapter<HistoryEventType> ADAPTER = new ProtoAdapter_HistoryEventType();

    private final int value;

    private HistoryEventType(int value) {
      this.value = value;
    }

    /**
     * Maps a wire number back to its constant; any number outside 0 to 4 returns null, which the
     * enum adapter treats as an unrecognised value.
     */
    public static HistoryEventType fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return LOAD;
        case 2: return REDEEM;
        case 3: return CLEAR;
        case 4: return REFUND;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_HistoryEventType extends EnumAdapter<HistoryEventType> {
      ProtoAdapter_HistoryEventType() {
        super(HistoryEventType.class);
      }

      @Override
      protected HistoryEventType fromValue(int value) {
        return HistoryEventType.fromValue(value);
      }
    }
  }

  private static final class ProtoAdapter_HistoryEvent extends ProtoAdapter<HistoryEvent> {
    public ProtoAdapter_HistoryEvent() {
      super(FieldEncoding.LENGTH_DELIMITED, HistoryEvent.class);
    }

    @Override
    public int encodedSize(HistoryEvent value) {
      // Must mirror encode field for field, because it reports the exact byte count that encode
      // will write; a null field contributes nothing.
      return HistoryEventType.ADAPTER.encodedSizeWithTag(1, value.type)
          + DateTime.ADAPTER.encodedSizeWithTag(2, value.created_at)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
          + Money.ADAPTER.encodedSizeWithTag(4, value.amount)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HistoryEvent value) throws IOException {
      HistoryEventType.ADAPTER.encodeWithTag(writer, 1, value.type);
      DateTime.ADAPTER.encodeWithTag(writer, 2, value.created_at);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
      Money.ADAPTER.encodeWithTag(writer, 4, value.amount);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HistoryEvent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up; if a tag repeats, the setter runs
      // again and the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no constant, for example 7, makes fromValue return null and the enum
              // adapter throw; the catch stores the number as an unknown varint field under tag 1,
              // so re-encoding writes the same number back instead of losing it.
              builder.type(HistoryEventType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.created_at(DateTime.ADAPTER.decode(reader)); break;
          case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.amount(Money.ADAPTER.decode(reader)); break;
          default: {
            // Skips a field this class does not declare; the reader keeps its bytes, and
            // endMessageAndGetUnknownFields hands them to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HistoryEvent redact(HistoryEvent value) {
      // Produces a copy with created_at and amount passed through their own adapters' redaction,
      // type and description left as they are, and every unknown field dropped.
      Builder builder = value.newBuilder();
      if (builder.created_at != null) builder.created_at = DateTime.ADAPTER.redact(builder.created_at);
      if (builder.amount != null) builder.amount = Money.ADAPTER.redact(builder.amount);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
