/*
 * Both dependencies are resolved only inside get(). Each new validator therefore receives whatever
 * account settings and gift card objects the providers return at that call. The static create
 * wraps the providers, while newInstance takes ready objects.
 */
package com.squareup.swipe;

import com.squareup.giftcard.GiftCards;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for SwipeValidator; every get() builds a new instance. */
public final class SwipeValidator_Factory implements Factory<SwipeValidator> {
  private final Provider<AccountStatusSettings> settingsProvider;
  private final Provider<GiftCards> giftCardsProvider;

  public SwipeValidator_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCards> giftCardsProvider) {
    this.settingsProvider = settingsProvider;
    this.giftCardsProvider = giftCardsProvider;
  }

  @Override
  public SwipeValidator get() {
    // The settings provider is asked first, then gift cards, matching the constructor's parameter
    // order.
    return newInstance(settingsProvider.get(), giftCardsProvider.get());
  }

  public static SwipeValidator_Factory create(Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCards> giftCardsProvider) {
    return new SwipeValidator_Factory(settingsProvider, giftCardsProvider);
  }

  public static SwipeValidator newInstance(AccountStatusSettings settings, GiftCards giftCards) {
    return new SwipeValidator(settings, giftCards);
  }
}
