package com.squareup.tickets;

import com.squareup.protos.client.tickets.Ticket;
import com.squareup.protos.client.tickets.VectorClock;
import java.util.ArrayList;
import java.util.List;

import static com.squareup.util.Preconditions.checkState;

/**
 * A ticket's vector clock: one clock per party that edits it, by name. This device's edits count
 * on the clock named {@link #CLIENT_CLOCK_NAME}, kept first in the list; the server is sent the
 * other clocks only.
 */
final class VectorClocks {
  static final String CLIENT_CLOCK_NAME = "CLIENT";

  private VectorClocks() {
  }

  /** A client clock at version zero. */
  static VectorClock.Clock buildClientClock() {
    return new VectorClock.Clock.Builder().name(CLIENT_CLOCK_NAME).version(0L).build();
  }

  static boolean isClientClock(VectorClock.Clock clock) {
    return CLIENT_CLOCK_NAME.equals(clock.name);
  }

  static void assertClientClock(VectorClock.Clock clock) {
    checkState(isClientClock(clock), "Not the client clock: " + clock);
  }

  /** The client clock of the vector clock; it must have one. */
  static VectorClock.Clock getClientClock(VectorClock vectorClock) {
    for (VectorClock.Clock clock : vectorClock.clock_list) {
      if (isClientClock(clock)) return clock;
    }
    throw new IllegalStateException("No client clock in " + vectorClock);
  }

  /** The ticket's vector clock without its client clock. */
  static VectorClock getClientlessVectorClock(Ticket ticket) {
    List<VectorClock.Clock> clocks = new ArrayList<>();
    for (VectorClock.Clock clock : ticket.vector_clock.clock_list) {
      if (!isClientClock(clock)) clocks.add(clock);
    }
    return ticket.vector_clock.newBuilder().clock_list(clocks).build();
  }

  /**
   * The ticket with its client clock first in its vector clock: moved there when it stands
   * elsewhere, a new one at version zero when it has none (a ticket the server sent).
   */
  static Ticket addClientClockIfMissing(Ticket ticket) {
    List<VectorClock.Clock> clocks = new ArrayList<>();
    VectorClock.Clock clientClock = null;
    if (ticket.vector_clock != null) {
      for (VectorClock.Clock clock : ticket.vector_clock.clock_list) {
        if (clientClock == null && isClientClock(clock)) {
          clientClock = clock;
        } else {
          clocks.add(clock);
        }
      }
    }
    if (clientClock != null && ticket.vector_clock.clock_list.indexOf(clientClock) == 0) {
      return ticket;
    }
    clocks.add(0, clientClock != null ? clientClock : buildClientClock());
    VectorClock.Builder vectorClock = ticket.vector_clock != null
        ? ticket.vector_clock.newBuilder() : new VectorClock.Builder();
    return ticket.newBuilder().vector_clock(vectorClock.clock_list(clocks).build()).build();
  }
}
