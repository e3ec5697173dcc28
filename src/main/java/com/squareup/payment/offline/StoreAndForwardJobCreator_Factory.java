/*
 * Dagger factory that builds StoreAndForwardJobCreator from the application, the main thread
 * executor, the background job manager, its notification manager and a RetrofitQueue. create only
 * stores the five providers. Every get() resolves all five again and passes them, in constructor
 * order, to newInstance, which calls the constructor, so each call gives a separate creator unless
 * the component scopes the binding.
 */
package com.squareup.payment.offline;

import android.app.Application;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreAndForwardJobCreator_Factory implements Factory<StoreAndForwardJobCreator> {
  private final Provider<Application> applicationProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<BackgroundJobManager> backgroundJobManagerProvider;

  private final Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider;

  /**
   * The queue handed over is whatever RetrofitQueue the component binds for this provider; in this
   * factory, only the field name marks it as the cross-session store-and-forward queue.
   */
  private final Provider<RetrofitQueue> crossSessionStoreAndForwardQueueProvider;

  public StoreAndForwardJobCreator_Factory(Provider<Application> applicationProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider,
      Provider<RetrofitQueue> crossSessionStoreAndForwardQueueProvider) {
    this.applicationProvider = applicationProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.backgroundJobManagerProvider = backgroundJobManagerProvider;
    this.jobNotificationManagerProvider = jobNotificationManagerProvider;
    this.crossSessionStoreAndForwardQueueProvider = crossSessionStoreAndForwardQueueProvider;
  }

  @Override
  public StoreAndForwardJobCreator get() {
    // All five providers are asked on every call, in this order. If one of them throws, no creator
    // is built and the values already fetched are dropped.
    return newInstance(applicationProvider.get(), mainThreadProvider.get(), backgroundJobManagerProvider.get(), jobNotificationManagerProvider.get(), crossSessionStoreAndForwardQueueProvider.get());
  }

  public static StoreAndForwardJobCreator_Factory create(Provider<Application> applicationProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BackgroundJobManager> backgroundJobManagerProvider,
      Provider<BackgroundJobNotificationManager> jobNotificationManagerProvider,
      Provider<RetrofitQueue> crossSessionStoreAndForwardQueueProvider) {
    return new StoreAndForwardJobCreator_Factory(applicationProvider, mainThreadProvider, backgroundJobManagerProvider, jobNotificationManagerProvider, crossSessionStoreAndForwardQueueProvider);
  }

  public static StoreAndForwardJobCreator newInstance(Application application, MainThread mainThread, BackgroundJobManager backgroundJobManager, BackgroundJobNotificationManager jobNotificationManager, RetrofitQueue crossSessionStoreAndForwardQueue) {
    return new StoreAndForwardJobCreator(application, mainThread, backgroundJobManager, jobNotificationManager, crossSessionStoreAndForwardQueue);
  }
}
