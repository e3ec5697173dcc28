/*
 * Lets Dagger make RealRolodexGroupLoader objects. It keeps providers for the connectivity
 * monitor, a scheduler, a thread enforcer and the Rolodex helper. Each get() resolves all four and
 * passes them to newInstance(), which calls the constructor, while create() only stores the
 * providers.
 */
package com.squareup.crm;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.thread.enforcer.ThreadEnforcer;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealRolodexGroupLoader_Factory implements Factory<RealRolodexGroupLoader> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Supplies the scheduler passed as the constructor's second argument.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Supplies the thread enforcer passed as the third argument.
   */
  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<RolodexServiceHelper> rolodexProvider;

  public RealRolodexGroupLoader_Factory(Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.rolodexProvider = rolodexProvider;
  }

  @Override
  public RealRolodexGroupLoader get() {
    // Resolves every provider on each call, in the order the constructor takes them, so each call
    // builds a new loader.
    return newInstance(connectivityMonitorProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get(), rolodexProvider.get());
  }

  public static RealRolodexGroupLoader_Factory create(Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    // Stores the providers only; none is asked until get().
    return new RealRolodexGroupLoader_Factory(connectivityMonitorProvider, mainSchedulerProvider, threadEnforcerProvider, rolodexProvider);
  }

  public static RealRolodexGroupLoader newInstance(ConnectivityMonitor connectivityMonitor, Scheduler mainScheduler, ThreadEnforcer threadEnforcer, RolodexServiceHelper rolodex) {
    // Builds directly from values the caller already holds, skipping the providers.
    return new RealRolodexGroupLoader(connectivityMonitor, mainScheduler, threadEnforcer, rolodex);
  }
}
