package com.squareup.tickets;

/** The local store of open tickets. */
public interface TicketStore {
  /** Whether the employee asking for ticket lists may read every employee's tickets. */
  enum EmployeeAccess {
    ALL_TICKETS,
    OWN_TICKETS
  }
}
