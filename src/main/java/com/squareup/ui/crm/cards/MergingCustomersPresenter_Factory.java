/*
 * Builds MergingCustomersPresenter for injection from five providers. get() pulls one value from
 * each, in constructor order, and passes them to newInstance, which calls the constructor. The
 * factory does not check which Scheduler or ThreadEnforcer it receives, although the constructor
 * marks both @Main.
 */
package com.squareup.ui.crm.cards;

import com.squareup.crm.RolodexServiceHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import io.reactivex.Scheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for MergingCustomersPresenter; each get() builds a new one. */
public final class MergingCustomersPresenter_Factory implements Factory<MergingCustomersPresenter> {
  /**
   * A wildcard provider, so a provider of any Runner subtype fits.
   */
  private final Provider<? extends MergingCustomersScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<? extends RolodexServiceHelper> rolodexProvider;
  /**
   * The presenter uses this scheduler both for its minimum-latency timer and for its auto-close
   * watchdog.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  /**
   * Used only to build the presenter's watchdog; the presenter keeps no field for it.
   */
  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  public MergingCustomersPresenter_Factory(Provider<? extends MergingCustomersScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.rolodexProvider = rolodexProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override public MergingCustomersPresenter get() {
    // Every provider is read again on each get(), so each new presenter gets whatever the bindings
    // return at that moment.
    return newInstance(runnerProvider.get(), resProvider.get(), rolodexProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get());
  }

  public static MergingCustomersPresenter_Factory create(Provider<? extends MergingCustomersScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new MergingCustomersPresenter_Factory(runnerProvider, resProvider, rolodexProvider, mainSchedulerProvider, threadEnforcerProvider);
  }

  /**
   * Builds the presenter directly when all five dependencies are already in hand; the argument
   * order matches the constructor.
   */
  public static MergingCustomersPresenter newInstance(MergingCustomersScreen.Runner runner, Res res, RolodexServiceHelper rolodex, Scheduler mainScheduler, ThreadEnforcer threadEnforcer) {
    return new MergingCustomersPresenter(runner, res, rolodex, mainScheduler, threadEnforcer);
  }
}
