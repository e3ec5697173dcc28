/*
 * Drives the bill detail screen: it watches the selected bill and the loaded transaction history,
 * and on every change decides whether to show the selected bill, an error, an empty-state message
 * or, on smaller devices, to leave the screen. When a bill is shown, it fills the action bar
 * title, a status banner, the settle-tips section and the bill body, in that order. Taps on the
 * bill body's buttons go to the BillHistoryRunner or to a dialog screen. Every subscription is
 * made in onLoad and tied to the view's detach, so each one ends when the view leaves the window.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.squareup.activity.CurrentBill;
import com.squareup.activity.ExpiryCalculator;
import com.squareup.activity.LoaderError;
import com.squareup.activity.LoaderState;
import com.squareup.activity.TransactionsHistory;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.container.Flows;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketSpanKt;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.text.Spannables;
import com.squareup.transactionhistory.pending.StoreAndForwardState;
import com.squareup.util.Device;
import com.squareup.util.Preconditions;
import com.squareup.util.RegisterIntents;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.rx2.Rx2Views;

import javax.inject.Inject;

import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.mortar.ViewPresenter;

public final class BillHistoryDetailPresenter extends ViewPresenter<BillHistoryDetailView> {
  private final Flow flow;
  private final CurrentBill currentBill;
  private final Formatter<Money> moneyFormatter;
  private final Res res;
  private final AccountStatusSettings settings;
  private final TransactionsHistory transactionsHistory;
  private final Device device;
  /**
   * Receives each bill that is shown. This presenter does not draw the tips section itself.
   */
  private final SettleTipsSectionPresenter settleTipsPresenter;
  private final ExpiryCalculator expiryCalculator;
  private final BillHistoryRunner billHistoryRunner;

  @Inject BillHistoryDetailPresenter(Flow flow,
      CurrentBill currentBill,
      Formatter<Money> moneyFormatter,
      Res res,
      AccountStatusSettings settings,
      TransactionsHistory transactionsHistory,
      Device device,
      SettleTipsSectionPresenter settleTipsPresenter,
      ExpiryCalculator expiryCalculator,
      BillHistoryRunner billHistoryRunner) {
    this.flow = flow;
    this.currentBill = currentBill;
    this.moneyFormatter = moneyFormatter;
    this.res = res;
    this.settings = settings;
    this.transactionsHistory = transactionsHistory;
    this.device = device;
    this.settleTipsPresenter = settleTipsPresenter;
    this.expiryCalculator = expiryCalculator;
    this.billHistoryRunner = billHistoryRunner;
  }

  @Override protected void onLoad(final Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    final BillHistoryDetailView view = getView();
    // Both change streams run the same updateView, so a new selected id and a reload of the bill
    // list are handled by one set of rules.
    Rx2Views.disposeOnDetach(view, () -> currentBill.onChanged().subscribe(ignored -> {
      updateView(view);
    }));
    Rx2Views.disposeOnDetach(view, () -> transactionsHistory.onChanged().subscribe(ignored -> {
      updateView(view);
    }));

    RxViews.unsubscribeOnDetach(view, () -> view.billHistoryView()
        .onRefundButtonClicked()
        .subscribe(ignored -> {
          BillHistory bill = getBill();
          // A bill that still awaits the merchant's tip gets a dialog screen instead of the refund
          // flow.
          if (bill.isAwaitingMerchantTip()) {
            Flows.goToDialogScreen(flow, new AwaitingTipRefundDialogScreen(), Direction.FORWARD);
          } else {
            billHistoryRunner.continueToRefund();
          }
        }));

    RxViews.unsubscribeOnDetach(view, () -> view.billHistoryView()
        .onReceiptButtonClicked()
        .subscribe(ignored -> billHistoryRunner.showFirstIssueReceiptScreen()));

    RxViews.unsubscribeOnDetach(view, () -> view.billHistoryView()
        .onReprintTicketButtonClicked()
        .subscribe(ignored -> {
          // The button is disabled before the runner is called, so it is already off while the
          // reprint starts. The print-gift-receipt handler below follows the same order.
          view.billHistoryView().temporarilyDisableReprintTicketButton();
          billHistoryRunner.reprintTicket();
        }));
    RxViews.unsubscribeOnDetach(view, () -> view.billHistoryView()
        .onPrintGiftReceiptButtonClicked()
        .subscribe(ignored -> {
          view.billHistoryView().temporarilyDisablePrintGiftReceiptButton();
          billHistoryRunner.startPrintGiftReceiptFlow();
        }));

    // The title is set before updateView because the error and no-payments paths in updateView
    // never set it. Without this call, a large screen with no bill selected would have no action
    // bar config.
    updateTitle(view, null);
    updateView(view);
  }

  void onSupportCenterClicked(Context context) {
    RegisterIntents.launchBrowser(context, settings.getSupportSettings().getHelpCenterUrl());
  }

  private void updateView(final BillHistoryDetailView view) {
    // A bill counts as showable only if an id is selected and that id is among the loaded bills. A
    // stale id left over from an earlier list gives false here.
    boolean showBill = this.currentBill.isSet() && transactionsHistory.hasBillWithId(
        this.currentBill.getId());
    // On phones and narrow portrait screens this screen shows only a bill. With nothing to show,
    // it pops itself off the Flow back stack rather than showing a message.
    if (device.isPhoneOrPortraitLessThan10Inches()) {
      if (showBill && !transactionsHistory.getBills().isEmpty()) {
        showReceiptDetails(view);
      } else {
        flow.goBack();
      }
    } else {
      if (showBill) {
        showReceiptDetails(view);
      } else if (transactionsHistory.getState() == LoaderState.FAILED) {
        LoaderError error = transactionsHistory.getLastError();
        showError(view, error);
      } else {
        showNoPayments(view);
      }
    }
  }

  private void showError(BillHistoryDetailView view, LoaderError error) {
    view.showMessage(error.title, error.message);
  }

  private void showNoPayments(BillHistoryDetailView view) {
    view.showMessage(res.getString(R.string.activity_applet_no_payments_title),
        res.getString(R.string.activity_applet_no_payments_message));
    // This must come after showMessage, which hides the button when the message details are blank.
    // showButton here brings it back.
    view.setSupportCenterButton();
  }

  private void showReceiptDetails(BillHistoryDetailView view) {
    view.showContent();
    // getBill can return null even when showBill was true, if the history changed in between. This
    // guard stops the UI update with the bill id in its message.
    BillHistory bill = Preconditions.nonNull(getBill(),
        String.format("getBill() returned null, cannot update UI. Bill ID: %s", currentBill.getId()));
    updateTitle(view, bill);
    updateStatus(view, bill, this.settings);
    updateSettleTips(bill);
    view.billHistoryView().show(bill);
  }

  private void updateTitle(BillHistoryDetailView view, BillHistory bill) {
    CharSequence title = Bills.formatTitleOf(bill, this.res, this.moneyFormatter);
    MarinActionBar.Config.Builder configBuilder = new MarinActionBar.Config.Builder();
    // Small screens get a back-arrow up button that pops the Flow. Larger screens always hide the
    // up button, and show the title only when it is not blank.
    if (device.isPhoneOrPortraitLessThan10Inches()) {
      configBuilder.setUpButtonTextBackArrow(title)
          .setUpButtonEnabled(true)
          .showUpButton(flow::goBack);
    } else if (Strings.isBlank(title)) {
      configBuilder.hideUpButton();
    } else {
      configBuilder.setUpButtonGlyphAndText(null, title);
      configBuilder.hideUpButton();
    }
    view.setActionBarConfig(configBuilder.build());
  }

  private void updateSettleTips(BillHistory bill) {
    settleTipsPresenter.setBill(bill);
  }

  private void updateStatus(BillHistoryDetailView view,
      BillHistory bill,
      AccountStatusSettings settings) {

    // updateView runs on every change, so any support link left by the previous bill is removed
    // before the branches below decide whether to add one.
    view.clearStatusLink();
    // Precedence: an expiring stored payment wins over everything. Next, a bill with no error text
    // is checked for lost, forwarded and pending state, in that order. Any error text is shown
    // last.
    if (expiryCalculator.isStoredPaymentExpiringSoon(bill)) {
      CharSequence title = res.getString(R.string.payment_expiring);
      // The configured expiry hours fill the "hours" key of the phrase. For example, a setting of
      // 24 puts 24 into the message.
      int hoursLeft = settings.getStoreAndForwardSettings().getPaymentExpirationHours();
      CharSequence message = res.phrase(R.string.payment_expiring_message)
          .put("hours", hoursLeft)
          .format();

      view.showStatus(title, message, true);
    } else if (Strings.isBlank(bill.errorTitle) && Strings.isBlank(bill.errorMessage)) {
      if (bill.paymentState == Tender.State.LOST) {
        Context context = view.getContext();

        int messageId = R.string.receipt_detail_card_declined_message;
        // If at least one tender was not lost, the partial-decline wording is used instead of the
        // full-decline wording.
        if (bill.hasNonLostTender()) {
          messageId = R.string.receipt_detail_card_declined_message_partial;
        }

        CharSequence learnMoreText =
            res.phrase(messageId)
                .put("receipt_detail_card_declined_message_learn_more", Spannables.span(res.getString(
                    R.string.receipt_detail_card_declined_message_learn_more),
                    MarketSpanKt.marketSpanFor(context, MarketFont.Weight.MEDIUM)))
                .format();
        view.showStatus(res.getString(R.string.receipt_detail_card_declined_title), learnMoreText,
            true);
        view.linkStatusToSupportUrl(R.string.offline_mode_url);
      } else if (bill.storeAndForward == StoreAndForwardState.FORWARDED) {
        view.showStatus(R.string.receipt_detail_payment_forwarded_title,
            R.string.receipt_detail_payment_forwarded_message, false);
      } else if (bill.pending) {
        view.showStatus(R.string.receipt_detail_payment_pending_title,
            R.string.receipt_detail_payment_pending_message, false);
      } else {
        view.hideStatus();
      }
    } else {
      // Error text from the bill is always shown in the failure colour. Only store-and-forward
      // bills also get a tap-through to the offline-mode help URL.
      view.showStatus(bill.errorTitle, bill.errorMessage, true);
      if (bill.isStoreAndForward()) {
        view.linkStatusToSupportUrl(R.string.offline_mode_url);
      }
    }
  }

  /**
   * Returns null when no bill is selected. Otherwise the result is whatever the history holds for
   * that id.
   */
  private BillHistory getBill() {
    if (currentBill.isSet()) {
      return transactionsHistory.getBill(currentBill.getId());
    } else {
      return null;
    }
  }
}
