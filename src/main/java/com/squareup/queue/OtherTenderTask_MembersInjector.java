/*
 * Fills the five transient @Inject fields of an OtherTenderTask from providers stored at
 * construction. injectMembers calls get on every provider once per call and writes each value
 * through a static setter. The setters can also be called alone with a given value. Because each
 * injection asks its provider again, whether two tasks share one instance depends on the
 * provider's scope.
 */
package com.squareup.queue;

import com.squareup.print.LocalTenderCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.tickets.Tickets;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherTenderTask_MembersInjector implements MembersInjector<OtherTenderTask> {
  /**
   * Supplies the setting whose target field carries the LastLocalPaymentServerId qualifier; the
   * task clears it in execute and later sets it to the server payment id.
   */
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;
  private final Provider<PaymentService> paymentServiceProvider;
  private final Provider<RetrofitQueue> taskQueueProvider;
  private final Provider<Tickets> ticketsProvider;
  private final Provider<LocalTenderCache> localTenderCacheProvider;

  /**
   * Only stores the providers and calls get on none of them, so nothing is resolved until
   * injectMembers runs.
   */
  public OtherTenderTask_MembersInjector(Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider, Provider<PaymentService> paymentServiceProvider, Provider<RetrofitQueue> taskQueueProvider, Provider<Tickets> ticketsProvider, Provider<LocalTenderCache> localTenderCacheProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.ticketsProvider = ticketsProvider;
    this.localTenderCacheProvider = localTenderCacheProvider;
  }

  public static MembersInjector<OtherTenderTask> create(Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider, Provider<PaymentService> paymentServiceProvider, Provider<RetrofitQueue> taskQueueProvider, Provider<Tickets> ticketsProvider, Provider<LocalTenderCache> localTenderCacheProvider) {
    return new OtherTenderTask_MembersInjector(lastLocalPaymentServerIdProvider, paymentServiceProvider, taskQueueProvider, ticketsProvider, localTenderCacheProvider);
  }

  @Override
  public void injectMembers(OtherTenderTask instance) {
    injectLastLocalPaymentServerId(instance, lastLocalPaymentServerIdProvider.get());
    injectPaymentService(instance, paymentServiceProvider.get());
    injectTaskQueue(instance, taskQueueProvider.get());
    injectTickets(instance, ticketsProvider.get());
    injectLocalTenderCache(instance, localTenderCacheProvider.get());
  }

  /**
   * The qualifier on this setter matches the one on the task field, marking which
   * LocalSetting<String> belongs here.
   */
  @LastLocalPaymentServerId
  public static void injectLastLocalPaymentServerId(OtherTenderTask instance, LocalSetting<String> lastLocalPaymentServerId) {
    instance.lastLocalPaymentServerId = lastLocalPaymentServerId;
  }

  public static void injectPaymentService(OtherTenderTask instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectTaskQueue(OtherTenderTask instance, RetrofitQueue taskQueue) {
    instance.taskQueue = taskQueue;
  }

  public static void injectTickets(OtherTenderTask instance, Tickets tickets) {
    instance.tickets = tickets;
  }

  public static void injectLocalTenderCache(OtherTenderTask instance, LocalTenderCache localTenderCache) {
    instance.localTenderCache = localTenderCache;
  }
}
