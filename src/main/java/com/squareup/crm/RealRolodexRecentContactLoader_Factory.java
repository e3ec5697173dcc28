/*
 * Builds RealRolodexRecentContactLoader instances for the Dagger graph. The four providers supply
 * the connectivity monitor, the main scheduler, the main thread enforcer and the service helper.
 * get() resolves all four providers on every call and passes them to the injecting constructor,
 * which builds its own RolodexContactLoader from them.
 */
package com.squareup.crm;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

@SuppressWarnings("all")
public final class RealRolodexRecentContactLoader_Factory
    implements Factory<RealRolodexRecentContactLoader> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<RolodexServiceHelper> rolodexServiceHelperProvider;

  public RealRolodexRecentContactLoader_Factory(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.schedulerProvider = schedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.rolodexServiceHelperProvider = rolodexServiceHelperProvider;
  }

  @Override
  public RealRolodexRecentContactLoader get() {
    // A new loader, and with it a new inner contact loader and relay, is built on every get().
    // Nothing is cached here.
    return newInstance(
        connectivityMonitorProvider.get(), schedulerProvider.get(), threadEnforcerProvider.get(), rolodexServiceHelperProvider.get());
  }

  public static RealRolodexRecentContactLoader_Factory create(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider) {
    // Stores the providers without resolving any of them.
    return new RealRolodexRecentContactLoader_Factory(
        connectivityMonitorProvider, schedulerProvider, threadEnforcerProvider, rolodexServiceHelperProvider);
  }

  /**
   * Calls the four-argument constructor, not the one that takes a RolodexContactLoader. The inner
   * contact loader is therefore always built inside the instance.
   */
  public static RealRolodexRecentContactLoader newInstance(
      ConnectivityMonitor connectivityMonitor,
      Scheduler mainScheduler,
      ThreadEnforcer mainThreadEnforcer,
      RolodexServiceHelper serviceHelper) {
    return new RealRolodexRecentContactLoader(
        connectivityMonitor, mainScheduler, mainThreadEnforcer, serviceHelper);
  }
}
