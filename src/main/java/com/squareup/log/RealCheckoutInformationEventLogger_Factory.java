/*
 * Dagger factory for RealCheckoutInformationEventLogger: get resolves the clock, receipt-skip
 * settings, account status settings and analytics providers, then newInstance calls the logger's
 * constructor; create is the static form of the constructor.
 */
package com.squareup.log;

import com.squareup.analytics.Analytics;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealCheckoutInformationEventLogger_Factory implements Factory<RealCheckoutInformationEventLogger> {
  private final Provider<Clock> clockProvider;
  private final Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider;
  private final Provider<AccountStatusSettings> accountStatusSettingsProvider;
  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public RealCheckoutInformationEventLogger_Factory(Provider<Clock> clockProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Analytics> analyticsProvider) {
    this.clockProvider = clockProvider;
    this.skipReceiptScreenSettingsProvider = skipReceiptScreenSettingsProvider;
    this.accountStatusSettingsProvider = accountStatusSettingsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RealCheckoutInformationEventLogger get() {
    // Every call builds a new logger, which starts with no checkout in progress.
    return newInstance(clockProvider.get(),
        skipReceiptScreenSettingsProvider.get(),
        accountStatusSettingsProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Same as the constructor, with the four providers in the same order.
   */
  public static RealCheckoutInformationEventLogger_Factory create(
      Provider<Clock> clockProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<AccountStatusSettings> accountStatusSettingsProvider,
      Provider<Analytics> analyticsProvider) {
    return new RealCheckoutInformationEventLogger_Factory(clockProvider,
        skipReceiptScreenSettingsProvider, accountStatusSettingsProvider, analyticsProvider);
  }

  /**
   * Passes the whole account status settings; the logger reads signature settings from it once, in
   * its own constructor.
   */
  public static RealCheckoutInformationEventLogger newInstance(Clock clock,
      SkipReceiptScreenSettings skipReceiptScreenSettings,
      AccountStatusSettings accountStatusSettings, Analytics analytics) {
    return new RealCheckoutInformationEventLogger(clock, skipReceiptScreenSettings,
        accountStatusSettings, analytics);
  }
}
