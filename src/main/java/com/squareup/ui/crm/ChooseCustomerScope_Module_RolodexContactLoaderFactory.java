/*
 * Supplies the RolodexContactLoader built by ChooseCustomerScope.Module's rolodexContactLoader
 * method. It takes the same four inputs as the recent-contacts factory and differs only in which
 * module method it calls. get() resolves the providers, and the static rolodexContactLoader
 * forwards them to the module and refuses a null result. Because the two loaders share a type,
 * callers tell them apart only by which factory supplies each one.
 */
package com.squareup.ui.crm;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.crm.RolodexContactLoader;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * Dagger factory of {@link ChooseCustomerScope.Module#rolodexContactLoader}: a new loader of the
 * search's contacts on every get() call.
 */
public final class ChooseCustomerScope_Module_RolodexContactLoaderFactory
    implements Factory<RolodexContactLoader> {
  /**
   * A single module instance, fixed at construction, serves every get().
   */
  private final ChooseCustomerScope.Module module;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  private final Provider<RolodexServiceHelper> rolodexProvider;

  public ChooseCustomerScope_Module_RolodexContactLoaderFactory(ChooseCustomerScope.Module module,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    // The providers are kept unresolved. Connectivity, scheduler, thread enforcer and service are
    // fetched afresh on each get().
    this.module = module;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
    this.rolodexProvider = rolodexProvider;
  }

  @Override
  public RolodexContactLoader get() {
    // Each call asks the module again. This factory does no caching, so any reuse of a loader has
    // to come from scoping elsewhere.
    return rolodexContactLoader(module, connectivityMonitorProvider.get(),
        mainSchedulerProvider.get(), threadEnforcerProvider.get(), rolodexProvider.get());
  }

  public static ChooseCustomerScope_Module_RolodexContactLoaderFactory create(
      ChooseCustomerScope.Module module, Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider,
      Provider<RolodexServiceHelper> rolodexProvider) {
    return new ChooseCustomerScope_Module_RolodexContactLoaderFactory(module,
        connectivityMonitorProvider, mainSchedulerProvider, threadEnforcerProvider,
        rolodexProvider);
  }

  public static RolodexContactLoader rolodexContactLoader(ChooseCustomerScope.Module instance,
      ConnectivityMonitor connectivityMonitor, Scheduler mainScheduler,
      ThreadEnforcer threadEnforcer, RolodexServiceHelper rolodex) {
    // A null from the module becomes an immediate NullPointerException carrying this message
    // rather than a null loader handed to the runner.
    return Preconditions.checkNotNull(instance.rolodexContactLoader(connectivityMonitor,
        mainScheduler, threadEnforcer, rolodex),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
