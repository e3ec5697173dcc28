/*
 * Sets the three transient collaborators declared on PostPaymentTask, so the same injector serves
 * an instance of any subclass but fills only these base fields. Two providers have the same type,
 * LocalSetting<String>, and differ only by their position in the constructor and create. Swapping
 * those two arguments would compile and silently cross the two settings.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostPaymentTask_MembersInjector implements MembersInjector<PostPaymentTask> {
  /**
   * Feeds lastLocalPaymentServerId, which execute reads for every payment type except CARD.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;
  /**
   * Feeds lastCapturePaymentId, which execute reads only when getPaymentType returns CARD.
   */
  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;
  private final Provider<RetrofitQueue> taskQueueProvider;

  public PostPaymentTask_MembersInjector(Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider, Provider<LocalSetting<String>> lastCapturePaymentIdProvider, Provider<RetrofitQueue> taskQueueProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  public static MembersInjector<PostPaymentTask> create(Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider, Provider<LocalSetting<String>> lastCapturePaymentIdProvider, Provider<RetrofitQueue> taskQueueProvider) {
    return new PostPaymentTask_MembersInjector(lastLocalPaymentServerIdProvider, lastCapturePaymentIdProvider, taskQueueProvider);
  }

  @Override
  public void injectMembers(PostPaymentTask instance) {
    injectLastLocalPaymentServerId(instance, lastLocalPaymentServerIdProvider.get());
    injectLastCapturePaymentId(instance, lastCapturePaymentIdProvider.get());
    injectTaskQueue(instance, taskQueueProvider.get());
  }

  /**
   * The qualifier marks which of the two LocalSetting<String> values this setter takes.
   */
  @LastLocalPaymentServerId
  public static void injectLastLocalPaymentServerId(PostPaymentTask instance, LocalSetting<String> lastLocalPaymentServerId) {
    instance.lastLocalPaymentServerId = lastLocalPaymentServerId;
  }

  public static void injectLastCapturePaymentId(PostPaymentTask instance, LocalSetting<String> lastCapturePaymentId) {
    instance.lastCapturePaymentId = lastCapturePaymentId;
  }

  public static void injectTaskQueue(PostPaymentTask instance, RetrofitQueue taskQueue) {
    instance.taskQueue = taskQueue;
  }
}
