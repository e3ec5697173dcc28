/*
 * Sets the queue service starter on a QueueService.BootReceiver after the receiver has been
 * created, reading the provider at each injection.
 */
package com.squareup.queue;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field straight from its provider; the fields must not be private.
 */
public final class QueueService_BootReceiver_MembersInjector implements MembersInjector<QueueService.BootReceiver> {
  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  public QueueService_BootReceiver_MembersInjector(Provider<QueueServiceStarter> queueServiceStarterProvider) {
    this.queueServiceStarterProvider = queueServiceStarterProvider;
  }

  public static MembersInjector<QueueService.BootReceiver> create(Provider<QueueServiceStarter> queueServiceStarterProvider) {
    return new QueueService_BootReceiver_MembersInjector(queueServiceStarterProvider);
  }

  @Override
  public void injectMembers(QueueService.BootReceiver instance) {
    // Calls get() afresh on each injection, so a receiver shares one starter with others only if
    // that binding is scoped.
    injectQueueServiceStarter(instance, queueServiceStarterProvider.get());
  }

  /**
   * Static, so it can inject without an injector instance; it overwrites any value already in the
   * field.
   */
  public static void injectQueueServiceStarter(QueueService.BootReceiver instance, QueueServiceStarter queueServiceStarter) {
    instance.queueServiceStarter = queueServiceStarter;
  }
}
