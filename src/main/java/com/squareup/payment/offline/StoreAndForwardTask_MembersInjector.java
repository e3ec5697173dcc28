/*
 * Fills the fields of a StoreAndForwardTask that already exists, drawing each dependency from its
 * own javax.inject Provider. The providers are captured once, by the constructor or the static
 * create method, and are only read when injectMembers runs. injectMembers then routes each value
 * through a public static setter that writes exactly one field. Those setters can also be called
 * on their own to set a single field, such as with a substitute object in a test. Because the
 * setters assign the task's fields directly, those fields must stay visible within the
 * com.squareup.payment.offline package.
 */
package com.squareup.payment.offline;

import android.app.Application;
import android.app.NotificationManager;

import com.squareup.FileThreadEnforcer;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.badbus.BadEventSink;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.notifications.StoredPaymentNotifier;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.queue.StoredPaymentsQueue;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.bills.StoreAndForwardBillService;
import com.squareup.thread.FileThread;
import com.squareup.thread.Main;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import dagger.MembersInjector;

import java.io.File;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import rx.Scheduler;

public final class StoreAndForwardTask_MembersInjector
    implements MembersInjector<StoreAndForwardTask> {
  private final Provider<Application> applicationProvider;

  private final Provider<BadEventSink> busProvider;

  private final Provider<Clock> clockProvider;

  /**
   * This provider is handed to the task unchanged, unlike the others here. The task can then ask
   * for the user id whenever it needs one, rather than holding the id as it stood at injection
   * time.
   */
  private final Provider<String> currentUserIdProvider;

  private final Provider<File> dataDirectoryProvider;

  /**
   * Supplies the Executor that the injectFileExecutor setter marks with the FileThread qualifier.
   */
  private final Provider<Executor> fileExecutorProvider;

  private final Provider<FileThreadEnforcer> fileThreadEnforcerProvider;

  private final Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  /**
   * Supplies the RxJava 1 Scheduler that the injectMainScheduler setter marks with the Main
   * qualifier.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<Res> resProvider;

  private final Provider<StoreAndForwardBillService> storeAndForwardBillServiceProvider;

  private final Provider<RetrofitQueue> crossSessionQueueProvider;

  /**
   * Supplies the QueueCache typed for StoredPaymentsQueue, matching the generic type of the task's
   * queueCache field.
   */
  private final Provider<QueueCache<StoredPaymentsQueue>> queueCacheProvider;

  private final Provider<TransactionLedgerManager.Factory> transactionLedgerManagerFactoryProvider;

  private final Provider<StoredPaymentNotifier> storedPaymentNotifierProvider;

  /**
   * Only stores the providers and calls none of them. Building the injector therefore creates no
   * dependency, and a null provider would fail only later, when injectMembers calls get on it.
   */
  public StoreAndForwardTask_MembersInjector(Provider<Application> applicationProvider,
      Provider<BadEventSink> busProvider,
      Provider<Clock> clockProvider,
      Provider<String> currentUserIdProvider,
      Provider<File> dataDirectoryProvider,
      Provider<Executor> fileExecutorProvider,
      Provider<FileThreadEnforcer> fileThreadEnforcerProvider,
      Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Res> resProvider,
      Provider<StoreAndForwardBillService> storeAndForwardBillServiceProvider,
      Provider<RetrofitQueue> crossSessionQueueProvider,
      Provider<QueueCache<StoredPaymentsQueue>> queueCacheProvider,
      Provider<TransactionLedgerManager.Factory> transactionLedgerManagerFactoryProvider,
      Provider<StoredPaymentNotifier> storedPaymentNotifierProvider) {
    this.applicationProvider = applicationProvider;
    this.busProvider = busProvider;
    this.clockProvider = clockProvider;
    this.currentUserIdProvider = currentUserIdProvider;
    this.dataDirectoryProvider = dataDirectoryProvider;
    this.fileExecutorProvider = fileExecutorProvider;
    this.fileThreadEnforcerProvider = fileThreadEnforcerProvider;
    this.forwardedPaymentsProvider = forwardedPaymentsProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.resProvider = resProvider;
    this.storeAndForwardBillServiceProvider = storeAndForwardBillServiceProvider;
    this.crossSessionQueueProvider = crossSessionQueueProvider;
    this.queueCacheProvider = queueCacheProvider;
    this.transactionLedgerManagerFactoryProvider = transactionLedgerManagerFactoryProvider;
    this.storedPaymentNotifierProvider = storedPaymentNotifierProvider;
  }

  /**
   * Static factory with the same parameters, in the same order, as the constructor; each call
   * returns a new injector.
   */
  public static MembersInjector<StoreAndForwardTask> create(
      Provider<Application> applicationProvider,
      Provider<BadEventSink> busProvider,
      Provider<Clock> clockProvider,
      Provider<String> currentUserIdProvider,
      Provider<File> dataDirectoryProvider,
      Provider<Executor> fileExecutorProvider,
      Provider<FileThreadEnforcer> fileThreadEnforcerProvider,
      Provider<ForwardedPaymentsProvider> forwardedPaymentsProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Res> resProvider,
      Provider<StoreAndForwardBillService> storeAndForwardBillServiceProvider,
      Provider<RetrofitQueue> crossSessionQueueProvider,
      Provider<QueueCache<StoredPaymentsQueue>> queueCacheProvider,
      Provider<TransactionLedgerManager.Factory> transactionLedgerManagerFactoryProvider,
      Provider<StoredPaymentNotifier> storedPaymentNotifierProvider) {
    return new StoreAndForwardTask_MembersInjector(applicationProvider, busProvider, clockProvider, currentUserIdProvider, dataDirectoryProvider, fileExecutorProvider, fileThreadEnforcerProvider, forwardedPaymentsProvider, connectivityMonitorProvider, mainSchedulerProvider, mainThreadProvider, jobManagerProvider, notificationManagerProvider, resProvider, storeAndForwardBillServiceProvider, crossSessionQueueProvider, queueCacheProvider, transactionLedgerManagerFactoryProvider, storedPaymentNotifierProvider);
  }

  /**
   * Every field is overwritten on each call, so injecting the same task twice replaces the earlier
   * values with fresh ones from the providers.
   */
  @Override
  public void injectMembers(StoreAndForwardTask instance) {
    // Each get happens here, once per injected task, so whether two tasks share an object depends
    // on how that provider is bound, not on this class. None of the setters reads another field,
    // so the fixed order below does not change the result. A null returned by a provider is
    // written to the field as is.
    injectApplication(instance, applicationProvider.get());
    injectBus(instance, busProvider.get());
    injectClock(instance, clockProvider.get());
    // The Provider itself is passed rather than its value, because the setter takes a
    // Provider<String>. Calling get here would fix the user id at injection time.
    injectCurrentUserId(instance, currentUserIdProvider);
    injectDataDirectory(instance, dataDirectoryProvider.get());
    injectFileExecutor(instance, fileExecutorProvider.get());
    injectFileThreadEnforcer(instance, fileThreadEnforcerProvider.get());
    injectForwardedPaymentsProvider(instance, forwardedPaymentsProvider.get());
    injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
    injectMainThread(instance, mainThreadProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectRes(instance, resProvider.get());
    injectStoreAndForwardBillService(instance, storeAndForwardBillServiceProvider.get());
    injectCrossSessionQueue(instance, crossSessionQueueProvider.get());
    injectQueueCache(instance, queueCacheProvider.get());
    injectTransactionLedgerManagerFactory(instance, transactionLedgerManagerFactoryProvider.get());
    // This is the last step: if any earlier get throws, this field and every field after the
    // failing one keep their old values, leaving the task only partly injected.
    injectStoredPaymentNotifier(instance, storedPaymentNotifierProvider.get());
  }

  /**
   * Each static setter below writes one field of the given task and returns nothing; passing a
   * null task raises NullPointerException.
   */
  public static void injectApplication(StoreAndForwardTask instance, Application application) {
    instance.application = application;
  }

  public static void injectBus(StoreAndForwardTask instance, BadEventSink bus) {
    instance.bus = bus;
  }

  public static void injectClock(StoreAndForwardTask instance, Clock clock) {
    instance.clock = clock;
  }

  /**
   * This setter alone takes a Provider, so the task receives the Provider rather than a String.
   */
  public static void injectCurrentUserId(StoreAndForwardTask instance,
      Provider<String> currentUserId) {
    instance.currentUserId = currentUserId;
  }

  public static void injectDataDirectory(StoreAndForwardTask instance, File dataDirectory) {
    instance.dataDirectory = dataDirectory;
  }

  /**
   * The FileThread qualifier on this setter names which Executor binding the field expects, so the
   * value must come from the file-thread binding rather than any other Executor.
   */
  @FileThread
  public static void injectFileExecutor(StoreAndForwardTask instance, Executor fileExecutor) {
    instance.fileExecutor = fileExecutor;
  }

  public static void injectFileThreadEnforcer(StoreAndForwardTask instance,
      FileThreadEnforcer fileThreadEnforcer) {
    instance.fileThreadEnforcer = fileThreadEnforcer;
  }

  public static void injectForwardedPaymentsProvider(StoreAndForwardTask instance,
      ForwardedPaymentsProvider forwardedPaymentsProvider) {
    instance.forwardedPaymentsProvider = forwardedPaymentsProvider;
  }

  public static void injectConnectivityMonitor(StoreAndForwardTask instance,
      ConnectivityMonitor connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  /**
   * The Main qualifier names which Scheduler binding the field expects.
   */
  @Main
  public static void injectMainScheduler(StoreAndForwardTask instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }

  public static void injectMainThread(StoreAndForwardTask instance, MainThread mainThread) {
    instance.mainThread = mainThread;
  }

  public static void injectJobManager(StoreAndForwardTask instance,
      BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  public static void injectNotificationManager(StoreAndForwardTask instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectRes(StoreAndForwardTask instance, Res res) {
    instance.res = res;
  }

  public static void injectStoreAndForwardBillService(StoreAndForwardTask instance,
      StoreAndForwardBillService storeAndForwardBillService) {
    instance.storeAndForwardBillService = storeAndForwardBillService;
  }

  public static void injectCrossSessionQueue(StoreAndForwardTask instance,
      RetrofitQueue crossSessionQueue) {
    instance.crossSessionQueue = crossSessionQueue;
  }

  public static void injectQueueCache(StoreAndForwardTask instance,
      QueueCache<StoredPaymentsQueue> queueCache) {
    instance.queueCache = queueCache;
  }

  /**
   * The task receives a TransactionLedgerManager.Factory rather than a ledger manager instance.
   */
  public static void injectTransactionLedgerManagerFactory(StoreAndForwardTask instance,
      TransactionLedgerManager.Factory transactionLedgerManagerFactory) {
    instance.transactionLedgerManagerFactory = transactionLedgerManagerFactory;
  }

  public static void injectStoredPaymentNotifier(StoreAndForwardTask instance,
      StoredPaymentNotifier storedPaymentNotifier) {
    instance.storedPaymentNotifier = storedPaymentNotifier;
  }
}
