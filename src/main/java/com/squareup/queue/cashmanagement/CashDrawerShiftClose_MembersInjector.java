/*
 * Fills the injectable fields of a CashDrawerShiftClose from three providers: the main and RPC
 * schedulers that belong to RpcThreadTask, and the task's own cash management service. The
 * injector is built once, through create or the constructor, and then injectMembers runs on each
 * task instance. Each injection calls get on every provider, so the providers decide whether tasks
 * share the same objects.
 */
package com.squareup.queue.cashmanagement;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.cashmanagement.CashManagementService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CashDrawerShiftClose_MembersInjector implements MembersInjector<CashDrawerShiftClose> {

  /**
   * Only stores the providers; no provider is called until injectMembers runs.
   */
  public CashDrawerShiftClose_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.rpcSchedulerProvider = rpcSchedulerProvider;
      this.cashManagementServiceProvider = cashManagementServiceProvider;
  }

  public static MembersInjector<CashDrawerShiftClose> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
    // Gives the same result as calling the constructor.
    return new CashDrawerShiftClose_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        cashManagementServiceProvider);
  }

  @Override
  public void injectMembers(CashDrawerShiftClose instance) {
    // The schedulers go through the RpcThreadTask helper, and the service is assigned directly to
    // the field, which is visible within this package.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    instance.cashManagementService = cashManagementServiceProvider.get();
  }

  /**
   * Sets only the service field and leaves both schedulers untouched.
   */
  public static void injectCashManagementService(CashDrawerShiftClose instance,
      CashManagementService cashManagementService) {
    instance.cashManagementService = cashManagementService;
  }

  /**
   * Each provider is kept for the life of the injector and queried again on every injection.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<CashManagementService> cashManagementServiceProvider;
}
