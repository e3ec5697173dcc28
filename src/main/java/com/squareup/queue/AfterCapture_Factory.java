/*
 * Builds AfterCapture objects for Dagger: each get() takes a RetrofitQueue from the provider and
 * passes it to the constructor, so every call returns a new AfterCapture.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AfterCapture_Factory implements Factory<AfterCapture> {
  private final Provider<RetrofitQueue> taskQueueProvider;

  public AfterCapture_Factory(Provider<RetrofitQueue> taskQueueProvider) {
    this.taskQueueProvider = taskQueueProvider;
  }

  @Override
  public AfterCapture get() {
    return newInstance(taskQueueProvider.get());
  }

  public static AfterCapture_Factory create(Provider<RetrofitQueue> taskQueueProvider) {
    return new AfterCapture_Factory(taskQueueProvider);
  }

  /**
   * Builds the object straight from a queue the caller already holds, without going through a
   * provider.
   */
  public static AfterCapture newInstance(RetrofitQueue taskQueue) {
    return new AfterCapture(taskQueue);
  }
}
