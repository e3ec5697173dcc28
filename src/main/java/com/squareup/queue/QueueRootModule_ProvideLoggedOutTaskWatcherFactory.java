/*
 * Dagger factory that builds the TaskWatcher through QueueRootModule.provideLoggedOutTaskWatcher.
 * The constructor and create() only store the seven providers and call none of them. All seven are
 * called on each get(), which builds a new TaskWatcher every time because no instance is cached.
 * The static provide method can also be called directly, and it checks that the module never
 * returns null.
 */
package com.squareup.queue;

import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.OhSnapLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class QueueRootModule_ProvideLoggedOutTaskWatcherFactory implements Factory<TaskWatcher> {
  /**
   * The main-thread and file-thread schedulers share the Scheduler type, so only their position in
   * the constructor and in create() keeps them apart.
   */
  private final Provider<Scheduler> mainSchedulerProvider;
  private final Provider<OhSnapLogger> ohSnapLoggerProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<RxSharedPreferences> rxPreferencesProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;
  private final Provider<Scheduler> fileThreadSchedulerProvider;

  public QueueRootModule_ProvideLoggedOutTaskWatcherFactory(Provider<Scheduler> mainSchedulerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RxSharedPreferences> rxPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> fileThreadSchedulerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.preferencesProvider = preferencesProvider;
    this.rxPreferencesProvider = rxPreferencesProvider;
    this.gsonProvider = gsonProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.fileThreadSchedulerProvider = fileThreadSchedulerProvider;
  }

  @Override
  public TaskWatcher get() {
    // Argument order must match the module method exactly. Swapping the two Scheduler arguments
    // would still compile but would run the watcher's work on the wrong threads.
    return provideLoggedOutTaskWatcher(mainSchedulerProvider.get(),
        ohSnapLoggerProvider.get(),
        preferencesProvider.get(),
        rxPreferencesProvider.get(),
        gsonProvider.get(),
        connectivityMonitorProvider.get(),
        fileThreadSchedulerProvider.get());
  }

  /**
   * Static entry point used to wire the factory. It has the same parameter order as the
   * constructor, including the two Scheduler providers.
   */
  public static QueueRootModule_ProvideLoggedOutTaskWatcherFactory create(Provider<Scheduler> mainSchedulerProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RxSharedPreferences> rxPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<Scheduler> fileThreadSchedulerProvider) {
    return new QueueRootModule_ProvideLoggedOutTaskWatcherFactory(mainSchedulerProvider, ohSnapLoggerProvider, preferencesProvider, rxPreferencesProvider, gsonProvider, connectivityMonitorProvider, fileThreadSchedulerProvider);
  }

  public static TaskWatcher provideLoggedOutTaskWatcher(Scheduler mainScheduler,
      OhSnapLogger ohSnapLogger,
      SharedPreferences sharedPreferences,
      RxSharedPreferences rxSharedPreferences,
      Gson gson,
      ConnectivityMonitor connectivityMonitor,
      Scheduler fileThreadScheduler) {
    // Fails with this message when the module yields null, so the graph never holds a null
    // TaskWatcher.
    return Preconditions.checkNotNull(QueueRootModule.provideLoggedOutTaskWatcher(mainScheduler, ohSnapLogger, sharedPreferences, rxSharedPreferences, gson, connectivityMonitor, fileThreadScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
