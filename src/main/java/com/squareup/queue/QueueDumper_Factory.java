/*
 * Builds QueueDumper instances from five providers. get resolves the two queues and the two
 * settings at once but passes the user id provider itself, so the user id is read at each dump,
 * not when the dumper is built. create and newInstance are static shortcuts, one for making the
 * factory and one for constructing a QueueDumper from given values.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueueDumper_Factory implements Factory<QueueDumper> {
  /**
   * These two providers have the same type and are told apart only by position, so the captures
   * queue must come first here and in create.
   */
  private final Provider<RetrofitQueue> capturesQueueProvider;
  private final Provider<RetrofitQueue> tasksQueueProvider;
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;
  private final Provider<LocalSetting<String>> lastCaptureIdProvider;
  private final Provider<String> userIdProvider;

  public QueueDumper_Factory(Provider<RetrofitQueue> capturesQueueProvider, Provider<RetrofitQueue> tasksQueueProvider, Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider, Provider<LocalSetting<String>> lastCaptureIdProvider, Provider<String> userIdProvider) {
    this.capturesQueueProvider = capturesQueueProvider;
    this.tasksQueueProvider = tasksQueueProvider;
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.lastCaptureIdProvider = lastCaptureIdProvider;
    this.userIdProvider = userIdProvider;
  }

  @Override
  public QueueDumper get() {
    // Every call builds a new QueueDumper and reads the four eager providers again. The user id
    // provider goes through unresolved.
    return newInstance(capturesQueueProvider.get(), tasksQueueProvider.get(), lastLocalPaymentServerIdProvider.get(), lastCaptureIdProvider.get(), userIdProvider);
  }

  public static QueueDumper_Factory create(Provider<RetrofitQueue> capturesQueueProvider, Provider<RetrofitQueue> tasksQueueProvider, Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider, Provider<LocalSetting<String>> lastCaptureIdProvider, Provider<String> userIdProvider) {
    return new QueueDumper_Factory(capturesQueueProvider, tasksQueueProvider, lastLocalPaymentServerIdProvider, lastCaptureIdProvider, userIdProvider);
  }

  /**
   * Arguments go to the QueueDumper constructor in the same order, so a swap of the two queues or
   * the two settings reaches QueueDumper unchanged.
   */
  public static QueueDumper newInstance(RetrofitQueue qCaptures, RetrofitQueue qTasks, LocalSetting<String> lastLocalPaymentServerId, LocalSetting<String> lastCaptureId, Provider<String> userId) {
    return new QueueDumper(qCaptures, qTasks, lastLocalPaymentServerId, lastCaptureId, userId);
  }
}
