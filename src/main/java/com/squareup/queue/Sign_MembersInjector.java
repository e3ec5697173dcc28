/*
 * Sets the transient paymentService of a Sign from a provider, calling get anew on every
 * injectMembers call.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Sign_MembersInjector implements MembersInjector<Sign> {
  private final Provider<PaymentService> paymentServiceProvider;

  public Sign_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<Sign> create(Provider<PaymentService> paymentServiceProvider) {
    return new Sign_MembersInjector(paymentServiceProvider);
  }

  @Override
  public void injectMembers(Sign instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  /**
   * Assigns the package-visible field directly with no null check, so it can also set the field
   * without a provider.
   */
  public static void injectPaymentService(Sign instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
