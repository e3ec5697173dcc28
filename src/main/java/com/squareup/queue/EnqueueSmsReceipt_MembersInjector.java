/*
 * Injects an EnqueueSmsReceipt with its inherited PostPaymentTask state, two LocalSetting<String>
 * values and the RetrofitQueue. It holds a provider for each and, on each injectMembers call,
 * passes one fetched value to the matching static setter in PostPaymentTask_MembersInjector.
 * create and the public constructor build the same thing.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnqueueSmsReceipt_MembersInjector implements MembersInjector<EnqueueSmsReceipt> {
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;

  private final Provider<RetrofitQueue> taskQueueProvider;

  /**
   * Argument order matters: both setting providers have the type Provider<LocalSetting<String>>,
   * so swapping them still compiles but sets the wrong fields.
   */
  public EnqueueSmsReceipt_MembersInjector(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static MembersInjector<EnqueueSmsReceipt> create(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    return new EnqueueSmsReceipt_MembersInjector(lastLocalPaymentServerIdProvider,
        lastCapturePaymentIdProvider, taskQueueProvider);
  }

  /**
   * Only these three fields are set; the phone number comes from the constructor.
   */
  @Override public void injectMembers(EnqueueSmsReceipt instance) {
    PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance,
        lastLocalPaymentServerIdProvider.get());
    PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance,
        lastCapturePaymentIdProvider.get());
    PostPaymentTask_MembersInjector.injectTaskQueue(instance, taskQueueProvider.get());
  }
}
