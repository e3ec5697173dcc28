/*
 * Supplies a CashDrawerShiftUpdate with the main and RPC schedulers that RpcThreadTask declares,
 * plus the task's cashManagementService. The scheduler fields are set through RpcThreadTask's
 * helpers, and the service field is assigned directly. The injector is obtained once through
 * create, then injectMembers is called per instance. Each call invokes get on all three providers.
 */
package com.squareup.queue.cashmanagement;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.cashmanagement.CashManagementService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CashDrawerShiftUpdate_MembersInjector implements MembersInjector<CashDrawerShiftUpdate> {

  /**
   * Stores the providers; it fetches nothing at construction.
   */
  public CashDrawerShiftUpdate_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.rpcSchedulerProvider = rpcSchedulerProvider;
      this.cashManagementServiceProvider = cashManagementServiceProvider;
  }

  public static MembersInjector<CashDrawerShiftUpdate> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
    // Equivalent to the constructor.
    return new CashDrawerShiftUpdate_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        cashManagementServiceProvider);
  }

  @Override
  public void injectMembers(CashDrawerShiftUpdate instance) {
    // Delegates the scheduler fields to the superclass helper, then fills the local service field.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    instance.cashManagementService = cashManagementServiceProvider.get();
  }

  /**
   * Sets the service alone, with no scheduler values involved.
   */
  public static void injectCashManagementService(CashDrawerShiftUpdate instance,
      CashManagementService cashManagementService) {
    instance.cashManagementService = cashManagementService;
  }

  /**
   * Kept unchanged for the life of the injector and read again on every injection.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<CashManagementService> cashManagementServiceProvider;
}
