/*
 * Supplies VoidingCouponsPresenter to Dagger. create() keeps five providers: the runner,
 * resources, the loyalty service helper, the main scheduler and a thread enforcer. Each get()
 * takes one value from each provider, in that order, and builds a new presenter through
 * newInstance(), which can also be called directly with values.
 */
package com.squareup.ui.crm.cards.loyalty;

import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import io.reactivex.Scheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for VoidingCouponsPresenter; each get() builds a new one. */
public final class VoidingCouponsPresenter_Factory implements Factory<VoidingCouponsPresenter> {
  /**
   * The wildcard lets a provider of any VoidingCouponsScreen.Runner subtype be passed in.
   */
  private final Provider<? extends VoidingCouponsScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<LoyaltyServiceHelper> loyaltyServiceProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  public VoidingCouponsPresenter_Factory(Provider<? extends VoidingCouponsScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<LoyaltyServiceHelper> loyaltyServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.loyaltyServiceProvider = loyaltyServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override public VoidingCouponsPresenter get() {
    // The providers are asked on every get(), so whether two presenters share a runner or a
    // scheduler depends on how each provider is scoped.
    return newInstance(runnerProvider.get(), resProvider.get(), loyaltyServiceProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get());
  }

  public static VoidingCouponsPresenter_Factory create(Provider<? extends VoidingCouponsScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<LoyaltyServiceHelper> loyaltyServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new VoidingCouponsPresenter_Factory(runnerProvider, resProvider, loyaltyServiceProvider, mainSchedulerProvider, threadEnforcerProvider);
  }

  /**
   * The argument order must match the presenter's constructor: runner, res, loyalty service, main
   * scheduler, thread enforcer.
   */
  public static VoidingCouponsPresenter newInstance(VoidingCouponsScreen.Runner runner, Res res, LoyaltyServiceHelper loyaltyService, Scheduler mainScheduler, ThreadEnforcer threadEnforcer) {
    return new VoidingCouponsPresenter(runner, res, loyaltyService, mainScheduler, threadEnforcer);
  }
}
