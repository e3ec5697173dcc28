/*
 * Dagger factory that builds TaskWatcher instances through QueueModule.provideLoggedInTaskWatcher.
 * It holds one Provider for each parameter of that method. Its get method pulls a value from each
 * Provider and passes them to the static provideLoggedInTaskWatcher, which calls the module and
 * rejects a null result.
 */
package com.squareup.queue;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class QueueModule_ProvideLoggedInTaskWatcherFactory implements Factory<TaskWatcher> {
  /**
   * Both schedulers share the type Provider<Scheduler>, so only argument position separates the
   * main scheduler from the file-thread one. Swapping them would still compile but would give
   * TaskWatcher the wrong threads.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Preference<Boolean>> lastTaskRequiresRetryProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<Scheduler> fileThreadSchedulerProvider;

  public QueueModule_ProvideLoggedInTaskWatcherFactory(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<Preference<Boolean>> lastTaskRequiresRetryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> fileThreadSchedulerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.lastTaskRequiresRetryProvider = lastTaskRequiresRetryProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.fileThreadSchedulerProvider = fileThreadSchedulerProvider;
  }

  /**
   * Builds a new TaskWatcher on every call, because nothing here caches the result. The arguments
   * are passed in the same order as the module method's parameters.
   */
  @Override
  public TaskWatcher get() {
    return provideLoggedInTaskWatcher(
        mainSchedulerProvider.get(),
        ohSnapLoggerProvider.get(),
        preferencesProvider.get(),
        gsonProvider.get(),
        lastTaskRequiresRetryProvider.get(),
        connectivityMonitorProvider.get(),
        fileThreadSchedulerProvider.get());
  }

  /**
   * Static entry point that mirrors the constructor and takes its arguments in the same order.
   */
  public static QueueModule_ProvideLoggedInTaskWatcherFactory create(
      Provider<Scheduler> mainSchedulerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<Preference<Boolean>> lastTaskRequiresRetryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> fileThreadSchedulerProvider) {
    return new QueueModule_ProvideLoggedInTaskWatcherFactory(
        mainSchedulerProvider,
        ohSnapLoggerProvider,
        preferencesProvider,
        gsonProvider,
        lastTaskRequiresRetryProvider,
        connectivityMonitorProvider,
        fileThreadSchedulerProvider);
  }

  /**
   * Can be called without a factory instance, so dependencies obtained elsewhere can be passed
   * straight through to the module method.
   */
  public static TaskWatcher provideLoggedInTaskWatcher(
      Scheduler mainScheduler,
      OhSnapLogger ohSnapLogger,
      SharedPreferences preferences,
      Gson gson,
      Preference<Boolean> lastTaskRequiresRetry,
      ConnectivityMonitor connectivityMonitor,
      Scheduler fileThreadScheduler) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(QueueModule.provideLoggedInTaskWatcher(
        mainScheduler,
        ohSnapLogger,
        preferences,
        gson,
        lastTaskRequiresRetry,
        connectivityMonitor,
        fileThreadScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
