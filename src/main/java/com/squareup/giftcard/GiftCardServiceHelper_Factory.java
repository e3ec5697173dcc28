/*
 * Builds a GiftCardServiceHelper for Dagger from three providers: the gift card service, the
 * account status settings and the card converter. Each call to get asks every provider for a value
 * and passes them to newInstance, so the factory keeps no helper of its own and returns a new one
 * each time.
 */
package com.squareup.giftcard;

import com.squareup.payment.CardConverter;
import com.squareup.server.payment.GiftCardService;
import com.squareup.settings.server.AccountStatusSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GiftCardServiceHelper_Factory implements Factory<GiftCardServiceHelper> {
  private final Provider<GiftCardService> giftCardServiceProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<CardConverter> cardConverterProvider;

  public GiftCardServiceHelper_Factory(Provider<GiftCardService> giftCardServiceProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CardConverter> cardConverterProvider) {
    this.giftCardServiceProvider = giftCardServiceProvider;
    this.settingsProvider = settingsProvider;
    this.cardConverterProvider = cardConverterProvider;
  }

  @Override
  public GiftCardServiceHelper get() {
    // Providers are read in the constructor's parameter order: service, settings, converter.
    return newInstance(giftCardServiceProvider.get(), settingsProvider.get(), cardConverterProvider.get());
  }

  public static GiftCardServiceHelper_Factory create(Provider<GiftCardService> giftCardServiceProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<CardConverter> cardConverterProvider) {
    return new GiftCardServiceHelper_Factory(giftCardServiceProvider, settingsProvider, cardConverterProvider);
  }

  /**
   * Lets a caller that already holds the three values build a helper without providers.
   */
  public static GiftCardServiceHelper newInstance(GiftCardService giftCardService, AccountStatusSettings settings, CardConverter cardConverter) {
    return new GiftCardServiceHelper(giftCardService, settings, cardConverter);
  }
}
