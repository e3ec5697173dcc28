/*
 * Builds BillHistoryPresenter instances for Dagger injection. The factory keeps one Provider per
 * constructor argument. get() resolves them and hands the values to newInstance, which calls the
 * presenter's constructor. create() builds the factory from the same providers in the same order.
 * Each get() runs the constructor again, so each call returns a new presenter.
 */
package com.squareup.ui.activity.billhistory;

import com.squareup.CountryCode;
import com.squareup.loyalty.PointsTermsFormatter;
import com.squareup.print.PrinterStations;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Formatter;
import com.squareup.ui.activity.ExchangesHost;
import com.squareup.ui.settings.tiles.TileAppearanceSettings;
import com.squareup.util.Clock;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.internal.Factory;

import java.util.Locale;

import javax.inject.Provider;

public final class BillHistoryPresenter_Factory implements Factory<BillHistoryPresenter> {
  private final Provider<Res> resProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<GiftCardCheckBalanceStarter> giftCardCheckBalanceStarterProvider;

  private final Provider<Features> featuresProvider;

  /**
   * These two are passed on as providers rather than resolved, because the presenter calls get()
   * on them during rendering.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<TileAppearanceSettings> tileAppearanceSettingsProvider;

  private final Provider<BillHistoryRowFactory> rowFactoryProvider;

  private final Provider<Formatter<Percentage>> percentageFormatterProvider;

  private final Provider<PrinterStations> printerStationsProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  private final Provider<PointsTermsFormatter> pointsTermsFormatterProvider;

  private final Provider<ExchangesHost> exchangesHostProvider;

  public BillHistoryPresenter_Factory(
      Provider<Res> resProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCardCheckBalanceStarter> giftCardCheckBalanceStarterProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<TileAppearanceSettings> tileAppearanceSettingsProvider,
      Provider<BillHistoryRowFactory> rowFactoryProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<Clock> clockProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<PointsTermsFormatter> pointsTermsFormatterProvider,
      Provider<ExchangesHost> exchangesHostProvider) {
    this.resProvider = resProvider;
    this.settingsProvider = settingsProvider;
    this.giftCardCheckBalanceStarterProvider = giftCardCheckBalanceStarterProvider;
    this.featuresProvider = featuresProvider;
    this.localeProvider = localeProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.tileAppearanceSettingsProvider = tileAppearanceSettingsProvider;
    this.rowFactoryProvider = rowFactoryProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.printerStationsProvider = printerStationsProvider;
    this.clockProvider = clockProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
    this.pointsTermsFormatterProvider = pointsTermsFormatterProvider;
    this.exchangesHostProvider = exchangesHostProvider;
  }

  /**
   * Resolves every provider except locale and country code, which the presenter reads on each
   * render. A change to either is therefore seen on the next bill shown. Tile appearance settings
   * are resolved here, but the presenter reads text tile mode only once, in its constructor.
   */
  @Override
  public BillHistoryPresenter get() {
    return newInstance(
        resProvider.get(),
        settingsProvider.get(),
        giftCardCheckBalanceStarterProvider.get(),
        featuresProvider.get(),
        localeProvider,
        countryCodeProvider,
        tileAppearanceSettingsProvider.get(),
        rowFactoryProvider.get(),
        percentageFormatterProvider.get(),
        printerStationsProvider.get(),
        clockProvider.get(),
        loyaltySettingsProvider.get(),
        pointsTermsFormatterProvider.get(),
        exchangesHostProvider.get());
  }

  /**
   * Pure pass-through to the constructor. The argument order matches the presenter's constructor
   * and must be kept in step with it when a dependency is added.
   */
  public static BillHistoryPresenter_Factory create(
      Provider<Res> resProvider,
      Provider<AccountStatusSettings> settingsProvider,
      Provider<GiftCardCheckBalanceStarter> giftCardCheckBalanceStarterProvider,
      Provider<Features> featuresProvider,
      Provider<Locale> localeProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<TileAppearanceSettings> tileAppearanceSettingsProvider,
      Provider<BillHistoryRowFactory> rowFactoryProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<PrinterStations> printerStationsProvider,
      Provider<Clock> clockProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider,
      Provider<PointsTermsFormatter> pointsTermsFormatterProvider,
      Provider<ExchangesHost> exchangesHostProvider) {
    return new BillHistoryPresenter_Factory(
        resProvider,
        settingsProvider,
        giftCardCheckBalanceStarterProvider,
        featuresProvider,
        localeProvider,
        countryCodeProvider,
        tileAppearanceSettingsProvider,
        rowFactoryProvider,
        percentageFormatterProvider,
        printerStationsProvider,
        clockProvider,
        loyaltySettingsProvider,
        pointsTermsFormatterProvider,
        exchangesHostProvider);
  }

  /**
   * rowFactory is typed Object and cast back to BillHistoryRowFactory before the constructor call.
   * An argument of any other type fails with a ClassCastException at that cast.
   */
  public static BillHistoryPresenter newInstance(
      Res res,
      AccountStatusSettings settings,
      GiftCardCheckBalanceStarter giftCardCheckBalanceStarter,
      Features features,
      Provider<Locale> localeProvider,
      Provider<CountryCode> countryCodeProvider,
      TileAppearanceSettings tileAppearanceSettings,
      Object rowFactory,
      Formatter<Percentage> percentageFormatter,
      PrinterStations printerStations,
      Clock clock,
      LoyaltySettings loyaltySettings,
      PointsTermsFormatter pointsTermsFormatter,
      ExchangesHost exchangesHost) {
    return new BillHistoryPresenter(
        res,
        settings,
        giftCardCheckBalanceStarter,
        features,
        localeProvider,
        countryCodeProvider,
        tileAppearanceSettings,
        (BillHistoryRowFactory) rowFactory,
        percentageFormatter,
        printerStations,
        clock,
        loyaltySettings,
        pointsTermsFormatter,
        exchangesHost);
  }
}
