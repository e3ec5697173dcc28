package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;

/**
 * A payment taken on the device alone (cash, other) that goes to the server from the local
 * payments queue; the flags tell where it sits so it is sent from one queue only.
 */
public interface LocalPaymentsQueueTask
    extends RetrofitTask<TransactionTasksComponent>, LocalPaymentRetrofitTask, EnqueueableTask {
  void setOnTheTaskQueue(boolean onTheTaskQueue);

  void setAddedToTheLocalPaymentsQueue(boolean addedToTheLocalPaymentsQueue);
}
