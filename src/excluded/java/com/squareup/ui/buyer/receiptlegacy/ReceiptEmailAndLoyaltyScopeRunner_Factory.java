/*
 * Assembles ReceiptEmailAndLoyaltyScopeRunner for Dagger from ten injected dependencies. Each
 * dependency is held as a Provider in its own field. get resolves all ten in the listed order and
 * hands them to newInstance, which forwards them by position to the runner's constructor. create
 * and the public constructor build the same factory from the same ten providers. To add or remove
 * a dependency, update the fields, the constructor, create, get and newInstance together.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.crm.EmailCollectionSettings;
import com.squareup.crm.RolodexServiceHelper;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.queue.loyalty.MissedLoyaltyEnqueuer;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.ThreadEnforcer;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ReceiptEmailAndLoyaltyScopeRunner_Factory
    implements Factory<ReceiptEmailAndLoyaltyScopeRunner> {
  private final Provider<Transaction> transactionProvider;

  private final Provider<BuyerScopeRunner> buyerScopeRunnerProvider;

  private final Provider<TopScreenChecker> topScreenCheckerProvider;

  private final Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider;

  private final Provider<EmailCollectionSettings> emailCollectionSettingsProvider;

  private final Provider<RolodexServiceHelper> rolodexServiceHelperProvider;

  private final Provider<OfflineModeMonitor> offlineModeMonitorProvider;

  /**
   * This Scheduler is the RxJava 1 type from the rx package, while the coordinator factory in the
   * storeandforward package takes an io.reactivex Observable.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  /**
   * Holds a MissedLoyaltyEnqueuer provider despite its field name. The same name is used for the
   * matching parameter of the constructor, create and newInstance.
   */
  private final Provider<MissedLoyaltyEnqueuer> taskEnqueuerProvider;

  public ReceiptEmailAndLoyaltyScopeRunner_Factory(
      Provider<Transaction> transactionProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<EmailCollectionSettings> emailCollectionSettingsProvider,
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<MissedLoyaltyEnqueuer> taskEnqueuerProvider) {
    this.transactionProvider = transactionProvider;
    this.buyerScopeRunnerProvider = buyerScopeRunnerProvider;
    this.topScreenCheckerProvider = topScreenCheckerProvider;
    this.skipReceiptScreenSettingsProvider = skipReceiptScreenSettingsProvider;
    this.emailCollectionSettingsProvider = emailCollectionSettingsProvider;
    this.rolodexServiceHelperProvider = rolodexServiceHelperProvider;
    this.offlineModeMonitorProvider = offlineModeMonitorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.taskEnqueuerProvider = taskEnqueuerProvider;
  }

  @Override
  public ReceiptEmailAndLoyaltyScopeRunner get() {
    // Every provider is invoked on every call, so a new runner is built each time a runner is
    // requested. Any unscoped dependency is also created anew at that point. A null returned by a
    // provider is passed on as-is.
    return newInstance(
        transactionProvider.get(),
        buyerScopeRunnerProvider.get(),
        topScreenCheckerProvider.get(),
        skipReceiptScreenSettingsProvider.get(),
        emailCollectionSettingsProvider.get(),
        rolodexServiceHelperProvider.get(),
        offlineModeMonitorProvider.get(),
        mainSchedulerProvider.get(),
        mainThreadEnforcerProvider.get(),
        taskEnqueuerProvider.get());
  }

  public static ReceiptEmailAndLoyaltyScopeRunner_Factory create(
      Provider<Transaction> transactionProvider,
      Provider<BuyerScopeRunner> buyerScopeRunnerProvider,
      Provider<TopScreenChecker> topScreenCheckerProvider,
      Provider<SkipReceiptScreenSettings> skipReceiptScreenSettingsProvider,
      Provider<EmailCollectionSettings> emailCollectionSettingsProvider,
      Provider<RolodexServiceHelper> rolodexServiceHelperProvider,
      Provider<OfflineModeMonitor> offlineModeMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ThreadEnforcer> mainThreadEnforcerProvider,
      Provider<MissedLoyaltyEnqueuer> taskEnqueuerProvider) {
    return new ReceiptEmailAndLoyaltyScopeRunner_Factory(
        transactionProvider,
        buyerScopeRunnerProvider,
        topScreenCheckerProvider,
        skipReceiptScreenSettingsProvider,
        emailCollectionSettingsProvider,
        rolodexServiceHelperProvider,
        offlineModeMonitorProvider,
        mainSchedulerProvider,
        mainThreadEnforcerProvider,
        taskEnqueuerProvider);
  }

  /**
   * The ten parameter types are all distinct. An argument order that does not match the runner's
   * constructor therefore fails to compile instead of silently swapping two dependencies.
   */
  public static ReceiptEmailAndLoyaltyScopeRunner newInstance(
      Transaction transaction,
      BuyerScopeRunner buyerScopeRunner,
      TopScreenChecker topScreenChecker,
      SkipReceiptScreenSettings skipReceiptScreenSettings,
      EmailCollectionSettings emailCollectionSettings,
      RolodexServiceHelper rolodexServiceHelper,
      OfflineModeMonitor offlineModeMonitor,
      Scheduler mainScheduler,
      ThreadEnforcer mainThreadEnforcer,
      MissedLoyaltyEnqueuer taskEnqueuer) {
    return new ReceiptEmailAndLoyaltyScopeRunner(
        transaction,
        buyerScopeRunner,
        topScreenChecker,
        skipReceiptScreenSettings,
        emailCollectionSettings,
        rolodexServiceHelper,
        offlineModeMonitor,
        mainScheduler,
        mainThreadEnforcer,
        taskEnqueuer);
  }
}
