/*
 * Lets Dagger build BillHistoryRowFactory from ten Providers, one for each constructor argument,
 * in the same order the constructor takes them.
 */
package com.squareup.ui.activity.billhistory;

import com.squareup.CountryCode;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.text.Formatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.util.Percentage;
import com.squareup.util.Res;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds the providers themselves, not their values, so nothing is resolved until get is called.
 */
public final class BillHistoryRowFactory_Factory implements Factory<BillHistoryRowFactory> {
  private final Provider<ItemPhoto.Factory> photoFactoryProvider;

  private final Provider<Formatter<Percentage>> percentageFormatterProvider;

  private final Provider<Formatter<Percentage>> taxFormatterProvider;

  private final Provider<Formatter<Money>> moneyFormatterProvider;

  private final Provider<PerUnitFormatter> perUnitFormatterProvider;

  private final Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider;

  private final Provider<Res> resProvider;

  private final Provider<VoidCompSettings> voidCompSettingsProvider;

  private final Provider<BillHistoryEntryRow.Factory> entryRowFactoryProvider;

  private final Provider<CountryCode> countryCodeProvider;

  public BillHistoryRowFactory_Factory(Provider<ItemPhoto.Factory> photoFactoryProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<Res> resProvider, Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<BillHistoryEntryRow.Factory> entryRowFactoryProvider,
      Provider<CountryCode> countryCodeProvider) {
    this.photoFactoryProvider = photoFactoryProvider;
    this.percentageFormatterProvider = percentageFormatterProvider;
    this.taxFormatterProvider = taxFormatterProvider;
    this.moneyFormatterProvider = moneyFormatterProvider;
    this.perUnitFormatterProvider = perUnitFormatterProvider;
    this.passcodeEmployeeManagementProvider = passcodeEmployeeManagementProvider;
    this.resProvider = resProvider;
    this.voidCompSettingsProvider = voidCompSettingsProvider;
    this.entryRowFactoryProvider = entryRowFactoryProvider;
    this.countryCodeProvider = countryCodeProvider;
  }

  /**
   * Calls get on every provider and builds a new BillHistoryRowFactory on each call, so any
   * caching depends on the providers passed in.
   */
  @Override
  public BillHistoryRowFactory get() {
    return newInstance(photoFactoryProvider.get(), percentageFormatterProvider.get(), taxFormatterProvider.get(), moneyFormatterProvider.get(), perUnitFormatterProvider.get(), passcodeEmployeeManagementProvider.get(), resProvider.get(), voidCompSettingsProvider.get(), entryRowFactoryProvider.get(), countryCodeProvider.get());
  }

  /**
   * Static entry point that only wraps the ten providers; argument order must match the
   * constructor because the two Formatter<Percentage> providers share a type and a swap would
   * still compile.
   */
  public static BillHistoryRowFactory_Factory create(
      Provider<ItemPhoto.Factory> photoFactoryProvider,
      Provider<Formatter<Percentage>> percentageFormatterProvider,
      Provider<Formatter<Percentage>> taxFormatterProvider,
      Provider<Formatter<Money>> moneyFormatterProvider,
      Provider<PerUnitFormatter> perUnitFormatterProvider,
      Provider<PasscodeEmployeeManagement> passcodeEmployeeManagementProvider,
      Provider<Res> resProvider, Provider<VoidCompSettings> voidCompSettingsProvider,
      Provider<BillHistoryEntryRow.Factory> entryRowFactoryProvider,
      Provider<CountryCode> countryCodeProvider) {
    return new BillHistoryRowFactory_Factory(photoFactoryProvider, percentageFormatterProvider, taxFormatterProvider, moneyFormatterProvider, perUnitFormatterProvider, passcodeEmployeeManagementProvider, resProvider, voidCompSettingsProvider, entryRowFactoryProvider, countryCodeProvider);
  }

  /**
   * Builds a BillHistoryRowFactory straight from ready values, bypassing providers; get routes
   * through it so that both paths call the constructor the same way.
   */
  public static BillHistoryRowFactory newInstance(ItemPhoto.Factory photoFactory,
      Formatter<Percentage> percentageFormatter, Formatter<Percentage> taxFormatter,
      Formatter<Money> moneyFormatter, PerUnitFormatter perUnitFormatter,
      PasscodeEmployeeManagement passcodeEmployeeManagement, Res res,
      VoidCompSettings voidCompSettings, BillHistoryEntryRow.Factory entryRowFactory,
      CountryCode countryCode) {
    return new BillHistoryRowFactory(photoFactory, percentageFormatter, taxFormatter, moneyFormatter, perUnitFormatter, passcodeEmployeeManagement, res, voidCompSettings, entryRowFactory, countryCode);
  }
}
