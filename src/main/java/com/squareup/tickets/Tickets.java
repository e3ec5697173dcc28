package com.squareup.tickets;

import com.squareup.api.items.TicketGroup;
import com.squareup.api.items.TicketTemplate;
import com.squareup.payment.Order;
import com.squareup.permissions.EmployeeInfo;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.protos.client.tickets.v2.TicketInfo;
import com.squareup.tickets.TicketStore.EmployeeAccess;
import com.squareup.util.Res;

import java.util.Date;
import java.util.List;

import rx.Observable;

import shadow.mortar.bundler.Bundler;

/**
 * Tickets methods that return (and accept) {@link OpenTicket} instances automatically acquire a
 * lock for the ticket. These locks must be released via {@link #updateTicketAndUnlock},
 * {@link #unlock} or {@link #closeTicketAndUnlock}.
 */
public interface Tickets {
  /**
   * Emits batches of locally changed tickets.
   */
  Observable<List<LocalTicketUpdateEvent>> onLocalTicketsUpdated();

  void deleteTickets(List<String> ticketIds);

  /**
   * Releases the ticket's lock as part of deleting it.
   */
  void deleteTicketAndUnlock(OpenTicket ticket);

  /**
   * Saves changes while the caller keeps the lock and must still release it.
   */
  void updateTicketAndMaintainLock(OpenTicket ticket);

  void updateTicketAndUnlock(OpenTicket ticket);

  void updateTerminalId(String clientId, IdPair terminalId);

  /**
   * Values stored through InternalTickets from the last list response.
   */
  long getRemoteUnsyncedFixableTicketCount();

  long getRemoteUnsyncedUnfixableTicketCount();

  void getUnsyncedTicketCount(TicketsCallback<Integer> callback);

  void transferOwnership(List<String> ticketIds, EmployeeInfo owner);

  void voidTickets(List<String> ticketIds, VoidHandler handler,
      TicketsCallback<VoidResults> callback);

  void addTicket(Date openedAt, Cart cart);

  /**
   * The returned ticket is locked and must be released through one of the unlocking calls.
   */
  OpenTicket addTicketAndLock(Date openedAt, Cart cart);

  /**
   * Closes every ticket.
   */
  void debugCloseAllTickets();

  /**
   * Rows are limited to the group, filtered by the search text and sorted as given.
   */
  void getGroupTicketList(String groupId, TicketSort sort, String searchText, String employeeToken,
      EmployeeAccess employeeAccess, TicketsCallback<TicketRowCursorList> callback);

  void getTicketList(List<String> ticketIds, TicketSort sort, String searchText,
      String employeeToken, EmployeeAccess employeeAccess,
      TicketsCallback<TicketRowCursorList> callback);

  void getCustomTicketList(TicketSort sort, String searchText, String employeeToken,
      EmployeeAccess employeeAccess, TicketsCallback<TicketRowCursorList> callback);

  /**
   * Acquires a lock for the given ticket and passes an OpenTicket to the callback if the ticket
   * was successfully locked.
   */
  void getTicketAndLock(String clientId, TicketsCallback<OpenTicket> callback);

  /**
   * Creates a locked empty ticket; the caller owns the lock.
   */
  OpenTicket addEmptyTicketAndLock(String ticketName, String ticketNote, TicketGroup group,
      TicketTemplate template, EmployeeInfo ticketOwner, Date openedAt);

  void getTicketCounts(String employeeToken, TicketsCallback<TicketCounter> callback);

  // Move the provided tickets from the source to the new ticket.
  void mergeTicketsToNew(List<String> sourceTicketIds, OpenTicket newTicket, Order order, Res res,
      TicketsCallback<MergeResults> callback);

  // Move the provided tickets from the source to the existing ticket with the target id.
  void mergeTicketsToExisting(List<String> sourceTicketIds, String targetTicketId, Order order,
      Res res, TicketsCallback<MergeResults> callback);

  /**
   * Merges the order into the target ticket without naming source tickets.
   */
  void additiveMergeToTicket(String targetTicketId, Order order, Res res,
      TicketsCallback<MergeResults> callback);

  /**
   * Releases the lock held for the given ticket id.
   */
  void unlock(String ticketId);

  Bundler getBundler();

  /**
   * Records the close with the given terminal and reason, then releases the lock.
   */
  void closeTicketAndUnlock(OpenTicket ticket, IdPair terminalId,
      Ticket.CloseEvent.CloseReason closeReason);

  /**
   * Calls used by TicketsBroker during syncing.
   */
  interface InternalTickets {
    /**
     * Retrieve TicketInfo's suitable for passing to the ListRequest as known ticket info.
     */
    void retrieveTicketInfo(TicketsCallback<List<TicketInfo>> callback);

    /**
     * Stores the number of remote unsynced tickets that are fixable via upgrade, as reported by
     * the list response.
     */
    void setRemoteUnsyncedFixableTicketCount(long remoteUnsyncedFixableTicketCount);

    /**
     * Stores the number of remote unsynced tickets that are unfixable, as reported by the list
     * response.
     */
    void setRemoteUnsyncedUnfixableTicketCount(long remoteUnsyncedUnfixableTicketCount);

    /**
     * List all the tickets which have nonzero client clock versions, which
     * should be uploaded to the server.
     */
    void retrieveNonzeroClientClockTickets(TicketsCallback<TicketRowCursorList> callback);

    /**
     * After a ListRequest returns successfully, all the returned tickets are passed here.
     */
    void processListResponse(List<OpenTicket> returnedTickets,
        TicketsCallback<Boolean> processingCallback);

    /**
     * After an updateTicket call returns successfully, the saved ticket is passed here
     * so that it updates our local state.
     */
    void processUpdateResponse(OpenTicket savedTicket);

    /**
     * Returns the TicketsBroker associated with this instance.
     */
    TicketsBroker getBroker();

    /**
     * Deletes expired closed tickets.
     */
    void deleteExpiredClosedTickets();

    /**
     * Shuts down the local ticket store.
     */
    void close();
  }

  interface VoidHandler {
    /**
     * Voids the ticket and returns the resulting ID.
     */
    IdPair voidTicket(OpenTicket ticket);
  }

  class VoidResults {
    public final int voidedCount;

    VoidResults(int voidedCount) {
      this.voidedCount = voidedCount;
    }
  }

  class MergeResults {
    public final int mergedCount;
    /**
     * True when the merge stopped because a ticket involved was closed.
     */
    public final boolean canceledDueToClosedTicket;
    public final String ticketName;

    /**
     * Merges built with this constructor were never canceled by a closed ticket.
     */
    MergeResults(String ticketName, int mergedCount) {
      this.ticketName = ticketName;
      this.mergedCount = mergedCount;
      canceledDueToClosedTicket = false;
    }

    MergeResults(String ticketName, int mergedCount, boolean canceledDueToClosedTicket) {
      this.ticketName = ticketName;
      this.mergedCount = mergedCount;
      this.canceledDueToClosedTicket = canceledDueToClosedTicket;
    }
  }
}
