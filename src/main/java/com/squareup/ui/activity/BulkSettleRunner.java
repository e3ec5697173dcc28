/*
 * Tracks which tenders the user has picked for bulk tip settlement and drives the settle, retry
 * and leave-without-settling paths. The constructor registers the runner as the loader's listener,
 * so each loader state change can prune the selection against the loaded tender ids before
 * datasetChanged notifies views. A settle first checks connectivity, then requires a LOADED loader
 * and a non-empty selection; it logs an analytics event, raises settleInFlight and hands the
 * tender histories to the settler. The settler's callback either goes back or clears the flag and
 * shows a retry dialog. Dialog results come back through the two popup-result methods, which
 * re-run the settle or leave the screen.
 */
package com.squareup.ui.activity;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.container.Flows;
import com.squareup.internet.InternetState;
import com.squareup.papersignature.PaperSignatureBatchRetryingService;
import com.squareup.papersignature.TenderTipSettler;
import com.squareup.papersignature.TendersAwaitingTipCountScheduler;
import com.squareup.papersignature.analytics.SettledTipsFromBatchViewEvent;
import com.squareup.register.widgets.FailureAlertDialogFactory;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

/**
 * Holds state for the bulk tip settlement process.
 */
public class BulkSettleRunner implements Scoped, TendersAwaitingTipLoader.Listener {

  private final TendersAwaitingTipLoader tendersLoader;
  private final TenderTipSettler tenderSettler;
  private final Flow flow;
  private final Res res;
  private final Analytics analytics;
  private final SettleTipConnectivityUtils settleTipConnectivityUtils;
  private final Observable<InternetState> internetState;
  private final TendersAwaitingTipCountScheduler tipCountScheduler;
  /**
   * Insertion-ordered set of the tenders chosen for settlement; views change it through addTender
   * and removeTender, and pruneTendersWithTip drops any whose id the loader no longer reports. Its
   * size picks the singular or plural dialog text.
   */
  final Set<TenderEditState> settleableTenders;
  /**
   * Starts false; set to true just before the settle request and back to false only in
   * onSettleFailed.
   */
  private BehaviorRelay<Boolean> settleInFlight = BehaviorRelay.create(false);
  /**
   * Fires after every loader state change, whether or not pruning ran.
   */
  private PublishRelay<Unit> datasetChanged = PublishRelay.create();

  @Inject
  BulkSettleRunner(
      TendersAwaitingTipLoader tendersLoader,
      TenderTipSettler tenderSettler,
      Flow flow,
      Res res,
      Analytics analytics,
      SettleTipConnectivityUtils settleTipConnectivityUtils,
      ConnectivityMonitor connectivityMonitor,
      TendersAwaitingTipCountScheduler tipCountScheduler) {
    this.tendersLoader = tendersLoader;
    this.tenderSettler = tenderSettler;
    this.flow = flow;
    this.res = res;
    this.analytics = analytics;
    this.settleTipConnectivityUtils = settleTipConnectivityUtils;
    // Only the observable is kept; onEnterScope subscribes to it.
    this.internetState = connectivityMonitor.internetState();
    this.tipCountScheduler = tipCountScheduler;
    settleableTenders = new LinkedHashSet<>();
    // Registering here means loader callbacks reach this runner from construction onward, before
    // its scope is entered.
    tendersLoader.setListener(this);
  }

  @Override public void onLoaderStateChanged() {
    // Pruning runs only in the LOADED state; in any other state the selection is left untouched
    // and views are still notified.
    if (tendersLoader.getLoadState() == TendersAwaitingTipLoader.LoadState.LOADED) {
      pruneTendersWithTip();
    }
    datasetChanged.call(Unit.INSTANCE);
  }

  // Triggers eager updates to the tip count any time this bulk settle runner is active.
  @Override public void onEnterScope(MortarScope scope) {
    // Reloads tenders each time connectivity reports CONNECTED; disposeOnExit ends the
    // subscription when the scope exits, so onExitScope has nothing to release.
    MortarScopes.disposeOnExit(scope, internetState.filter(
        state -> state == InternetState.CONNECTED)
        .subscribe(state -> tendersLoader.load()));
    tipCountScheduler.requestImmediateUpdate();
  }

  @Override public void onExitScope() {

  }

  public rx.Observable<Boolean> settleInFlight() {
    return settleInFlight;
  }

  /**
   * The relay was created with false, so this returns a non-null value even before the first
   * settle.
   */
  public Boolean isSettleInFlight() {
    return settleInFlight.getValue();
  }

  public rx.Observable<Unit> datasetChanged() {
    return datasetChanged;
  }

  public void onBackPressed() {
    // A non-empty selection asks for confirmation before leaving; for example, three selected
    // tenders show the plural popup with count 3.
    if (!settleableTenders.isEmpty()) {
      showFinishWithoutSettlingPopup(settleableTenders.size());
    } else {
      flow.goBack();
    }
  }

  public void onSettleClicked() {
    if (settleTipConnectivityUtils.isOffline()) {
      // Passes true when two or more tenders are selected; the selection stays intact so a later
      // retry can send it.
      flow.set(settleTipConnectivityUtils.getNoInternetPopupScreen(settleableTenders.size() > 1));
    } else {
      settleTips(settleableTenders);
    }
  }

  public void addTender(TenderEditState tens) {
    settleableTenders.add(tens);
  }

  public void removeTender(TenderEditState tens) {
    settleableTenders.remove(tens);
  }

  public int numSettleableTenders() {
    return settleableTenders.size();
  }

  public void onTipSettlementFailedPopupResult(Boolean retry) {
    // Boolean.TRUE.equals treats null as no retry; a retry goes back through the connectivity
    // check rather than straight to settleTips.
    if (Boolean.TRUE.equals(retry)) onSettleClicked();
  }

  public void onCloseWithoutSettlingPopupResult(Boolean continueSettle) {
    // Only an explicit false leaves; true or null keeps the user on the bulk screen. Leaving pops
    // history past both the bulk settle screen and the close dialog.
    if (Boolean.FALSE.equals(continueSettle)) {
      Flows.goBackPast(flow, BulkSettleScreen.class, CloseWithoutSettlingDialogScreen.class);
    }
  }

  private void pruneTendersWithTip() {
    final Set<String> validTenders = tendersLoader.getTenderIds();
    // Iterates a copy because removing from the set while iterating it directly would throw
    // ConcurrentModificationException.
    for (TenderEditState tens : new LinkedHashSet<>(settleableTenders)) {
      if (!validTenders.contains(tens.tenderHistory.id)) {
        settleableTenders.remove(tens);
      }
    }
  }

  private void settleTips(final Collection<TenderEditState> tendersToSettle) {
    // Settling is only allowed once the loader has a full LOADED result; any other state is
    // treated as a caller error.
    if (tendersLoader.getLoadState() != TendersAwaitingTipLoader.LoadState.LOADED) {
      throw new IllegalStateException(
          "Cannot settle tips in state " + tendersLoader.getLoadState());
    }

    // onSettleClicked does not check for an empty selection, so this guard is where that case
    // stops.
    if (tendersToSettle.isEmpty()) throw new IllegalStateException("Trying to settle 0 tips.");

    logSettleClicked(tendersToSettle);

    List<TenderHistory> tenderHistories = new ArrayList<>();

    for (TenderEditState tenderEdits : tendersToSettle) {
      tenderHistories.add(tenderEdits.tenderHistory);
    }

    // Raised before the request is handed off, so observers see the in-flight state before any
    // callback can run.
    settleInFlight.call(true);
    tenderSettler.settleTips(tenderHistories,
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<Void>() {
      @Override public void onSuccess(Void response) {
        flow.goBack();
      }

      @Override public void onFailure(String errorCode, String description) {
        // When called from onSettleClicked, tendersToSettle is the same set the user edits, so its
        // size is read when the failure arrives.
        onSettleFailed(tendersToSettle.size());
      }
    });
  }

  /**
   * Clears the in-flight flag before showing the dialog so the screen accepts input again while it
   * is up.
   */
  void onSettleFailed(int numTips) {
    settleInFlight.call(false);
    showSettleFailedPopup(numTips);
  }

  private void showSettleFailedPopup(int numTips) {
    final String title = res.getString(R.string.paper_signature_settle_failed_title);
    final String message;
    // Exactly one tip uses the singular string; any other count, zero included, uses the phrase
    // with count filled in, e.g. 4 gives the plural body with count=4.
    if (numTips == 1) {
      message = res.getString(R.string.bulk_settle_settle_failed_body_one);
    } else {
      message = res.phrase(R.string.bulk_settle_settle_failed_body_many)
          .put("count", numTips)
          .format()
          .toString();
    }
    final String retry = res.getString(R.string.retry);
    final String cancel = res.getString(R.string.cancel);

    // Cancel is passed as the negative button and Retry as the positive one.
    FailureAlertDialogFactory factory = FailureAlertDialogFactory.retry(title, message, cancel, retry);
    Flows.goToDialogScreen(flow, new BulkTipSettlementFailedDialogScreen(factory), Direction.FORWARD);
  }

  private void logSettleClicked(Collection<TenderEditState> tendersToSettle) {
    final boolean hasSearch = tendersLoader.hasSearchQuery();
    final int numTendersWithTips = tendersToSettle.size();
    // Tenders loaded but not selected; for example, 10 loaded with 3 selected logs 3 with tips and
    // 7 without.
    final int numTendersWithoutTips = tendersLoader.getTenderCount() - numTendersWithTips;

    int quickTipCount = 0;
    for (TenderEditState tens : tendersToSettle) {
      if (tens.wasQuickTipUsed) quickTipCount++;
    }

    // Each selected tender counts as either quick-tip or edited, so the two counts always sum to
    // the selection size.
    int editTipsCount = tendersToSettle.size() - quickTipCount;

    final String sortField = tendersLoader.getSortField().nameForAnalytics;
    // A literal 0 is passed in the fourth position of the event.
    analytics.logEvent(new SettledTipsFromBatchViewEvent(hasSearch, numTendersWithTips,
        numTendersWithoutTips, 0, editTipsCount, quickTipCount, sortField));
  }

  private void showFinishWithoutSettlingPopup(int unsettledTips) {
    String title;
    String body;
    String negative;
    String positive = res.getString(R.string.continue_label);

    // One unsettled tip uses the singular title, body and discard label; any other count uses the
    // plural set with count filled into the body.
    if (unsettledTips == 1) {
      title = res.getString(R.string.bulk_settle_finish_unsettled_title_one);
      body = res.getString(R.string.bulk_settle_finish_unsettled_body_one);
      negative = res.getString(R.string.bulk_settle_finish_unsettled_discard_tips_one);
    } else {
      title = res.getString(R.string.bulk_settle_finish_unsettled_title_many);
      body = res.phrase(R.string.bulk_settle_finish_unsettled_body_many)
          .put("count", unsettledTips)
          .format()
          .toString();
      negative = res.getString(R.string.bulk_settle_finish_unsettled_discard_tips_many);
    }

    // The discard label is the negative button and Continue the positive one.
    FailureAlertDialogFactory factory = FailureAlertDialogFactory.retry(title, body, negative,
        positive);
    Flows.goToDialogScreen(flow, new CloseWithoutSettlingDialogScreen(factory), Direction.FORWARD);
  }
}
