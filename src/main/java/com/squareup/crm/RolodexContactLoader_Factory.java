/*
 * Builds RolodexContactLoader objects for Dagger through its Factory interface. It holds four
 * providers, and each get() takes one value from each of them and passes the values to
 * newInstance. newInstance calls the loader's @Inject constructor, in the same order, with values
 * that are already resolved.
 */
package com.squareup.crm;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RolodexContactLoader_Factory implements Factory<RolodexContactLoader> {
  private final Provider<ConnectivityMonitor> monitorProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ThreadEnforcer> enforcerProvider;

  private final Provider<RolodexServiceHelper> helperProvider;

  public RolodexContactLoader_Factory(Provider<ConnectivityMonitor> monitorProvider,
      Provider<Scheduler> schedulerProvider, Provider<ThreadEnforcer> enforcerProvider,
      Provider<RolodexServiceHelper> helperProvider) {
    this.monitorProvider = monitorProvider;
    this.schedulerProvider = schedulerProvider;
    this.enforcerProvider = enforcerProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RolodexContactLoader get() {
    // Each call builds a new loader. Whether loaders share the scheduler, enforcer or helper
    // depends on how those providers are scoped.
    return newInstance(monitorProvider.get(), schedulerProvider.get(), enforcerProvider.get(),
        helperProvider.get());
  }

  public static RolodexContactLoader_Factory create(Provider<ConnectivityMonitor> monitorProvider,
      Provider<Scheduler> schedulerProvider, Provider<ThreadEnforcer> enforcerProvider,
      Provider<RolodexServiceHelper> helperProvider) {
    return new RolodexContactLoader_Factory(monitorProvider, schedulerProvider, enforcerProvider,
                                            helperProvider);
  }

  public static RolodexContactLoader newInstance(ConnectivityMonitor monitorProvider,
      Scheduler schedulerProvider, ThreadEnforcer enforcerProvider,
      RolodexServiceHelper helperProvider) {
    return new RolodexContactLoader(monitorProvider, schedulerProvider, enforcerProvider,
                                    helperProvider);
  }
}
