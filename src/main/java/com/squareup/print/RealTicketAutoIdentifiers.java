/*
 * Gives a new cart an automatic ticket name taken from a server counter. Once registered on the
 * bus, each CartChanged event that adds the first interesting item to a cart triggers
 * requestTicketIdentifierIfNecessary. That method asks the server only when auto-numbering is on,
 * the order has no ticket and no ticket name, and kitchen printing stations are enabled. The
 * canceled and inFlight flags are shared between the request and its callback: at most one request
 * runs at a time, and a cancel makes the pending response be ignored. The public entry points
 * assert the Android main thread.
 */
package com.squareup.print;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadBusRegistrant;
import com.squareup.checkout.CartItem;
import com.squareup.payment.OrderEntryEvents;
import com.squareup.payment.Transaction;
import com.squareup.server.ErrorLoggingCallback;
import com.squareup.server.TicketIdentifierResponse;
import com.squareup.server.TicketIdentifierService;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.SquareCollections;
import com.squareup.util.Strings;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/**
 * Fetches automatic order IDs/ticket names from the server.
 */
public class RealTicketAutoIdentifiers implements BadBusRegistrant, TicketAutoIdentifiers {

  /** The response of the current request should be ignored. */
  private boolean canceled;

  /** There is an active request for a ticket ID. See {@link #canceled}. */
  private boolean inFlight;

  private final TicketIdentifierService identifierService;
  private final Preference<Boolean> ticketAutoNumberingEnabled;
  private final Transaction transaction;
  private final PrinterStations printerStations;

  @Inject RealTicketAutoIdentifiers(Transaction transaction,
      TicketIdentifierService identifierService, Preference<Boolean> ticketAutoNumberingEnabled,
      PrinterStations printerStations) {
    this.identifierService = identifierService;
    this.ticketAutoNumberingEnabled = ticketAutoNumberingEnabled;
    this.transaction = transaction;
    this.printerStations = printerStations;
  }

  /**
   * Subscribes only to CartChanged; the returned Disposable is what ends the subscription.
   */
  @Override public Disposable registerOnBus(BadBus badBus) {
    return badBus.events(OrderEntryEvents.CartChanged.class) //
        .subscribe(this::onCartChanged);
  }

  /**
   * Most cart changes are ignored; only the first-item add can start a request.
   */
  private void onCartChanged(OrderEntryEvents.CartChanged event) {
    if (isNewTransaction(transaction, event)) {
      requestTicketIdentifierIfNecessary();
    }
  }

  /**
   * Sets a flag only: the server call goes on, inFlight stays true until its response arrives, and
   * the response is then discarded.
   */
  @Override public void cancelTicketIdentifierRequest() {
    AndroidMainThreadEnforcer.checkMainThread();
    Timber.d("[RealTicketAutoIdentifiers] Canceling request.");
    canceled = true;
  }

  @Override public void requestTicketIdentifierIfNecessary() {
    AndroidMainThreadEnforcer.checkMainThread();
    if (needsNewIdentifier()) {
      requestNextTicketIdentifier();
    }
  }

  /**
   * A null status or any change type other than ADD returns false before the cart is examined.
   */
  static boolean isNewTransaction(Transaction transaction, OrderEntryEvents.CartChanged event) {
    if (event.status == null) return false;
    if (event.status.changeType != OrderEntryEvents.ItemChangeType.ADD) return false;
    return cartHasOnlyExactlyOneInterestingItem(transaction);
  }

  /** Determine if this cart has been configured from scratch to hold only a single line item. */
  private static boolean cartHasOnlyExactlyOneInterestingItem(Transaction transaction) {
    List<CartItem> items = transaction.getOrder().getItems();
    // A null item list counts as size 0 and returns false, so items.get is reached only for a list
    // of one or two items.
    switch (SquareCollections.emptyIfNull(items).size()) {
      case 1:
        CartItem item1 = items.get(0);
        return item1.isInteresting();
      // With two items, exactly one must be interesting: interesting plus non-interesting gives
      // true != false, which is true; two interesting items give false, since that is no longer a
      // fresh cart.
      case 2:
        CartItem item2a = items.get(0);
        CartItem item2b = items.get(1);
        return item2a.isInteresting() != item2b.isInteresting();
      default:
        return false;
    }
  }

  /**
   * All four checks must pass; any ticket, any non-blank name, auto-numbering off, or no enabled
   * kitchen station skips the request.
   */
  private boolean needsNewIdentifier() {
    return ticketAutoNumberingEnabled.get() //
        && !transaction.hasTicket() //
        && Strings.isBlank(transaction.getOrderTicketName()) //
        && printerStations.hasEnabledKitchenPrintingStations();
  }

  private void requestNextTicketIdentifier() {
    // A call made while a request is pending is dropped, not queued, and does not clear a cancel.
    if (inFlight) {
      Timber.d("[RealTicketAutoIdentifiers] Request already in flight.");
      return;
    }
    Timber.d("[RealTicketAutoIdentifiers] Requesting next ticket identifier from server…");
    // A new request clears any earlier cancel so its own response will be applied.
    canceled = false;
    inFlight = true;
    identifierService.getTicketIdentifier(new ErrorLoggingCallback<TicketIdentifierResponse>(
        "RealTicketAutoIdentifiers") {
      @Override public void call(TicketIdentifierResponse response) {
        // Cleared before the cancel check so a new request can start whether or not this response
        // is used.
        inFlight = false;
        if (!canceled) { // It's too late to apply a ticket ID, don't even bother.
          Timber.d("[RealTicketAutoIdentifiers] Got ticket identifier response: %s", response);
          onResponseReceived(response.counter);
        }
      }
    });
  }

  private void onResponseReceived(int ticketIdentifierNumber) {
    // Checked again because the cart may have gained a ticket or name, or auto-numbering may have
    // been turned off, while the request was pending.
    if (!needsNewIdentifier()) return;

    // The counter becomes the ticket name as plain decimal text, for example 42 becomes "42".
    String response = Integer.toString(ticketIdentifierNumber);
    transaction.setOrderTicketName(response);
  }
}
