/*
 * Wraps a read-only list of TicketRows with the sort, the search text and the per-employee count
 * that produced it. The shorter constructors chain to the four-argument one, defaulting to
 * NO_SEARCH and NO_EMPLOYEE. The two unsynced counts and the offline flag start at zero and false
 * and change only through their setters. hasError combines all three.
 */
package com.squareup.tickets;

import com.squareup.resources.TextModel;
import com.squareup.util.ReadOnlyCursorList;
import com.squareup.util.ReadOnlyCursorListWrapper;
import com.squareup.util.Strings;

import java.util.Date;

/**
 * Cursor wrapper that provides access to {@link TicketRow TicketRows}
 * and some extra fields for status objects.
 */
public class TicketRowCursorList
    extends ReadOnlyCursorListWrapper<TicketRowCursorList.TicketRow> {

  /** Search text used when there is no search. */
  public static final String NO_SEARCH = "";
  /**
   * Sentinel meaning no per-employee count was given; the count methods then attribute every row
   * to the current employee.
   */
  public static final int NO_EMPLOYEE = -1;

  public interface TicketRow {
    String getName();

    String getId();

    String getEmployeeToken();

    TextModel<String> getEmployeeName();

    long getPriceAmount();

    Date getTimeUpdated();

    OpenTicket getOpenTicket();
  }

  private final TicketSort sort;
  private final String searchText;

  // How many tickets that are assigned to the current employee are included in this result.
  private int countForCurrentEmployee;

  private long fixableTickets;
  private long unfixableTickets;
  private boolean isOffline;

  public TicketRowCursorList(ReadOnlyCursorList<TicketRow> cursor, TicketSort sort) {
    this(cursor, sort, NO_SEARCH);
  }

  public TicketRowCursorList(ReadOnlyCursorList<TicketRow> cursor, TicketSort sort,
      String searchText) {
    this(cursor, sort, searchText, NO_EMPLOYEE);
  }

  public TicketRowCursorList(ReadOnlyCursorList<TicketRow> cursor, TicketSort sort,
      String searchText, int countForCurrentEmployee) {
    super(cursor);
    this.sort = sort;
    this.searchText = searchText;
    this.countForCurrentEmployee = countForCurrentEmployee;
  }

  public TicketSort getSort() {
    return sort;
  }

  public String getSearchText() {
    // Turns a null search into an empty string. hasSearch uses isBlank, so whitespace-only text
    // counts as no search.
    return Strings.nullToEmpty(searchText);
  }

  public boolean hasSearch() {
    return !Strings.isBlank(searchText);
  }

  public int countForCurrentEmployee() {
    // Example: with 10 rows and a stored count of 3, this returns 3 and countForOtherEmployees
    // returns 7; with NO_EMPLOYEE they return 10 and 0.
    return countForCurrentEmployee == NO_EMPLOYEE ? size() : countForCurrentEmployee;
  }

  public int countForOtherEmployees() {
    return countForCurrentEmployee == NO_EMPLOYEE ? 0 : size() - countForCurrentEmployee;
  }

  public boolean hasError() {
    // True when either remote unsynced count is above zero or the list was marked offline.
    return hasUnsyncedFixableTickets() || hasUnsyncedUnfixableTickets() || isOffline();
  }

  public boolean hasUnsyncedFixableTickets() {
    return fixableTickets > 0;
  }

  public long getUnsyncableFixableTicketCount() {
    return fixableTickets;
  }

  public void setUnsyncedFixableTicketCount(long fixableTickets) {
    this.fixableTickets = fixableTickets;
  }

  public boolean hasUnsyncedUnfixableTickets() {
    return unfixableTickets > 0;
  }

  public long getUnsyncableUnfixableTicketCount() {
    return unfixableTickets;
  }

  public void setUnsyncedUnfixableTicketCount(long unfixableTickets) {
    this.unfixableTickets = unfixableTickets;
  }

  public boolean isOffline() {
    return isOffline;
  }

  public void setOffline(boolean offline) {
    isOffline = offline;
  }
}
