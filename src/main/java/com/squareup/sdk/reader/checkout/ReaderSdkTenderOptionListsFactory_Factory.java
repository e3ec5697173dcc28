/*
 * Builds ReaderSdkTenderOptionListsFactory objects from a provider of TenderSettingsFactory. get
 * reads that provider and hands its value to newInstance, so each call yields a new object. create
 * only wraps the provider, and newInstance takes a value already in hand.
 */
package com.squareup.sdk.reader.checkout;

import com.squareup.tenderpayment.TenderSettingsFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReaderSdkTenderOptionListsFactory_Factory
    implements Factory<ReaderSdkTenderOptionListsFactory> {
  private final Provider<TenderSettingsFactory> tenderSettingsFactoryProvider;

  public ReaderSdkTenderOptionListsFactory_Factory(
      Provider<TenderSettingsFactory> tenderSettingsFactoryProvider) {
    this.tenderSettingsFactoryProvider = tenderSettingsFactoryProvider;
  }

  @Override
  public ReaderSdkTenderOptionListsFactory get() {
    // The provider is read on each call, not when this factory is constructed.
    return newInstance(tenderSettingsFactoryProvider.get());
  }

  public static ReaderSdkTenderOptionListsFactory_Factory create(
      Provider<TenderSettingsFactory> tenderSettingsFactoryProvider) {
    return new ReaderSdkTenderOptionListsFactory_Factory(tenderSettingsFactoryProvider);
  }

  public static ReaderSdkTenderOptionListsFactory newInstance(
      TenderSettingsFactory tenderSettingsFactory) {
    return new ReaderSdkTenderOptionListsFactory(tenderSettingsFactory);
  }
}
