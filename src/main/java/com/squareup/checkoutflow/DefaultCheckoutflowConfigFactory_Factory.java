/*
 * Builds a DefaultCheckoutflowConfigFactory for Dagger out of two providers, one for the customer
 * checkout settings and one for the tender option lists factory. Each get() call asks both
 * providers for a value and hands them to a new instance, and this class keeps no instance between
 * calls.
 */
package com.squareup.checkoutflow;

import com.squareup.buyercheckout.CustomerCheckoutSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultCheckoutflowConfigFactory_Factory
    implements Factory<DefaultCheckoutflowConfigFactory> {
  private final Provider<CustomerCheckoutSettings> customerCheckoutSettingsProvider;

  private final Provider<TenderOptionListsFactory> tenderOptionListsFactoryProvider;

  public DefaultCheckoutflowConfigFactory_Factory(
      Provider<CustomerCheckoutSettings> customerCheckoutSettingsProvider,
      Provider<TenderOptionListsFactory> tenderOptionListsFactoryProvider) {
    this.customerCheckoutSettingsProvider = customerCheckoutSettingsProvider;
    this.tenderOptionListsFactoryProvider = tenderOptionListsFactoryProvider;
  }

  @Override
  public DefaultCheckoutflowConfigFactory get() {
    // Java evaluates arguments left to right, so the settings provider is always asked before the
    // tender option lists provider.
    return newInstance(customerCheckoutSettingsProvider.get(), tenderOptionListsFactoryProvider.get());
  }

  public static DefaultCheckoutflowConfigFactory_Factory create(
      Provider<CustomerCheckoutSettings> customerCheckoutSettingsProvider,
      Provider<TenderOptionListsFactory> tenderOptionListsFactoryProvider) {
    return new DefaultCheckoutflowConfigFactory_Factory(customerCheckoutSettingsProvider, tenderOptionListsFactoryProvider);
  }

  /**
   * Calls the constructor directly, so callers that already hold both values can skip the
   * providers.
   */
  public static DefaultCheckoutflowConfigFactory newInstance(
      CustomerCheckoutSettings customerCheckoutSettings,
      TenderOptionListsFactory tenderOptionListsFactory) {
    return new DefaultCheckoutflowConfigFactory(customerCheckoutSettings, tenderOptionListsFactory);
  }
}
