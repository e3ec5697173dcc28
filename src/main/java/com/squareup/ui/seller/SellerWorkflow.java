package com.squareup.ui.seller;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.PaymentHudToaster;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tenderpayment.TenderCompleter.CompleteTenderResult;

/**
 * The seller's side of paying the whole amount due with one value (a card, an instrument on
 * file): checks it may be charged, then starts a single-tender bill with a tender built from it.
 */
public abstract class SellerWorkflow<T> {
  protected final TenderFactory tenderFactory;
  protected final Transaction transaction;
  protected final PaymentHudToaster toaster;
  protected final StoreAndForwardAnalytics storeAndForwardAnalytics;
  protected final AccountStatusSettings accountStatusSettings;
  protected final OfflineModeMonitor offlineModeMonitor;
  protected final TenderInEdit tenderInEdit;
  protected final TipDeterminerFactory tipDeterminerFactory;

  protected SellerWorkflow(TenderFactory tenderFactory, Transaction transaction,
      PaymentHudToaster toaster, StoreAndForwardAnalytics storeAndForwardAnalytics,
      AccountStatusSettings accountStatusSettings, OfflineModeMonitor offlineModeMonitor,
      TenderInEdit tenderInEdit, TipDeterminerFactory tipDeterminerFactory) {
    this.tenderFactory = tenderFactory;
    this.transaction = transaction;
    this.toaster = toaster;
    this.storeAndForwardAnalytics = storeAndForwardAnalytics;
    this.accountStatusSettings = accountStatusSettings;
    this.offlineModeMonitor = offlineModeMonitor;
    this.tenderInEdit = tenderInEdit;
    this.tipDeterminerFactory = tipDeterminerFactory;
  }

  /** A tender for the value, its amount not yet set. */
  protected abstract BaseTender.Builder createTender(T value);

  /** Throws when the value must not be charged at all. */
  protected abstract void validateInstrument(T value);

  protected boolean isInAuthRange(Transaction transaction, T value) {
    return transaction.paymentIsWithinRange();
  }

  /** There is a value and the amount due may be charged to it; toasts when it is out of range. */
  public boolean readyToAuthorize(T value) {
    if (value == null) return false;
    if (!isInAuthRange(transaction, value)) {
      toaster.toastPaymentOutOfRange(transaction);
      return false;
    }
    return true;
  }

  /**
   * Charges the amount due to the value as the only tender. Offline, a payment above the offline
   * limit is refused with a warning. With pre-auth tipping the tender waits in edit for the
   * buyer's tip and is authorized later; otherwise it is added to the bill and authorized now.
   */
  public CompleteTenderResult authorize(T value) {
    validateInstrument(value);
    if (offlineModeMonitor.isInOfflineMode() && transaction.isOfflineTransactionLimitExceeded()) {
      return CompleteTenderResult.SHOW_OFFLINE_MODE_TRANSACTION_LIMIT_REACHED_WARNING_DIALOG_SCREEN;
    }
    BaseTender.Builder builder = createTender(value);
    builder.setAmount(transaction.getAmountDue());
    transaction.startSingleTenderBillPayment();
    if (tipDeterminerFactory.usePreAuthTipping()) {
      tenderInEdit.editTender(builder);
      return CompleteTenderResult.START_BUYER_FLOW;
    }
    transaction.requireBillPayment().addTender(builder);
    return CompleteTenderResult.START_BUYER_FLOW_AND_AUTHORIZE;
  }
}
