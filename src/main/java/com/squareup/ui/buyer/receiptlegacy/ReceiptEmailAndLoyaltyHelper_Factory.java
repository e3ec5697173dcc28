/*
 * Builds ReceiptEmailAndLoyaltyHelper instances for Dagger by holding one Provider for each of its
 * eleven constructor dependencies. Nothing is resolved at construction: each get() call asks every
 * provider for a value, in constructor-parameter order, and passes them to newInstance. The static
 * create method wraps the constructor, and newInstance builds the helper directly from resolved
 * values. The dependencies include a transaction, receipt and email-collection settings, customer
 * and loyalty services, an RxJava 1 scheduler and a thread enforcer.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.crm.EmailCollectionSettings;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.loyalty.LoyaltyEventPublisher;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.queue.loyalty.MissedLoyaltyEnqueuer;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ReceiptEmailAndLoyaltyHelper_Factory
    implements Factory<ReceiptEmailAndLoyaltyHelper> {
  /**
   * Each field is a Provider rather than a resolved value, so dependencies are looked up per get()
   * call, and the binding's scope decides whether instances are shared.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<TopScreenChecker> topScreenCheckerProvider;

  private final Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider;

  private final Provider<EmailCollectionSettings> emailCollectionSettingsProvider;

  private final Provider<RolodexServiceHelper> rolodexServiceHelperProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  /**
   * This is an RxJava 1 Scheduler (rx.Scheduler), unlike the io.reactivex types used elsewhere in
   * the receipt code.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  /**
   * The field name says task enqueuer, but its type is MissedLoyaltyEnqueuer. It supplies the
   * ninth constructor argument.
   */
  private final Provider<MissedLoyaltyEnqueuer> taskEnqueuerProvider;

  private final Provider<LoyaltyEventPublisher> loyaltyEventPublisherProvider;

  private final Provider<LoyaltySettings> loyaltySettingsProvider;

  /**
   * The constructor only stores references and does not call any provider here.
   */
  public ReceiptEmailAndLoyaltyHelper_Factory(
      Provider<Transaction> transactionProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<EmailCollectionSettings> emailCollectionSettingsProvider,
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<MissedLoyaltyEnqueuer> taskEnqueuerProvider,
      Provider<LoyaltyEventPublisher> loyaltyEventPublisherProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider) {
    this.transactionProvider = transactionProvider;
    this.topScreenCheckerProvider = topScreenCheckerProvider;
    this.skipReceiptScreenSettingsProvider = skipReceiptScreenSettingsProvider;
    this.emailCollectionSettingsProvider = emailCollectionSettingsProvider;
    this.rolodexServiceHelperProvider = rolodexServiceHelperProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.taskEnqueuerProvider = taskEnqueuerProvider;
    this.loyaltyEventPublisherProvider = loyaltyEventPublisherProvider;
    this.loyaltySettingsProvider = loyaltySettingsProvider;
  }

  /**
   * Every call builds a new helper and calls each of the eleven providers exactly once, in the
   * same order as newInstance's parameters.
   */
  @Override
  public ReceiptEmailAndLoyaltyHelper get() {
    return newInstance(
        transactionProvider.get(),
        topScreenCheckerProvider.get(),
        skipReceiptScreenSettingsProvider.get(),
        emailCollectionSettingsProvider.get(),
        rolodexServiceHelperProvider.get(),
        offlineModeMonitorProvider.get(),
        mainSchedulerProvider.get(),
        mainThreadEnforcerProvider.get(),
        taskEnqueuerProvider.get(),
        loyaltyEventPublisherProvider.get(),
        loyaltySettingsProvider.get());
  }

  /**
   * Does the same as the constructor, exposed as a static method for callers that build factories
   * from providers.
   */
  public static ReceiptEmailAndLoyaltyHelper_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<EmailCollectionSettings> emailCollectionSettingsProvider,
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<MissedLoyaltyEnqueuer> taskEnqueuerProvider,
      Provider<LoyaltyEventPublisher> loyaltyEventPublisherProvider,
      Provider<LoyaltySettings> loyaltySettingsProvider) {
    return new ReceiptEmailAndLoyaltyHelper_Factory(
        transactionProvider,
        topScreenCheckerProvider,
        skipReceiptScreenSettingsProvider,
        emailCollectionSettingsProvider,
        rolodexServiceHelperProvider,
        offlineModeMonitorProvider,
        mainSchedulerProvider,
        mainThreadEnforcerProvider,
        taskEnqueuerProvider,
        loyaltyEventPublisherProvider,
        loyaltySettingsProvider);
  }

  /**
   * get() delegates here, so this is the only place the helper's constructor is called. Every
   * parameter has a distinct type, so swapping two arguments fails to compile rather than wiring
   * the wrong dependency.
   */
  public static ReceiptEmailAndLoyaltyHelper newInstance(
      Transaction transaction,
      TopScreenChecker topScreenChecker,
      SkipReceiptScreenSettings skipReceiptScreenSettings,
      EmailCollectionSettings emailCollectionSettings,
      RolodexServiceHelper rolodexServiceHelper,
      OfflineModeMonitor offlineModeMonitor,
      Scheduler mainScheduler,
      ThreadEnforcer mainThreadEnforcer,
      MissedLoyaltyEnqueuer taskEnqueuer,
      LoyaltyEventPublisher loyaltyEventPublisher,
      LoyaltySettings loyaltySettings) {
    // The argument order must match ReceiptEmailAndLoyaltyHelper's constructor. Adding a
    // dependency means updating this call, get, create, the constructor and the fields together.
    return new ReceiptEmailAndLoyaltyHelper(
        transaction,
        topScreenChecker,
        skipReceiptScreenSettings,
        emailCollectionSettings,
        rolodexServiceHelper,
        offlineModeMonitor,
        mainScheduler,
        mainThreadEnforcer,
        taskEnqueuer,
        loyaltyEventPublisher,
        loyaltySettings);
  }
}
