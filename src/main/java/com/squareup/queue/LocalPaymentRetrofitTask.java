package com.squareup.queue;

/** A queued task that is a payment taken on this device: known by its uuid and the time taken. */
public interface LocalPaymentRetrofitTask {
  String getUuid();

  long getTime();
}
