package com.squareup.activity;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.squareup.InternetState;
import com.squareup.badbus.BadBus;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.broadcasters.ConnectivityMonitor;
import com.squareup.dagger.SingleIn;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.payment.pending.PendingPayments;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.activity.ActivityAppletScope;
import com.squareup.user.UserToken;
import com.squareup.util.Main;
import com.squareup.util.MainThread;
import com.squareup.util.MortarScopes;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.Rpc;
import com.squareup.util.RxTuples;

import io.reactivex.Scheduler;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import shadow.mortar.MortarScope;

/**
 * Fetches {@link BillHistory} information from servers.
 */
@SingleIn(ActivityAppletScope.class) public class AllSalesHistoryLoader
    extends AbstractSalesHistoryLoader {

  /**
   * Page size for every request; LoadSequencer also uses it to turn processed payments into a page
   * count.
   */
  static final int ITEMS_PER_REQUEST = 20;

  private final Observable<InternetState> internetState;
  private final BadBus bus;
  @Nullable private LoadSequencer loadSequencer;
  private final PendingPayments pendingPayments;
  private final MainThread mainThread;

  @Inject AllSalesHistoryLoader(BadBus bus,
      Res res,
      BillListServiceHelper billListService,
      BillsList billsList,
      PendingPayments pendingPayments,
      @Rpc Scheduler rpcScheduler,
      @Main Scheduler mainScheduler,
      MainThread mainThread,
      @UserToken String userToken,
      TenderStatusCache tenderStatusCache,
      Features features,
      VoidCompSettings voidCompSettings,
      ConnectivityMonitor connectivityMonitor) {
    super(res, billListService, billsList, rpcScheduler, mainScheduler, userToken,
        tenderStatusCache, voidCompSettings, features);
    this.bus = bus;
    this.pendingPayments = pendingPayments;
    this.mainThread = mainThread;

    internetState = connectivityMonitor.internetState();
  }

  @Override public void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    // Built on each scope entry and shut down on exit, so its count subscription lives exactly as
    // long as the scope.
    loadSequencer = new LoadSequencer(this, pendingPayments);
    loadSequencer.prepare();

    // Keep the pending bills up to date, and notify listeners once offline payments are
    // no longer being processed.
    MortarScopes.unsubscribeOnExit(scope,
        Observable.combineLatest(pendingPayments.allPendingPaymentsAsBillHistory(),
            pendingPayments.processingOfflinePayments(), RxTuples.toPair())
            .subscribe(RxTuples.expandPair((bills, processing) -> {

              // Pending bills are always replaced; only the change notification is held back.
              this.bills.safelyReplacePendingBills(bills);

              // While we're processing, defer changes.
              if (processing) {
                return;
              } else {
                fireChanged();
              }
            })));

    MortarScopes.unsubscribeOnExit(scope, pendingPayments.onProcessedForwardedPaymentsAsBillHistory()
        .subscribe(bills::recordProcessedForwardedPayments));

    registerOnBadBus(scope, bus);

    // Listen for the device coming back online.
    // Skip the initial value, which is the current network status,
    // and drop values until the internet is back.
    MortarScopes.unsubscribeOnExit(scope, internetState.skip(1)
        .filter(state -> state == InternetState.CONNECTED)
        .subscribe(state -> {
          // Check to see if the last load failed.
          if (getState() == LoaderState.FAILED) {
            final LoaderError lastError = getLastError();
            // Attempt to load again if it was the load more that failed...
            if (lastError != null && lastError.loadingMore) {
              loadMore();
              // ...Reload the entire set of results if the initial load failed, so as to not
              // lose anything the user has already loaded through scrolling.
            } else {
              load();
            }
          }
        }));
  }

  @Override public void onExitScope() {
    super.onExitScope();

    // Null if the scope was never entered.
    if (loadSequencer != null) loadSequencer.shutdown();
  }

  @VisibleForTesting
  void registerOnBadBus(MortarScope scope, BadBus bus) {
    MortarScopes.disposeOnExit(scope, bus.events(Bills.BillIdChanged.class)
        .subscribe(changed -> doBillIdChanged(changed)));
  }

  @Override protected void onSuccess(List<BillHistory> billHistory, boolean isLoadMore) {
    super.onSuccess(billHistory, isLoadMore);

    // After the load is complete, check incomplete paging parameters and possibly load more bills.
    if (loadSequencer != null) loadSequencer.maybeLoadMore(loadToken);
  }

  private void doBillIdChanged(Bills.BillIdChanged changed) {
    bills.updateBillIdIfPresent(changed.oldBillId, changed.newBillId);

    // Notify listeners on the main thread.
    mainThread.post(this::fireChanged);
  }

  @Override protected int getSearchLimit() {
    return ITEMS_PER_REQUEST;
  }

  /**
   * An extra bit of logic for {@link AllSalesHistoryLoader}.
   * <p>
   * Once all pending payments have been processed, reloads the history and then loads
   * as many extra pages as the processed payments fill, one page at a time.
   */
  @VisibleForTesting static class LoadSequencer {
    private final AllSalesHistoryLoader loader;
    private final PendingPayments pendingPayments;

    @VisibleForTesting Subscription sub;
    private int priorCount = 0;
    private int totalProcessedCount = 0;

    @VisibleForTesting int additionalPagesCount = 0;
    @Nullable @VisibleForTesting UUID loadToken = null;
    @VisibleForTesting boolean prepared = false;

    @VisibleForTesting
    LoadSequencer(AllSalesHistoryLoader loader, PendingPayments pendingPayments) {
      this.loader = loader;
      this.pendingPayments = pendingPayments;
    }

    /** Apply a few heuristics to figure out how many additional pages need to be loaded. */
    void prepare() {

      sub = pendingPayments.smoothedAllPendingPaymentsCount().subscribe(pendingPaymentCount -> {
        // Only drops in the count are taken as payments being processed; increases just update the
        // baseline.
        if (pendingPaymentCount < priorCount) {
          totalProcessedCount += priorCount - pendingPaymentCount;

          if (pendingPaymentCount == 0) {
            // The reload already fetches one page, hence the minus one. For example, 45 processed
            // payments make ceil(45/20) - 1 = 2 extra pages.
            additionalPagesCount = (int) Math.ceil(totalProcessedCount / (double) ITEMS_PER_REQUEST) - 1;

            totalProcessedCount = 0;
            // The token is kept so maybeLoadMore can tell its own reload from one the user
            // started.
            loadToken = loader.load();
          }
        }
        priorCount = pendingPaymentCount;
      });

      prepared = true;
    }

    /** After an initial load or subsequent "load more" call, see if we should "keep loading". */
    void maybeLoadMore(UUID incomingLoadToken) {
      Preconditions.checkState(prepared,
          "LoadSequencer must be prepared before attempting to load more");

      // A load that wasn't started by this sequencer cancels the extra pages.
      if (!incomingLoadToken.equals(loadToken)) {
        additionalPagesCount = 0;
        return;
      }

      if (additionalPagesCount > 0) {
        additionalPagesCount--;
        loader.loadMore();
      }
    }

    void shutdown() {
      // Assumes prepare has run, since sub is null before then.
      if (sub.isUnsubscribed()) return;

      sub.unsubscribe();
    }
  }
}
