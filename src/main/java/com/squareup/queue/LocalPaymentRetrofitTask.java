package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

/** A queued task that is a payment taken on this device: known by its uuid and the time taken. */
public interface LocalPaymentRetrofitTask
    extends PaymentTask, RetrofitTask<TransactionTasksComponent> {
  String getUuid();

  long getTime();
}
