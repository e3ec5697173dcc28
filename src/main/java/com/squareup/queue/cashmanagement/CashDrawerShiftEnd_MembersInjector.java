/*
 * Injects a CashDrawerShiftEnd: it sets the two schedulers declared by RpcThreadTask through that
 * class's helpers, then sets the task's own cash management service. Construct it once, with
 * create or directly, then call injectMembers for each task. The providers are consulted on every
 * call, so whether instances share values depends on those providers.
 */
package com.squareup.queue.cashmanagement;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.cashmanagement.CashManagementService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CashDrawerShiftEnd_MembersInjector implements MembersInjector<CashDrawerShiftEnd> {

  /**
   * Only records the providers; it does no lookups.
   */
  public CashDrawerShiftEnd_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.rpcSchedulerProvider = rpcSchedulerProvider;
      this.cashManagementServiceProvider = cashManagementServiceProvider;
  }

  public static MembersInjector<CashDrawerShiftEnd> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
    // Same effect as calling the constructor.
    return new CashDrawerShiftEnd_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        cashManagementServiceProvider);
  }

  @Override
  public void injectMembers(CashDrawerShiftEnd instance) {
    // Inherited fields are written through RpcThreadTask's helper methods. The field declared by
    // this task is written directly.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    instance.cashManagementService = cashManagementServiceProvider.get();
  }

  /**
   * Writes just the service field and leaves the schedulers as they are.
   */
  public static void injectCashManagementService(CashDrawerShiftEnd instance,
      CashManagementService cashManagementService) {
    instance.cashManagementService = cashManagementService;
  }

  /**
   * Read-only references, queried freshly on each injection.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<CashManagementService> cashManagementServiceProvider;
}
