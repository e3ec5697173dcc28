/*
 * Lifecycle owner for the activity applet scope, and handler for debit card link results and price
 * change dismissals. On entering the scope it wires the current bill to the bus, selects the
 * applet, starts the tender status cache update, registers loaders with the scope and loads
 * history. On exit it undoes the cache, seller screen and subscription work and drops the
 * full-history permission. The instant deposit calls share one CompositeDisposable, so anything
 * still running is disposed on exit.
 */
package com.squareup.ui.activity;

import com.squareup.activity.AllTransactionsHistoryLoader;
import com.squareup.activity.CurrentBill;
import com.squareup.activity.SearchResultsLoader;
import com.squareup.activity.TransactionsHistory;
import com.squareup.badbus.BadBus;
import com.squareup.debitcard.LinkDebitCardWorkflowRunner;
import com.squareup.instantdeposit.InstantDepositRunner;
import com.squareup.instantdeposit.PriceChangeDialog;
import com.squareup.papersignature.TenderStatusCacheUpdater;
import com.squareup.papersignature.TendersAwaitingTipCountScheduler;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class ActivityAppletScopeRunner implements Scoped,
    LinkDebitCardWorkflowRunner.LinkDebitCardWorkflowResultHandler, PriceChangeDialog.Runner {
  private final BadBus bus;
  private final CurrentBill currentBill;
  private final ActivityApplet applet;
  private final TransactionsHistory transactionsHistory;
  private final AllTransactionsHistoryLoader allTransactionsHistoryLoader;
  private final SearchResultsLoader searchResultsLoader;
  private final TenderStatusCacheUpdater cacheUpdater;
  private final TendersAwaitingTipCountScheduler tenderCounterScheduler;
  private final MaybeX2SellerScreenRunner x2ScreenRunner;
  private final InstantDepositRunner instantDepositRunner;
  private final ShowFullHistoryPermissionController showFullHistoryPermissionController;
  /**
   * Holds the subscriptions from checkIfEligibleForInstantDeposit and sendInstantDeposit until
   * onExitScope clears them.
   */
  private final CompositeDisposable subs = new CompositeDisposable();

  @Inject public ActivityAppletScopeRunner(BadBus bus, CurrentBill currentBill,
      ActivityApplet applet, TransactionsHistory transactionsHistory,
      AllTransactionsHistoryLoader allTransactionsHistoryLoader,
      SearchResultsLoader searchResultsLoader, TenderStatusCacheUpdater cacheUpdater,
      TendersAwaitingTipCountScheduler tenderCounterScheduler,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      InstantDepositRunner instantDepositRunner,
      ShowFullHistoryPermissionController showFullHistoryPermissionController) {
    this.bus = bus;
    this.currentBill = currentBill;
    this.applet = applet;
    this.transactionsHistory = transactionsHistory;
    this.allTransactionsHistoryLoader = allTransactionsHistoryLoader;
    this.searchResultsLoader = searchResultsLoader;
    this.cacheUpdater = cacheUpdater;
    this.tenderCounterScheduler = tenderCounterScheduler;
    this.x2ScreenRunner = x2ScreenRunner;
    this.instantDepositRunner = instantDepositRunner;
    this.showFullHistoryPermissionController = showFullHistoryPermissionController;
  }

  @Override public void onEnterScope(MortarScope scope) {
    currentBill.registerOnBadBus(scope, bus);
    applet.select();

    cacheUpdater.scheduleNextUpdateIfNecessary();

    // Registered with the scope so the loaders and the scheduler get their own enter and exit
    // callbacks and stop with this scope, without this runner stopping them.
    scope.register(allTransactionsHistoryLoader);
    scope.register(searchResultsLoader);
    scope.register(tenderCounterScheduler);

    transactionsHistory.load();

    x2ScreenRunner.enteringActivitySearch();

  }

  @Override public void onExitScope() {
    cacheUpdater.cancel();
    x2ScreenRunner.exitingActivitySearch();
    // clear, unlike dispose, leaves the container usable, so later calls can still add
    // subscriptions to it.
    subs.clear();
    // Leaving the scope drops any granted full-history permission.
    showFullHistoryPermissionController.unsetPermission();
  }

  @Override public void onLinkDebitCardResult() {
    // Once a debit card link finishes, eligibility for instant deposit is checked again.
    checkIfEligibleForInstantDeposit();
  }

  @Override public void onPriceChangeDismissed() {
    instantDepositRunner.setIsConfirmingInstantTransfer();
  }

  public Observable<InstantDepositRunner.Snapshot> instantDepositResultScreenData() {
    // Passes the runner's snapshot stream straight through for the instant deposit result screen.
    return instantDepositRunner.snapshot();
  }

  public void checkIfEligibleForInstantDeposit() {
    subs.add(instantDepositRunner.checkIfEligibleForInstantDeposit(false)
        .subscribe());
  }

  public void sendInstantDeposit() {
    subs.add(instantDepositRunner.sendInstantDeposit()
        .subscribe());
  }
}
