/*
 * Dagger factory that creates AutoCaptureTimerStarter instances from six providers. Unlike the job
 * factory, every dependency is resolved eagerly. get() calls each provider and passes the results
 * in constructor order, producing a new starter per call. newInstance() is public, so code outside
 * the package can reach the package-private @Inject constructor through it.
 */
package com.squareup.autocapture;

import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.StoppableSerialExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoCaptureTimerStarter_Factory
    implements Factory<AutoCaptureTimerStarter> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<AutoCaptureControlTimer> timerProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<StoppableSerialExecutor> executorProvider;

  private final Provider<AutoCaptureControlAlarm>
      autoCaptureControlAlarmProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public AutoCaptureTimerStarter_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<AutoCaptureControlTimer> timerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<StoppableSerialExecutor> executorProvider,
      Provider<AutoCaptureControlAlarm> autoCaptureControlAlarmProvider) {
    this.settingsProvider = settingsProvider;
    this.timerProvider = timerProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.executorProvider = executorProvider;
    this.autoCaptureControlAlarmProvider = autoCaptureControlAlarmProvider;
  }

  @Override
  public AutoCaptureTimerStarter get() {
    // A new starter is made on each call. Whether starters share the executor and alarm depends on
    // what those providers return.
    return newInstance(
        settingsProvider.get(),
        timerProvider.get(),
        ohSnapLoggerProvider.get(),
        jobManagerProvider.get(),
        executorProvider.get(),
        autoCaptureControlAlarmProvider.get());
  }

  /**
   * Static equivalent of the constructor, for component code.
   */
  public static AutoCaptureTimerStarter_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<AutoCaptureControlTimer> timerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<StoppableSerialExecutor> executorProvider,
      Provider<AutoCaptureControlAlarm> autoCaptureControlAlarmProvider) {
    return new AutoCaptureTimerStarter_Factory(
        settingsProvider,
        timerProvider,
        ohSnapLoggerProvider,
        jobManagerProvider,
        executorProvider,
        autoCaptureControlAlarmProvider);
  }

  public static AutoCaptureTimerStarter newInstance(
      AccountStatusSettings settings,
      AutoCaptureControlTimer timer,
      OhSnapLogger ohSnapLogger,
      BackgroundJobManager jobManager,
      StoppableSerialExecutor executor,
      AutoCaptureControlAlarm autoCaptureControlAlarm) {
    // Argument order matches the starter's constructor: settings, timer, logger, job manager,
    // executor, alarm.
    return new AutoCaptureTimerStarter(
        settings,
        timer,
        ohSnapLogger,
        jobManager,
        executor,
        autoCaptureControlAlarm);
  }
}
