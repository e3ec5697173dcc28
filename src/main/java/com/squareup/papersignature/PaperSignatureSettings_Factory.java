/*
 * Dagger factory for PaperSignatureSettings. It keeps one provider for each of the four inputs:
 * features, printer stations, account status settings and Rx shared preferences. On each get() it
 * reads all four and hands them to newInstance, which calls the constructor. Each create call
 * returns a new factory, and any sharing of the settings object comes from the component that uses
 * the factory.
 */
package com.squareup.papersignature;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.print.PrinterStations;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaperSignatureSettings_Factory implements Factory<PaperSignatureSettings> {
  private final Provider<Features> featuresProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<AccountStatusSettings> accountSettingsProvider;

  private final Provider<RxSharedPreferences> preferencesProvider;

  public PaperSignatureSettings_Factory(Provider<Features> featuresProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<AccountStatusSettings> accountSettingsProvider,
      Provider<RxSharedPreferences> preferencesProvider) {
    this.featuresProvider = featuresProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PaperSignatureSettings get() {
    // All four providers are read on every call, in the constructor's argument order, so providers
    // that build new values give each settings object fresh inputs.
    return newInstance(featuresProvider.get(), printerStationsProvider.get(), accountSettingsProvider.get(), preferencesProvider.get());
  }

  public static PaperSignatureSettings_Factory create(Provider<Features> featuresProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<AccountStatusSettings> accountSettingsProvider,
      Provider<RxSharedPreferences> preferencesProvider) {
    return new PaperSignatureSettings_Factory(featuresProvider, printerStationsProvider, accountSettingsProvider, preferencesProvider);
  }

  public static PaperSignatureSettings newInstance(Features features, PrinterStations printerStations, AccountStatusSettings accountSettings, RxSharedPreferences preferences) {
    return new PaperSignatureSettings(features, printerStations, accountSettings, preferences);
  }
}
