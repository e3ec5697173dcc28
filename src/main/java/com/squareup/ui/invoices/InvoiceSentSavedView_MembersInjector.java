/*
 * Fills an InvoiceSentSavedView's presenter field. create wraps the provider, and each
 * injectMembers call asks that provider for one presenter and passes it to the static
 * injectPresenter.
 */
package com.squareup.ui.invoices;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class InvoiceSentSavedView_MembersInjector implements MembersInjector<InvoiceSentSavedView> {
  private final Provider<InvoiceSentSavedPresenter> presenterProvider;

  public InvoiceSentSavedView_MembersInjector(Provider<InvoiceSentSavedPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InvoiceSentSavedView> create(Provider<InvoiceSentSavedPresenter> presenterProvider) {
    return new InvoiceSentSavedView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InvoiceSentSavedView instance) {
    // The provider is asked once for each injected view; whether views share one presenter depends
    // on that provider's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InvoiceSentSavedView instance, InvoiceSentSavedPresenter presenter) {
    instance.presenter = presenter;
  }
}
