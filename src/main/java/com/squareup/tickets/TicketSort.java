package com.squareup.tickets;

/** The order a ticket list is shown in. */
public enum TicketSort {
  NAME, AMOUNT, RECENT, OLDEST, EMPLOYEE
}
