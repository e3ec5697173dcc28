/*
 * Post-payment task that holds an email id and, given a payment id, builds an EmailReceiptById
 * request with that id, the inherited paymentType and the email id.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

public class EnqueueEmailReceiptById extends PostPaymentTask {
  private static final long serialVersionUID = 0L;

  private final String emailId;

  public EnqueueEmailReceiptById(String emailId) {
    this.emailId = emailId;
  }

  @Override protected RetrofitTask taskFor(String paymentId) {
    return new EmailReceiptById.Builder().paymentIdOrLegacyBillId(paymentId, paymentType)
        .emailId(emailId)
        .build();
  }

  public String getEmailId() {
    return emailId;
  }

  @Override public String toString() {
    return "EnqueueEmailReceiptById{"
        + "emailId='" + emailId + '\''
        + '}';
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  /**
   * Returns itself, so log output carries the email id unchanged.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
