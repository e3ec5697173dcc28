/*
 * Routes sales-history calls to one of two loaders: the main loader, or the search-results loader
 * while a query is set. A non-empty query, card or instrument search is handed to the search
 * loader, which then becomes current. An empty or null query switches back to the main loader and
 * resets the search loader. Bill lookups check search results before the main list. Refunds and
 * replaced bills are written into both loaders, and a change event follows. onChanged merges this
 * class's own events with each loader's events, letting a loader's events through only while that
 * loader is active.
 */
package com.squareup.activity;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.dagger.SingleIn;
import com.squareup.protos.client.bills.GetBillsRequest;
import com.squareup.ui.activity.ActivityAppletScope;
import com.squareup.util.Strings;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.Card;

/**
 * A thin wrapper for {@link AllSalesHistoryLoader} and {@link SearchResultsLoader} which
 * extracts some behavior.
 */
@SingleIn(ActivityAppletScope.class)
public class SalesHistory {

    /**
     * Emits when the active loader switches, or when a refund or replaced bill is written in;
     * being a PublishRelay, it gives a subscriber only events sent after it subscribed.
     */
    private final PublishRelay<Unit> onChanged = PublishRelay.create();

    private final AllSalesHistoryLoader mainLoader;
    private final SearchResultsLoader searchResultsLoader;

    /**
     * Always points at mainLoader or searchResultsLoader; hasQuery and getQuery test which one by
     * identity.
     */
    private AbstractSalesHistoryLoader currentLoader;

    @Inject public SalesHistory(AllSalesHistoryLoader mainLoader, SearchResultsLoader searchResultsLoader) {
        this.mainLoader = mainLoader;
        this.searchResultsLoader = searchResultsLoader;
        // Sets currentLoader before any other method can run, so load and the other calls that go
        // through it find it set.
        reset();
    }

    /**
     * Each filter is checked when the event arrives, so a search loader event arriving while the
     * main loader is current is dropped.
     */
    public Observable<Unit> onChanged() {
        return Observable.merge(
                onChanged,
                mainLoader.onChanged().filter(unused -> !hasQuery()),
                searchResultsLoader.onChanged().filter(unused -> hasQuery())
        );
    }

    public void load() {
        currentLoader.load();
    }

    public void loadMore() {
        currentLoader.loadMore();
    }

    /**
     * Assigns currentLoader directly instead of calling setCurrentLoader, so a reset fires no
     * change event even when it leaves search mode.
     */
    public void reset() {
        currentLoader = mainLoader;
        mainLoader.reset();
        searchResultsLoader.reset();
    }

    public boolean hasMore() {
        return currentLoader.hasMore();
    }

    public BillHistory getBill(BillHistoryId billHistoryId) {
        // Search results layer above the main, can thus overwrite it.
        final BillHistory searchResult = searchResultsLoader.getBill(billHistoryId);
        if (searchResult != null) {
            return searchResult;
        }
        return mainLoader.getBill(billHistoryId);
    }

    public boolean hasBillWithId(BillHistoryId billHistoryId) {
        return getBill(billHistoryId) != null;
    }

    public List<BillHistory> getBills() {
        return currentLoader.getBills();
    }

    /**
     * Throws if neither loader has the bill, but returns null if the bill exists and its id
     * carries no tender id.
     */
    public TenderHistory getTender(BillHistoryId billHistoryId) {
        BillHistory bill = getBill(billHistoryId);
        if (bill == null) {
            throw new IllegalArgumentException("No bill with id " + billHistoryId + " has been loaded.");
        }

        String itemizationId = billHistoryId.getTenderId();
        if (itemizationId == null) {
            return null;
        }

        return bill.getTender(itemizationId);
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

    public String getQuery() {
        if (currentLoader != searchResultsLoader) {
            return null;
        }
        return searchResultsLoader.getQueryForDisplay();
    }

    /**
     * The query goes to the search loader before the switch. If search is already current,
     * setCurrentLoader fires nothing, so any notice of the new results must come from the search
     * loader's own onChanged.
     */
    public void setQuery(String query) {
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

    public void setQuery(Card selectedCard) {
        if (selectedCard == null) {
            clearQuery();
        } else {
            searchResultsLoader.setQuery(selectedCard);
            setCurrentLoader(searchResultsLoader);
        }
    }

    /**
     * Switches first, which fires a change event only if search was current, and then empties the
     * search loader.
     */
    public void clearQuery() {
        setCurrentLoader(mainLoader);
        searchResultsLoader.reset();
    }

    /**
     * The refund goes into the search loader only while a query is active, since an inactive
     * search loader was reset when its query was cleared.
     */
    public void addRefundBill(BillHistory refundBill) {
        // No matter whether we have a query loaded, we always push the new bill to
        // the main screen.
        addRefundBill(mainLoader, refundBill);
        if (hasQuery()) {
            addRefundBill(searchResultsLoader, refundBill);
        }
        fireChanged();
    }

    /**
     * Both loaders are updated whatever the current mode; replaceIfPresent is expected to do
     * nothing in a loader that lacks the bill.
     */
    public void replaceIfPresent(BillHistory changedBill) {
        mainLoader.replaceIfPresent(changedBill);
        searchResultsLoader.replaceIfPresent(changedBill);
        fireChanged();
    }

    /**
     * Each loaded bill that contains the refund's source bill id is rebuilt with the refund's
     * related bills and replaced in place. The refund itself is then added, or replaces a copy the
     * loader already holds.
     */
    private void addRefundBill(AbstractSalesHistoryLoader loader, BillHistory refundBill) {
        for (BillHistory sourceBill : loader.getBills()) {
            if (sourceBill.containsBillWithId(refundBill.sourceBillId.server_id)) {
                BillHistory updatedSourceBill =
                        new BillHistory.Builder(sourceBill).setRelatedBills(refundBill.getAllRelatedBills())
                                .build();
                loader.replaceIfPresent(updatedSourceBill);
            }
        }
        loader.addOrReplace(refundBill);
    }

    /**
     * Fires a change event only on an actual switch, so setting the loader that is already current
     * stays silent.
     */
    private void setCurrentLoader(AbstractSalesHistoryLoader loader) {
        if (loader != currentLoader) {
            currentLoader = loader;
            fireChanged();
        }
    }

    private void fireChanged() {
        onChanged.accept(Unit.INSTANCE);
    }
}
