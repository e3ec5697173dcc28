/*
 * Builds TransferringLoyaltyAccountPresenter for Dagger from five providers: the screen's runner,
 * Res, the loyalty service helper, a Scheduler and a ThreadEnforcer. Every get call pulls one
 * value from each provider in that order and passes them to newInstance, which invokes the
 * presenter constructor. create and the constructor resolve nothing; they only keep the providers.
 */
package com.squareup.ui.crm.cards;

import com.squareup.loyalty.LoyaltyServiceHelper;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Res;
import io.reactivex.Scheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Dagger factory for TransferringLoyaltyAccountPresenter; each get() builds a new one. */
public final class TransferringLoyaltyAccountPresenter_Factory implements Factory<TransferringLoyaltyAccountPresenter> {
  /**
   * Wildcard provider: any Runner subtype bound in the scope fits, since newInstance takes the
   * Runner interface.
   */
  private final Provider<? extends TransferringLoyaltyAccountScreen.Runner> runnerProvider;
  private final Provider<Res> resProvider;
  private final Provider<LoyaltyServiceHelper> loyaltyProvider;
  /**
   * Which Scheduler arrives here is decided by the component's binding, not by this factory.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<ThreadEnforcer> threadEnforcerProvider;

  public TransferringLoyaltyAccountPresenter_Factory(Provider<? extends TransferringLoyaltyAccountScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<LoyaltyServiceHelper> loyaltyProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    this.runnerProvider = runnerProvider;
    this.resProvider = resProvider;
    this.loyaltyProvider = loyaltyProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.threadEnforcerProvider = threadEnforcerProvider;
  }

  @Override public TransferringLoyaltyAccountPresenter get() {
    return newInstance(runnerProvider.get(), resProvider.get(), loyaltyProvider.get(), mainSchedulerProvider.get(), threadEnforcerProvider.get());
  }

  public static TransferringLoyaltyAccountPresenter_Factory create(Provider<? extends TransferringLoyaltyAccountScreen.Runner> runnerProvider, Provider<Res> resProvider, Provider<LoyaltyServiceHelper> loyaltyProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> threadEnforcerProvider) {
    return new TransferringLoyaltyAccountPresenter_Factory(runnerProvider, resProvider, loyaltyProvider, mainSchedulerProvider, threadEnforcerProvider);
  }

  public static TransferringLoyaltyAccountPresenter newInstance(TransferringLoyaltyAccountScreen.Runner runner, Res res, LoyaltyServiceHelper loyalty, Scheduler mainScheduler, ThreadEnforcer threadEnforcer) {
    // Parameters follow the presenter constructor order: runner, res, loyalty, scheduler,
    // enforcer.
    return new TransferringLoyaltyAccountPresenter(runner, res, loyalty, mainScheduler, threadEnforcer);
  }
}
