/*
 * Sets both injected fields of TenderOrderTicketNameView for Dagger. Each injectMembers call takes
 * one presenter and one device from their providers and assigns them through the static inject
 * methods, which can also be called directly.
 */
package com.squareup.ui.tender;

import com.squareup.util.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TenderOrderTicketNameView_MembersInjector
    implements MembersInjector<TenderOrderTicketNameView> {
  private final Provider<TenderOrderTicketNamePresenter> presenterProvider;

  private final Provider<Device> deviceProvider;

  public TenderOrderTicketNameView_MembersInjector(
      Provider<TenderOrderTicketNamePresenter> presenterProvider, Provider<Device> deviceProvider) {
    this.presenterProvider = presenterProvider;
    this.deviceProvider = deviceProvider;
  }

  public static MembersInjector<TenderOrderTicketNameView> create(
      Provider<TenderOrderTicketNamePresenter> presenterProvider, Provider<Device> deviceProvider) {
    return new TenderOrderTicketNameView_MembersInjector(presenterProvider, deviceProvider);
  }

  @Override
  public void injectMembers(TenderOrderTicketNameView instance) {
    // The presenter is set first and the device second; the two writes don't depend on each other.
    injectPresenter(instance, presenterProvider.get());
    injectDevice(instance, deviceProvider.get());
  }

  public static void injectPresenter(TenderOrderTicketNameView instance,
      TenderOrderTicketNamePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDevice(TenderOrderTicketNameView instance, Device device) {
    // Both fields are package-private, so this injector has to stay in the view's package.
    instance.device = device;
  }
}
