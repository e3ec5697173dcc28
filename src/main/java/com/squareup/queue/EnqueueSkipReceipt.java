/*
 * Post-payment task with no fields that, given a payment id, builds a SkipReceipt request. Unlike
 * the other receipt tasks here, it passes only paymentId and not paymentType.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

public class EnqueueSkipReceipt extends PostPaymentTask {
  private static final long serialVersionUID = 0L;

  public EnqueueSkipReceipt() {
  }

  @Override protected RetrofitTask taskFor(String paymentId) {
    return new SkipReceipt.Builder().paymentId(paymentId).build();
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  @Override public String toString() {
    return "EnqueueSkipReceipt{}";
  }
}
