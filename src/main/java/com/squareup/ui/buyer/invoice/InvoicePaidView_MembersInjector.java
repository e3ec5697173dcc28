/*
 * Dagger members injector for InvoicePaidView that sets only its presenter field, from the
 * provider.
 */
package com.squareup.ui.buyer.invoice;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Assigns each injected field of a InvoicePaidView straight from its provider. */
public final class InvoicePaidView_MembersInjector implements MembersInjector<InvoicePaidView> {
  private final Provider<InvoicePaidPresenter> presenterProvider;

  public InvoicePaidView_MembersInjector(Provider<InvoicePaidPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InvoicePaidView> create(Provider<InvoicePaidPresenter> presenterProvider) {
    return new InvoicePaidView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InvoicePaidView instance) {
    // The presenter is fetched from the provider on every call, so nothing is held between
    // injections.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InvoicePaidView instance, InvoicePaidPresenter presenter) {
    instance.presenter = presenter;
  }
}
