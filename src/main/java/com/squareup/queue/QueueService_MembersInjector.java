/*
 * Fills the dependency fields of an already-built QueueService from fourteen providers, one per
 * field, under Dagger's MembersInjector contract. The constructor and the create factory only
 * store the providers, and nothing is fetched until injectMembers runs. injectMembers calls get on
 * each provider and hands the value to the matching static inject method. Those methods assign the
 * field directly, so they can also set a single field on their own, and they need the QueueService
 * fields to be reachable from this package rather than private.
 */
package com.squareup.queue;

import com.squareup.account.LegacyAuthenticator;
import com.squareup.backgroundjob.BackgroundJobManager;
import com.squareup.badbus.BadEventSink;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.foregroundservice.ForegroundServiceStarter;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLogger;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.util.Clock;

import dagger.MembersInjector;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

/**
 * Holds no state beyond its final providers, so one injector can be reused for any number of
 * QueueService instances.
 */
public final class QueueService_MembersInjector implements MembersInjector<QueueService> {
  /**
   * Each provider field pairs with exactly one QueueService field of the same type, and the
   * constructor takes them in the same order that injectMembers uses them.
   */
  private final Provider<LegacyAuthenticator> authenticatorProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<BadEventSink> eventSinkProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<BackgroundJobManager> jobManagerProvider;

  private final Provider<TaskWatcher> loggedOutTaskWatcherProvider;

  private final Provider<RetrofitQueue> storeAndForwardQueueProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<RemoteLogger> remoteLoggerProvider;

  private final Provider<ForegroundServiceStarter> foregroundServiceStarterProvider;

  private final Provider<QueueServiceStarter> queueServiceStarterProvider;

  /**
   * Yields the setting object itself rather than a Long, so QueueService receives the LocalSetting
   * wrapper.
   */
  private final Provider<LocalSetting<Long>> lastQueueServiceStartProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Stores the providers without calling them and without null checks, so a null provider only
   * fails later, with a NullPointerException when injectMembers calls get on it.
   */
  public QueueService_MembersInjector(Provider<LegacyAuthenticator> authenticatorProvider,
      Provider<Clock> clockProvider, Provider<Gson> gsonProvider,
      Provider<BadEventSink> eventSinkProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<TaskWatcher> loggedOutTaskWatcherProvider,
      Provider<RetrofitQueue> storeAndForwardQueueProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider, Provider<RemoteLogger> remoteLoggerProvider,
      Provider<ForegroundServiceStarter> foregroundServiceStarterProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<LocalSetting<Long>> lastQueueServiceStartProvider,
      Provider<Features> featuresProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.clockProvider = clockProvider;
    this.gsonProvider = gsonProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.loggedOutTaskWatcherProvider = loggedOutTaskWatcherProvider;
    this.storeAndForwardQueueProvider = storeAndForwardQueueProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.remoteLoggerProvider = remoteLoggerProvider;
    this.foregroundServiceStarterProvider = foregroundServiceStarterProvider;
    this.queueServiceStarterProvider = queueServiceStarterProvider;
    this.lastQueueServiceStartProvider = lastQueueServiceStartProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Takes the same argument order as the constructor; because each provider has a distinct type, a
   * misordered call fails to compile rather than filling the wrong field.
   */
  public static MembersInjector<QueueService> create(
      Provider<LegacyAuthenticator> authenticatorProvider, Provider<Clock> clockProvider,
      Provider<Gson> gsonProvider, Provider<BadEventSink> eventSinkProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<BackgroundJobManager> jobManagerProvider,
      Provider<TaskWatcher> loggedOutTaskWatcherProvider,
      Provider<RetrofitQueue> storeAndForwardQueueProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider, Provider<RemoteLogger> remoteLoggerProvider,
      Provider<ForegroundServiceStarter> foregroundServiceStarterProvider,
      Provider<QueueServiceStarter> queueServiceStarterProvider,
      Provider<LocalSetting<Long>> lastQueueServiceStartProvider,
      Provider<Features> featuresProvider) {
    return new QueueService_MembersInjector(
        authenticatorProvider,
        clockProvider,
        gsonProvider,
        eventSinkProvider,
        connectivityMonitorProvider,
        jobManagerProvider,
        loggedOutTaskWatcherProvider,
        storeAndForwardQueueProvider,
        ohSnapLoggerProvider,
        remoteLoggerProvider,
        foregroundServiceStarterProvider,
        queueServiceStarterProvider,
        lastQueueServiceStartProvider,
        featuresProvider);
  }

  /**
   * Calls get on every provider each time it runs, so whether two QueueService instances share an
   * object depends on how each binding is scoped; a provider returning null leaves that field
   * null, since no step checks for it.
   */
  @Override
  public void injectMembers(QueueService instance) {
    // Fields are assigned one after another in this fixed order; if a get call throws, the fields
    // before it are already set and the ones after it stay untouched.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectClock(instance, clockProvider.get());
    injectGson(instance, gsonProvider.get());
    injectEventSink(instance, eventSinkProvider.get());
    injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    injectJobManager(instance, jobManagerProvider.get());
    injectLoggedOutTaskWatcher(instance, loggedOutTaskWatcherProvider.get());
    injectStoreAndForwardQueue(instance, storeAndForwardQueueProvider.get());
    injectOhSnapLogger(instance, ohSnapLoggerProvider.get());
    injectRemoteLogger(instance, remoteLoggerProvider.get());
    injectForegroundServiceStarter(instance, foregroundServiceStarterProvider.get());
    injectQueueServiceStarter(instance, queueServiceStarterProvider.get());
    injectLastQueueServiceStart(instance, lastQueueServiceStartProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  /**
   * Plain assignment with no check, so a repeated call simply overwrites the previous value.
   */
  public static void injectAuthenticator(QueueService instance, LegacyAuthenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectClock(QueueService instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectGson(QueueService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectEventSink(QueueService instance, BadEventSink eventSink) {
    instance.eventSink = eventSink;
  }

  public static void injectConnectivityMonitor(QueueService instance,
      ConnectivityMonitor connectivityMonitor) {
    instance.connectivityMonitor = connectivityMonitor;
  }

  public static void injectJobManager(QueueService instance, BackgroundJobManager jobManager) {
    instance.jobManager = jobManager;
  }

  /**
   * Takes Object rather than TaskWatcher and casts inside, so passing anything that is not a
   * TaskWatcher throws ClassCastException before the field changes; null passes the cast and
   * clears the field.
   */
  public static void injectLoggedOutTaskWatcher(QueueService instance,
      Object loggedOutTaskWatcher) {
    instance.loggedOutTaskWatcher = (TaskWatcher) loggedOutTaskWatcher;
  }

  public static void injectStoreAndForwardQueue(QueueService instance,
      RetrofitQueue storeAndForwardQueue) {
    instance.storeAndForwardQueue = storeAndForwardQueue;
  }

  public static void injectOhSnapLogger(QueueService instance, OhSnapLogger ohSnapLogger) {
    instance.ohSnapLogger = ohSnapLogger;
  }

  public static void injectRemoteLogger(QueueService instance, RemoteLogger remoteLogger) {
    instance.remoteLogger = remoteLogger;
  }

  public static void injectForegroundServiceStarter(QueueService instance,
      ForegroundServiceStarter foregroundServiceStarter) {
    instance.foregroundServiceStarter = foregroundServiceStarter;
  }

  public static void injectQueueServiceStarter(QueueService instance,
      QueueServiceStarter queueServiceStarter) {
    instance.queueServiceStarter = queueServiceStarter;
  }

  /**
   * Stores the setting handle only; reading or writing the Long it holds is left to QueueService.
   */
  public static void injectLastQueueServiceStart(QueueService instance,
      LocalSetting<Long> lastQueueServiceStart) {
    instance.lastQueueServiceStart = lastQueueServiceStart;
  }

  public static void injectFeatures(QueueService instance, Features features) {
    instance.features = features;
  }
}
