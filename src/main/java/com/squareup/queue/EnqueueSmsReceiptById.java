/*
 * Post-payment task that holds a phone id and, given a payment id, builds an SmsReceiptById
 * request from that id, the inherited paymentType and the phone id.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

public class EnqueueSmsReceiptById extends PostPaymentTask {
  private static final long serialVersionUID = 0L;

  private final String phoneId;

  public EnqueueSmsReceiptById(String phoneId) {
    this.phoneId = phoneId;
  }

  @Override protected RetrofitTask taskFor(String paymentId) {
    return new SmsReceiptById.Builder().paymentIdOrLegacyBillId(paymentId, paymentType)
        .phoneId(phoneId)
        .build();
  }

  public String getPhoneId() {
    return phoneId;
  }

  @Override public String toString() {
    return "EnqueueSmsReceiptById{"
        + "phoneId='" + phoneId + '\''
        + '}';
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  /**
   * Returns itself, so log output carries the phone id unchanged.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
