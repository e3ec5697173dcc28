/*
 * Fills the seven transient service fields of a Capture from providers. The static create method
 * builds an injector from the seven providers. injectMembers calls each provider's get at
 * injection time and assigns the results in a fixed order through the static inject methods. Those
 * methods can also set a single field directly on an instance.
 */
package com.squareup.queue;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.LocalSetting;
import com.squareup.tickets.Tickets;
import com.squareup.util.SquareMessageQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected Capture field; none is called until injectMembers runs.
 */
public final class Capture_MembersInjector implements MembersInjector<Capture> {
  private final Provider<AfterCapture> afterCaptureProvider;

  private final Provider<LocalSetting<String>> lastCapturePaymentIdProvider;

  private final Provider<SquareMessageQueue> messageQueueProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<RetrofitQueue> taskQueueProvider;

  private final Provider<TransactionLedgerManager> transactionLedgerManagerProvider;

  private final Provider<Tickets> ticketsProvider;

  /**
   * Only stores the providers; nothing is fetched until injection.
   */
  public Capture_MembersInjector(
      Provider<AfterCapture> afterCaptureProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<SquareMessageQueue> messageQueueProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<RetrofitQueue> taskQueueProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<Tickets> ticketsProvider) {
    this.afterCaptureProvider = afterCaptureProvider;
    this.lastCapturePaymentIdProvider = lastCapturePaymentIdProvider;
    this.messageQueueProvider = messageQueueProvider;
    this.paymentServiceProvider = paymentServiceProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.transactionLedgerManagerProvider = transactionLedgerManagerProvider;
    this.ticketsProvider = ticketsProvider;
  }

  /**
   * Static factory that passes the providers, in the same order, to the constructor.
   */
  public static MembersInjector<Capture> create(
      Provider<AfterCapture> afterCaptureProvider,
      Provider<LocalSetting<String>> lastCapturePaymentIdProvider,
      Provider<SquareMessageQueue> messageQueueProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<RetrofitQueue> taskQueueProvider,
      Provider<TransactionLedgerManager> transactionLedgerManagerProvider,
      Provider<Tickets> ticketsProvider) {
    return new Capture_MembersInjector(
        afterCaptureProvider,
        lastCapturePaymentIdProvider,
        messageQueueProvider,
        paymentServiceProvider,
        taskQueueProvider,
        transactionLedgerManagerProvider,
        ticketsProvider);
  }

  /**
   * Each call fetches fresh values from the providers, so whether two captures share a service
   * depends on each provider's binding.
   */
  @Override
  public void injectMembers(Capture instance) {
    injectAfterCapture(instance, afterCaptureProvider.get());
    injectLastCapturePaymentId(instance, lastCapturePaymentIdProvider.get());
    injectMessageQueue(instance, messageQueueProvider.get());
    injectPaymentService(instance, paymentServiceProvider.get());
    injectTaskQueue(instance, taskQueueProvider.get());
    injectTransactionLedgerManager(instance, transactionLedgerManagerProvider.get());
    injectTickets(instance, ticketsProvider.get());
  }

  /**
   * Writes the package-visible field directly, with no null check; the other inject methods below
   * follow the same pattern.
   */
  public static void injectAfterCapture(Capture instance, AfterCapture afterCapture) {
    instance.afterCapture = afterCapture;
  }

  public static void injectLastCapturePaymentId(
      Capture instance, LocalSetting<String> lastCapturePaymentId) {
    instance.lastCapturePaymentId = lastCapturePaymentId;
  }

  public static void injectMessageQueue(Capture instance, SquareMessageQueue messageQueue) {
    instance.messageQueue = messageQueue;
  }

  public static void injectPaymentService(Capture instance, PaymentService paymentService) {
    instance.paymentService = paymentService;
  }

  public static void injectTaskQueue(Capture instance, RetrofitQueue taskQueue) {
    instance.taskQueue = taskQueue;
  }

  public static void injectTransactionLedgerManager(
      Capture instance, TransactionLedgerManager transactionLedgerManager) {
    instance.transactionLedgerManager = transactionLedgerManager;
  }

  public static void injectTickets(Capture instance, Tickets tickets) {
    instance.tickets = tickets;
  }
}
