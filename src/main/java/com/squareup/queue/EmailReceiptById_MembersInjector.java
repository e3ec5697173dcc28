/*
 * Sets the paymentService field of an EmailReceiptById from a PaymentService provider.
 * injectMembers calls the provider's get once per call and passes the value to the static
 * injectPaymentService, which callers that already hold a PaymentService can also use directly.
 */
package com.squareup.queue;

import com.squareup.server.payment.PaymentService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailReceiptById_MembersInjector implements MembersInjector<EmailReceiptById> {
  private final Provider<PaymentService> paymentServiceProvider;

  public EmailReceiptById_MembersInjector(Provider<PaymentService> paymentServiceProvider) {
    this.paymentServiceProvider = paymentServiceProvider;
  }

  public static MembersInjector<EmailReceiptById> create(
      Provider<PaymentService> paymentServiceProvider) {
    return new EmailReceiptById_MembersInjector(paymentServiceProvider);
  }

  @Override public void injectMembers(EmailReceiptById instance) {
    injectPaymentService(instance, paymentServiceProvider.get());
  }

  public static void injectPaymentService(EmailReceiptById instance, PaymentService paymentService) {
    // Writes the field directly, so the field must stay visible within this package.
    instance.paymentService = paymentService;
  }
}
