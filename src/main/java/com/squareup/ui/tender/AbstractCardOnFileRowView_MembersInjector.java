/*
 * Fills the currency code, device and features fields of any AbstractCardOnFileRowView subclass.
 * The three providers are stored at construction. Each injectMembers call takes one value from
 * each and passes it to the matching static setter.
 */
package com.squareup.ui.tender;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only final providers, so one instance can inject any number of row views.
 */
public final class AbstractCardOnFileRowView_MembersInjector
    implements MembersInjector<AbstractCardOnFileRowView> {
  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Features> featuresProvider;

  public AbstractCardOnFileRowView_MembersInjector(Provider<CurrencyCode> currencyCodeProvider,
      Provider<Device> deviceProvider, Provider<Features> featuresProvider) {
    this.currencyCodeProvider = currencyCodeProvider;
    this.deviceProvider = deviceProvider;
    this.featuresProvider = featuresProvider;
  }

  public static MembersInjector<AbstractCardOnFileRowView> create(
      Provider<CurrencyCode> currencyCodeProvider, Provider<Device> deviceProvider,
      Provider<Features> featuresProvider) {
    return new AbstractCardOnFileRowView_MembersInjector(currencyCodeProvider, deviceProvider,
        featuresProvider);
  }

  @Override
  public void injectMembers(AbstractCardOnFileRowView instance) {
    // Fields are set in the order currency code, device, features. Every get() runs once per
    // injection, so a provider that does not share instances gives each view its own objects.
    injectCurrencyCode(instance, currencyCodeProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  public static void injectCurrencyCode(AbstractCardOnFileRowView instance,
      CurrencyCode currencyCode) {
    // Assigns the abstract class's field directly, so the setter works for every subclass instance
    // passed in.
    instance.currencyCode = currencyCode;
  }

  public static void injectDevice(AbstractCardOnFileRowView instance, Device device) {
    instance.device = device;
  }

  public static void injectFeatures(AbstractCardOnFileRowView instance, Features features) {
    instance.features = features;
  }
}
