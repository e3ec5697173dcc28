/*
 * Stands in for the tickets service when open tickets are unsupported, filling both ticket
 * interfaces without storing anything. Calls that must hand back a ticket or a broker throw
 * IllegalStateException. The update stream never emits, the count getters report zero, and every
 * other operation returns at once. Methods taking a TicketsCallback never call it, so a caller
 * that waits on the callback receives no result and must not depend on one for progress.
 */
package com.squareup.tickets;

import android.os.Bundle;

import com.squareup.api.items.TicketGroup;
import com.squareup.api.items.TicketTemplate;
import com.squareup.payment.Order;
import com.squareup.permissions.EmployeeInfo;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.protos.client.tickets.v2.TicketInfo;
import com.squareup.util.Res;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

/**
 * Open Tickets implementation for clients without open tickets support.
 */
public class NoTickets implements Tickets, Tickets.InternalTickets {

  /**
   * There are no dependencies, so injection needs only this empty constructor.
   */
  @Inject NoTickets() {
  }

  @Override
  public OpenTicket addTicketAndLock(Date now, Cart cart) {
    // Throws rather than returning null, so a caller that assumes tickets are supported fails at
    // the call site.
    throw new IllegalStateException("Cannot addTicketAndLock");
  }

  @Override
  public OpenTicket addEmptyTicketAndLock(String ticketName, String sortValue,
                                         TicketGroup tag, TicketTemplate ticketType,
                                         EmployeeInfo employeeInfo, Date now) {
    throw new IllegalStateException("Cannot addEmptyTicketAndLock");
  }

  @Override
  public Observable<List<LocalTicketUpdateEvent>> onLocalTicketsUpdated() {
    // Observable.never() emits no items and never completes or errors, so subscribers simply see
    // no updates.
    return Observable.never();
  }

  @Override
  public Bundler getBundler() {
    // A new bundler is built on each call; its key is fixed and every lifecycle hook ignores its
    // input, so nothing is saved or restored.
    return new Bundler() {
      @Override
      public String getMortarBundleKey() {
        return "NoTickets";
      }

      @Override
      public void onEnterScope(MortarScope scope) {

      }

      @Override
      public void onExitScope() {

      }

      @Override
      public void onLoad(Bundle savedInstanceState) {

      }

      @Override
      public void onSave(Bundle outState) {

      }
    };
  }

  /**
   * Like the add methods, this throws, because there is no broker to return.
   */
  @Override public TicketsBroker getBroker() {
    throw new IllegalStateException("Cannot getBroker");
  }

  /**
   * From here on, operations without a return value silently do nothing.
   */
  @Override
  public void addTicket(Date now, Cart cart) {

  }

  /**
   * The callback is dropped and never called, as with every callback-taking method below.
   */
  @Override
  public void additiveMergeToTicket(String localTicketId, Order cart, Res res,
      TicketsCallback<MergeResults> callback) {

  }

  @Override
  public void close() {

  }

  @Override
  public void closeTicketAndUnlock(OpenTicket cart, IdPair orderId, Ticket.CloseEvent.CloseReason how) {

  }

  @Override
  public void debugCloseAllTickets() {

  }

  @Override
  public void deleteExpiredClosedTickets() {

  }

  @Override
  public void deleteTicketAndUnlock(OpenTicket ticket) {

  }

  @Override
  public void deleteTickets(List<String> localTicketIds) {

  }

  @Override
  public void getCustomTicketList(TicketSort sort, String name, String filter,
      TicketStore.EmployeeAccess employeeCanReadAllTickets, TicketsCallback<TicketRowCursorList> callback) {

  }

  @Override
  public void getGroupTicketList(String groupId, TicketSort sort, String name, String filter,
      TicketStore.EmployeeAccess employeeCanReadAllTickets, TicketsCallback<TicketRowCursorList> callback) {

  }

  @Override
  public long getRemoteUnsyncedFixableTicketCount() {
    // Fixed at zero; the matching setters below discard their values, so these getters never
    // change.
    return 0;
  }

  @Override
  public long getRemoteUnsyncedUnfixableTicketCount() {
    return 0;
  }

  /**
   * Never locks or returns a ticket, and the callback is not called.
   */
  @Override
  public void getTicketAndLock(String id, TicketsCallback<OpenTicket> callback) {

  }

  @Override
  public void getTicketCounts(String type, TicketsCallback<TicketCounter> callback) {

  }

  @Override
  public void getTicketList(List<String> groupIds, TicketSort sort, String name, String filter,
      TicketStore.EmployeeAccess employeeCanReadAllTickets, TicketsCallback<TicketRowCursorList> callback) {

  }

  @Override
  public void getUnsyncedTicketCount(TicketsCallback<Integer> callback) {

  }

  @Override
  public void mergeTicketsToExisting(List<String> ticketIds, String mergeToTicketId, Order cart, Res res,
      TicketsCallback<MergeResults> callback) {

  }

  @Override
  public void mergeTicketsToNew(List<String> ticketIds, OpenTicket newTicket, Order cart, Res res,
      TicketsCallback<MergeResults> callback) {

  }

  @Override
  public void processListResponse(List<OpenTicket> openTickets, TicketsCallback<Boolean> callback) {

  }

  @Override
  public void processUpdateResponse(OpenTicket openTicket) {

  }

  @Override
  public void retrieveNonzeroClientClockTickets(TicketsCallback<TicketRowCursorList> callback) {

  }

  @Override
  public void retrieveTicketInfo(TicketsCallback<List<TicketInfo>> callback) {
  }

  /**
   * The new count is ignored.
   */
  @Override
  public void setRemoteUnsyncedFixableTicketCount(long newCount) {

  }

  @Override
  public void setRemoteUnsyncedUnfixableTicketCount(long newCount) {

  }

  @Override
  public void transferOwnership(List<String> localTicketIds, EmployeeInfo employeeInfo) {

  }

  @Override
  public void unlock(String localTicketId) {

  }

  @Override
  public void updateTerminalId(String id, IdPair terminalId) {

  }

  @Override
  public void updateTicketAndMaintainLock(OpenTicket requestInProgress) {

  }

  @Override
  public void updateTicketAndUnlock(OpenTicket requestInProgress) {

  }

  @Override
  public void voidTickets(List<String> localTicketIds, VoidHandler voidHandler,
      TicketsCallback<VoidResults> callback) {

  }
}
