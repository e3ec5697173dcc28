/*
 * Sets the scheduler fields a BillTask inherits from RpcThreadTask, then its tickets field, taking
 * one value from each of the three stored providers per injection.
 */
package com.squareup.queue.bills;

import com.squareup.queue.RpcThreadTask_MembersInjector;
import com.squareup.tickets.Tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Scheduler;

public final class BillTask_MembersInjector implements MembersInjector<BillTask>  {
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<Scheduler> rpcSchedulerProvider;

  private final Provider<Tickets> ticketsProvider;

  public BillTask_MembersInjector(Provider<Scheduler> mainSchedulerProvider,
                                  Provider<Scheduler> rpcSchedulerProvider,
                                  Provider<Tickets> ticketsProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.rpcSchedulerProvider = rpcSchedulerProvider;
    this.ticketsProvider = ticketsProvider;
  }

  public static MembersInjector<BillTask> create(Provider<Scheduler> mainSchedulerProvider,
                                                 Provider<Scheduler> rpcSchedulerProvider,
                                                 Provider<Tickets> ticketsProvider) {
    return new BillTask_MembersInjector(mainSchedulerProvider,
                                        rpcSchedulerProvider,
                                        ticketsProvider);
  }

  /**
   * Inherited schedulers are set first through RpcThreadTask's own static setters, and the tickets
   * field comes last.
   */
  @Override public void injectMembers(BillTask instance) {
    RpcThreadTask_MembersInjector.injectMainScheduler(instance, mainSchedulerProvider.get());
    RpcThreadTask_MembersInjector.injectRpcScheduler(instance, rpcSchedulerProvider.get());
    injectTickets(instance, ticketsProvider.get());
  }

  /**
   * Static, so subclass injectors can set the inherited tickets field without building this
   * injector.
   */
  public static void injectTickets(BillTask instance, Tickets tickets) {
    instance.tickets = tickets;
  }
}
