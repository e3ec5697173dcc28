/*
 * Drives the bill history card and the receipt, gift receipt, reprint and refund steps started
 * from it, keeping the shown bill, its selected tender, the card title, the payment token and the
 * parent key as shared state. A caller starts with one of the two showFirstScreen methods, passing
 * either a loaded bill or a title plus payment token. The card then reads the bill through
 * billHistoryOrServerError, which fetches and caches it when only the token is known. Screen
 * actions pick a tender, navigate with Flow and print through the order printing dispatcher. Only
 * the parent key, title and token go into the saved bundle, and while the scope is entered the
 * bill is replaced whenever the refund wrapper emits one.
 */
package com.squareup.ui.crm.flow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.squareup.util.MortarScopes;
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

@BillHistoryWorkflow.SharedScope
public class BillHistoryWorkflow implements Bundler, BillHistoryScreen.Runner, AbstractActivityCardPresenter.Runner {

    private final BillListServiceHelper billService;
    private final Flow flow;
    private final Formatter<Money> moneyFormatter;
    private final HudToaster hudToaster;
    private final OrderPrintingDispatcher orderPrintingDispatcher;
    private final PermissionGatekeeper permissionGatekeeper;
    private final RefundBillHistoryWrapper refundBillHistoryWrapper;
    private final Res res;
    private final VoidCompSettings voidCompSettings;
    /**
     * Bill shown on the card. It is set by showFirstScreen, by a successful fetch, by the refund
     * wrapper or after a refund, and is cleared when the card closes; it is not written to the
     * bundle.
     */
    @Nullable private BillHistory bill;
    @Nullable private RegisterTreeKey parentKey;
    @Nullable private String paymentToken;
    /**
     * Tender chosen for the receipt or refund screens, read through getTender; every close method
     * resets it to null.
     */
    @Nullable private TenderHistory tender;
    @Nullable private String title;

    @Inject BillHistoryWorkflow(final Flow flow, final Res res,
        final BillListServiceHelper billService, final VoidCompSettings voidCompSettings,
        final Formatter<Money> moneyFormatter, final OrderPrintingDispatcher orderPrintingDispatcher,
        final HudToaster hudToaster, final RefundBillHistoryWrapper refundBillHistoryWrapper,
        final PermissionGatekeeper permissionGatekeeper) {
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

    @Override public String getMortarBundleKey() {
        return getClass().getName();
    }

    @Override public void onEnterScope(final MortarScope scope) {
        // Replaces the cached bill with each bill the refund wrapper emits, so the card shows the
        // updated bill; the subscription is disposed when the scope exits.
        MortarScopes.unsubscribeOnExit(scope,
            refundBillHistoryWrapper.getObservable().subscribe(bill -> this.bill = bill));
    }

    @Override public void onLoad(@Nullable final Bundle bundle) {
        // A fresh scope has no bundle, so the fields keep whatever showFirstScreen set.
        if (null == bundle) {
            return;
        }
        parentKey = bundle.getParcelable("parentKey");
        title = bundle.getString("title");
        paymentToken = bundle.getString("paymentToken");
    }

    @Override public void onSave(final Bundle outState) {
        // Bill and tender are not saved; after a restore bill is null, so billHistoryOrServerError
        // refetches it using the restored payment token.
        outState.putParcelable("parentKey", parentKey);
        outState.putString("title", title);
        outState.putString("paymentToken", paymentToken);
    }

    @Override public void onExitScope() {
    }

    @Override @Nullable public BillHistory getBill() {
        return bill;
    }

    @Override @Nullable public TenderHistory getTender() {
        return tender;
    }

    @Override public Observable<Unit> onBillIdChanged() {
        return Observable.empty();
    }

    @Override public Observable<Unit> onSalesHistoryChanged() {
        return Observable.empty();
    }

    @Override public String getPaymentIdForReceipt() {
        // Narrows the bill id to the currently selected tender, so the result follows whichever
        // tender showIssueReceiptScreen or the single-tender selection last set.
        return bill.id.forTender(getTender()).getPaymentIdForReceipt();
    }

    @Override public void printGiftReceiptForSelectedTender(@NonNull String tenderId) {
        // Shows the printing toast first, then prints a gift receipt for the tender looked up by
        // id on the current bill.
        hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_CONNECTED, res.getString(R.string.printing_hud), null);
        TenderHistory tender = getBill().getTender(tenderId);
        orderPrintingDispatcher.printReceipt(getBill(), tender, ReceiptPayload.RenderType.GIFT_RECEIPT);
    }

    @Override public void showIssueReceiptScreen(final String tenderId) {
        // Stores the chosen tender before swapping the top screen, so the receipt screen can read
        // it through getTender.
        tender = bill.getTender(tenderId);
        IssueReceiptScreen nextScreen = new IssueReceiptScreen(parentKey, false);
        Flows.replaceTop(flow, nextScreen, Direction.FORWARD);
        nextScreen.isFirstScreen = true;
    }

    @Override public void closeIssueReceiptScreen() {
        // Clears the selection so a later receipt or refund flow does not start from a stale
        // tender.
        tender = null;
        Flows.goBackFrom(flow, IssueReceiptScreen.class);
    }

    @Override public void showStartRefundScreen(final String tenderId) {
        tender = bill.getTender(tenderId);
        throw new UnsupportedOperationException();
    }

    @Override public void closeIssueRefundScreen(final BillHistory bill) {
        // Keeps the bill handed back by the refund flow, so the card shows it once the refund
        // scope is left.
        this.bill = bill;
        tender = null;
        closeIssueRefundScreen();
    }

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

    @Override @Nullable public String getTitleForBillHistoryCard() {
        return title;
    }

    @Override public Observable<BillHistoryOrServerError> billHistoryOrServerError() {
        // A cached bill, from showFirstScreen, an earlier fetch or the refund wrapper, is emitted
        // at once without a network call.
        if (null != bill) {
            return Observable.just(BillHistoryOrServerError.withBillHistory(bill));
        }

        // Otherwise the bill is fetched by payment token, and the mapping step also caches it when
        // the fetch succeeds.
        return billService.getBill(paymentToken)
            .map(this::toBillHistoryOrServerError)
            .toObservable();
    }

    @Override public void closeBillHistoryCard() {
        // Clears all per-card state before leaving, so the next showFirstScreen or fetch does not
        // reuse this bill.
        title = null;
        paymentToken = null;
        bill = null;
        tender = null;
        Flows.goBackFrom(flow, BillHistoryScreen.class);
    }

    @Override public void showFirstIssueRefundScreen() {
        // The refund flow starts only from the success callback, after the ISSUE_REFUNDS
        // permission is granted.
        permissionGatekeeper.runWhenAccessGranted(Permission.ISSUE_REFUNDS, new OnIssueRefundAccessGranted());
    }

    @Override public void showFirstIssueReceiptScreen() {
        selectFirstTenderIfSingleTender();
        // If a tender is set, as it is for a single-tender bill, the selection screen is skipped;
        // with none, the user picks one on SelectReceiptTenderScreen.
        flow.set(tender == null ? new SelectReceiptTenderScreen(parentKey)
            : new IssueReceiptScreen(parentKey, true));
    }

    /**
     * Select first tender if there is only one, then print gift receipt for selected tender right
     * away if payment token is available without going through select tender screen.
     */
    @Override public void startPrintGiftReceiptFlow() {
        selectFirstTenderIfSingleTender();
        if (null != paymentToken) {
            printGiftReceiptForSelectedTender(paymentToken);
        } else if (null == tender) {
            flow.set(new SelectGiftReceiptTenderScreen(parentKey));
        } else {
            printGiftReceiptForSelectedTender(tender.id);
        }
    }

    @Override public void reprintTicket() {
        hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_PRINTER_CONNECTED, res.getString(R.string.printing_hud), null);
        orderPrintingDispatcher.reprintTicket(getBill());
    }

    @Override public void closeBillHistoryCardAndShowWarning(final Warning warning) {
        // Closing first clears the card state and pops the card; the warning dialog is then set as
        // the new screen.
        closeBillHistoryCard();
        flow.set(new WarningDialogScreen(warning));
    }

    public void showFirstScreen(RegisterTreeKey parentKey, boolean showBackButton, BillHistory bill) {
        this.parentKey = parentKey;
        this.bill = bill;
        tender = null;
        paymentToken = null;
        // The title is derived from the bill with the money formatter, so this overload needs no
        // title argument.
        title = Bills.formatTitleOf(this.bill, res, moneyFormatter).toString();

        // For a single-tender bill the token becomes that tender's id, matching the state the
        // token-based overload sets up; for a split bill it stays null.
        setFirstTenderAsPaymentForSingleTender();
        flow.set(new BillHistoryScreen(parentKey, showBackButton));
    }

    public void showFirstScreen(RegisterTreeKey parentKey, boolean showBackButton, String title, String paymentToken) {
        this.parentKey = parentKey;
        bill = null;
        tender = null;
        this.title = title;
        // The token must not be blank, because bill is null here and billHistoryOrServerError will
        // fetch the bill with this token.
        this.paymentToken = Preconditions.nonBlank(paymentToken, "paymentToken");
        flow.set(new BillHistoryScreen(parentKey, showBackButton));
    }

    /**
     * Picks the only tender of a non-split bill; for a split bill the current selection is left as
     * it is.
     */
    private void selectFirstTenderIfSingleTender() {
        if (!bill.isSplitTender()) {
            tender = bill.getTenders().get(0);
        }
    }

    /**
     * Uses the id of the bill's first tender, which for a non-split bill is its only one.
     */
    private void setFirstTenderAsPaymentForSingleTender() {
        if (!bill.isSplitTender()) {
            paymentToken = bill.getTenders().get(0).getId();
        }
    }

    /**
     * Turns a fetch result into either a bill or an error title and message. On success the
     * response bill is converted using the isVoidCompAllowed flag, then cached in bill. A failure
     * is checked in this order: a server status with a localized title wins and supplies its
     * description as the message; next, a network error gets the network strings; anything else
     * gets the generic server error strings. For example, a failure with no parsed response whose
     * received value is a NetworkError yields network_error_title and network_error_message.
     */
    private BillHistoryOrServerError toBillHistoryOrServerError(
        final StandardReceiver.SuccessOrFailure<GetBillByTenderServerIdResponse> successOrFailure
    ) {
        if (successOrFailure instanceof StandardReceiver.SuccessOrFailure.HandleSuccess) {
            StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillByTenderServerIdResponse> handleSuccess =
                (StandardReceiver.SuccessOrFailure.HandleSuccess<GetBillByTenderServerIdResponse>) successOrFailure;
            bill = Bills.toBill(handleSuccess.getResponse().bill, res, voidCompSettings.isVoidCompAllowed());
            return BillHistoryOrServerError.withBillHistory(bill);
        }
        StandardReceiver.SuccessOrFailure.ShowFailure<GetBillByTenderServerIdResponse> showFailure =
            (StandardReceiver.SuccessOrFailure.ShowFailure<GetBillByTenderServerIdResponse>) successOrFailure;
        // A failure can still carry a parsed response, and its status text is preferred over the
        // generic messages.
        GetBillByTenderServerIdResponse response = successOrFailure.getOkayResponse();
        if (null != response && null != response.status && null != response.status.localized_title) {
            return BillHistoryOrServerError.withError(response.status.localized_title,
                response.status.localized_description);
        }
        if (showFailure.getReceived() instanceof ReceivedResponse.Error.NetworkError) {
            return BillHistoryOrServerError.withError(res.getString(R.string.network_error_title),
                res.getString(R.string.network_error_message));
        }
        return BillHistoryOrServerError.withError(res.getString(R.string.server_error_title),
            res.getString(R.string.server_error_message));
    }

    private class OnIssueRefundAccessGranted extends PermissionGatekeeper.When {

        @Override public void success() {
            // Passes the current bill, the employee token from the permission check and the parent
            // key to start the refund flow.
            IssueRefundScopeRunner.startIssueRefundFlow(bill, getAuthorizedEmployeeToken(), parentKey,
                flow, true);
        }
    }

    /**
     * Result handed to the bill history card. Of the two factories, withBillHistory sets only
     * billHistory and withError sets only serverError, so callers branch on hasBillHistory or
     * hasError.
     */
    public static class BillHistoryOrServerError {

        @Nullable public final BillHistory billHistory;
        @Nullable public final ServerErrorDetails serverError;

        private BillHistoryOrServerError(
            @Nullable final BillHistory billHistory,
            @Nullable final ServerErrorDetails serverErrorDetails) {
            this.billHistory = billHistory;
            this.serverError = serverErrorDetails;
        }

        public static BillHistoryOrServerError withBillHistory(BillHistory billHistory) {
            return new BillHistoryOrServerError(billHistory, null);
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

        /**
         * Title and message for a failed fetch, which can be turned into WarningStrings.
         */
        public static class ServerErrorDetails {

            public final String title;
            public final String message;

            public ServerErrorDetails(final String title, final String message) {
                this.title = title;
                this.message = message;
            }

            public WarningStrings toWarningStrings() {
                return new WarningStrings(title, message);
            }
        }
    }

    /**
     * Scope annotation placed on BillHistoryWorkflow, so a component bound to this scope holds one
     * shared instance.
     */
    @Scope
    public @interface SharedScope {
    }
}
