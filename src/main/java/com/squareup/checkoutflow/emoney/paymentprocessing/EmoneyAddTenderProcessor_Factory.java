/*
 * Lets Dagger build EmoneyAddTenderProcessor from a TenderFactory and the TenderInEdit, taking
 * both from their providers on every get().
 */
package com.squareup.checkoutflow.emoney.paymentprocessing;

import com.squareup.payment.TenderInEdit;
import com.squareup.payment.tender.TenderFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmoneyAddTenderProcessor_Factory implements Factory<EmoneyAddTenderProcessor> {
  private final Provider<TenderFactory> tenderFactoryProvider;

  private final Provider<TenderInEdit> tenderInEditProvider;

  public EmoneyAddTenderProcessor_Factory(Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider) {
    this.tenderFactoryProvider = tenderFactoryProvider;
    this.tenderInEditProvider = tenderInEditProvider;
  }

  @Override
  public EmoneyAddTenderProcessor get() {
    // Both providers are asked again on each call, so whether two processors share a TenderInEdit
    // depends on how that binding is scoped, not on this factory.
    return newInstance(tenderFactoryProvider.get(), tenderInEditProvider.get());
  }

  public static EmoneyAddTenderProcessor_Factory create(Provider<TenderFactory> tenderFactoryProvider,
      Provider<TenderInEdit> tenderInEditProvider) {
    return new EmoneyAddTenderProcessor_Factory(tenderFactoryProvider, tenderInEditProvider);
  }

  /**
   * For callers that already hold both values; no providers are involved.
   */
  public static EmoneyAddTenderProcessor newInstance(TenderFactory tenderFactory, TenderInEdit tenderInEdit) {
    return new EmoneyAddTenderProcessor(tenderFactory, tenderInEdit);
  }
}
