/*
 * Post-payment task that holds an email address and, given a payment id, builds an EmailReceipt
 * request with that id, the inherited paymentType and the address.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

public class EnqueueEmailReceipt extends PostPaymentTask {
  private static final long serialVersionUID = 0L;

  private final String email;

  public EnqueueEmailReceipt(String email) {
    this.email = email;
  }

  private EnqueueEmailReceipt(EnqueueEmailReceipt other) {
    // Keeps only whether an address was set: a non-null address becomes the fixed marker and null
    // stays null. This copy is what secureCopyWithoutPIIForLogs returns.
    email = other.email != null ? "REDACTED_email" : null;
  }

  @Override protected RetrofitTask taskFor(String paymentId) {
    return new EmailReceipt.Builder().paymentIdOrLegacyBillId(paymentId, paymentType)
        .email(email)
        .build();
  }

  @Override public String toString() {
    return "EnqueueEmailReceipt{"
        + "email='" + email + '\''
        + '}';
  }

  public String getEmail() {
    return email;
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return new EnqueueEmailReceipt(this);
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }
}
