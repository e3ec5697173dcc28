package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

import java.io.Serializable;

/**
 * A receipt chosen before its payment has a server id: once the capture gives the id, it becomes
 * the receipt task to send.
 */
public interface FutureReceipt extends Serializable {
  RetrofitTask forPayment(String paymentId);
}
