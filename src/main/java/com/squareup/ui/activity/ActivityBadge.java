/*
 * Activity badge count that switches between two smoothed pending-transaction counts from
 * PendingTransactionsStore, depending on connectivity and offline processing.
 */
package com.squareup.ui.activity;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.internet.InternetState;
import com.squareup.payment.pending.PendingTransactionsStore;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import javax.inject.Inject;

import rx.Observable;

public class ActivityBadge {

  private final CountSelector countSelector;

  @Inject ActivityBadge(CountSelector countSelector) {
    this.countSelector = countSelector;
  }

  public Observable<Integer> count() {
    return countSelector.count();
  }

  static class CountSelector {
    private enum CountType {
      RIPENED,
      RAW
    }

    private final Observable<Integer> currentlySelectedCount;

    @Inject CountSelector(ConnectivityMonitor connectivityMonitor,
        PendingTransactionsStore pendingStore) {

      // combineLatest emits only after both the internet state and the processing flag have
      // emitted once; the RxJava 2 internet stream is adapted to RxJava 1, keeping only the latest
      // item under backpressure.
      currentlySelectedCount =
          Observable.combineLatest(RxJavaInterop.toV1Observable(connectivityMonitor.internetState(),
              BackpressureStrategy.LATEST),
              pendingStore.processingOfflineTransactions(), (state, processing) -> {

                // Offline, or while offline transactions are still processing, the raw count is
                // used; only when connected and not processing is the ripened count chosen.
                if (state == InternetState.NOT_CONNECTED) {
                  return CountType.RAW;
                }

                return processing ? CountType.RAW : CountType.RIPENED;

              })
              .switchMap(countType -> {
                // switchMap drops the previous count stream each time a new type arrives, so only
                // the selected store count is followed; if both counts read 3 at a switch,
                // distinctUntilChanged emits 3 once.
                switch (countType) {
                  case RIPENED:
                    return pendingStore.smoothedRipenedAllPendingTransactionsCount();
                  case RAW:
                    return pendingStore.smoothedAllPendingTransactionsCount();
                  default:
                    throw new IllegalStateException("Unrecognized count type: " + countType);
                }
              })
              .distinctUntilChanged();
    }

    Observable<Integer> count() {
      return currentlySelectedCount;
    }
  }
}
