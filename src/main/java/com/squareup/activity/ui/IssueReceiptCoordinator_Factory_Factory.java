/*
 * Supplies IssueReceiptCoordinator.Factory instances to Dagger from four providers. Each get call
 * builds a new Factory and resolves the device, phone-number scrubber and buyer locale override at
 * that moment. The country code provider is passed on unresolved, so the coordinator reads the
 * country code each time it refreshes its text rather than once when it is built. create wraps the
 * providers, and newInstance builds a Factory directly from resolved values.
 */
package com.squareup.activity.ui;

import com.squareup.CountryCode;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.text.InsertingScrubber;
import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IssueReceiptCoordinator_Factory_Factory
    implements Factory<IssueReceiptCoordinator.Factory> {
  private final Provider<Device> deviceProvider;

  private final Provider<InsertingScrubber> scrubberProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider;

  public IssueReceiptCoordinator_Factory_Factory(
      Provider<Device> deviceProvider,
      Provider<InsertingScrubber> scrubberProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    this.deviceProvider = deviceProvider;
    this.scrubberProvider = scrubberProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.buyerLocaleOverrideProvider = buyerLocaleOverrideProvider;
  }

  @Override
  public IssueReceiptCoordinator.Factory get() {
    // Unlike the other three arguments, countryCodeProvider is handed over as a Provider, which
    // matches the Factory constructor's parameter type.
    return newInstance(
        deviceProvider.get(),
        scrubberProvider.get(),
        countryCodeProvider,
        buyerLocaleOverrideProvider.get());
  }

  public static IssueReceiptCoordinator_Factory_Factory create(
      Provider<Device> deviceProvider,
      Provider<InsertingScrubber> scrubberProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<BuyerLocaleOverride> buyerLocaleOverrideProvider) {
    return new IssueReceiptCoordinator_Factory_Factory(
        deviceProvider, scrubberProvider, countryCodeProvider, buyerLocaleOverrideProvider);
  }

  public static IssueReceiptCoordinator.Factory newInstance(
      Device device,
      InsertingScrubber phoneNumberScrubber,
      Provider<CountryCode> countryCodeProvider,
      BuyerLocaleOverride buyerLocaleOverride) {
    return new IssueReceiptCoordinator.Factory(
        device, phoneNumberScrubber, countryCodeProvider, buyerLocaleOverride);
  }
}
