/*
 * Answers a history request with the gift card's events, in wire order, and its current balance,
 * as an immutable Wire protobuf message with a Builder and a ProtoAdapter. The event list is a
 * repeated field handled through HistoryEvent.ADAPTER, one record per element, and the balance
 * goes through Money.ADAPTER. The message and its builders keep separate lists: the constructor
 * copies the builder's list into an immutable one, and newBuilder hands back a mutable copy.
 */
package com.squareup.protos.client.giftcards;

import com.squareup.protos.common.Money;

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

public final class ListHistoryEventsResponse
    extends Message<ListHistoryEventsResponse, ListHistoryEventsResponse.Builder> {
  public static final ProtoAdapter<ListHistoryEventsResponse> ADAPTER =
      new ProtoAdapter_ListHistoryEventsResponse();

  private static final long serialVersionUID = 0L;

  /**
   * The list of gift card history events. May be empty.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.giftcards.HistoryEvent#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<HistoryEvent> history_events;

  /**
   * The current balance of the gift card.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.common.Money#ADAPTER"
  )
  public final Money current_balance;

  public ListHistoryEventsResponse(List<HistoryEvent> history_events, Money current_balance) {
    this(history_events, current_balance, ByteString.EMPTY);
  }

  public ListHistoryEventsResponse(List<HistoryEvent> history_events, Money current_balance,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies the given list into an immutable one, using the name history_events for error
    // reporting, so later changes to the builder's list cannot reach this message.
    this.history_events = Internal.immutableCopyOf("history_events", history_events);
    this.current_balance = current_balance;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable copy, so the builder, including redact, can add or replace
    // events without touching this message.
    builder.history_events = Internal.copyOf(history_events);
    builder.current_balance = current_balance;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListHistoryEventsResponse)) return false;
    ListHistoryEventsResponse o = (ListHistoryEventsResponse) other;
    // Compares the event lists element by element in order using HistoryEvent.equals, then the
    // unknown fields and the balance.
    return unknownFields().equals(o.unknownFields())
        && history_events.equals(o.history_events)
        && Internal.equals(current_balance, o.current_balance);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; the
    // list's own hashCode folds in every event in order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + history_events.hashCode();
      result = result * 37 + (current_balance != null ? current_balance.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty event list is left out, so a response with no events and no balance prints as
    // "ListHistoryEventsResponse{}".
    if (!history_events.isEmpty()) builder.append(", history_events=").append(history_events);
    if (current_balance != null) builder.append(", current_balance=").append(current_balance);
    return builder.replace(0, 2, "ListHistoryEventsResponse{").append('}').toString();
  }

  public static final class Builder
      extends Message.Builder<ListHistoryEventsResponse, Builder> {
    public List<HistoryEvent> history_events;

    public Money current_balance;

    public Builder() {
      // Starts with an empty mutable list, so decode can append events directly and an unset list
      // builds as empty rather than null.
      history_events = Internal.newMutableList();
    }

    /**
     * The list of gift card history events. May be empty.
     */
    public Builder history_events(List<HistoryEvent> history_events) {
      // Rejects null elements up front, then keeps the caller's list itself; build is where the
      // copy is made.
      Internal.checkElementsNotNull(history_events);
      this.history_events = history_events;
      return this;
    }

    /**
     * The current balance of the gift card.
     */
    public Builder current_balance(Money current_balance) {
      this.current_balance = current_balance;
      return this;
    }

    @Override
    public ListHistoryEventsResponse build() {
      return new ListHistoryEventsResponse(history_events, current_balance, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ListHistoryEventsResponse
      extends ProtoAdapter<ListHistoryEventsResponse> {
    public ProtoAdapter_ListHistoryEventsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ListHistoryEventsResponse.class);
    }

    @Override
    public int encodedSize(ListHistoryEventsResponse value) {
      // asRepeated sizes each event as its own tag 1 record, so the total grows with the list's
      // length; the result must match encode exactly.
      return HistoryEvent.ADAPTER.asRepeated().encodedSizeWithTag(1, value.history_events)
          + Money.ADAPTER.encodedSizeWithTag(2, value.current_balance)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ListHistoryEventsResponse value) throws IOException {
      HistoryEvent.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.history_events);
      Money.ADAPTER.encodeWithTag(writer, 2, value.current_balance);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ListHistoryEventsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 record is one event, appended in arrival order; three such records yield a
          // three-element list.
          case 1: builder.history_events.add(HistoryEvent.ADAPTER.decode(reader)); break;
          case 2: builder.current_balance(Money.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are skipped here and attached to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListHistoryEventsResponse redact(ListHistoryEventsResponse value) {
      Builder builder = value.newBuilder();
      // Replaces each event in the builder's copied list with its redacted form, which redacts
      // that event's created_at and amount; the balance is redacted and unknown fields are dropped
      // afterwards.
      Internal.redactElements(builder.history_events, HistoryEvent.ADAPTER);
      if (builder.current_balance != null) builder.current_balance = Money.ADAPTER.redact(builder.current_balance);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
