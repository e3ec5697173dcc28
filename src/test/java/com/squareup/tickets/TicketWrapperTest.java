/*
 * Checks the wrapper's client clock and the ticket sort order. The first test wraps a server
 * ticket whose clock list holds only a server clock and counts the client clock up twice. It
 * checks that the client clock sits first in the full list, is taken out of the proto meant for
 * the server, and survives a round trip through bytes. The second test checks the sign sortCompare
 * returns in the date, name and empty-flag cases.
 */
package com.squareup.tickets;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.protos.client.tickets.VectorClock;
import java.util.Date;
import org.junit.Test;

/** A ticket's edit clocks: this device's kept first and counted up, the server sent the others. */
public class TicketWrapperTest {
  private static VectorClock.Clock clock(String name, long version) {
    return new VectorClock.Clock.Builder().name(name).version(version).build();
  }

  @Test public void clientClockIsAddedFirstCountedAndLeftOutForTheServer() {
    Ticket fromServer = new Ticket.Builder()
        .ticket_id_pair(new IdPair("server-id", "client-id"))
        .cart(new Cart.Builder().build())
        .vector_clock(new VectorClock.Builder().clock_list(asList(clock("server", 7))).build())
        .build();
    TicketWrapper ticket = new TicketWrapper(fromServer);

    // The server's list has no client clock, so its version reads as 0.
    assertEquals(0, ticket.getClientClockVersion());
    // Each increment returns the new version: 0 to 1, then 1 to 2.
    assertEquals(1, ticket.incrementClientClock());
    assertEquals(2, ticket.incrementClientClock());
    assertEquals(asList(clock(VectorClocks.CLIENT_CLOCK_NAME, 2), clock("server", 7)),
        ticket.getVectorClock().clock_list);
    assertEquals(asList(clock("server", 7)),
        ticket.getTicketProtoWithoutClientClock().vector_clock.clock_list);

    // A ticket read back keeps its client clock where it is.
    TicketWrapper readBack = new TicketWrapper(TicketWrapper.protoFromByteArray(
        TicketWrapper.byteArrayFromProto(ticket.getProto())));
    assertEquals(2, readBack.getClientClockVersion());
  }

  @Test public void ticketsSortByDateThenNameThenEmptyFirst() {
    Date early = new Date(1000);
    Date late = new Date(2000);
    // The earlier date sorts first, even though its name sorts later.
    assertEquals(-1, Integer.signum(TicketWrapper.sortCompare(early, "b", false, late, "a", false)));
    // With equal dates, the names decide, and "a" comes before "b".
    assertEquals(-1, Integer.signum(TicketWrapper.sortCompare(early, "a", false, early, "b", false)));
    // With equal date and name, the ticket flagged true sorts first; the result here is exactly
    // -1, not just negative.
    assertEquals(-1, TicketWrapper.sortCompare(early, "a", true, early, "a", false));
    // A null date sorts after a non-null one, and the result is exactly 1.
    assertEquals(1, TicketWrapper.sortCompare(early, "a", false, null, "a", false));
  }
}
