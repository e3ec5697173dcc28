/*
 * Injects an EnqueueSkipReceipt, which has no fields of its own, so everything set here belongs to
 * PostPaymentTask: two LocalSetting<String> values and the RetrofitQueue. The providers are
 * captured once and reused. Each injectMembers call fetches a value from every provider and writes
 * it through the static setters on PostPaymentTask_MembersInjector.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnqueueSkipReceipt_MembersInjector implements MembersInjector<EnqueueSkipReceipt> {
  /**
   * Read on every injectMembers call and not cached here, so the instance receives whatever the
   * provider returns at that moment.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;

  private final Provider<RetrofitQueue> taskQueueProvider;

  public EnqueueSkipReceipt_MembersInjector(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static MembersInjector<EnqueueSkipReceipt> create(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    return new EnqueueSkipReceipt_MembersInjector(lastLocalPaymentServerIdProvider,
        lastCapturePaymentIdProvider, taskQueueProvider);
  }

  /**
   * Three get calls run per injection, in the order local server id, capture id, queue.
   */
  @Override public void injectMembers(EnqueueSkipReceipt instance) {
    PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance,
        lastLocalPaymentServerIdProvider.get());
    PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance,
        lastCapturePaymentIdProvider.get());
    PostPaymentTask_MembersInjector.injectTaskQueue(instance, taskQueueProvider.get());
  }
}
