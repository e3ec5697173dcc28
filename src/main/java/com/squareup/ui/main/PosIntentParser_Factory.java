/*
 * Supplies PosIntentParser instances to Dagger from nine providers, one for each constructor
 * argument. get() asks every provider for a value at call time and passes the values through
 * newInstance. Each call therefore builds a new parser, whose constructor indexes the applets
 * again.
 */
package com.squareup.ui.main;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.adanalytics.AdAnalytics;
import com.squareup.analytics.Analytics;
import com.squareup.applet.Applets;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.timecards.api.TimecardsLauncher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosIntentParser_Factory implements Factory<PosIntentParser> {
  /**
   * Providers are stored, not resolved, so no dependency is fetched until get() runs.
   */
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<AdAnalytics> adAnalyticsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<OhSnapLogger> ohSnapProvider;

  private final Provider<ApiTransactionFactory.Parser> apiTransactionFactoryParserProvider;

  private final Provider<DeepLinks> deepLinksProvider;

  private final Provider<Applets> appletsProvider;

  private final Provider<TimecardsLauncher> timecardsLauncherProvider;

  /**
   * Whatever Preference<String> this returns becomes the parser's deferred deep link store, and it
   * may be null.
   */
  private final Provider<Preference<String>> deferredDeepLinkPreferenceProvider;

  public PosIntentParser_Factory(Provider<AccountStatusSettings> settingsProvider,
      Provider<AdAnalytics> adAnalyticsProvider, Provider<Analytics> analyticsProvider,
      Provider<OhSnapLogger> ohSnapProvider,
      Provider<ApiTransactionFactory.Parser> apiTransactionFactoryParserProvider,
      Provider<DeepLinks> deepLinksProvider, Provider<Applets> appletsProvider,
      Provider<TimecardsLauncher> timecardsLauncherProvider,
      Provider<Preference<String>> deferredDeepLinkPreferenceProvider) {
    this.settingsProvider = settingsProvider;
    this.adAnalyticsProvider = adAnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.ohSnapProvider = ohSnapProvider;
    this.apiTransactionFactoryParserProvider = apiTransactionFactoryParserProvider;
    this.deepLinksProvider = deepLinksProvider;
    this.appletsProvider = appletsProvider;
    this.timecardsLauncherProvider = timecardsLauncherProvider;
    this.deferredDeepLinkPreferenceProvider = deferredDeepLinkPreferenceProvider;
  }

  @Override
  public PosIntentParser get() {
    // Argument order must match newInstance and the PosIntentParser constructor; the applets
    // provider sits between deep links and timecards.
    return newInstance(settingsProvider.get(), adAnalyticsProvider.get(), analyticsProvider.get(),
        ohSnapProvider.get(), apiTransactionFactoryParserProvider.get(), deepLinksProvider.get(),
        appletsProvider.get(), timecardsLauncherProvider.get(),
        deferredDeepLinkPreferenceProvider.get());
  }

  /**
   * Static entry point that only wraps the nine providers in a new factory; nothing is fetched
   * until get().
   */
  public static PosIntentParser_Factory create(Provider<AccountStatusSettings> settingsProvider,
      Provider<AdAnalytics> adAnalyticsProvider, Provider<Analytics> analyticsProvider,
      Provider<OhSnapLogger> ohSnapProvider,
      Provider<ApiTransactionFactory.Parser> apiTransactionFactoryParserProvider,
      Provider<DeepLinks> deepLinksProvider, Provider<Applets> appletsProvider,
      Provider<TimecardsLauncher> timecardsLauncherProvider,
      Provider<Preference<String>> deferredDeepLinkPreferenceProvider) {
    return new PosIntentParser_Factory(settingsProvider, adAnalyticsProvider, analyticsProvider,
        ohSnapProvider, apiTransactionFactoryParserProvider, deepLinksProvider, appletsProvider,
        timecardsLauncherProvider, deferredDeepLinkPreferenceProvider);
  }

  /**
   * The parser parameter is typed Object and is cast back to ApiTransactionFactory.Parser. A value
   * of any other type throws ClassCastException here.
   */
  public static PosIntentParser newInstance(AccountStatusSettings settings,
      AdAnalytics adAnalytics, Analytics analytics, OhSnapLogger ohSnap,
      Object apiTransactionFactoryParser, DeepLinks deepLinks, Applets applets,
      TimecardsLauncher timecardsLauncher, Preference<String> deferredDeepLinkPreference) {
    return new PosIntentParser(settings, adAnalytics, analytics, ohSnap,
        (ApiTransactionFactory.Parser) apiTransactionFactoryParser, deepLinks, applets,
        timecardsLauncher, deferredDeepLinkPreference);
  }
}
