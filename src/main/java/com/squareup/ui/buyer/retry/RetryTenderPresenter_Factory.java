/*
 * Builds RetryTenderPresenter for the retry screen's component from ten providers. The constructor
 * stores the providers, and each get() resolves all ten in the presenter constructor's order and
 * passes them to newInstance(), which calls that constructor, so every call yields a new
 * presenter. The strategy provider is the one that varies by screen: it supplies the
 * RetryTenderStrategy bound in the enclosing component, and with it what retry, cancel and
 * entering offline mode do. create() is a static way to build the factory, and newInstance() takes
 * ready values without providers.
 */
package com.squareup.ui.buyer.retry;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.offline.StoreAndForwardKeys;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for RetryTenderPresenter; each get() builds a new one. */
public final class RetryTenderPresenter_Factory implements Factory<RetryTenderPresenter> {
  private final Provider<Transaction> transactionProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  /**
   * The presenter checks this monitor when it enters its scope, to decide whether the strategy may
   * retry by itself, and calls it to enter offline mode when the offline button is pressed.
   */
  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;
  private final Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider;
  /**
   * Supplies the keys check that enables or disables the enter-offline button when store and
   * forward is on.
   */
  private final Provider<StoreAndForwardKeys> storeAndForwardKeysProvider;
  /**
   * Supplies the gift card check: a card tender that may be a gift card gets no offline button.
   */
  private final Provider<GiftCards> giftCardsProvider;
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider;
  /**
   * Supplies the RetryTenderStrategy, which the presenter calls for retry, for cancel on back, for
   * the automatic retry when already offline at scope entry and for entering offline mode. The
   * presenter also asks it whether the bill payment's last tender decides if offline mode is
   * offered.
   */
  private final Provider<RetryTenderPresenter.RetryTenderStrategy> strategyProvider;

  public RetryTenderPresenter_Factory(Provider<Transaction> transactionProvider, Provider<AccountStatusSettings> settingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<StoreAndForwardKeys> storeAndForwardKeysProvider, Provider<GiftCards> giftCardsProvider, Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider, Provider<RetryTenderPresenter.RetryTenderStrategy> strategyProvider) {
    this.transactionProvider = transactionProvider;
    this.settingsProvider = settingsProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.storeAndForwardAnalyticsProvider = storeAndForwardAnalyticsProvider;
    this.storeAndForwardKeysProvider = storeAndForwardKeysProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
    this.buyerAmountTextProviderProvider = buyerAmountTextProviderProvider;
    this.strategyProvider = strategyProvider;
  }

  @Override public RetryTenderPresenter get() {
    // All ten providers are resolved on every get() and nothing is cached, so any sharing depends
    // on each binding's scope.
    return newInstance(transactionProvider.get(), settingsProvider.get(), offlineModeMonitorProvider.get(), storeAndForwardAnalyticsProvider.get(), storeAndForwardKeysProvider.get(), giftCardsProvider.get(), buyerScopeRunnerProvider.get(), emvDipScreenHandlerProvider.get(), buyerAmountTextProviderProvider.get(), strategyProvider.get());
  }

  public static RetryTenderPresenter_Factory create(Provider<Transaction> transactionProvider, Provider<AccountStatusSettings> settingsProvider, Provider<OfflineModeMonitor> offlineModeMonitorProvider, Provider<StoreAndForwardAnalytics> storeAndForwardAnalyticsProvider, Provider<StoreAndForwardKeys> storeAndForwardKeysProvider, Provider<GiftCards> giftCardsProvider, Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider, Provider<BuyerAmountTextProvider> buyerAmountTextProviderProvider, Provider<RetryTenderPresenter.RetryTenderStrategy> strategyProvider) {
    return new RetryTenderPresenter_Factory(transactionProvider, settingsProvider, offlineModeMonitorProvider, storeAndForwardAnalyticsProvider, storeAndForwardKeysProvider, giftCardsProvider, buyerScopeRunnerProvider, emvDipScreenHandlerProvider, buyerAmountTextProviderProvider, strategyProvider);
  }

  public static RetryTenderPresenter newInstance(Transaction transaction, AccountStatusSettings settings, OfflineModeMonitor offlineModeMonitor, StoreAndForwardAnalytics storeAndForwardAnalytics, StoreAndForwardKeys storeAndForwardKeys, GiftCards giftCards, BuyerScopeRunner buyerScopeRunner, EmvDipScreenHandler emvDipScreenHandler, BuyerAmountTextProvider buyerAmountTextProvider, RetryTenderPresenter.RetryTenderStrategy strategy) {
    return new RetryTenderPresenter(transaction, settings, offlineModeMonitor, storeAndForwardAnalytics, storeAndForwardKeys, giftCards, buyerScopeRunner, emvDipScreenHandler, buyerAmountTextProvider, strategy);
  }
}
