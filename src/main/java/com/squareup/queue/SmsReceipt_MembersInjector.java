/*
 * Sets the transient PaymentService on a SmsReceipt. injectMembers pulls a value from the provider
 * on each call and passes it to the static injectPaymentService, which assigns the field directly.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsReceipt_MembersInjector implements MembersInjector<SmsReceipt> {
  private final Provider<PaymentService> paymentServiceProvider;

  public SmsReceipt_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<SmsReceipt> create(Provider<PaymentService> paymentServiceProvider) {
    return new SmsReceipt_MembersInjector(paymentServiceProvider);
  }

  @Override
  public void injectMembers(SmsReceipt instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  public static void injectPaymentService(
      SmsReceipt instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
