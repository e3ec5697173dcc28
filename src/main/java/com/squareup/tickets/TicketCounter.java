package com.squareup.tickets;

import java.util.Collections;
import java.util.Map;

/** Counts of open tickets: all of them, the custom ones (in no group) and those of each group. */
public class TicketCounter {
  public static final TicketCounter EMPTY = new TicketCounter(0, 0, Collections.emptyMap());

  private final int allTicketsCount;
  private final int customTicketsCount;
  private final Map<String, Integer> groupTicketCounts;

  public TicketCounter(int allTicketsCount, int customTicketsCount,
      Map<String, Integer> groupTicketCounts) {
    this.allTicketsCount = allTicketsCount;
    this.customTicketsCount = customTicketsCount;
    this.groupTicketCounts = groupTicketCounts;
  }

  public int getAllTicketsCount() {
    return allTicketsCount;
  }

  public int getCustomTicketsCount() {
    return customTicketsCount;
  }

  /** The count of the group with this name; 0 for a group that has no tickets. */
  public int getGroupTicketCount(String groupName) {
    Integer count = groupTicketCounts.get(groupName);
    return count == null ? 0 : count;
  }

  public boolean hasTickets() {
    return allTicketsCount > 0;
  }
}
