/*
 * Supplies an Itemize instance with its PaymentService. Each injectMembers call takes one value
 * from the provider and writes it straight into the instance's paymentService field through the
 * static helper, which callers can also use with a value of their own.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Itemize_MembersInjector implements MembersInjector<Itemize> {
  private final Provider<PaymentService> paymentServiceProvider;

  public Itemize_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<Itemize> create(Provider<PaymentService> paymentServiceProvider) {
    return new Itemize_MembersInjector(paymentServiceProvider);
  }

  @Override
  public void injectMembers(Itemize instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  public static void injectPaymentService(Itemize instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
