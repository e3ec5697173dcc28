/*
 * Lets Dagger make RealRolodexEventLoader objects from four providers, held in fields in
 * constructor order. create() only stores them, get() resolves them, and newInstance() calls the
 * constructor.
 */
package com.squareup.crm;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds RealRolodexEventLoader from four providers.
 */
@SuppressWarnings("all")
public final class RealRolodexEventLoader_Factory implements Factory<RealRolodexEventLoader> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<RolodexServiceHelper> rolodexProvider;

  public RealRolodexEventLoader_Factory(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.rolodexProvider = rolodexProvider;
  }

  @Override
  public RealRolodexEventLoader get() {
    // Resolves all four providers on each call and builds a new loader from the results. Nothing
    // is kept between calls.
    return newInstance(connectivityMonitorProvider.get(), mainSchedulerProvider.get(),
        threadEnforcerProvider.get(), rolodexProvider.get());
  }

  public static RealRolodexEventLoader_Factory create(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    // Asks nothing of the providers; that waits until get().
    return new RealRolodexEventLoader_Factory(
        connectivityMonitorProvider, mainSchedulerProvider, threadEnforcerProvider, rolodexProvider);
  }

  public static RealRolodexEventLoader newInstance(ConnectivityMonitor connectivityMonitor,
      Scheduler mainScheduler, ThreadEnforcer threadEnforcer, RolodexServiceHelper rolodex) {
    // The same constructor call get() ends in, open to code that already has the four values.
    return new RealRolodexEventLoader(connectivityMonitor, mainScheduler, threadEnforcer, rolodex);
  }
}
