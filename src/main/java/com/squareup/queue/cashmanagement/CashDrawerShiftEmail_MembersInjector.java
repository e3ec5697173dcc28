/*
 * Populates a CashDrawerShiftEmail with its main scheduler, its RPC scheduler and its cash
 * management service. The scheduler fields are inherited from RpcThreadTask, so they are set
 * through that class's injector helpers. The service field is assigned directly. create, or the
 * constructor, fixes the three providers, and injectMembers then reads each of them once for every
 * instance it fills.
 */
package com.squareup.queue.cashmanagement;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.server.cashmanagement.CashManagementService;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class CashDrawerShiftEmail_MembersInjector implements MembersInjector<CashDrawerShiftEmail> {

  /**
   * Stores the providers; no values are fetched at this point.
   */
  public CashDrawerShiftEmail_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.rpcSchedulerProvider = rpcSchedulerProvider;
      this.cashManagementServiceProvider = cashManagementServiceProvider;
  }

  public static MembersInjector<CashDrawerShiftEmail> create(Provider<Scheduler> mainSchedulerProvider,
      Provider<Scheduler> rpcSchedulerProvider,
      Provider<CashManagementService> cashManagementServiceProvider) {
    // Equivalent to the constructor.
    return new CashDrawerShiftEmail_MembersInjector(mainSchedulerProvider, rpcSchedulerProvider,
        cashManagementServiceProvider);
  }

  @Override
  public void injectMembers(CashDrawerShiftEmail instance) {
    // Schedulers first, then the service. None of the assignments reads another, so the order
    // carries no dependency.
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    instance.cashManagementService = cashManagementServiceProvider.get();
  }

  /**
   * Assigns the single service field, without touching the inherited schedulers.
   */
  public static void injectCashManagementService(CashDrawerShiftEmail instance,
      CashManagementService cashManagementService) {
    instance.cashManagementService = cashManagementService;
  }

  /**
   * The providers stay fixed after construction and are asked again on each injectMembers call.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<Scheduler> rpcSchedulerProvider;
  private final Provider<CashManagementService> cashManagementServiceProvider;
}
