/*
 * Pages through the invoices sent to one contact. setContactToken pushes a token into a relay,
 * input exposes distinct tokens to the base loader, and the base loader calls fetch for each page
 * with the token and paging parameters. fetch asks the invoice service for all sent invoices
 * matching that token and turns the reply into a page of results with the next paging key or an
 * error response. A token must be set, on the main thread, before refresh.
 */
package com.squareup.invoices;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.datafetch.LoaderError;
import com.squareup.datafetch.Rx1AbstractLoader;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.protos.client.invoice.StateFilter;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import javax.inject.Inject;
import javax.inject.Scope;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;

import shadow.com.squareup.wire.Wire;

/**
 * Loads pages of sent invoices for a single contact token.
 */
public class InvoicesCustomerLoader extends Rx1AbstractLoader<String, InvoiceDisplayDetails> {

  // Behavior relay so we always have a current value to use.
  private final BehaviorRelay<String> contactToken = BehaviorRelay.create();
  private final ClientInvoiceServiceHelper invoiceService;

  @Inject public InvoicesCustomerLoader(ConnectivityMonitor connectivityMonitor,
      @Main Scheduler mainScheduler,
      ClientInvoiceServiceHelper invoiceService) {
    super(connectivityMonitor, mainScheduler);
    this.invoiceService = invoiceService;
  }

  /**
   * Rejects blank tokens and calls from off the main thread before publishing the token.
   */
  public void setContactToken(String contactToken) {
    Preconditions.checkState(!Strings.isBlank(contactToken), "contactToken cannot be blank");

    AndroidMainThreadEnforcer.checkMainThread();

    this.contactToken.call(contactToken);
  }

  @Override public void refresh() {
    Preconditions.checkState(!Strings.isBlank(contactToken.getValue()), "contactToken must be set.");

    super.refresh();
  }

  @Override protected Observable<String> input() {
    // Repeating the same token emits nothing, so the base loader sees each token only once in a
    // row.
    return contactToken.distinctUntilChanged();
  }

  @Override
  protected Observable<Rx1AbstractLoader.Response<String, InvoiceDisplayDetails>> fetch(
      String contactToken, Rx1AbstractLoader.PagingParams paging, Action0 onSubscribe) {

    // A reply counts as success only when status is present and its success flag, defaulting to
    // Status.DEFAULT_SUCCESS when unset, is true; anything else becomes a ThrowableError response
    // for the same token and paging.
    return invoiceService.list(
        null,
        paging.pagingKey,
        paging.pageSize,
        StateFilter.ALL_SENT,
        contactToken,
        null)
        .doOnSubscribe(onSubscribe)
        .map(response -> response.status != null
            && Wire.get(response.status.success, Status.DEFAULT_SUCCESS)
                ? new Rx1AbstractLoader.Response<>(contactToken, paging, response.invoice, response.paging_key)
                : new Rx1AbstractLoader.Response<String, InvoiceDisplayDetails>(
                    contactToken, paging, new LoaderError.ThrowableError(new Throwable("Request failed."))));
  }

  @Scope public @interface SharedScope {}
}
