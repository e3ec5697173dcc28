/*
 * Fills a MissedLoyaltyOpportunityTask's injected fields from three providers: the two schedulers
 * its RpcThreadTask base needs and the loyalty service it calls. create wraps the providers, and
 * injectMembers pulls a fresh value from each provider on every call. The static
 * injectLoyaltyService can set the service on its own.
 */
package com.squareup.queue.loyalty;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.loyalty.LoyaltyService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class MissedLoyaltyOpportunityTask_MembersInjector
    implements MembersInjector<MissedLoyaltyOpportunityTask> {
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<LoyaltyService> loyaltyServiceProvider;

  public MissedLoyaltyOpportunityTask_MembersInjector(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<LoyaltyService> loyaltyServiceProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.loyaltyServiceProvider = loyaltyServiceProvider;
  }

  public static MembersInjector<MissedLoyaltyOpportunityTask> create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<LoyaltyService> loyaltyServiceProvider) {
    return new MissedLoyaltyOpportunityTask_MembersInjector(
        mainSchedulerProvider, rpcSchedulerProvider, loyaltyServiceProvider);
  }

  @Override
  public void injectMembers(MissedLoyaltyOpportunityTask instance) {
    // The base-class schedulers are set before the task's own field, each through a fresh get()
    // from its provider.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    injectLoyaltyService(instance, loyaltyServiceProvider.get());
  }

  public static void injectLoyaltyService(
      MissedLoyaltyOpportunityTask instance, LoyaltyService loyaltyService) {
    // Assigns the package-private field directly, which compiles because this injector shares the
    // task's package.
    instance.loyaltyService = loyaltyService;
  }
}
