/*
 * Fills an AttachContactPostPaymentTask with the three values its PostPaymentTask base declares:
 * two string settings and a task queue. This task type declares no injectable fields of its own,
 * so every assignment goes through PostPaymentTask's helper methods. create, or the constructor,
 * fixes the providers, and injectMembers reads each of them on every call.
 */
package com.squareup.queue.crm;

import com.squareup.queue.PostPaymentTask_MembersInjector;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttachContactPostPaymentTask_MembersInjector implements MembersInjector<AttachContactPostPaymentTask> {

  /**
   * Only stores the providers.
   */
  public AttachContactPostPaymentTask_MembersInjector(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
      this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
      this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
      this.taskQueueProvider = taskQueueProvider;
  }

  public static MembersInjector<AttachContactPostPaymentTask> create(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<RetrofitQueue> taskQueueProvider) {
    // Equivalent to the constructor.
    return new AttachContactPostPaymentTask_MembersInjector(lastLocalPaymentServerIdProvider,
        lastCapturePaymentIdProvider, taskQueueProvider);
  }

  @Override
  public void injectMembers(AttachContactPostPaymentTask instance) {
    // All three writes are delegated to the base injector, because the fields belong to
    // PostPaymentTask rather than to this subclass.
    PostPaymentTask_MembersInjector.injectLastLocalPaymentServerId(instance, lastLocalPaymentServerIdProvider.get());
    PostPaymentTask_MembersInjector.injectLastCapturePaymentId(instance, lastCapturePaymentIdProvider.get());
    PostPaymentTask_MembersInjector.injectTaskQueue(instance, taskQueueProvider.get());
  }

  /**
   * Provider fields are final, so the injector always reads from the providers it was created
   * with.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;
  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;
  private final Provider<RetrofitQueue> taskQueueProvider;
}
