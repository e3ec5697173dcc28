/*
 * Fills all four injected fields of ChooseCardOnFileRowView for Dagger. injectMembers sets the
 * currency code, device and features through the injector of AbstractCardOnFileRowView, since
 * those fields belong to that superclass, and then sets the row's own presenter through
 * injectPresenter. Each call takes one value from each provider.
 */
package com.squareup.ui.tender;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCardOnFileRowView_MembersInjector
    implements MembersInjector<ChooseCardOnFileRowView> {
  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<ChooseCardOnFileScreen.Presenter> presenterProvider;

  /**
   * The providers are stored unchecked, and none is called until injectMembers.
   */
  public ChooseCardOnFileRowView_MembersInjector(Provider<CurrencyCode> currencyCodeProvider,
      Provider<Device> deviceProvider, Provider<Features> featuresProvider,
      Provider<ChooseCardOnFileScreen.Presenter> presenterProvider) {
    this.currencyCodeProvider = currencyCodeProvider;
    this.deviceProvider = deviceProvider;
    this.featuresProvider = featuresProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseCardOnFileRowView> create(
      Provider<CurrencyCode> currencyCodeProvider, Provider<Device> deviceProvider,
      Provider<Features> featuresProvider,
      Provider<ChooseCardOnFileScreen.Presenter> presenterProvider) {
    return new ChooseCardOnFileRowView_MembersInjector(currencyCodeProvider, deviceProvider,
        featuresProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ChooseCardOnFileRowView instance) {
    // The superclass fields are filled before the subclass's own presenter field.
    AbstractCardOnFileRowView_MembersInjector.injectCurrencyCode(instance, currencyCodeProvider.get());
    AbstractCardOnFileRowView_MembersInjector.injectDevice(instance, deviceProvider.get());
    AbstractCardOnFileRowView_MembersInjector.injectFeatures(instance, featuresProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChooseCardOnFileRowView instance,
      ChooseCardOnFileScreen.Presenter presenter) {
    // Only the presenter belongs to ChooseCardOnFileRowView itself, and its package-private field
    // ties this injector to the view's package.
    instance.presenter = presenter;
  }
}
