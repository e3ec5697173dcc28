package com.squareup.queue;

import com.squareup.server.payment.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the transient paymentService on a SkipReceipt after it is deserialized.
 */
public final class SkipReceipt_MembersInjector implements MembersInjector<SkipReceipt> {
  private final Provider<PaymentService> paymentServiceProvider;

  public SkipReceipt_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<SkipReceipt> create(
      Provider<PaymentService> paymentServiceProvider) {
    return new SkipReceipt_MembersInjector(paymentServiceProvider);
  }

  @Override
  public void injectMembers(SkipReceipt instance) {
    // Calls the provider each time an instance is injected.
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  public static void injectPaymentService(SkipReceipt instance,
      PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
