package com.squareup.activity;

import com.squareup.badbus.BadBus;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.thread.Main;
import com.squareup.thread.Rpc;
import com.squareup.thread.executor.MainThread;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.RxTuples;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import rx.Subscription;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;

/**
 * Loads the transaction history, combining pending transactions from the
 * {@link PendingTransactionsStore} with completed bills loaded from the server.
 * <p/>
 * Failed loads are retried automatically when the Internet connection comes back, and once all
 * pending transactions have been processed the history is reloaded far enough to show them.
 */
public class AllTransactionsHistoryLoader extends AbstractTransactionsHistoryLoader {

  /**
   * Page size for bill families, also used to work out how many pages cover the processed
   * transactions.
   */
  static final int ITEMS_PER_REQUEST = 20;

  private LoadSequencer loadSequencer;

  private final BadBus bus;
  private final Observable<InternetState> internetState;
  private final PendingTransactionsStore pendingTransactionsStore;
  private final MainThread mainThread;

  @Inject AllTransactionsHistoryLoader(
      BadBus bus,
      Res res,
      BillListServiceHelper billListService,
      BillsList bills,
      PendingTransactionsStore pendingTransactionsStore,
      @Rpc Scheduler rpcScheduler,
      @Main Scheduler mainScheduler,
      MainThread mainThread,
      String userToken,
      TenderStatusCache tenderStatusCache,
      Features features,
      VoidCompSettings voidCompSettings,
      ConnectivityMonitor connectivityMonitor) {
    super(res, billListService, bills, rpcScheduler, mainScheduler,
        userToken, tenderStatusCache, voidCompSettings, features);
    this.bus = bus;
    this.pendingTransactionsStore = pendingTransactionsStore;
    this.mainThread = mainThread;
    internetState = connectivityMonitor.internetState();
  }

  @Override public void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);

    // A new sequencer is created each time the scope is entered, and the old one is shut down in
    // onExitScope.
    loadSequencer = new LoadSequencer(this, pendingTransactionsStore);
    loadSequencer.prepare();

    // Keep the pending bills in sync with the pending transactions store.
    MortarScopesRx1.unsubscribeOnExit(scope,
        rx.Observable.combineLatest(
            pendingTransactionsStore.allPendingTransactionsAsBillHistory(),
            pendingTransactionsStore.processingOfflineTransactions(),
            RxTuples.toPair())
        .subscribe(RxTuples.expandPair((transactions, isProcessingOfflineTransactions) -> {
          bills.safelyReplacePendingBills(transactions);
          // While offline transactions are still processing, the pending bills are replaced
          // without notifying watchers.
          if (!isProcessingOfflineTransactions) {
            fireChanged();
          }
        })));

    MortarScopesRx1.unsubscribeOnExit(scope,
        pendingTransactionsStore.onProcessedForwardedTransactionsAsBillHistory()
            .subscribe(bills::recordProcessedForwardedPayments));

    registerOnBadBus(scope, bus);

    MortarScopes.disposeOnExit(scope, internetState
        // Eliminate the starting state.
        .skip(1)
        .filter(is -> is == InternetState.CONNECTED)
        .subscribe(is -> {
          // When the Internet Connection comes back,
          // automatically reload the last screen which failed to load.
          if (getState() == LoaderState.FAILED) {
            LoaderError error = getLastError();
            // Without a recorded error, the retry falls back to a full load.
            if (error != null && error.loadingMore) {
              loadMore();
            } else {
              load();
            }
          }
        }));

  }

  @Override public void onExitScope() {
    super.onExitScope();

    if (loadSequencer != null) {
      loadSequencer.shutdown();
    }
  }

  void registerOnBadBus(MortarScope scope, BadBus bus) {
    MortarScopes.disposeOnExit(scope,
        bus.events(Bills.BillIdChanged.class).subscribe(this::doBillIdChanged));
  }

  @Override
  protected void onSuccess(
      List<BillHistory> items,
      boolean loadingMore) {
    super.onSuccess(items, loadingMore);

    // Null before the first scope entry; after that, each successful load may chain further pages.
    if (loadSequencer != null) {
      loadSequencer.maybeLoadMore(loadToken);
    }
  }

  private void doBillIdChanged(Bills.BillIdChanged billIdChanged) {
    bills.updateBillIdIfPresent(billIdChanged.oldBillId, billIdChanged.newBillId);

    // onChanged has to be fired on the main thread.
    mainThread.post(this::fireChanged);
  }

  @Override
  protected int getSearchLimit() {
    return ITEMS_PER_REQUEST;
  }

  /**
   * Watches the pending transactions count. Once all pending transactions have been processed,
   * reloads the history and then loads as many more pages as are needed to cover the processed
   * transactions.
   */
  static class LoadSequencer {
    Subscription sub;
    private final AllTransactionsHistoryLoader loader;
    private final PendingTransactionsStore pendingTransactionsStore;

    private int priorCount = 0;
    private int totalProcessedCount = 0;
    int additionalPagesCount = 0;

    UUID loadToken = null;

    boolean prepared = false;

    LoadSequencer(AllTransactionsHistoryLoader loader,
        PendingTransactionsStore pendingTransactionsStore) {
      this.loader = loader;
      this.pendingTransactionsStore = pendingTransactionsStore;
    }

    void prepare() {
      sub = pendingTransactionsStore.smoothedAllPendingTransactionsCount()
          .subscribe(currentSize -> {
            // Only a drop in the count counts as processing; a rise just updates priorCount.
            boolean transactionPendingCountChanged = currentSize < priorCount;
            if (transactionPendingCountChanged) {
              // calculate our new enqueued processed count
              totalProcessedCount += priorCount - currentSize;

              // all pending transactions are processed, so reload:
              if (currentSize == 0) {
                // the first page comes from load(), the rest from loadMore()
                this.additionalPagesCount =
                    (int) Math.ceil(totalProcessedCount / (ITEMS_PER_REQUEST * 1.0)) - 1;

                totalProcessedCount = 0;

                loadToken = loader.load();
              }
            }

            priorCount = currentSize;
          });
      prepared = true;
    }

    /**
     * Loads another page if the completed load was started by this sequencer and pages remain;
     * otherwise the remaining page count is reset to 0.
     *
     * @param completedLoadToken The loadToken. If it does not match cached loadToken then reset.
     */
    void maybeLoadMore(UUID completedLoadToken) {
      Preconditions.checkState(prepared,
          "LoadSequencer must be prepared before attempting to load more");

      // A load not started by this sequencer, such as a user refresh or a retry, cancels the
      // remaining pages.
      if (!completedLoadToken.equals(loadToken)) {
        additionalPagesCount = 0;
        return;
      }

      // Each successful loadMore calls back here, so the pages chain one after another until the
      // count reaches zero.
      if (additionalPagesCount > 0) {
        // subtract 1 from the remaining pages to load.
        additionalPagesCount = additionalPagesCount - 1;
        loader.loadMore();
      }
    }

    void shutdown() {
      // Assumes prepare() has already run; before that, sub is null.
      if (!sub.isUnsubscribed()) {
        sub.unsubscribe();
      }
    }
  }
}
