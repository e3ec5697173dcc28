/*
 * Drives the bill-detail screens of the activity area by reading the selected bill and tender from
 * a shared CurrentBill holder and a TransactionsHistory store, and navigating with Flow for
 * refunds, receipts, gift receipts and ticket reprints. Methods that open a tender-specific screen
 * first write a tender id into CurrentBill, and the matching close methods clear it before going
 * back, so a tender selection lives only while those screens are in use. Starting a refund passes
 * a refund-deadline check, then a connectivity check, then a permission gate, in that order.
 * Answers from the tip-settlement failure dialog are relayed to subscribers through a behavior
 * relay.
 */
package com.squareup.ui.activity;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.activity.CurrentBill;
import com.squareup.activity.TransactionsHistory;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.buyer.language.BuyerLanguageScreen;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.container.Flows;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.register.widgets.FailureAlertDialogFactory;
import com.squareup.register.widgets.HudToaster;
import com.squareup.register.widgets.LearnMoreMessages;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import io.reactivex.Observable;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.flow.Direction;
import shadow.flow.Flow;

public class BillHistoryRunner implements AbstractActivityCardPresenter.Runner {

  private final Flow flow;
  private final RegisterTreeKey parentKey;
  private final TransactionsHistory transactionsHistory;
  private final CurrentBill currentBill;
  private final PermissionGatekeeper permissionGatekeeper;
  private final Clock clock;
  private final ConnectivityMonitor connectivityMonitor;
  private final Res res;
  private final ActivityIssueRefundStarter activityIssueRefundStarter;
  private final OrderPrintingDispatcher orderPrintingDispatcher;
  private final HudToaster hudToaster;

  /**
   * Holds the latest answer from the tip-settlement failure dialog; as a BehaviorRelay it hands
   * the most recent answer to each new subscriber at once.
   */
  private BehaviorRelay<Boolean> settleTipFailurePopupResult = BehaviorRelay.create();

  @Inject BillHistoryRunner(
      Flow flow,
      TransactionsHistory transactionsHistory,
      CurrentBill currentBill,
      PermissionGatekeeper permissionGatekeeper,
      Clock clock,
      ConnectivityMonitor connectivityMonitor,
      Res res,
      ActivityIssueRefundStarter activityIssueRefundStarter,
      OrderPrintingDispatcher orderPrintingDispatcher,
      HudToaster hudToaster) {
    this.flow = flow;
    this.transactionsHistory = transactionsHistory;
    this.currentBill = currentBill;
    this.permissionGatekeeper = permissionGatekeeper;
    this.clock = clock;
    this.connectivityMonitor = connectivityMonitor;
    this.res = res;
    this.activityIssueRefundStarter = activityIssueRefundStarter;
    this.orderPrintingDispatcher = orderPrintingDispatcher;
    this.hudToaster = hudToaster;

    // Every screen this runner opens or starts is keyed under the activity applet scope, not an
    // injected key.
    this.parentKey = ActivityAppletScope.INSTANCE;
  }

  @Override public BillHistory getBill() {
    // Re-reads the store on each call using the id now held in CurrentBill, so the result follows
    // whatever bill is currently selected.
    return transactionsHistory.getBill(currentBill.getId());
  }

  @Override public TenderHistory getTender() {
    // Returns null while no tender is selected, so callers must handle a missing tender.
    return currentBill.hasTenderId() ? transactionsHistory.getTender(currentBill.getId()) : null;
  }

  @Override public Observable<Unit> onBillIdChanged() {
    return currentBill.onChanged();
  }

  @Override public Observable<Unit> onTransactionsHistoryChanged() {
    return transactionsHistory.onChanged();
  }

  @Override public String getPaymentIdForReceipt() {
    return currentBill.getId().getPaymentIdForReceipt();
  }

  @Override public void printGiftReceiptForSelectedTender(String tenderId) {
    TenderHistory tender = getBill().getTender(tenderId);

    // The printing toast is shown before the print job is dispatched.
    hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_CONNECTED, res.getString(R.string.printing_hud), null);
    orderPrintingDispatcher.printReceipt(getBill(), tender, ReceiptPayload.RenderType.GIFT_RECEIPT);
  }

  @Override public void showStartRefundScreen(String tenderId) {
    // The tender id is stored first so the selection is already in CurrentBill when the refund
    // screens open; closeIssueRefundScreen clears it again.
    currentBill.setTenderId(tenderId);
    activityIssueRefundStarter.showStartRefundScreen(parentKey);
  }

  @Override public void closeIssueRefundScreen(BillHistory updatedBill) {
    // The updated bill goes to the history before the shared close steps run.
    transactionsHistory.replaceIfPresent(updatedBill);
    closeIssueRefundScreen();
  }

  @Override public void closeIssueRefundScreen() {
    currentBill.clearTenderId();
    // With the tender cleared, getTender returns null afterwards; navigation then backs out past
    // the refund scope and the refund tender picker together.
    Flows.goBackPast(flow, InIssueRefundScope.class, SelectRefundTenderScreen.class);
  }

  @Override public void showIssueReceiptScreen(String tenderId) {
    currentBill.setTenderId(tenderId);
    // Passes false here, whereas showFirstIssueReceiptScreen passes true when it opens this screen
    // without a tender picker.
    flow.set(new IssueReceiptScreen(parentKey, false));
  }

  @Override public void closeIssueReceiptScreen() {
    currentBill.clearTenderId();
    Flows.goBackPast(flow, IssueReceiptScreen.class, SelectReceiptTenderScreen.class);
  }

  @Override public void goBackBecauseBillIdChanged() {
    // Backs out past every refund and receipt screen at once, so none of the tender-specific
    // screens stays open after the selected bill changes.
    Flows.goBackPast(flow,
        InIssueRefundScope.class,
        IssueReceiptScreen.class,
        SelectRefundTenderScreen.class,
        SelectReceiptTenderScreen.class);
  }

  @Override public void goBack() {
    flow.goBack();
  }

  @Override public void showSelectBuyerLanguageScreen() {
    flow.set(new BuyerLanguageScreen());
  }

  public void reprintTicket() {
    hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_CONNECTED, res.getString(R.string.printing_hud), null);
    orderPrintingDispatcher.reprintTicket(getBill());
  }

  void continueToRefund() {
    // The deadline check comes first: if every tender's refund date has passed at the clock's
    // current time, the learn-more dialog opens and neither connectivity nor permission is
    // checked.
    if (getBill().areAllTendersPastRefundDate(clock.getCurrentTimeMillis())) {
      RefundLearnMoreDialogScreen learnMoreScreen = getLearnMoreScreen(getBill().numCardTenders());
      Flows.goToDialogScreen(flow, learnMoreScreen, Direction.FORWARD);
      return;
    }

    // Refunds need a network connection.
    if (!connectivityMonitor.isConnected()) {
      Flows.goToDialogScreen(flow, getFailurePopupScreen(), Direction.FORWARD);
      return;
    }

    // The refund flow starts only after access is granted, passing on the employee token the
    // gatekeeper authorized.
    permissionGatekeeper.runWhenAccessGranted(Permission.ISSUE_REFUNDS, new PermissionGatekeeper.When() {
      // Runs once access has been granted.
      @Override public void success() {
        showFirstIssueRefundScreen(getAuthorizedEmployeeToken());
      }
    });
  }

  void showFirstIssueReceiptScreen() {
    // A plain single-tender bill gets its tender picked here, so the receipt screen opens
    // directly; otherwise, with no tender selected, the user picks one first.
    selectFirstTenderIfSingleTender();
    flow.set(currentBill.hasTenderId()
        ? new IssueReceiptScreen(parentKey, true)
        : new SelectReceiptTenderScreen(parentKey));
  }

  void startPrintGiftReceiptFlow() {
    selectFirstTenderIfSingleTender();
    if (currentBill.hasTenderId()) {
      // Prints at once for the auto-selected tender, with no picker screen.
      printGiftReceiptForSelectedTender(currentBill.getId().getTenderId());
    } else {
      flow.set(new SelectGiftReceiptTenderScreen(parentKey));
    }
  }

  void showFirstIssueRefundScreen(String employeeToken) {
    selectFirstTenderIfSingleTender();
    activityIssueRefundStarter.showFirstIssueRefundScreen(parentKey, employeeToken);
  }

  void onSettleFailure(TenderHistory tender) {
    String title = res.getString(R.string.paper_signature_settle_failed_title);
    // The tender's receipt number fills the "transaction" placeholder of the message.
    String message = res.phrase(R.string.receipt_detail_settle_tip_failed_body)
        .put("transaction", tender.receiptNumber)
        .format()
        .toString();
    String cancel = res.getString(R.string.cancel);
    String retry = res.getString(R.string.retry);

    FailureAlertDialogFactory dialogFactory =
        FailureAlertDialogFactory.retry(title, message, cancel, retry);

    // Opens a failure dialog with cancel and retry buttons, moving forward over the current
    // screen.
    Flows.goToDialogScreen(flow, new TipSettlementFailedDialogScreen(dialogFactory), Direction.FORWARD);
  }

  void onTipSettlementFailedPopupResult(Boolean retry) {
    // Emits the answer to current subscribers and keeps it for later ones.
    settleTipFailurePopupResult.accept(retry);
  }

  Observable<Boolean> settleTipFailurePopupResult() {
    return settleTipFailurePopupResult;
  }

  private void selectFirstTenderIfSingleTender() {
    BillHistory bill = getBill();
    // Only BILL-type ids that are not split tender are auto-selected; other bills leave
    // CurrentBill untouched, so any earlier tender id stays, and get(0) needs the bill to hold at
    // least one tender.
    if (bill.id.type == BillHistoryId.BillType.BILL && !bill.isSplitTender()) {
      currentBill.setTenderId(bill.getTenders().get(0).id);
    }
  }

  private RefundLearnMoreDialogScreen getLearnMoreScreen(int numCardTenders) {
    Object creator = RefundLearnMoreDialogScreen.CREATOR;
    final String helpUrl = res.getString(R.string.refund_help_url);
    // The card tender count picks the wording: 2 card tenders use the plural message, while 1 or 0
    // use the singular one.
    return new RefundLearnMoreDialogScreen(new LearnMoreMessages(helpUrl, R.string.refund_past_deadline_title,
        (numCardTenders > 1 ? R.string.refund_past_deadline_message_plural
            : R.string.refund_past_deadline_message), R.string.learn_more,
        R.string.cancel));
  }

  private RefundFailureDialogScreen getFailurePopupScreen() {
    // A no-retry dialog: the only button is dismiss, and the refund is not started.
    return new RefundFailureDialogScreen(
        FailureAlertDialogFactory.noRetry(res.getString(R.string.no_internet_connection),
            res.getString(R.string.restore_connectivity_to_refund),
            res.getString(R.string.dismiss)
        ));
  }
}
