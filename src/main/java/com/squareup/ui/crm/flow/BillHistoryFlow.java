/*
 * Drives the bill history card and the receipt, gift receipt, ticket reprint and refund screens
 * opened from it, holding the bill and selected tender that those screens read back through the
 * runner methods. A caller starts it with one of the showFirstScreen overloads: with a loaded
 * bill, or with a title and payment token, in which case billHistoryOrServerError fetches the bill
 * from the server and caches it. Only parentKey, title and paymentToken go into the saved bundle,
 * so after a restore the bill is fetched again by token. While the scope is alive, a refund flow
 * can replace the held bill through the wrapper's observable.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.container.Flows;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.protos.client.bills.GetBillByTenderServerIdResponse;
import com.squareup.protos.common.Money;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.register.widgets.HudToaster;
import com.squareup.register.widgets.WarningDialogScreen;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.text.Formatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.activity.InIssueRefundScope;
import com.squareup.ui.activity.IssueReceiptScreen;
import com.squareup.ui.activity.IssueRefundScopeRunner;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.activity.SelectReceiptTenderScreen;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.MortarScopesRx1;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.widgets.warning.Warning;
import com.squareup.widgets.warning.WarningStrings;

import io.reactivex.Observable;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.Unit;

import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

public class BillHistoryFlow
    implements Bundler, BillHistoryScreen.Runner, AbstractActivityCardPresenter.Runner {
  private final Flow flow;
  private final Res res;
  private final BillListServiceHelper billService;
  private final VoidCompSettings voidCompSettings;
  private final Formatter<Money> moneyFormatter;
  private final OrderPrintingDispatcher orderPrintingDispatcher;
  private final HudToaster hudToaster;
  private final RefundBillHistoryWrapper refundBillHistoryWrapper;
  private final PermissionGatekeeper permissionGatekeeper;

  /**
   * Parent key given to every screen this flow sets; it is saved and restored with the bundle.
   */
  private RegisterTreeKey parentKey;
  /**
   * Null until showFirstScreen supplies it, the server fetch fills it, or a refund publishes a new
   * one; closing the card clears it. It is not written to the bundle.
   */
  private BillHistory bill;
  /**
   * Tender that the receipt and refund screens act on; null means none has been chosen yet, which
   * for a split-tender bill sends the user to a picker.
   */
  private TenderHistory tender;

  // Load from saved state - nullable
  private String title;
  /**
   * Server id used to fetch the bill; for a single-tender bill passed in directly it holds that
   * tender's id.
   */
  private String paymentToken;

  @Inject BillHistoryFlow(
      Flow flow,
      Res res,
      BillListServiceHelper billService,
      VoidCompSettings voidCompSettings,
      Formatter<Money> moneyFormatter,
      OrderPrintingDispatcher orderPrintingDispatcher,
      HudToaster hudToaster,
      RefundBillHistoryWrapper refundBillHistoryWrapper,
      PermissionGatekeeper permissionGatekeeper) {
    this.flow = flow;
    this.res = res;
    this.billService = billService;
    this.voidCompSettings = voidCompSettings;
    this.moneyFormatter = moneyFormatter;
    this.orderPrintingDispatcher = orderPrintingDispatcher;
    this.hudToaster = hudToaster;
    this.refundBillHistoryWrapper = refundBillHistoryWrapper;
    this.permissionGatekeeper = permissionGatekeeper;
  }

  /**
   * The class name keys this object's entries in the Mortar bundle, so two instances of this class
   * in one scope would share a key.
   */
  @Override public String getMortarBundleKey() {
    return getClass().getName();
  }

  /**
   * The subscription is tied to the scope and stops when the scope exits; a new bill only replaces
   * the field, and nothing is redrawn from here.
   */
  @Override public void onEnterScope(MortarScope scope) {
    // If we return from issuing a refund there will be a new BillHistory. Watch for that.
    MortarScopesRx1.unsubscribeOnExit(scope,
        refundBillHistoryWrapper.getObservable().subscribe(newBill -> bill = newBill));
  }

  /**
   * A null bundle means a fresh start, and the fields keep whatever showFirstScreen set. Restored
   * state leaves bill null, so the card fetches it again by paymentToken.
   */
  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;

    parentKey = savedInstanceState.getParcelable("parentKey");
    title = savedInstanceState.getString("title");
    paymentToken = savedInstanceState.getString("paymentToken");
  }

  /**
   * These keys must match the ones read in onLoad.
   */
  @Override public void onSave(Bundle outState) {
    outState.putParcelable("parentKey", parentKey);
    outState.putString("title", title);
    outState.putString("paymentToken", paymentToken);
  }

  @Override public BillHistory getBill() {
    return bill;
  }

  @Override public TenderHistory getTender() {
    return tender;
  }

  /**
   * Completes at once without emitting, because this flow never reports bill id changes.
   */
  @Override public Observable<Unit> onBillIdChanged() {
    return Observable.empty();
  }

  @Override public Observable<Unit> onTransactionsHistoryChanged() {
    return Observable.empty();
  }

  /**
   * Derives the receipt payment id from the bill id for the selected tender, so both bill and
   * tender must be set.
   */
  @Override public String getPaymentIdForReceipt() {
    return bill.id.forTender(getTender()).getPaymentIdForReceipt();
  }

  /**
   * Shows the printing toast first, then looks up the tender by id in the held bill and prints it
   * as a gift receipt.
   */
  @Override public void printGiftReceiptForSelectedTender(String paymentId) {
    hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_CONNECTED,
        res.getString(R.string.printing_hud), null);
    TenderHistory selectedTender = getBill().getTender(paymentId);
    orderPrintingDispatcher.printReceipt(getBill(), selectedTender,
        ReceiptPayload.RenderType.GIFT_RECEIPT);
  }

  /**
   * Selects the tender before the receipt screen reads it through getTender. replaceTop swaps out
   * the current screen instead of pushing on top of it.
   */
  @Override public void showIssueReceiptScreen(String paymentId) {
    tender = bill.getTender(paymentId);

    IssueReceiptScreen screen = new IssueReceiptScreen(parentKey, false);
    Flows.replaceTop(flow, screen, Direction.FORWARD);

    // We must indicate that this is a 'first screen', else when you go back
    // from your email entry you'll end up back on the email confirmation screen.
    screen.isFirstScreen = true;
  }

  /**
   * Clears the selected tender so the next receipt or gift receipt flow starts without one.
   */
  @Override public void closeIssueReceiptScreen() {
    tender = null;
    Flows.goBackFrom(flow, IssueReceiptScreen.class);
  }

  @Override public void showStartRefundScreen(String paymentId) {
    tender = bill.getTender(paymentId);
    throw new UnsupportedOperationException();
  }

  /**
   * Takes the bill returned by the refund screen so later reads use it, then closes the same way
   * as the no-argument form.
   */
  @Override public void closeIssueRefundScreen(BillHistory bill) {
    this.bill = bill;
    closeIssueRefundScreen();
  }

  /**
   * Going back from InIssueRefundScope leaves every screen inside the refund scope, not just the
   * top one.
   */
  @Override public void closeIssueRefundScreen() {
    tender = null;
    Flows.goBackFrom(flow, InIssueRefundScope.class);
  }

  @Override public void goBackBecauseBillIdChanged() {
    throw new UnsupportedOperationException();
  }

  @Override public void goBack() {
    flow.goBack();
  }

  @Override public void showSelectBuyerLanguageScreen() {
    throw new UnsupportedOperationException();
  }

  /**
   * Set by showFirstScreen: formatted from the bill, or passed in along with the token.
   */
  @Override public String getTitleForBillHistoryCard() {
    return title;
  }

  /**
   * Emits one result. If a bill is held it is emitted at once; otherwise the bill is fetched by
   * paymentToken, and the mapping caches it in bill, so a second call does not query the server.
   */
  @Override public Observable<BillHistoryFlow.BillHistoryOrServerError> billHistoryOrServerError() {
    Observable<BillHistoryOrServerError> billError;
    if (bill != null) {
      // If we have the bill, don't query the server.
      billError = Observable.just(BillHistoryOrServerError.withBillHistory(bill));
    } else {
      billError = billService.getBill(paymentToken)
          .map(response -> toBillHistoryOrServerError(response))
          .toObservable();
    }
    return billError;
  }

  /**
   * Clears all four state fields before going back, so the next showFirstScreen or restore cannot
   * see the old bill.
   */
  @Override public void closeBillHistoryCard() {
    title = null;
    paymentToken = null;
    bill = null;
    tender = null;

    Flows.goBackFrom(flow, BillHistoryScreen.class);
  }

  /**
   * The refund flow starts only from the gatekeeper's success callback, after ISSUE_REFUNDS is
   * granted.
   */
  @Override public void showFirstIssueRefundScreen() {
    permissionGatekeeper.runWhenAccessGranted(Permission.ISSUE_REFUNDS,
        new OnIssueRefundAccessGranted());
  }

  /**
   * Reads bill and parentKey when access is granted, not when it was requested, and passes the
   * employee token from the permission check.
   */
  private class OnIssueRefundAccessGranted extends PermissionGatekeeper.When {
    @Override public void success() {
      IssueRefundScopeRunner.startIssueRefundFlow(BillHistoryFlow.this.bill,
          getAuthorizedEmployeeToken(), BillHistoryFlow.this.parentKey, BillHistoryFlow.this.flow,
          true);
    }
  }

  /**
   * A single-tender bill skips the picker because selectFirstTenderIfSingleTender fills tender.
   * For example, one tender opens IssueReceiptScreen, while two tenders with no tender chosen open
   * SelectReceiptTenderScreen.
   */
  @Override public void showFirstIssueReceiptScreen() {
    selectFirstTenderIfSingleTender();

    Object screen = tender == null
        ? new SelectReceiptTenderScreen(parentKey)
        : new IssueReceiptScreen(parentKey, true);
    flow.set(screen);
  }

  /**
   * paymentToken takes priority and is used as the payment id; for a bill passed to
   * showFirstScreen it is only set when there is a single tender, and then it equals that tender's
   * id. Otherwise a null tender opens the gift receipt picker, and a chosen tender prints
   * directly.
   */
  @Override public void startPrintGiftReceiptFlow() {
    selectFirstTenderIfSingleTender();
    if (paymentToken != null) {
      printGiftReceiptForSelectedTender(paymentToken);

    } else if (tender == null) {
      flow.set(new SelectGiftReceiptTenderScreen(parentKey));

    } else {
      printGiftReceiptForSelectedTender(tender.id);
    }
  }

  /**
   * Shows the printing toast, then reprints the ticket for the held bill.
   */
  @Override public void reprintTicket() {
    hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_CONNECTED,
        res.getString(R.string.printing_hud), null);
    orderPrintingDispatcher.reprintTicket(getBill());

  }

  /**
   * Closing first clears the card's state; then the warning dialog is set as the flow's history.
   */
  @Override public void closeBillHistoryCardAndShowWarning(Warning warning) {
    closeBillHistoryCard();
    flow.set(new WarningDialogScreen(warning));
  }

  /**
   * Starts from a loaded bill: it resets tender and token, formats the title from the bill and,
   * for a single tender, stores its id as paymentToken so the bill can be fetched again after a
   * restore.
   */
  public void showFirstScreen(RegisterTreeKey parentKey, boolean goBackable,
      BillHistory billHistory) {
    this.parentKey = parentKey;
    bill = billHistory;
    tender = null;
    paymentToken = null;
    title = Bills.formatTitleOf(bill, res, moneyFormatter).toString();
    setFirstTenderAsPaymentForSingleTender();

    BillHistoryScreen screen = new BillHistoryScreen(parentKey, goBackable);
    flow.set(screen);
  }

  /**
   * Starts with only a title and token. bill is null, so the card fetches the bill through
   * billHistoryOrServerError; the token goes through Preconditions.nonBlank before any screen is
   * set.
   */
  public void showFirstScreen(RegisterTreeKey parentKey, boolean goBackable, String title,
      String paymentToken) {
    this.parentKey = parentKey;
    this.bill = null;
    this.tender = null;

    this.title = title;
    this.paymentToken = Preconditions.nonBlank(paymentToken, "paymentToken");

    BillHistoryScreen screen = new BillHistoryScreen(parentKey, goBackable);
    flow.set(screen);
  }

  /**
   * Needs a non-null bill; for a split bill it leaves tender unchanged.
   */
  private void selectFirstTenderIfSingleTender() {
    if (!bill.isSplitTender()) {
      tender = bill.getTenders().get(0);
    }
  }

  /**
   * Needs a non-null bill; for a split bill it leaves paymentToken unchanged.
   */
  private void setFirstTenderAsPaymentForSingleTender() {
    if (!bill.isSplitTender()) {
      paymentToken = bill.getTenders().get(0).getId();
    }
  }

  /**
   * On success it converts the response proto with the void/comp setting and caches the result in
   * bill. On failure it uses the server's localized title and description when an okay response
   * carries them; otherwise a network error gives the network strings, and any other failure gives
   * the server strings.
   */
  private BillHistoryOrServerError toBillHistoryOrServerError(
      StandardReceiver.SuccessOrFailure<GetBillByTenderServerIdResponse> failureOrSuccess) {
    if (failureOrSuccess instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
      GetBillByTenderServerIdResponse response =
          ((StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillByTenderServerIdResponse>)
              failureOrSuccess).getResponse();
      this.bill = Bills.toBill(response.bill, res, voidCompSettings.isVoidCompAllowed());
      return BillHistoryOrServerError.withBillHistory(this.bill);
    }

    // Any result that is not a success is cast to ShowFailure.
    StandardReceiver.SuccessOrFailure.ShowFailure failureHandle =
        (StandardReceiver.SuccessOrFailure.ShowFailure) failureOrSuccess;
    GetBillByTenderServerIdResponse okayResponse = failureOrSuccess.getOkayResponse();
    if (okayResponse != null
        && okayResponse.status != null
        && okayResponse.status.localized_title != null) {
      return BillHistoryOrServerError.withError(
          okayResponse.status.localized_title, okayResponse.status.localized_description);
    }
    String title;
    String message;
    if (failureHandle.getReceived() instanceof ReceivedResponse.Error.NetworkError) {
      title = res.getString(R.string.network_error_title);
      message = res.getString(R.string.network_error_message);
    } else {
      title = res.getString(R.string.server_error_title);
      message = res.getString(R.string.server_error_message);
    }
    return BillHistoryOrServerError.withError(title, message);
  }

  @Override public void onExitScope() {
  }

  @Scope public @interface SharedScope {
  }

  /**
   * The two factories set exactly one of the fields and null the other, so hasBillHistory and
   * hasError are never both true.
   */
  public static class BillHistoryOrServerError {
    public final BillHistory billHistory;
    public final ServerErrorDetails serverError;

    private BillHistoryOrServerError(BillHistory billHistory, ServerErrorDetails serverError) {
      this.billHistory = billHistory;
      this.serverError = serverError;
    }

    public static BillHistoryOrServerError withBillHistory(BillHistory newBillHistory) {
      return new BillHistoryOrServerError(newBillHistory, null);
    }

    public static BillHistoryOrServerError withError(String title, String message) {
      return new BillHistoryOrServerError(null, new ServerErrorDetails(title, message));
    }

    public boolean hasBillHistory() {
      return billHistory != null;
    }

    public boolean hasError() {
      return serverError != null;
    }

    public static class ServerErrorDetails {
      public final String title;
      public final String message;

      public ServerErrorDetails(String title, String message) {
        this.title = title;
        this.message = message;
      }

      /**
       * Carries the same title and message into the warning strings type.
       */
      public WarningStrings toWarningStrings() {
        return new WarningStrings(title, message);
      }
    }
  }
}
