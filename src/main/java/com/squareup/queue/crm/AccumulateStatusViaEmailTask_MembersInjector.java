/*
 * Injects an AccumulateStatusViaEmailTask: it sets the two schedulers inherited from RpcThreadTask
 * through that class's helpers and the task's own loyalty service directly. Obtain it through
 * create, then call injectMembers on each task, including a deserialized one, whose transient
 * loyalty field is otherwise unset.
 */
package com.squareup.queue.crm;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.loyalty.LoyaltyService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class AccumulateStatusViaEmailTask_MembersInjector implements MembersInjector<AccumulateStatusViaEmailTask> {

  /**
   * Stores the providers and performs no lookups.
   */
  public AccumulateStatusViaEmailTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<LoyaltyService> loyaltyProvider) {
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.rpcSchedulerProvider = rpcSchedulerProvider;
      this.loyaltyProvider = loyaltyProvider;
  }

  public static MembersInjector<AccumulateStatusViaEmailTask> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<LoyaltyService> loyaltyProvider) {
    // Same result as the constructor.
    return new AccumulateStatusViaEmailTask_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        loyaltyProvider);
  }

  @Override
  public void injectMembers(AccumulateStatusViaEmailTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    // The loyalty field is assigned last and directly, since it is declared by the task itself.
    instance.loyalty = loyaltyProvider.get();
  }

  /**
   * Sets only the loyalty service and leaves the schedulers untouched.
   */
  public static void injectLoyalty(AccumulateStatusViaEmailTask instance,
      LoyaltyService loyalty) {
    instance.loyalty = loyalty;
  }

  /**
   * Each provider is queried once per injectMembers call.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<LoyaltyService> loyaltyProvider;
}
