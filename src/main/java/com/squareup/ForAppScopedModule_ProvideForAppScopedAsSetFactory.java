/*
 * Dagger factory that builds the Scoped set from ForAppScopedModule. It holds one provider per
 * dependency. get() resolves all five in this order: background job logger, connectivity monitor,
 * main-thread-blocked logger, queue job creator, store-and-forward job creator. It then passes
 * them to the static method, which calls the module and rejects a null set. create() wires the
 * providers the same way the constructor does.
 */
package com.squareup;

import com.squareup.backgroundjob.log.BackgroundJobLogger;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.MainThreadBlockedLogger;
import com.squareup.payment.offline.StoreAndForwardJobCreator;
import com.squareup.queue.QueueJobCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import shadow.mortar.Scoped;

public final class ForAppScopedModule_ProvideForAppScopedAsSetFactory implements Factory<Set<Scoped>> {
  /**
   * The constructor sets each provider field once, and only get() reads them.
   */
  private final Provider<BackgroundJobLogger> backgroundJobLoggerProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider;

  private final Provider<QueueJobCreator> queueJobCreatorProvider;

  private final Provider<StoreAndForwardJobCreator> storeAndForwardJobCreatorProvider;

  public ForAppScopedModule_ProvideForAppScopedAsSetFactory(
      Provider<BackgroundJobLogger> backgroundJobLoggerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider,
      Provider<QueueJobCreator> queueJobCreatorProvider,
      Provider<StoreAndForwardJobCreator> storeAndForwardJobCreatorProvider) {
    this.backgroundJobLoggerProvider = backgroundJobLoggerProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.mainThreadBlockedLoggerProvider = mainThreadBlockedLoggerProvider;
    this.queueJobCreatorProvider = queueJobCreatorProvider;
    this.storeAndForwardJobCreatorProvider = storeAndForwardJobCreatorProvider;
  }

  @Override
  public Set<Scoped> get() {
    // Providers are resolved left to right on every call, so any scoping of these objects lives in
    // the providers and not here. Each call also yields a new set from the module.
    return provideForAppScopedAsSet(backgroundJobLoggerProvider.get(), connectivityMonitorProvider.get(), mainThreadBlockedLoggerProvider.get(), queueJobCreatorProvider.get(), storeAndForwardJobCreatorProvider.get());
  }

  public static ForAppScopedModule_ProvideForAppScopedAsSetFactory create(
      Provider<BackgroundJobLogger> backgroundJobLoggerProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<MainThreadBlockedLogger> mainThreadBlockedLoggerProvider,
      Provider<QueueJobCreator> queueJobCreatorProvider,
      Provider<StoreAndForwardJobCreator> storeAndForwardJobCreatorProvider) {
    // Static creation path, the same as calling the constructor with the same five providers.
    return new ForAppScopedModule_ProvideForAppScopedAsSetFactory(backgroundJobLoggerProvider, connectivityMonitorProvider, mainThreadBlockedLoggerProvider, queueJobCreatorProvider, storeAndForwardJobCreatorProvider);
  }

  public static Set<Scoped> provideForAppScopedAsSet(
      BackgroundJobLogger backgroundJobLogger, ConnectivityMonitor connectivityMonitor,
      MainThreadBlockedLogger mainThreadBlockedLogger, QueueJobCreator queueJobCreator,
      StoreAndForwardJobCreator storeAndForwardJobCreator) {
    // If the module returns null, this throws NullPointerException with this message; a non-null
    // set is returned unchanged.
    return Preconditions.checkNotNull(ForAppScopedModule.provideForAppScopedAsSet(backgroundJobLogger, connectivityMonitor, mainThreadBlockedLogger, queueJobCreator, storeAndForwardJobCreator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
