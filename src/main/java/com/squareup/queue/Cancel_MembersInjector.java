/*
 * Fills the payment service of a Cancel that was built or read back without one: injectMembers()
 * takes a value from the provider on each call and stores it on the instance.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class Cancel_MembersInjector implements MembersInjector<Cancel> {
  private final Provider<PaymentService> paymentServiceProvider;

  public Cancel_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<Cancel> create(Provider<PaymentService> paymentServiceProvider) {
    return new Cancel_MembersInjector(paymentServiceProvider);
  }

  @Override
  public void injectMembers(Cancel instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  /**
   * Static form for callers that already hold the service; it overwrites any value set before.
   */
  public static void injectPaymentService(Cancel instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
