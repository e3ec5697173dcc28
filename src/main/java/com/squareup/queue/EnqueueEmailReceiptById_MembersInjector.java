/*
 * Injects an EnqueueEmailReceiptById with the same three inherited PostPaymentTask fields that the
 * other Enqueue injectors set: two LocalSetting<String> values and the RetrofitQueue. The
 * constructor or create only stores the providers, and no value is fetched until injectMembers
 * runs. Each call then fetches one value per provider and delegates the field writes to
 * PostPaymentTask_MembersInjector.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnqueueEmailReceiptById_MembersInjector
    implements MembersInjector<EnqueueEmailReceiptById> {
  /**
   * Feeds injectLastLocalPaymentServerId, while lastCapturePaymentIdProvider feeds
   * injectLastCapturePaymentId.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;

  private final Provider<RetrofitQueue> taskQueueProvider;

  public EnqueueEmailReceiptById_MembersInjector(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static MembersInjector<EnqueueEmailReceiptById> create(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    return new EnqueueEmailReceiptById_MembersInjector(lastLocalPaymentServerIdProvider,
        lastCapturePaymentIdProvider, taskQueueProvider);
  }

  /**
   * Nothing specific to EnqueueEmailReceiptById is injected: its emailId comes from the
   * constructor, and only the PostPaymentTask fields are set here.
   */
  @Override public void injectMembers(EnqueueEmailReceiptById instance) {
    PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance,
        lastLocalPaymentServerIdProvider.get());
    PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance,
        lastCapturePaymentIdProvider.get());
    PostPaymentTask_MembersInjector.injectTaskQueue(instance, taskQueueProvider.get());
  }
}
