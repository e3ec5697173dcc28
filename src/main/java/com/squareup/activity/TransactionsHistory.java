package com.squareup.activity;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.bills.GetBillsRequest;
import com.squareup.util.Strings;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.Card;

/**
 * Presents a list of completed bills that a user can browse.
 *
 * <p>Acts as a facade over whatever loader is currently active (either the main loader or the
 * search loader).
 */
public class TransactionsHistory {
  private final AllTransactionsHistoryLoader mainLoader;
  private final SearchResultsLoader searchResultsLoader;

  private final PublishRelay<Unit> onChanged = PublishRelay.create();

  /**
   * Always either mainLoader or searchResultsLoader. Whether a query is active is decided by which
   * one this points to.
   */
  private AbstractTransactionsHistoryLoader currentLoader;

  @Inject public TransactionsHistory(AllTransactionsHistoryLoader mainLoader,
      SearchResultsLoader searchResultsLoader) {
    this.mainLoader = mainLoader;
    this.searchResultsLoader = searchResultsLoader;
    // Starts on the main loader with both loaders cleared.
    reset();
  }

  /** Returns an Observable that notifies whenever the history changes or the query changes. */
  public Observable<Unit> onChanged() {
    // Events from each loader are passed on only while that loader is current, so the inactive
    // loader's changes are hidden. The relay adds switches and edits made here.
    return Observable.merge(
        onChanged,
        mainLoader.onChanged().filter(unit -> !hasQuery()),
        searchResultsLoader.onChanged().filter(unit -> hasQuery()));
  }

  public void load() {
    currentLoader.load();
  }

  public void loadMore() {
    currentLoader.loadMore();
  }

  /**
   * Switches loaders without firing a change event, unlike setCurrentLoader.
   */
  public void reset() {
    currentLoader = mainLoader;
    mainLoader.reset();
    searchResultsLoader.reset();
  }

  public boolean hasMore() {
    return currentLoader.hasMore();
  }

  /**
   * The search copy wins when both loaders hold the bill, because the search loader is checked
   * first.
   */
  public BillHistory getBill(BillHistoryId billHistoryid) {
    // Prefer the search loader's copy, falling back to the main loader.
    BillHistory searchRefund = searchResultsLoader.getBill(billHistoryid);
    return searchRefund == null ? mainLoader.getBill(billHistoryid) : searchRefund;
  }

  public boolean hasBillWithId(BillHistoryId billId) {
    return getBill(billId) != null;
  }

  public List<BillHistory> getBills() {
    return currentLoader.getBills();
  }

  /**
   * Throws when neither loader has the bill. Returns null when the id has no tender id.
   */
  public TenderHistory getTender(BillHistoryId billHistoryId) {
    BillHistory bill = getBill(billHistoryId);

    if (bill == null) {
      throw new IllegalArgumentException("No bill with id " + billHistoryId + " has been loaded.");
    }

    String tenderId = billHistoryId.getTenderId();
    return tenderId == null ? null : bill.getTender(tenderId);
  }

  public LoaderState getState() {
    return currentLoader.getState();
  }

  public LoaderError getLastError() {
    return currentLoader.getLastError();
  }

  public boolean hasQuery() {
    return currentLoader == searchResultsLoader;
  }

  public boolean hasTextQuery() {
    return hasQuery() && searchResultsLoader.hasTextQuery();
  }

  /** {@code null} if the results are NOT filtered, set to a representative string otherwise. */
  public String getQuery() {
    // Null whenever the main loader is current, even if the search loader still holds a query.
    return currentLoader != searchResultsLoader ? null : searchResultsLoader.getQueryForDisplay();
  }

  public void setQuery(String query) {
    // An empty or null string clears the query instead of searching for it.
    if (Strings.isEmpty(query)) {
      clearQuery();
    } else {
      searchResultsLoader.setQuery(query);
      setCurrentLoader(searchResultsLoader);
    }
  }

  public void setQueryWithInstrumentSearch(GetBillsRequest.InstrumentSearch instrumentSearch) {
    if (instrumentSearch == null) {
      clearQuery();
    } else {
      searchResultsLoader.setQueryInstrumentSearch(instrumentSearch);
      setCurrentLoader(searchResultsLoader);
    }
  }

  public void setQuery(Card card) {
    if (card == null) {
      clearQuery();
    } else {
      searchResultsLoader.setQuery(card);
      setCurrentLoader(searchResultsLoader);
    }
  }

  /**
   * The loader is switched before the search state is cleared, so listeners see the main loader on
   * the change event.
   */
  public void clearQuery() {
    setCurrentLoader(mainLoader);
    searchResultsLoader.reset();
  }

  /** Adds a refund bill to {@link #mainLoader} and {@link #searchResultsLoader} (if it is active) */
  public void addRefundBill(BillHistory refundBill) {
    // The main loader is always updated, so its list stays current while a search is shown.
    addRefundBill(mainLoader, refundBill);
    if (hasQuery()) {
      addRefundBill(searchResultsLoader, refundBill);
    }
    fireChanged();
  }

  /** Replaces a bill in {@link #mainLoader} and {@link #searchResultsLoader} if present. */
  public void replaceIfPresent(BillHistory newBill) {
    mainLoader.replaceIfPresent(newBill);
    searchResultsLoader.replaceIfPresent(newBill);
    fireChanged();
  }

  /**
   * Bills the refund points to get their related bills refreshed first. Then the refund itself is
   * added or replaced.
   */
  private void addRefundBill(AbstractTransactionsHistoryLoader loaderForQuery,
      BillHistory refundBill) {
    // Update the related bills of bills referred to by the refund.
    for (BillHistory bill : loaderForQuery.getBills()) {
      // Matches on the refund's source bill server id.
      if (bill.containsBillWithId(refundBill.sourceBillId.server_id)) {
        loaderForQuery.replaceIfPresent(new BillHistory.Builder(bill)
            .setRelatedBills(refundBill.getAllRelatedBills()).build());
      }
    }
    loaderForQuery.addOrReplace(refundBill);
  }

  private void setCurrentLoader(AbstractTransactionsHistoryLoader loader) {
    // Setting the same loader again fires no event.
    if (loader != currentLoader) {
      currentLoader = loader;
      fireChanged();
    }
  }

  private void fireChanged() {
    onChanged.accept(Unit.INSTANCE);
  }
}
