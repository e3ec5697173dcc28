/*
 * Caches ticket counts in memory for synchronous reads and refreshes them when a local ticket
 * update opens, closes, deletes, converts or regroups a ticket. On entering a Mortar scope it
 * subscribes to local ticket updates, with the subscription tied to that scope's exit. A matching
 * update calls loadAndPost, which fetches counts, narrowed to the current employee when required,
 * swaps in the new counter and signals onTicketCountsRefreshed. Getters read whatever counter was
 * last loaded.
 */
package com.squareup.tickets;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.Permission;
import com.squareup.util.MortarScopesRx1;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class TicketCountsCache implements Scoped {
  private final Tickets tickets;
  private final EmployeeManagement employeeManagement;
  private final EmployeeManagementModeDecider employeeManagementModeDecider;
  private final PublishRelay<Unit> ticketCountsRefreshed;
  /**
   * Starts as TicketCounter.EMPTY and falls back to it on a null result, so the getters never
   * dereference null.
   */
  private TicketCounter ticketCounter;

  @Inject public TicketCountsCache(
      Tickets tickets,
      EmployeeManagement employeeManagement,
      EmployeeManagementModeDecider employeeManagementModeDecider) {
    this.tickets = tickets;
    this.employeeManagement = employeeManagement;
    this.employeeManagementModeDecider = employeeManagementModeDecider;
    this.ticketCountsRefreshed = PublishRelay.create();
    this.ticketCounter = TicketCounter.EMPTY;
  }

  @Override public void onEnterScope(MortarScope scope) {
    MortarScopesRx1.unsubscribeOnExit(
        scope,
        tickets.onLocalTicketsUpdated()
            .subscribe(updates -> {
              // One matching update is enough. The loop returns after the first reload, so a batch
              // triggers at most one refresh.
              for (LocalTicketUpdateEvent update : updates) {
                if ((update.isOpenedByUpdate()
                    || update.isClosedByUpdate()
                    || update.isDeletedByUpdate()
                    || update.isConvertedToCustomTicketByUpdate()
                    || update.isGroupChangedByUpdate())) {
                  loadAndPost();
                  return;
                }
              }
            }));
  }

  @Override public void onExitScope() {
    // nothing to do here
  }

  public int getAllTicketsCount() {
    return ticketCounter.getAllTicketsCount();
  }

  public int getCustomTicketsCount() {
    return ticketCounter.getCustomTicketsCount();
  }

  public int getGroupTicketCount(String name) {
    return ticketCounter.getGroupTicketCount(name);
  }

  public boolean hasTickets() {
    return ticketCounter.hasTickets();
  }

  public Observable<Unit> onTicketCountsRefreshed() {
    return ticketCountsRefreshed;
  }

  public void loadAndPost() {
    // A null token asks for everyone's counts. The current employee's token is used only in
    // employee-login mode when the employee lacks the manage-all permission.
    String employeeToken = null;
    if (employeeManagementModeDecider.getMode() == EmployeeManagementModeDecider.Mode.EMPLOYEE_LOGIN
        && !employeeManagement.hasPermission(Permission.OPEN_TICKET_MANAGE_ALL)) {
      employeeToken = employeeManagement.getCurrentEmployeeToken();
    }

    tickets.getTicketCounts(employeeToken, result -> {
      TicketCounter openTicketsCounter = result.get();
      ticketCounter = openTicketsCounter == null ? TicketCounter.EMPTY : openTicketsCounter;
      // Emitted only after the counter is replaced, so listeners that call the getters see the new
      // counts.
      ticketCountsRefreshed.call(Unit.INSTANCE);
    });
  }
}
