/*
 * Dagger factory that creates AutoCaptureJob instances from nine providers. get() builds a new job
 * on every call and pulls each dependency from its provider at that moment. The transaction is the
 * exception: it is wrapped in a lazy, so it is fetched on first use and then reused by that job.
 * create() and newInstance() let component code build the factory or the job directly.
 */
package com.squareup.autocapture;

import android.app.Application;

import com.squareup.AppDelegate;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.badbus.BadEventSink;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.AutoVoid;
import com.squareup.payment.Transaction;
import com.squareup.thread.executor.MainThread;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoCaptureJob_Factory implements Factory<AutoCaptureJob> {
  private final Provider<Application> applicationProvider;

  private final Provider<MainThread> mainThreadProvider;

  private final Provider<BadEventSink> busProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<BackgroundJobNotificationManager>
      backgroundJobNotificationManagerProvider;

  private final Provider<AutoCaptureControl> autoCaptureControlProvider;

  private final Provider<AutoVoid> autoVoidProvider;

  /**
   * Kept as a provider rather than resolved in get(), because the job receives it as a Lazy.
   */
  private final Provider<Transaction> transactionProvider;

  private final Provider<AppDelegate> appDelegateProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public AutoCaptureJob_Factory(
      Provider<Application> applicationProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BadEventSink> busProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<BackgroundJobNotificationManager> backgroundJobNotificationManagerProvider,
      Provider<AutoCaptureControl> autoCaptureControlProvider,
      Provider<AutoVoid> autoVoidProvider,
      Provider<Transaction> transactionProvider,
      Provider<AppDelegate> appDelegateProvider) {
    this.applicationProvider = applicationProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.busProvider = busProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.backgroundJobNotificationManagerProvider = backgroundJobNotificationManagerProvider;
    this.autoCaptureControlProvider = autoCaptureControlProvider;
    this.autoVoidProvider = autoVoidProvider;
    this.transactionProvider = transactionProvider;
    this.appDelegateProvider = appDelegateProvider;
  }

  @Override
  public AutoCaptureJob get() {
    // Each call yields a new job and calls get() on every provider except the transaction's.
    // DoubleCheck.lazy wraps that one, so a Transaction is requested only when the job first calls
    // get() on it, then cached for that job.
    return newInstance(
        applicationProvider.get(),
        mainThreadProvider.get(),
        busProvider.get(),
        ohSnapLoggerProvider.get(),
        backgroundJobNotificationManagerProvider.get(),
        autoCaptureControlProvider.get(),
        autoVoidProvider.get(),
        DoubleCheck.lazy(transactionProvider),
        appDelegateProvider.get());
  }

  /**
   * Static entry point for component code, equivalent to calling the constructor.
   */
  public static AutoCaptureJob_Factory create(
      Provider<Application> applicationProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<BadEventSink> busProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<BackgroundJobNotificationManager> backgroundJobNotificationManagerProvider,
      Provider<AutoCaptureControl> autoCaptureControlProvider,
      Provider<AutoVoid> autoVoidProvider,
      Provider<Transaction> transactionProvider,
      Provider<AppDelegate> appDelegateProvider) {
    return new AutoCaptureJob_Factory(
        applicationProvider,
        mainThreadProvider,
        busProvider,
        ohSnapLoggerProvider,
        backgroundJobNotificationManagerProvider,
        autoCaptureControlProvider,
        autoVoidProvider,
        transactionProvider,
        appDelegateProvider);
  }

  /**
   * Builds a job directly from already-resolved dependencies, bypassing the providers; the caller
   * supplies the lazy transaction itself.
   */
  public static AutoCaptureJob newInstance(
      Application application,
      MainThread mainThread,
      BadEventSink bus,
      OhSnapLogger ohSnapLogger,
      BackgroundJobNotificationManager jobNotificationManager,
      AutoCaptureControl autoCaptureControl,
      AutoVoid autoVoid,
      Lazy<Transaction> lazyTransaction,
      AppDelegate appDelegate) {
    // Parameter order follows the AutoCaptureJob constructor exactly.
    return new AutoCaptureJob(
        application,
        mainThread,
        bus,
        ohSnapLogger,
        jobNotificationManager,
        autoCaptureControl,
        autoVoid,
        lazyTransaction,
        appDelegate);
  }
}
