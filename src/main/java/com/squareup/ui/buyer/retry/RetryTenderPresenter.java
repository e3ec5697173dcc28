package com.squareup.ui.buyer.retry;

import android.os.Bundle;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.BillPayment;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.offline.StoreAndForwardKeys;
import com.squareup.payment.tender.BaseCardTender;
import com.squareup.payment.tender.BaseTender;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * The screen after a payment could not reach the server: retry, or take it in offline mode (store
 * and forward). With offline mode on and its keys at hand the offline button enters it; with it
 * off the button offers to turn it on; a gift card, an invoice payment or a tender that can't be
 * stored gets no offline button. Already offline, the strategy may retry by itself. What retry,
 * cancel and offline do is the {@link RetryTenderStrategy}'s.
 */
public class RetryTenderPresenter extends ViewPresenter<RetryTenderView> {
  /** What the retry screen does for the kind of payment that failed. */
  public interface RetryTenderStrategy {
    void retryPayment();

    void confirmCancelPayment();

    void maybeAutomaticallyRetryInOfflineMode();

    void onEnterOfflineMode();

    /** Whether the bill payment's last tender decides if offline mode is offered. */
    boolean checkBillPaymentForOfflineModeButton();
  }

  private final Transaction transaction;
  private final AccountStatusSettings settings;
  private final OfflineModeMonitor offlineModeMonitor;
  private final StoreAndForwardAnalytics storeAndForwardAnalytics;
  private final StoreAndForwardKeys storeAndForwardKeys;
  private final GiftCards giftCards;
  private final BuyerScopeRunner buyerScopeRunner;
  private final EmvDipScreenHandler emvDipScreenHandler;
  private final BuyerAmountTextProvider buyerAmountTextProvider;
  private final RetryTenderStrategy strategy;

  @Inject public RetryTenderPresenter(Transaction transaction, AccountStatusSettings settings,
      OfflineModeMonitor offlineModeMonitor, StoreAndForwardAnalytics storeAndForwardAnalytics,
      StoreAndForwardKeys storeAndForwardKeys, GiftCards giftCards,
      BuyerScopeRunner buyerScopeRunner, EmvDipScreenHandler emvDipScreenHandler,
      BuyerAmountTextProvider buyerAmountTextProvider, RetryTenderStrategy strategy) {
    this.transaction = transaction;
    this.settings = settings;
    this.offlineModeMonitor = offlineModeMonitor;
    this.storeAndForwardAnalytics = storeAndForwardAnalytics;
    this.storeAndForwardKeys = storeAndForwardKeys;
    this.giftCards = giftCards;
    this.buyerScopeRunner = buyerScopeRunner;
    this.emvDipScreenHandler = emvDipScreenHandler;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
    this.strategy = strategy;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    emvDipScreenHandler.registerDefaultEmvCardInsertRemoveProcessor(scope);
    if (offlineModeMonitor.isInOfflineMode()) {
      strategy.maybeAutomaticallyRetryInOfflineMode();
    }
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    RetryTenderView view = getView();
    view.setTotal(buyerAmountTextProvider.getBuyerFormattedTotalAmount());
    view.setSubtitle(buyerAmountTextProvider.getBuyerFormattedAmountDueAutoGratuityAndTip());

    if (!canTakeOffline()) {
      view.hideOfflineButton();
      view.hideOfflineMessage();
    } else if (settings.getStoreAndForwardSettings().isStoreAndForwardEnabled()) {
      boolean hasKeys = storeAndForwardKeys.hasAllKeys();
      if (!hasKeys) storeAndForwardAnalytics.logNoEncryptor();
      view.showOfflineButton(R.string.enter_offline_mode, hasKeys);
      view.setOfflineButtonToEnterOnClick();
      view.hideOfflineMessage();
    } else {
      view.showOfflineButton(R.string.enable_offline_mode, true);
      view.setOfflineButtonToShowQuickEnableCardOnClick();
      view.showOfflineMessage(R.string.offline_mode_quick_enable_hint);
    }
  }

  private boolean canTakeOffline() {
    if (transaction.isTakingPaymentFromInvoice() || transaction.hasGiftCardItem()) return false;
    if (!strategy.checkBillPaymentForOfflineModeButton()) return true;
    BillPayment billPayment = transaction.asBillPayment();
    if (billPayment == null || !billPayment.hasLastAddedTender()) return true;
    BaseTender tender = billPayment.requireLastAddedTender();
    if (tender instanceof BaseCardTender
        && giftCards.isPossiblyGiftCard(((BaseCardTender) tender).getCard())) {
      return false;
    }
    return tender.offlineCompatible();
  }

  void retryPayment() {
    strategy.retryPayment();
  }

  void onEnterOfflineClicked() {
    offlineModeMonitor.enterOfflineMode();
    strategy.onEnterOfflineMode();
  }

  void onShowOfflineEnableCardClicked() {
    buyerScopeRunner.goToStoreAndForward();
  }

  boolean onBackPressed() {
    strategy.confirmCancelPayment();
    return true;
  }
}
