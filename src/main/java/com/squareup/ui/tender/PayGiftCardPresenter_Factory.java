/*
 * Builds PayGiftCardPresenter instances for Dagger from one Provider per dependency. Calling get()
 * resolves sixteen of the providers at that moment and passes the results to newInstance, which
 * calls the presenter constructor. The seventeenth, the third-party gift card strategy provider,
 * is passed along unresolved. create() builds the factory from providers, and newInstance builds a
 * presenter directly from values a caller already holds. Every argument is matched by position, so
 * the order in the constructor, create, get and newInstance must stay the same as the presenter
 * constructor's.
 */
package com.squareup.ui.tender;

import com.squareup.analytics.Analytics;
import com.squareup.badbus.BadBus;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.card.ThirdPartyGiftCardPanValidationStrategy;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.ui.payment.SwipeHandler;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayGiftCardPresenter_Factory implements Factory<PayGiftCardPresenter> {
  /**
   * Each provider field is set once in the constructor and never reassigned, and get() reads every
   * field on each call.
   */
  private final Provider<ActiveCardReader> activeCardReaderProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<Res> resProvider;

  private final Provider<SwipeHandler> swipeHandlerProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<GiftCards> giftCardsProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<BadBus> busProvider;

  private final Provider<SoftInputPresenter> softInputPresenterProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  private final Provider<TenderScopeRunner> tenderScopeRunnerProvider;

  private final Provider<CustomerManagementSettings> customerManagementSettingsProvider;

  /**
   * Kept as a Provider and forwarded unresolved, so the presenter decides when and how often to
   * obtain a strategy. The factory itself never calls get() on this provider.
   */
  private final Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory constructs no
   * dependency.
   */
  public PayGiftCardPresenter_Factory(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<BadBus> busProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    this.activeCardReaderProvider = activeCardReaderProvider;
    this.transactionProvider = transactionProvider;
    this.resProvider = resProvider;
    this.swipeHandlerProvider = swipeHandlerProvider;
    this.settingsProvider = settingsProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.busProvider = busProvider;
    this.softInputPresenterProvider = softInputPresenterProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.featuresProvider = featuresProvider;
    this.analyticsProvider = analyticsProvider;
    this.tenderInEditProvider = tenderInEditProvider;
    this.tenderScopeRunnerProvider = tenderScopeRunnerProvider;
    this.customerManagementSettingsProvider = customerManagementSettingsProvider;
    this.thirdPartyGiftCardStrategyProvider = thirdPartyGiftCardStrategyProvider;
  }

  @Override
  public PayGiftCardPresenter get() {
    // Each call builds a new presenter with new. Whether the dependencies it receives are shared
    // with earlier presenters depends on how each provider is scoped, not on this factory.
    return newInstance(activeCardReaderProvider.get(), transactionProvider.get(), resProvider.get(), swipeHandlerProvider.get(), settingsProvider.get(), giftCardsProvider.get(), moneyFormatterProvider.get(), busProvider.get(), softInputPresenterProvider.get(), currencyCodeProvider.get(), x2ScreenRunnerProvider.get(), featuresProvider.get(), analyticsProvider.get(), tenderInEditProvider.get(), tenderScopeRunnerProvider.get(), customerManagementSettingsProvider.get(), thirdPartyGiftCardStrategyProvider);
  }

  /**
   * Equivalent to calling the constructor. Two factories made from the same providers produce
   * presenters wired from the same sources.
   */
  public static PayGiftCardPresenter_Factory create(
      Provider<ActiveCardReader> activeCardReaderProvider,
      Provider<Transaction> transactionProvider,
      Provider<Res> resProvider,
      Provider<SwipeHandler> swipeHandlerProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCards> giftCardsProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<BadBus> busProvider,
      Provider<SoftInputPresenter> softInputPresenterProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<MaybeX2SellerScreenRunner> x2ScreenRunnerProvider,
      Provider<Features> featuresProvider,
      Provider<Analytics> analyticsProvider,
      Provider<TenderInEdit> tenderInEditProvider,
      Provider<TenderScopeRunner> tenderScopeRunnerProvider,
      Provider<CustomerManagementSettings> customerManagementSettingsProvider,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    return new PayGiftCardPresenter_Factory(activeCardReaderProvider, transactionProvider, resProvider, swipeHandlerProvider, settingsProvider, giftCardsProvider, moneyFormatterProvider, busProvider, softInputPresenterProvider, currencyCodeProvider, x2ScreenRunnerProvider, featuresProvider, analyticsProvider, tenderInEditProvider, tenderScopeRunnerProvider, customerManagementSettingsProvider, thirdPartyGiftCardStrategyProvider);
  }

  /**
   * Takes resolved values for every parameter except the last, which stays a Provider to match the
   * presenter constructor. For example, a caller can pass plain instances plus a lambda that
   * returns a strategy.
   */
  public static PayGiftCardPresenter newInstance(ActiveCardReader activeCardReader,
      Transaction transaction, Res res, SwipeHandler swipeHandler,
      AccountStatusSettings settings, GiftCards giftCards, Formatter<Money> moneyFormatter,
      BadBus bus, SoftInputPresenter softInputPresenter, CurrencyCode currencyCode,
      MaybeX2SellerScreenRunner x2ScreenRunner, Features features, Analytics analytics,
      TenderInEdit tenderInEdit, TenderScopeRunner tenderScopeRunner,
      CustomerManagementSettings customerManagementSettings,
      Provider<ThirdPartyGiftCardPanValidationStrategy> thirdPartyGiftCardStrategyProvider) {
    return new PayGiftCardPresenter(activeCardReader, transaction, res, swipeHandler, settings, giftCards, moneyFormatter, bus, softInputPresenter, currencyCode, x2ScreenRunner, features, analytics, tenderInEdit, tenderScopeRunner, customerManagementSettings, thirdPartyGiftCardStrategyProvider);
  }
}
