/*
 * Builds RemovingCardOnFilePresenter for injection from five providers. get() pulls one value from
 * each, in constructor order, and passes them to newInstance, which calls the constructor. The
 * factory does not check which Scheduler or ThreadEnforcer it is given, although the constructor
 * marks both @Main.
 */
package com.squareup.ui.crm.cards;

import com.squareup.crm.RolodexServiceHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import io.reactivex.Scheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for RemovingCardOnFilePresenter; each get() builds a new one. */
public final class RemovingCardOnFilePresenter_Factory implements Factory<RemovingCardOnFilePresenter> {
  /**
   * A wildcard provider, so a provider of any Runner subtype fits.
   */
  private final Provider<? extends RemovingCardOnFileScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<? extends RolodexServiceHelper> rolodexProvider;
  /**
   * The presenter uses this scheduler for both its minimum-latency timer and its auto-close
   * watchdog.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  /**
   * Used only to build the presenter's watchdog; the presenter keeps no field for it.
   */
  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  public RemovingCardOnFilePresenter_Factory(Provider<? extends RemovingCardOnFileScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.rolodexProvider = rolodexProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override public RemovingCardOnFilePresenter get() {
    // Every provider is read again on each get(), so each new presenter gets whatever the bindings
    // return at that moment.
    return newInstance(runnerProvider.get(), resProvider.get(), rolodexProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get());
  }

  public static RemovingCardOnFilePresenter_Factory create(Provider<? extends RemovingCardOnFileScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<? extends RolodexServiceHelper> rolodexProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new RemovingCardOnFilePresenter_Factory(runnerProvider, resProvider, rolodexProvider, mainSchedulerProvider, threadEnforcerProvider);
  }

  /**
   * Builds the presenter directly when all five dependencies are already in hand; the argument
   * order matches the constructor.
   */
  public static RemovingCardOnFilePresenter newInstance(RemovingCardOnFileScreen.Runner runner, Res res, RolodexServiceHelper rolodex, Scheduler mainScheduler, ThreadEnforcer threadEnforcer) {
    return new RemovingCardOnFilePresenter(runner, res, rolodex, mainScheduler, threadEnforcer);
  }
}
