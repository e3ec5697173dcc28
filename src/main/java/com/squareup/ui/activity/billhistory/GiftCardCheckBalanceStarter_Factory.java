/*
 * Holds providers for the account settings and the gift card call presenter. Both providers are
 * read on every get(), so each starter receives whatever instances they supply at that moment.
 * create wraps the providers; newInstance builds a starter straight from ready values.
 */
package com.squareup.ui.activity.billhistory;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.activity.GiftCardByTokenCallPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GiftCardCheckBalanceStarter; each get() builds a new starter.
 */
public final class GiftCardCheckBalanceStarter_Factory
    implements Factory<GiftCardCheckBalanceStarter> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<GiftCardByTokenCallPresenter> giftCardByTokenCallPresenterProvider;

  public GiftCardCheckBalanceStarter_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCardByTokenCallPresenter> giftCardByTokenCallPresenterProvider) {
    this.settingsProvider = settingsProvider;
    this.giftCardByTokenCallPresenterProvider = giftCardByTokenCallPresenterProvider;
  }

  @Override
  public GiftCardCheckBalanceStarter get() {
    // Nothing is cached here, so whether the settings or presenter are shared depends only on the
    // providers passed to create.
    return newInstance(settingsProvider.get(), giftCardByTokenCallPresenterProvider.get());
  }

  public static GiftCardCheckBalanceStarter_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCardByTokenCallPresenter> giftCardByTokenCallPresenterProvider) {
    return new GiftCardCheckBalanceStarter_Factory(settingsProvider,
        giftCardByTokenCallPresenterProvider);
  }

  public static GiftCardCheckBalanceStarter newInstance(AccountStatusSettings settings,
      GiftCardByTokenCallPresenter giftCardByTokenCallPresenter) {
    return new GiftCardCheckBalanceStarter(settings, giftCardByTokenCallPresenter);
  }
}
