/*
 * Sets the three PostPaymentTask fields of an EnqueueSmsReceiptById: the last local payment server
 * id setting, the last capture payment id setting and the RetrofitQueue. Construction only stores
 * the providers. injectMembers pulls one value from each and routes it through the static setters
 * on PostPaymentTask_MembersInjector, so this class never touches the fields itself.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnqueueSmsReceiptById_MembersInjector
    implements MembersInjector<EnqueueSmsReceiptById> {
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;

  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;

  /**
   * Passed to injectTaskQueue, and fetched once per injectMembers call like the setting providers.
   */
  private final Provider<RetrofitQueue> taskQueueProvider;

  public EnqueueSmsReceiptById_MembersInjector(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static MembersInjector<EnqueueSmsReceiptById> create(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    return new EnqueueSmsReceiptById_MembersInjector(lastLocalPaymentServerIdProvider,
        lastCapturePaymentIdProvider, taskQueueProvider);
  }

  /**
   * The phoneId is not injected; it comes from the EnqueueSmsReceiptById constructor.
   */
  @Override public void injectMembers(EnqueueSmsReceiptById instance) {
    PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance,
        lastLocalPaymentServerIdProvider.get());
    PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance,
        lastCapturePaymentIdProvider.get());
    PostPaymentTask_MembersInjector.injectTaskQueue(instance, taskQueueProvider.get());
  }
}
