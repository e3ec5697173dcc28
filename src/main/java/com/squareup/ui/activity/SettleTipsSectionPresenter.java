/*
 * Presents a section with one row per unsettled card tender of a bill, where a tip can be entered
 * and then settled. Tip edits are kept per tender id in tendersAwaitingTip, survive updates of the
 * same bill, and are the source rows are rebuilt from. Settling sets rowInFlight as a lock, may
 * first ask for a permission, shows a progress popup and calls the tip settler. Success drops the
 * tender and its row; failure keeps the lock so a retry result from billHistoryRunner can run the
 * same settlement again. A change of the current bill or a drop of the attached view releases the
 * lock.
 */
package com.squareup.ui.activity;

import android.view.LayoutInflater;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.ExpiryCalculator;
import com.squareup.activity.TransactionsHistory;
import com.squareup.analytics.Analytics;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.caller.ProgressPopup;
import com.squareup.money.MoneyBuilder;
import com.squareup.papersignature.PaperSignatureBatchRetryingService;
import com.squareup.papersignature.TenderTipSettler;
import com.squareup.papersignature.analytics.SettledTipsFromTransactionViewEvent;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.EmployeeManagementSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.mortar.PopupPresenter;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

public class SettleTipsSectionPresenter extends ViewPresenter<SettleTipsSection> {

  private final Analytics analytics;
  private final Res res;
  private final Formatter<Money> moneyFormatter;
  private final TenderTipSettler tenderSettler;
  private final ExpiryCalculator expiryCalculator;
  private final TransactionsHistory transactionsHistory;
  private final SettleTipConnectivityUtils settleTipConnectivityUtils;
  private final CurrentBill currentBill;
  private final CurrencyCode currency;
  private final PermissionGatekeeper permissionGatekeeper;
  private final EmployeeManagementSettings employeeManagementSettings;
  private final EmployeeManagement employeeManagement;
  private final Flow flow;
  private final BillHistoryRunner billHistoryRunner;
  /**
   * Progress popup shown while a settlement runs; it yields no result, so onPopupResult does
   * nothing.
   */
  final PopupPresenter<ProgressPopup.Progress, Void> settleProgressPopupPresenter =
      new PopupPresenter<ProgressPopup.Progress, Void>() {
        @Override protected void onPopupResult(Void result) {
        }
      };
  /**
   * Edit state per unsettled card tender, keyed by tender id; insertion order follows the bill's
   * tender order and sets the row order in rebuildRows.
   */
  private final Map<String, TenderEditState> tendersAwaitingTip = new LinkedHashMap<>();
  private BillHistory bill;
  /**
   * Also serves as the lock: non-null means a settlement is running or waiting for a retry
   * decision, and rows are not rebuilt meanwhile.
   */
  private SettleTipRow rowInFlight;  // There can only be 1 row at a time in flight.

  static final String SETTLED_EVENT_QUICK_TIP_OPTION_USED = "Quick Tip Option Used";
  static final String SETTLED_EVENT_QUICK_TIP_OPTION_NOT_USED = "Quick Tip Option Not Used";

  @Inject public SettleTipsSectionPresenter(
      Analytics analytics,
      Res res,
      Formatter<Money> moneyFormatter,
      TenderTipSettler tenderSettler,
      ExpiryCalculator expiryCalculator,
      TransactionsHistory transactionsHistory,
      SettleTipConnectivityUtils settleTipConnectivityUtils,
      CurrentBill currentBill,
      CurrencyCode currency,
      PermissionGatekeeper permissionGatekeeper,
      EmployeeManagementSettings employeeManagementSettings,
      EmployeeManagement employeeManagement,
      Flow flow,
      BillHistoryRunner billHistoryRunner) {
    this.analytics = analytics;
    this.res = res;
    this.moneyFormatter = moneyFormatter;
    this.tenderSettler = tenderSettler;
    this.expiryCalculator = expiryCalculator;
    this.transactionsHistory = transactionsHistory;
    this.settleTipConnectivityUtils = settleTipConnectivityUtils;
    this.currentBill = currentBill;
    this.currency = currency;
    this.permissionGatekeeper = permissionGatekeeper;
    this.employeeManagementSettings = employeeManagementSettings;
    this.employeeManagement = employeeManagement;
    this.flow = flow;
    this.billHistoryRunner = billHistoryRunner;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    MortarScopes.disposeOnExit(scope,
        currentBill.onChanged().subscribe(unit -> {
          unlockUi();
          if (hasView()) {
            getView().removeTransitions();
          }
        }));

    MortarScopes.disposeOnExit(scope,
        billHistoryRunner.settleTipFailurePopupResult().subscribe(result -> {
          // Boolean.TRUE.equals treats null like false, so anything but TRUE unlocks; a retry
          // needs rowInFlight still set from the failed attempt.
          if (Boolean.TRUE.equals(result)) {
            if (!isUiLocked()) {
              throw new IllegalStateException(
                  "Attempting to retry without a row currently in flight.");
            }
            doSettle();
          } else {
            unlockUi();
          }
        }));
  }

  @Override public void dropView(SettleTipsSection view) {
    // Only a drop of the attached view releases the lock; dropping a stale view leaves a running
    // settlement untouched.
    if (view == getView()) {
      unlockUi();
    }
    super.dropView(view);
  }

  /**
   * Sets the bill whose tenders we will edit to settle a tip and updates the view if it's
   * attached.
   */
  public void setBill(BillHistory bill) {
    // If the same bill is updated, we don't want to drop its in-flight tip edit state.
    if (this.bill != bill) {
      // Comparison is by reference, so a new BillHistory object rereads the tender list, while
      // edit states for tenders still unsettled are kept by showTipOptionsForTenders.
      this.bill = bill;
      showTipOptionsForTenders(bill.getTenders());
    }
    // Runs for the same bill too, but updateView skips the rebuild while a settlement is in
    // flight.
    updateView();
  }

  private int getTitleColor(TenderHistory tender) {
    if (expiryCalculator.isTipExpiringSoon(tender)) {
      return R.color.marin_red;
    }
    return R.color.marin_text_selector_dark_gray;
  }

  String getSettleButtonConfirmText(String tenderId) {
    TenderEditState editState = requireTenderState(tenderId);
    TenderHistory tender = editState.tenderHistory;
    // The confirm text shows the tender's amount, not the tip amount.
    return res.phrase(R.string.receipt_detail_settle_tip_confirm)
        .put("amount", moneyFormatter.format(tender.amount))
        .format()
        .toString();
  }

  void onTipAmountChanged(String tenderId, Long amountTipCentsOrNull, boolean isQuickTipSelected) {
    TenderEditState editState = requireTenderState(tenderId);

    // A null amount means the tip was cleared: the tip is removed and the quick-tip flag reset.
    if (amountTipCentsOrNull == null) {
      editState.tenderHistory = editState.tenderHistory.withoutTip();
      editState.wasQuickTipUsed = false;
    } else {
      // The value is a count of cents in the injected currency, e.g. 150 with USD gives 1.50.
      Money tipAmount =
          MoneyBuilder.of(amountTipCentsOrNull, currency);
      editState.tenderHistory = editState.tenderHistory.withTip(tipAmount, null);
      // OR-assignment keeps the flag true after a quick tip until the tip is cleared, e.g.
      // choosing a quick tip and then typing 200 still logs Quick Tip Option Used.
      editState.wasQuickTipUsed |= isQuickTipSelected;
    }
    // The key is already present, so the map's order is unchanged.
    tendersAwaitingTip.put(tenderId, editState);
  }

  void onSettleConfirmClicked(SettleTipRow row) {
    TenderHistory tender = requireTender(row.getTenderId());
    // Permission is asked only when ELDM is enabled, paper signature filtering is allowed, and the
    // tender has no employee or another employee than the current one; otherwise settling runs at
    // once.
    if (employeeManagement.isEldmEnabled()
        && employeeManagementSettings.isPaperSignatureFilteringAllowed()
        && (tender.employeeToken == null || !tender.employeeToken.equals(
            employeeManagement.getCurrentEmployeeToken()))) {
      // runSettle runs only on success; if access is not granted, nothing is locked or settled.
      permissionGatekeeper.runWhenAccessGranted(Permission.SETTLE_ALL_TIPS,
          new PermissionGatekeeper.When() {
            @Override public void success() {
              runSettle(row);
            }
          });
    } else {
      runSettle(row);
    }
  }

  TenderHistory requireTender(String tenderId) {
    return requireTenderState(tenderId).tenderHistory;
  }

  private void runSettle(SettleTipRow row) {
    // A second confirm while one settlement is in flight is an error, not queued.
    if (isUiLocked()) {
      throw new IllegalStateException("Settlement is already in flight.");
    }

    // Locking must come first because doSettle throws when no row is in flight.
    lockUi(row);
    doSettle();
  }

  private void showTipOptionsForTenders(List<TenderHistory> tenders) {
    Preconditions.nonNull(tenders, "tenders");
    // Keep any existing in-flight edit state for tenders that are still unsettled.
    Map<String, TenderEditState> tenderEditStates = new LinkedHashMap<>(tendersAwaitingTip);
    tendersAwaitingTip.clear();

    for (TenderHistory tender : tenders) {
      // Only unsettled card tenders get an edit state and therefore a row.
      if (tender.isUnsettledCardTender()) {
        TenderEditState editState = tenderEditStates.get(tender.id);

        if (editState == null) {
          editState = new TenderEditState(tender);
        }
        tendersAwaitingTip.put(tender.id, editState);
      }
    }
  }

  private TenderEditState requireTenderState(String tenderId) {
    TenderEditState tenderEditState = tendersAwaitingTip.get(tenderId);
    if (tenderEditState == null) {
      // Thrown for ids not among the unsettled card tenders, e.g. a tender already settled and
      // removed.
      throw new IllegalArgumentException("Invalid tender ID: " + tenderId);
    }
    return tenderEditState;
  }

  private void doSettle() {
    if (!isUiLocked()) {
      throw new IllegalStateException("No settlement in flight.");
    }

    // When offline, the lock is released and the no-internet screen is shown; no progress popup,
    // analytics event or settle call happens.
    if (settleTipConnectivityUtils.isOffline()) {
      unlockUi();
      flow.set(settleTipConnectivityUtils.getNoInternetPopupScreen(false));
      return;
    }

    String progressTitle = res.getString(R.string.receipt_detail_settle_tip_popup_title);
    settleProgressPopupPresenter.show(new ProgressPopup.Progress(progressTitle));
    // Looked up by the row's tender id, so the latest tip edit for that tender is settled.
    TenderEditState tenderState = requireTenderState(rowInFlight.getTenderId());
    logSettleClicked(tenderState.wasQuickTipUsed);
    tenderSettler.settleTips(Collections.singletonList(tenderState.tenderHistory),
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<Void>() {
          @Override public void onSuccess(Void result) {
            // Removed before onSettleSuccess, so later rebuilds no longer show this tender.
            tendersAwaitingTip.remove(tenderState.tenderHistory.id);
            onSettleSuccess();
          }

          @Override public void onFailure(String operationUuid, String errorCode) {
            // The tender stays in the map and rowInFlight stays set, which the retry path relies
            // on.
            onSettleFailure(tenderState.tenderHistory);
          }
        });
  }

  void onSettleSuccess() {
    // Row removal also unlocks the UI; the popup is dismissed afterwards.
    removeSettledTenderRow();
    settleProgressPopupPresenter.dismiss();
  }

  private void onSettleFailure(TenderHistory bill) {
    settleProgressPopupPresenter.dismiss();
    this.billHistoryRunner.onSettleFailure(bill);
  }

  private void logSettleClicked(boolean wasQuickTipUsed) {
    String eventName = wasQuickTipUsed ? SETTLED_EVENT_QUICK_TIP_OPTION_USED
        : SETTLED_EVENT_QUICK_TIP_OPTION_NOT_USED;
    // The event also records whether the transaction history has a search query.
    boolean hasQuery = transactionsHistory.hasQuery();

    analytics.logEvent(new SettledTipsFromTransactionViewEvent(eventName, hasQuery));
  }

  private void updateView() {
    if (!hasView()) {
      return;
    }

    if (isUiLocked()) {
      return;  // Can't update rows while anything is in flight.
    }

    rebuildRows();
  }

  private void rebuildRows() {
    SettleTipsSection view = getView();
    // Removes every row first and inflates one per map entry, so rows follow the map's order.
    view.removeAllViews();

    for (TenderEditState editState : tendersAwaitingTip.values()) {
      TenderHistory tender = editState.tenderHistory;
      SettleTipRow row = inflateRow();
      row.setTenderId(tender.id);
      // The additional-tip title is used when the bill's first order carries an auto gratuity.
      CharSequence title = res.phrase(bill.getFirstOrder().getAutoGratuity() != null
          ? R.string.receipt_detail_settle_additional_tip_title
          : R.string.receipt_detail_settle_tip_title)
          .put("description", tender.getUppercaseDescription(res))
          .format();
      row.setTitle(title.toString());
      // Content description is the title lowercased with the default locale.
      row.setContentDescription(title.toString().toLowerCase(Locale.getDefault()));
      int color = getTitleColor(tender);
      row.setTitleTextColor(color);
      row.updateQuickTipEditor(tender);
      // The settle button is enabled only once a tip has been entered.
      row.setSettleButtonEnabled(tender.tip() != null);
      view.addView(row);
    }
  }

  private void removeSettledTenderRow() {
    // The success callback may arrive after detach, when there is no view or row to remove.
    if (rowInFlight != null && hasView()) {
      getView().removeRow(rowInFlight);
    }

    // Unlocks even when there was no view or row to remove.
    unlockUi();
  }

  private void lockUi(SettleTipRow rowInFlight) {
    this.rowInFlight = rowInFlight;
  }

  private void unlockUi() {
    rowInFlight = null;
  }

  private boolean isUiLocked() {
    return rowInFlight != null;
  }

  SettleTipRow inflateRow() {
    // Inflated without attaching to the parent, since rebuildRows adds it with addView.
    return (SettleTipRow) LayoutInflater.from(getView().getContext()) //
        .inflate(R.layout.receipt_detail_settle_tip_row, getView(), false);
  }
}
