/*
 * Sets CardEditor's currency field from a CurrencyCode provider when Dagger injects an already
 * built CardEditor.
 */
package com.squareup.register.widgets.card;

import com.squareup.protos.common.CurrencyCode;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class CardEditor_MembersInjector implements MembersInjector<CardEditor> {
  private final Provider<CurrencyCode> currencyProvider;

  public CardEditor_MembersInjector(Provider<CurrencyCode> currencyProvider) {
    this.currencyProvider = currencyProvider;
  }

  public static MembersInjector<CardEditor> create(Provider<CurrencyCode> currencyProvider) {
    return new CardEditor_MembersInjector(currencyProvider);
  }

  @Override
  public void injectMembers(CardEditor instance) {
    // The provider is asked once per injection, so each CardEditor gets whatever it returns at
    // that moment.
    injectCurrency(instance, currencyProvider.get());
  }

  /**
   * The static form lets a caller that already holds a CurrencyCode set the field without a
   * provider.
   */
  public static void injectCurrency(CardEditor instance, CurrencyCode currency) {
    instance.currency = currency;
  }
}
