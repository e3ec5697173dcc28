/*
 * Sets the presenter field of an InvoiceDetailReadOnlyView. injectMembers takes a fresh value from
 * the provider on each call, and injectPresenter writes it.
 */
package com.squareup.invoices.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of an InvoiceDetailReadOnlyView from its provider.
 */
public final class InvoiceDetailReadOnlyView_MembersInjector
    implements MembersInjector<InvoiceDetailReadOnlyView> {
  private final Provider<InvoiceDetailReadOnlyPresenter> presenterProvider;

  public InvoiceDetailReadOnlyView_MembersInjector(
      Provider<InvoiceDetailReadOnlyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InvoiceDetailReadOnlyView> create(
      Provider<InvoiceDetailReadOnlyPresenter> presenterProvider) {
    return new InvoiceDetailReadOnlyView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailReadOnlyView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(InvoiceDetailReadOnlyView instance,
      InvoiceDetailReadOnlyPresenter presenter) {
    // The field is package-private, so this same-package class can assign it directly.
    instance.presenter = presenter;
  }
}
