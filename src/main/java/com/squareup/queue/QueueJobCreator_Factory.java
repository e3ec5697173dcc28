/*
 * Supplies QueueJobCreator objects from three providers: the background job notification manager,
 * the background job manager and the queue service starter. Each get() asks all three providers
 * for a value, in that order, and passes them to the constructor, so every call returns a new
 * creator.
 */
package com.squareup.queue;

import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueueJobCreator_Factory implements Factory<QueueJobCreator> {
  private final Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  /**
   * Keeps the three providers as given and asks them for nothing until get(), so building the
   * factory does not build the job manager or the starter.
   */
  public QueueJobCreator_Factory(Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider) {
    this.jobNotificationManagerProvider = jobNotificationManagerProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
  }

  @Override
  public QueueJobCreator get() {
    return newInstance(jobNotificationManagerProvider.get(), backgroundJobManagerProvider.get(), queueServiceStarterProvider.get());
  }

  public static QueueJobCreator_Factory create(Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider) {
    return new QueueJobCreator_Factory(jobNotificationManagerProvider, backgroundJobManagerProvider, queueServiceStarterProvider);
  }

  /**
   * The argument order matches the constructor's: notification manager, then job manager, then
   * starter.
   */
  public static QueueJobCreator newInstance(BackgroundJobNotificationManager jobNotificationManager, BackgroundJobManager backgroundJobManager, QueueServiceStarter queueServiceStarter) {
    return new QueueJobCreator(jobNotificationManager, backgroundJobManager, queueServiceStarter);
  }
}
