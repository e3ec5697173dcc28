/*
 * Supplies SignScreenRunner instances for dependency injection from eleven providers. The
 * constructor only stores the providers. get draws one value from each on every call and hands
 * them to newInstance, which passes them positionally to the SignScreenRunner constructor. The
 * static create method builds this factory from the same providers in the same order.
 */
package com.squareup.ui.buyer.signature;

import com.squareup.analytics.Analytics;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.BuyerAmountTextProvider;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

/**
 * Each get call yields a new SignScreenRunner; whether its dependencies are shared with other
 * runners depends on what the providers return.
 */
public final class SignScreenRunner_Factory implements Factory<SignScreenRunner> {
  private final Provider<Device> deviceProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  /**
   * Despite its name, this field is a Provider of BuyerAmountTextProvider, not the text provider
   * itself; get calls get on it like on every other provider.
   */
  private final Provider<BuyerAmountTextProvider> buyerAmountTextProvider;

  private final Provider<TutorialCore> tutorialCoreProvider;

  /**
   * Supplies the AccountStatusSettings that reach the runner as its settings argument.
   */
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<MoneyLocaleHelper> moneyLocaleHelperProvider;

  private final Provider<TipDeterminerFactory> tipDeterminerFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The parameter order here matches create and newInstance, and get relies on that order when it
   * calls newInstance.
   */
  public SignScreenRunner_Factory(
      Provider<Device> deviceProvider,
      Provider<Transaction> transactionProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Flow> flowProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.deviceProvider = deviceProvider;
    this.transactionProvider = transactionProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
    this.buyerAmountTextProvider = buyerAmountTextProvider;
    this.tutorialCoreProvider = tutorialCoreProvider;
    this.settingsProvider = settingsProvider;
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.flowProvider = flowProvider;
    this.moneyLocaleHelperProvider = moneyLocaleHelperProvider;
    this.tipDeterminerFactoryProvider = tipDeterminerFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SignScreenRunner get() {
    // Providers are asked once each, in constructor-argument order. A provider that creates values
    // therefore builds fresh ones for this runner.
    return newInstance(
        deviceProvider.get(),
        transactionProvider.get(),
        buyerLocaleOverrideProvider.get(),
        buyerAmountTextProvider.get(),
        tutorialCoreProvider.get(),
        settingsProvider.get(),
        buyerScopeRunnerProvider.get(),
        flowProvider.get(),
        moneyLocaleHelperProvider.get(),
        tipDeterminerFactoryProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Builds the factory without the caller needing to name the constructor; the providers are
   * stored unchanged.
   */
  public static SignScreenRunner_Factory create(
      Provider<Device> deviceProvider,
      Provider<Transaction> transactionProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider,
      Provider<BuyerAmountTextProvider> buyerAmountTextProvider,
      Provider<TutorialCore> tutorialCoreProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<Flow> flowProvider,
      Provider<MoneyLocaleHelper> moneyLocaleHelperProvider,
      Provider<TipDeterminerFactory> tipDeterminerFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new SignScreenRunner_Factory(deviceProvider, transactionProvider, buyerLocaleOverrideProvider, buyerAmountTextProvider, tutorialCoreProvider, settingsProvider, buyerScopeRunnerProvider, flowProvider, moneyLocaleHelperProvider, tipDeterminerFactoryProvider, analyticsProvider);
  }

  /**
   * Callable directly when all eleven dependencies are already built, with no providers involved.
   */
  public static SignScreenRunner newInstance(Device device, Transaction transaction,
      BuyerLocaleOverride buyerLocaleOverride, BuyerAmountTextProvider buyerAmountTextProvider,
      TutorialCore tutorialCore, AccountStatusSettings settings,
      BuyerScopeRunner buyerScopeRunner, Flow flow, MoneyLocaleHelper moneyLocaleHelper,
      TipDeterminerFactory tipDeterminerFactory, Analytics analytics) {
    return new SignScreenRunner(device, transaction, buyerLocaleOverride, buyerAmountTextProvider, tutorialCore, settings, buyerScopeRunner, flow, moneyLocaleHelper, tipDeterminerFactory, analytics);
  }
}
