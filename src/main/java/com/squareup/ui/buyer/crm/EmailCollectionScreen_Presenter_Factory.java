/*
 * Dagger factory for the email step's presenter. It holds one provider per constructor argument,
 * all nine in constructor order, and resolves them only when get() runs. The main scheduler and
 * thread enforcer the component passes are what the presenter builds its time-out watchdog from.
 * Keeping one presenter per screen is the component's job, not this factory's.
 */
package com.squareup.ui.buyer.crm;

import com.squareup.analytics.Analytics;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.payment.Transaction;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.util.Res;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Dagger factory for EmailCollectionScreen.Presenter; each get() builds a new one. */
public final class EmailCollectionScreen_Presenter_Factory implements Factory<EmailCollectionScreen.Presenter> {
  private final Provider<Analytics> analyticsProvider;
  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;
  private final Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider;
  private final Provider<Res> resProvider;
  private final Provider<RetrofitQueue> tasksQueueProvider;
  private final Provider<Transaction> transactionProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<ThreadEnforcer> enforcerProvider;
  private final Provider<TopScreenChecker> topScreenCheckerProvider;

  /**
   * Only stores the providers; nothing is resolved or built yet.
   */
  public EmailCollectionScreen_Presenter_Factory(Provider<Analytics> analyticsProvider, Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider, Provider<Res> resProvider, Provider<RetrofitQueue> tasksQueueProvider, Provider<Transaction> transactionProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> enforcerProvider, Provider<TopScreenChecker> topScreenCheckerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.checkoutInformationEventLoggerProvider = checkoutInformationEventLoggerProvider;
    this.resProvider = resProvider;
    this.tasksQueueProvider = tasksQueueProvider;
    this.transactionProvider = transactionProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.enforcerProvider = enforcerProvider;
    this.topScreenCheckerProvider = topScreenCheckerProvider;
  }

  @Override public EmailCollectionScreen.Presenter get() {
    // Resolves all nine providers in constructor order on every call; the presenter's constructor
    // then builds a new watchdog from the scheduler and enforcer, so each instance has its own
    // countdown.
    return newInstance(analyticsProvider.get(), buyerScopeRunnerProvider.get(), checkoutInformationEventLoggerProvider.get(), resProvider.get(), tasksQueueProvider.get(), transactionProvider.get(), mainSchedulerProvider.get(), enforcerProvider.get(), topScreenCheckerProvider.get());
  }

  public static EmailCollectionScreen_Presenter_Factory create(Provider<Analytics> analyticsProvider, Provider<BuyerScopeRunner> buyerScopeRunnerProvider, Provider<CheckoutInformationEventLogger> checkoutInformationEventLoggerProvider, Provider<Res> resProvider, Provider<RetrofitQueue> tasksQueueProvider, Provider<Transaction> transactionProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ThreadEnforcer> enforcerProvider, Provider<TopScreenChecker> topScreenCheckerProvider) {
    // Static entry point for the component; wraps the providers without resolving any.
    return new EmailCollectionScreen_Presenter_Factory(analyticsProvider, buyerScopeRunnerProvider, checkoutInformationEventLoggerProvider, resProvider, tasksQueueProvider, transactionProvider, mainSchedulerProvider, enforcerProvider, topScreenCheckerProvider);
  }

  public static EmailCollectionScreen.Presenter newInstance(Analytics analytics, BuyerScopeRunner buyerScopeRunner, CheckoutInformationEventLogger checkoutInformationEventLogger, Res res, RetrofitQueue tasksQueue, Transaction transaction, Scheduler mainScheduler, ThreadEnforcer enforcer, TopScreenChecker topScreenChecker) {
    return new EmailCollectionScreen.Presenter(analytics, buyerScopeRunner, checkoutInformationEventLogger, res, tasksQueue, transaction, mainScheduler, enforcer, topScreenChecker);
  }
}
