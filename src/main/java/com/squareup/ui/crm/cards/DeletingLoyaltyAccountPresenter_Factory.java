/*
 * Builds DeletingLoyaltyAccountPresenter objects for Dagger. create wraps five providers, and
 * get() reads each one once in constructor order and passes the values to newInstance. newInstance
 * calls the presenter's constructor directly.
 */
package com.squareup.ui.crm.cards;

import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import io.reactivex.Scheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for DeletingLoyaltyAccountPresenter; each get() builds a new one. */
public final class DeletingLoyaltyAccountPresenter_Factory implements Factory<DeletingLoyaltyAccountPresenter> {
  /**
   * Declared with a wildcard so that a provider of any Runner subtype fits without a cast.
   */
  private final Provider<? extends DeletingLoyaltyAccountScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<LoyaltyServiceHelper> loyaltyProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  public DeletingLoyaltyAccountPresenter_Factory(Provider<? extends DeletingLoyaltyAccountScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<LoyaltyServiceHelper> loyaltyProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.loyaltyProvider = loyaltyProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override public DeletingLoyaltyAccountPresenter get() {
    // Inside the presenter this one scheduler drives both the minimum-latency timer and the
    // auto-close watchdog, so each get() reads it once for both.
    return newInstance(runnerProvider.get(), resProvider.get(), loyaltyProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get());
  }

  public static DeletingLoyaltyAccountPresenter_Factory create(Provider<? extends DeletingLoyaltyAccountScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<LoyaltyServiceHelper> loyaltyProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new DeletingLoyaltyAccountPresenter_Factory(runnerProvider, resProvider, loyaltyProvider, mainSchedulerProvider, threadEnforcerProvider);
  }

  /**
   * Passes the five values through unchanged, in parameter order.
   */
  public static DeletingLoyaltyAccountPresenter newInstance(DeletingLoyaltyAccountScreen.Runner runner, Res res, LoyaltyServiceHelper loyalty, Scheduler mainScheduler, ThreadEnforcer threadEnforcer) {
    return new DeletingLoyaltyAccountPresenter(runner, res, loyalty, mainScheduler, threadEnforcer);
  }
}
