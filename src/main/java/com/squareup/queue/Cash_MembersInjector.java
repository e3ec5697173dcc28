/*
 * Sets the five @Inject fields of a Cash task for Dagger, taking each value from its Provider.
 * injectMembers calls get on every provider once per instance and writes the result straight into
 * the package-private field, so Cash needs no setters. The static inject methods each write one
 * field and can be called on their own. No field depends on another, so the order of the calls
 * does not matter.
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

public final class Cash_MembersInjector implements MembersInjector<Cash> {
  private final Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider;
  private final Provider<PaymentService> paymentServiceProvider;
  private final Provider<RetrofitQueue> taskQueueProvider;
  private final Provider<LocalTenderCache> localTenderCacheProvider;
  private final Provider<Tickets> ticketsProvider;

  public Cash_MembersInjector(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<RetrofitQueue> taskQueueProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<Tickets> ticketsProvider) {
    this.lastLocalPaymentServerIdProvider = lastLocalPaymentServerIdProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.localTenderCacheProvider = localTenderCacheProvider;
    this.ticketsProvider = ticketsProvider;
  }

  /**
   * Same as calling the constructor; the injector keeps no state beyond the providers.
   */
  public static MembersInjector<Cash> create(
      Provider<LocalSetting<String>> lastLocalPaymentServerIdProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<RetrofitQueue> taskQueueProvider,
      Provider<LocalTenderCache> localTenderCacheProvider,
      Provider<Tickets> ticketsProvider) {
    return new Cash_MembersInjector(lastLocalPaymentServerIdProvider, paymentServiceProvider,
            taskQueueProvider, localTenderCacheProvider, ticketsProvider);
  }

  @Override
  public void injectMembers(Cash instance) {
    // Values are fetched from the providers on every call, so whether tasks share instances
    // depends on how each provider is bound.
    injectLastLocalPaymentServerId(instance, lastLocalPaymentServerIdProvider.get());
    injectPaymentService(instance, paymentServiceProvider.get());
    injectTaskQueue(instance, taskQueueProvider.get());
    injectLocalTenderCache(instance, localTenderCacheProvider.get());
    injectTickets(instance, ticketsProvider.get());
  }

  /**
   * The qualifier matches the one on the Cash field, keeping this setting apart from other
   * LocalSetting<String> bindings.
   */
  @LastLocalPaymentServerId
  public static void injectLastLocalPaymentServerId(Cash instance,
      LocalSetting<String> lastLocalPaymentServerId) {
    instance.lastLocalPaymentServerId = lastLocalPaymentServerId;
  }

  public static void injectPaymentService(Cash instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectTaskQueue(Cash instance, RetrofitQueue taskQueue) {
    instance.taskQueue = taskQueue;
  }

  public static void injectLocalTenderCache(Cash instance, LocalTenderCache localTenderCache) {
    instance.localTenderCache = localTenderCache;
  }

  public static void injectTickets(Cash instance, Tickets tickets) {
    instance.tickets = tickets;
  }
}
