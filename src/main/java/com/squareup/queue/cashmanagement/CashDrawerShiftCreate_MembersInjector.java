/*
 * Sets the fields of a CashDrawerShiftCreate, following the same pattern as the other cash drawer
 * injectors. The two schedulers inherited from RpcThreadTask are set first, through its helper,
 * and then the task's cashManagementService is assigned directly. Callers obtain the injector
 * through create and call injectMembers on each new task. Every injection pulls a value from each
 * provider with get.
 */
package com.squareup.queue.cashmanagement;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.cashmanagement.CashManagementService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CashDrawerShiftCreate_MembersInjector implements MembersInjector<CashDrawerShiftCreate> {

  /**
   * Keeps the providers without reading them, so building the injector has no side effects.
   */
  public CashDrawerShiftCreate_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.rpcSchedulerProvider = rpcSchedulerProvider;
      this.cashManagementServiceProvider = cashManagementServiceProvider;
  }

  public static MembersInjector<CashDrawerShiftCreate> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
    // Static factory that gives the same result as the constructor.
    return new CashDrawerShiftCreate_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        cashManagementServiceProvider);
  }

  @Override
  public void injectMembers(CashDrawerShiftCreate instance) {
    // Both scheduler assignments are delegated, because those fields belong to RpcThreadTask
    // rather than to this task type.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    instance.cashManagementService = cashManagementServiceProvider.get();
  }

  /**
   * Sets only the service, for a caller that supplies the value itself and does not need the
   * schedulers.
   */
  public static void injectCashManagementService(CashDrawerShiftCreate instance,
      CashManagementService cashManagementService) {
    instance.cashManagementService = cashManagementService;
  }

  /**
   * Final, so an injector always uses the providers it was built with.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<CashManagementService> cashManagementServiceProvider;
}
