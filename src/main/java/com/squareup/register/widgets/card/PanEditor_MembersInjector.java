/*
 * Fills PanEditor's giftCards, features and currency fields from their three providers when Dagger
 * injects an already built PanEditor. The constructor and create() only store the providers. No
 * provider is read until injectMembers runs.
 */
package com.squareup.register.widgets.card;

import com.squareup.giftcard.GiftCards;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.Features;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class PanEditor_MembersInjector implements MembersInjector<PanEditor> {
  private final Provider<GiftCards> giftCardsProvider;
  private final Provider<Features> featuresProvider;
  private final Provider<CurrencyCode> currencyProvider;

  public PanEditor_MembersInjector(Provider<GiftCards> giftCardsProvider, Provider<Features> featuresProvider, Provider<CurrencyCode> currencyProvider) {
    this.giftCardsProvider = giftCardsProvider;
    this.featuresProvider = featuresProvider;
    this.currencyProvider = currencyProvider;
  }

  public static MembersInjector<PanEditor> create(Provider<GiftCards> giftCardsProvider, Provider<Features> featuresProvider, Provider<CurrencyCode> currencyProvider) {
    return new PanEditor_MembersInjector(giftCardsProvider, featuresProvider, currencyProvider);
  }

  @Override
  public void injectMembers(PanEditor instance) {
    // Fields are set in the order gift cards, features, currency, and each provider is asked
    // exactly once per injection, so two editors may get different values if a provider returns
    // new ones.
    injectGiftCards(instance, giftCardsProvider.get());
    injectFeatures(instance, featuresProvider.get());
    injectCurrency(instance, currencyProvider.get());
  }

  /**
   * Each static inject method sets a single field, letting a caller that already holds the value
   * assign it without a provider.
   */
  public static void injectGiftCards(PanEditor instance, GiftCards giftCards) {
    instance.giftCards = giftCards;
  }

  public static void injectFeatures(PanEditor instance, Features features) {
    instance.features = features;
  }

  public static void injectCurrency(PanEditor instance, CurrencyCode currency) {
    instance.currency = currency;
  }
}
