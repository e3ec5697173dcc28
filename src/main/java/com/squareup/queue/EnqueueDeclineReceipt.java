/*
 * Post-payment task with no fields of its own that, given a payment id, builds a DeclineReceipt
 * request from that id and the inherited paymentType.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

public class EnqueueDeclineReceipt extends PostPaymentTask {
  private static final long serialVersionUID = 0L;

  @Override protected RetrofitTask taskFor(String paymentId) {
    return new DeclineReceipt.Builder().paymentIdOrLegacyBillId(paymentId, paymentType).build();
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    // require no strings passed into this class
    return this;
  }
}
