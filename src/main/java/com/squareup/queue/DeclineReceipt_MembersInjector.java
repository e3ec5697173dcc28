/*
 * Injects the PaymentService that a DeclineReceipt task needs before execute can call it, fetching
 * a value from the provider each time injectMembers runs.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeclineReceipt_MembersInjector implements MembersInjector<DeclineReceipt> {
  private final Provider<PaymentService> paymentServiceProvider;

  public DeclineReceipt_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<DeclineReceipt> create(
      Provider<PaymentService> paymentServiceProvider) {
    return new DeclineReceipt_MembersInjector(paymentServiceProvider);
  }

  @Override
  public void injectMembers(DeclineReceipt instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, and is static so it can be called without an
   * injector instance.
   */
  public static void injectPaymentService(DeclineReceipt instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
