package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;

import javax.inject.Inject;

/** Queues what follows a captured legacy payment: its receipt and its signature. */
public class AfterCapture {
  private final RetrofitQueue taskQueue;

  @Inject public AfterCapture(RetrofitQueue taskQueue) {
    this.taskQueue = taskQueue;
  }

  public void enqueueForCapturedPayment(String paymentId, FutureReceipt receipt,
      String signatureData) {
    if (receipt != null) {
      taskQueue.add(receipt.forPayment(paymentId));
    }
    if (signatureData != null) {
      taskQueue.add(Sign.payment(paymentId, signatureData));
    }
  }
}
