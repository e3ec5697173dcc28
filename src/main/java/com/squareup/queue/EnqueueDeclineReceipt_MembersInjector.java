/*
 * Fills the three fields that an EnqueueDeclineReceipt inherits from PostPaymentTask: two
 * LocalSetting<String> values and the RetrofitQueue. One provider is held per field. injectMembers
 * takes one value from each and passes it to the matching static setter on
 * PostPaymentTask_MembersInjector, which does the actual field writes.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnqueueDeclineReceipt_MembersInjector
    implements MembersInjector<EnqueueDeclineReceipt> {
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;

  private final Provider<RetrofitQueue> taskQueueProvider;

  /**
   * Argument order matters: the two setting providers share the type
   * Provider<LocalSetting<String>>, so swapping them still compiles but fills the wrong fields.
   */
  public EnqueueDeclineReceipt_MembersInjector(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static MembersInjector<EnqueueDeclineReceipt> create(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    return new EnqueueDeclineReceipt_MembersInjector(lastLocalPaymentServerIdProvider,
        lastCapturePaymentIdProvider, taskQueueProvider);
  }

  /**
   * Each provider's get runs once per call, in this order, so a provider that builds new objects
   * gives each task its own.
   */
  @Override public void injectMembers(EnqueueDeclineReceipt instance) {
    PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance,
        lastLocalPaymentServerIdProvider.get());
    PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance,
        lastCapturePaymentIdProvider.get());
    PostPaymentTask_MembersInjector.injectTaskQueue(instance, taskQueueProvider.get());
  }
}
