/*
 * Makes TenderSettingsConverter objects for Dagger from an installments tender option factory and
 * an e-money tender option factory. Both are read from their providers only inside get().
 * TenderOptionListsFactory_Factory earlier in this document takes a TenderSettingsConverter as one
 * of its six inputs.
 */
package com.squareup.tenderpayment;

import com.squareup.checkoutflow.emoney.EmoneyTenderOptionFactory;
import com.squareup.checkoutflow.installments.InstallmentsTenderOptionFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TenderSettingsConverter_Factory implements Factory<TenderSettingsConverter> {
  private final Provider<InstallmentsTenderOptionFactory> installmentsTenderOptionFactoryProvider;

  private final Provider<EmoneyTenderOptionFactory> emoneyTenderOptionFactoryProvider;

  public TenderSettingsConverter_Factory(
      Provider<InstallmentsTenderOptionFactory> installmentsTenderOptionFactoryProvider,
      Provider<EmoneyTenderOptionFactory> emoneyTenderOptionFactoryProvider) {
    this.installmentsTenderOptionFactoryProvider = installmentsTenderOptionFactoryProvider;
    this.emoneyTenderOptionFactoryProvider = emoneyTenderOptionFactoryProvider;
  }

  @Override
  public TenderSettingsConverter get() {
    // Resolves installments before e-money, following the constructor order, and builds a new
    // converter on each call.
    return newInstance(installmentsTenderOptionFactoryProvider.get(), emoneyTenderOptionFactoryProvider.get());
  }

  public static TenderSettingsConverter_Factory create(
      Provider<InstallmentsTenderOptionFactory> installmentsTenderOptionFactoryProvider,
      Provider<EmoneyTenderOptionFactory> emoneyTenderOptionFactoryProvider) {
    return new TenderSettingsConverter_Factory(installmentsTenderOptionFactoryProvider, emoneyTenderOptionFactoryProvider);
  }

  /**
   * Takes the two option factories directly, in constructor order, for callers that already hold
   * them and need no providers.
   */
  public static TenderSettingsConverter newInstance(
      InstallmentsTenderOptionFactory installmentsTenderOptionFactory,
      EmoneyTenderOptionFactory emoneyTenderOptionFactory) {
    return new TenderSettingsConverter(installmentsTenderOptionFactory, emoneyTenderOptionFactory);
  }
}
