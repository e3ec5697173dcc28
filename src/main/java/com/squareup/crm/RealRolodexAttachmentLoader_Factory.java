/*
 * Lets Dagger make RealRolodexAttachmentLoader objects. create() stores the four providers, get()
 * resolves them, and newInstance() calls the constructor.
 */
package com.squareup.crm;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Builds RealRolodexAttachmentLoader from four providers.
 */
@SuppressWarnings("all")
public final class RealRolodexAttachmentLoader_Factory implements Factory<RealRolodexAttachmentLoader> {
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<RolodexServiceHelper> rolodexProvider;

  public RealRolodexAttachmentLoader_Factory(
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
  public RealRolodexAttachmentLoader get() {
    // Asks each provider once per call, in constructor order. Every get() therefore builds a new
    // loader from whatever the providers return at that moment.
    return newInstance(connectivityMonitorProvider.get(), mainSchedulerProvider.get(),
        threadEnforcerProvider.get(), rolodexProvider.get());
  }

  public static RealRolodexAttachmentLoader_Factory create(
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    // Only wraps the providers, and nothing is asked of them until get().
    return new RealRolodexAttachmentLoader_Factory(
        connectivityMonitorProvider, mainSchedulerProvider, threadEnforcerProvider, rolodexProvider);
  }

  /**
   * Bypasses the providers: code that already holds the four values passes them straight to the
   * constructor, in the same order as get() uses.
   */
  public static RealRolodexAttachmentLoader newInstance(ConnectivityMonitor connectivityMonitor,
      Scheduler mainScheduler, ThreadEnforcer threadEnforcer, RolodexServiceHelper rolodex) {
    return new RealRolodexAttachmentLoader(connectivityMonitor, mainScheduler, threadEnforcer, rolodex);
  }
}
