/*
 * Sets the transient PaymentService on a SmsReceiptById. injectMembers asks the provider for a
 * value on every call and hands it to the static injectPaymentService. That method writes the
 * field directly and can also be called on its own from within the package.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsReceiptById_MembersInjector implements MembersInjector<SmsReceiptById> {
  private final Provider<PaymentService> paymentServiceProvider;

  public SmsReceiptById_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<SmsReceiptById> create(
      Provider<PaymentService> paymentServiceProvider) {
    return new SmsReceiptById_MembersInjector(paymentServiceProvider);
  }

  @Override
  public void injectMembers(SmsReceiptById instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  public static void injectPaymentService(
      SmsReceiptById instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }
}
