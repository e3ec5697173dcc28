/*
 * Holds a Ticket proto and replaces it with a copy rebuilt through newBuilder whenever a field
 * changes, so each setter reassigns ticketProto. The constructor adds a client clock to the vector
 * clock if one is missing, then checks the required fields. setClientClock expects the client
 * clock at index 0 of the clock list and asserts this before rewriting it. Static helpers encode
 * and decode the proto and order tickets for sorting.
 */
package com.squareup.tickets;

import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.protos.client.tickets.VectorClock;
import com.squareup.util.Preconditions;
import com.squareup.util.Times;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TicketWrapper {
  protected Ticket ticketProto;

  TicketWrapper(Ticket proto) {
    // The clock is added before assertValidTicket runs, so validation sees the proto with its
    // client clock.
    ticketProto = VectorClocks.addClientClockIfMissing(proto);
    assertValidTicket();
  }

  public String getName() {
    return ticketProto.cart.feature_details.open_ticket.name;
  }

  public String getNote() {
    return ticketProto.cart.feature_details.open_ticket.note;
  }

  public IdPair getIdPair() {
    return ticketProto.ticket_id_pair;
  }

  public String getClientId() {
    return ticketProto.ticket_id_pair.client_id;
  }

  Ticket getProto() {
    return ticketProto;
  }

  /**
   * Returns a copy whose vector clock has no client entry; ticketProto itself keeps the entry. The
   * broker sends this copy in update requests.
   */
  Ticket getTicketProtoWithoutClientClock() {
    return ticketProto.newBuilder()
        .vector_clock(VectorClocks.getClientlessVectorClock(ticketProto))
        .build();
  }

  VectorClock getVectorClock() {
    return ticketProto.vector_clock;
  }

  Date getClientUpdatedAt() {
    return Times.requireIso8601Date(ticketProto.client_updated_at.date_string);
  }

  Date getClosedAt() {
    // Returns null unless both the close event and its timestamp are set.
    if (ticketProto.close_event != null && ticketProto.close_event.closed_at != null) {
      return Times.requireIso8601Date(ticketProto.close_event.closed_at.date_string);
    }
    return null;
  }

  boolean isClosed() {
    // A ticket counts as closed only when a close reason is set; a close event with only a
    // timestamp does not count.
    return ticketProto.close_event != null
        && ticketProto.close_event.close_reason != null;
  }

  void setClientUpdatedAt(Date d) {
    ISO8601Date serverDate = new ISO8601Date(Times.asIso8601(d));
    ticketProto = ticketProto.newBuilder().client_updated_at(serverDate).build();
  }

  long getClientClockVersion() {
    return VectorClocks.getClientClock(getVectorClock()).version;
  }

  /**
   * Increments the version of the client edit clock and returns it.
   */
  long incrementClientClock() {
    // Example: version 4 becomes 5, which is written back and returned.
    long version = getClientClockVersion() + 1;
    setClientClock(version);
    return version;
  }

  /**
   * Resets the version of the client edit clock to zero.
   */
  void resetClientClock() {
    setClientClock(0);
  }

  void setClientClock(long version) {
    // Copies the list so the proto's own clock list is not changed in place; an empty clock list
    // makes get(0) throw.
    List<VectorClock.Clock> newClockList = new ArrayList<>(getVectorClock().clock_list);
    VectorClock.Clock clientClock = newClockList.get(0);
    VectorClocks.assertClientClock(clientClock);
    newClockList.set(0, clientClock.newBuilder().version(version).build());

    VectorClock newVectorClock = getVectorClock().newBuilder().clock_list(newClockList).build();
    ticketProto = ticketProto.newBuilder().vector_clock(newVectorClock).build();
  }

  /**
   * Runs asserts to makes sure this is a valid ticket.
   */
  void assertValidTicket() {
    Preconditions.nonNull(ticketProto, "Ticket proto");
    Preconditions.nonNull(ticketProto.ticket_id_pair, "Ticket proto id pair");
    Preconditions.nonNull(ticketProto.vector_clock, "Ticket proto id pair");
    Preconditions.nonNull(ticketProto.cart, "Ticket proto cart");
  }

  static Ticket protoFromByteArray(byte[] data) {
    try {
      return Ticket.ADAPTER.decode(data);
    } catch (IOException e) {
      // Wraps the checked IOException so callers such as TicketRowCursor.getOpenTicket need no
      // throws clause.
      throw new RuntimeException(e);
    }
  }

  /**
   * Serialize the specified proto message to a byte array.
   */
  static byte[] byteArrayFromProto(Ticket ticket) {
    return Ticket.ADAPTER.encode(ticket);
  }

  /**
   * Orders two tickets by date, then by name, then by the flag.
   */
  static int sortCompare(Date date1, String name1, boolean empty1, Date date2, String name2,
      boolean empty2) {
    // Compares dates, then names, then the empty flags. A key is compared only when the first
    // ticket's value is set; a set value against a null one ranks greater. On a full tie, the
    // ticket with empty true comes first. Example: equal dates and names A and B give a negative
    // result.
    int compare = 0;
    if (date1 != null) {
      compare = date2 != null ? date1.compareTo(date2) : 1;
    }
    if (compare == 0 && name1 != null) {
      compare = name2 != null ? name1.compareTo(name2) : 1;
    }
    if (compare == 0 && empty1 != empty2) {
      compare = empty1 ? -1 : 1;
    }
    return compare;
  }
}
