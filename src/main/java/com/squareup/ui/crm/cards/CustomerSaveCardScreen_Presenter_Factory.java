/*
 * Builds CustomerSaveCardScreen.Presenter objects for Dagger from eight providers. create wraps
 * them, and get() draws one value from each in constructor order and passes them to newInstance.
 * newInstance calls the presenter's constructor directly, so code that already holds the values
 * can skip the providers. Nothing is read from a provider before get().
 */
package com.squareup.ui.crm.cards;

import com.squareup.analytics.Analytics;
import com.squareup.giftcard.GiftCards;
import com.squareup.payment.CardConverter;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.register.widgets.HudToaster;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.util.Res;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for CustomerSaveCardScreen.Presenter; each get() builds a new one. */
public final class CustomerSaveCardScreen_Presenter_Factory implements Factory<CustomerSaveCardScreen.Presenter> {
  /**
   * Declared with a wildcard so that a provider of any Runner subtype can be passed as is.
   */
  private final Provider<? extends CustomerSaveCardScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  /**
   * Read on each get(), so each presenter receives the currency code that is current when it is
   * built.
   */
  private final Provider<CurrencyCode> currencyCodeProvider;
  private final Provider<AccountStatusSettings> settingsProvider;
  /**
   * Uses the same wildcard typing as the runner, so a provider of any Analytics implementation
   * fits.
   */
  private final Provider<? extends Analytics> analyticsProvider;
  private final Provider<GiftCards> giftCardsProvider;
  private final Provider<CardConverter> cardConverterProvider;
  private final Provider<HudToaster> hudToasterProvider;

  public CustomerSaveCardScreen_Presenter_Factory(Provider<? extends CustomerSaveCardScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<CurrencyCode> currencyCodeProvider, Provider<AccountStatusSettings> settingsProvider, Provider<? extends Analytics> analyticsProvider, Provider<GiftCards> giftCardsProvider, Provider<CardConverter> cardConverterProvider, Provider<HudToaster> hudToasterProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.settingsProvider = settingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.giftCardsProvider = giftCardsProvider;
    this.cardConverterProvider = cardConverterProvider;
    this.hudToasterProvider = hudToasterProvider;
  }

  @Override public CustomerSaveCardScreen.Presenter get() {
    // Each get() calls all eight providers once, left to right, in the order of newInstance's
    // parameters. Since all eight types differ, a misplaced argument fails to compile.
    return newInstance(runnerProvider.get(), resProvider.get(), currencyCodeProvider.get(), settingsProvider.get(), analyticsProvider.get(), giftCardsProvider.get(), cardConverterProvider.get(), hudToasterProvider.get());
  }

  public static CustomerSaveCardScreen_Presenter_Factory create(Provider<? extends CustomerSaveCardScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<CurrencyCode> currencyCodeProvider, Provider<AccountStatusSettings> settingsProvider, Provider<? extends Analytics> analyticsProvider, Provider<GiftCards> giftCardsProvider, Provider<CardConverter> cardConverterProvider, Provider<HudToaster> hudToasterProvider) {
    return new CustomerSaveCardScreen_Presenter_Factory(runnerProvider, resProvider, currencyCodeProvider, settingsProvider, analyticsProvider, giftCardsProvider, cardConverterProvider, hudToasterProvider);
  }

  public static CustomerSaveCardScreen.Presenter newInstance(CustomerSaveCardScreen.Runner runner, Res res, CurrencyCode currencyCode, AccountStatusSettings settings, Analytics analytics, GiftCards giftCards, CardConverter cardConverter, HudToaster hudToaster) {
    // The values pass straight through to the constructor, in the same order as its parameters.
    return new CustomerSaveCardScreen.Presenter(runner, res, currencyCode, settings, analytics, giftCards, cardConverter, hudToaster);
  }
}
