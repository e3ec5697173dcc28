/*
 * Builds the Cogs catalog on top of RealCatalog. It adds Rx-based task wrappers, sync progress
 * reporting and thread checks. One BehaviorRelay is shared two ways: sync progress reported by the
 * store through RxProgressNotifier is pushed into the relay, and cogsSyncProgress exposes that
 * same relay to observers on the main scheduler. The task and sync methods all pass this instance
 * to CogsTasks, which turns catalog work into Singles. Thread rules reach the base class through
 * RealCatalogThreadEnforcer: catalog calls must come from the Android main thread, and file-thread
 * checks are passed to the injected FileThreadEnforcer.
 */
package com.squareup.cogs;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.FileThreadEnforcer;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.CatalogEndpoint;
import com.squareup.shared.catalog.CatalogFile;
import com.squareup.shared.catalog.CatalogOnlineTask;
import com.squareup.shared.catalog.CatalogResult;
import com.squareup.shared.catalog.CatalogStore;
import com.squareup.shared.catalog.CatalogTask;
import com.squareup.shared.catalog.CatalogThreadsEnforcer;
import com.squareup.shared.catalog.CatalogUpdateDispatcher;
import com.squareup.shared.catalog.RealCatalog;
import com.squareup.shared.catalog.StorageMetadata;
import com.squareup.shared.catalog.connectv2.sync.CatalogConnectV2Endpoint;
import com.squareup.shared.catalog.logging.CatalogAnalytics;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.catalog.sync.CatalogMessage;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.synthetictables.SyntheticTableReader;
import com.squareup.shared.catalog.utils.ElapsedTime;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Single;

public final class RealCogs extends RealCatalog implements Cogs {

  /**
   * The relay keeps the latest progress value, so a new subscriber to cogsSyncProgress first
   * receives the most recent value, if any.
   */
  private final BehaviorRelay<Integer> syncProgressRelay;
  private final Scheduler mainScheduler;
  private final List<CatalogObjectType> supportedConnectV2ObjectTypes;

  RealCogs(SqliteCatalogStoreFactory storeFactory, CatalogFile<StorageMetadata> versionedDataFile,
           List<SyntheticTableReader> syntheticTableReaders, @Main Scheduler mainScheduler,
           MainThread mainThread,
           FileThreadEnforcer fileThreadEnforcer, File dataDirectory,
           CatalogEndpoint endpoint, CatalogMessage.Handler catalogMessageHandler,
           Executor catalogEndpointExecutor,
           CatalogAnalytics analytics, Clock clock, CatalogUpdateDispatcher cogsUpdateDispatcher,
           List<CatalogObjectType> supportedConnectV2ObjectTypes,
           CatalogConnectV2Endpoint connectV2Endpoint,
           Executor onlineExecutor) {
    // The relay has to be both handed to super (inside the notifier) and kept in a field. Java
    // allows no statements before super(), so this constructor creates it and forwards it to the
    // private one.
    this(storeFactory, versionedDataFile, syntheticTableReaders, mainScheduler, mainThread,
            fileThreadEnforcer, dataDirectory, endpoint, catalogMessageHandler,
            catalogEndpointExecutor,
            analytics, clock,
            BehaviorRelay.<Integer>create(), cogsUpdateDispatcher, supportedConnectV2ObjectTypes,
            connectV2Endpoint, onlineExecutor);
  }

  private RealCogs(SqliteCatalogStoreFactory storeFactory,
                   CatalogFile<StorageMetadata> versionedDataFile,
                   List<SyntheticTableReader> syntheticTableReaders,
                   @Main Scheduler mainScheduler, MainThread mainThread,
                   FileThreadEnforcer fileThreadEnforcer, File dataDirectory,
                   CatalogEndpoint endpoint, CatalogMessage.Handler catalogMessageHandler,
                   Executor catalogEndpointExecutor,
                   CatalogAnalytics analytics, Clock clock,
                   BehaviorRelay<Integer> syncProgressRelay,
                   CatalogUpdateDispatcher cogsUpdateDispatcher,
                   List<CatalogObjectType> supportedConnectV2ObjectTypes,
                   CatalogConnectV2Endpoint connectV2Endpoint, Executor onlineExecutor) {
    // The file enforcer is wrapped so that the base class gets one object for both main-thread and
    // file-thread checks.
    super(storeFactory, versionedDataFile, endpoint, connectV2Endpoint, mainThread,
            catalogEndpointExecutor, onlineExecutor, new RealCatalogThreadEnforcer(fileThreadEnforcer),
            catalogMessageHandler, new RxProgressNotifier(syncProgressRelay), analytics,
            cogsUpdateDispatcher, syntheticTableReaders, clock, dataDirectory,
            supportedConnectV2ObjectTypes);
    this.syncProgressRelay = syncProgressRelay;
    this.mainScheduler = mainScheduler;
    this.supportedConnectV2ObjectTypes = supportedConnectV2ObjectTypes;
  }

  @Override
  public <T> Single<T> asSingle(CatalogTask<T> task) {
    // This returns an RxJava 1 Single (rx.Single). The online and sync methods below return RxJava
    // 2 types (io.reactivex.Single), so callers work with both Rx versions.
    return CogsTasks.asSingle(this, task);
  }

  @Override
  public <T> io.reactivex.Single<SyncResult<T>> asSingleOnline(CatalogOnlineTask<T> task) {
    return CogsTasks.asSingleOnline(this, task);
  }

  @Override
  public io.reactivex.Single<SyncResult<Void>> syncAsSingle() {
    return CogsTasks.syncAsSingle(this);
  }

  @Override
  public io.reactivex.Single<SyncResult<Void>> foregroundSyncAsSingle(
      ElapsedTime syncTimeout, long updateCatalogWithin) {
    // The timeout and updateCatalogWithin are passed through unchanged. How they decide whether to
    // sync is handled by CogsTasks.
    return CogsTasks.foregroundSyncAsSingle(this, syncTimeout, updateCatalogWithin);
  }

  @Override
  public io.reactivex.Single<CatalogResult<Boolean>> shouldForegroundSyncAsSingle(
      ElapsedTime syncTimeout) {
    return CogsTasks.shouldForegroundSyncAsSingle(this, syncTimeout);
  }

  @Override public Observable<Integer> cogsSyncProgress() {
    // Progress may be emitted on whatever thread the store reports from. observeOn moves delivery
    // to mainScheduler for subscribers.
    return syncProgressRelay.observeOn(mainScheduler);
  }

  /**
   * Adapts the store's progress callback to the shared relay, so store progress becomes an
   * Observable stream.
   */
  private static class RxProgressNotifier implements CatalogStore.ProgressNotifier {

    private final BehaviorRelay<Integer> relay;

    private RxProgressNotifier(BehaviorRelay<Integer> relay) {
      this.relay = relay;
    }

    @Override public void onNext(int progress) {
      // The relay never completes or errors, so each progress value is simply passed on to current
      // subscribers and kept as the latest value.
      relay.call(progress);
    }
  }

  private static class RealCatalogThreadEnforcer implements CatalogThreadsEnforcer {

    private final FileThreadEnforcer fileThreadEnforcer;

    private RealCatalogThreadEnforcer(FileThreadEnforcer fileThreadEnforcer) {
      this.fileThreadEnforcer = fileThreadEnforcer;
    }

    @Override public void enforceMainThread() {
      // The check is done against the Android main thread directly, not through the MainThread
      // executor given to the constructor.
      AndroidMainThreadEnforcer.checkMainThread(
          "Cannot interact with catalog from outside of main thread.");
    }

    @Override public void enforceFileThread(String message) {
      // The caller's message is passed on unchanged, so the file enforcer decides how a
      // wrong-thread call is reported.
      fileThreadEnforcer.enforceOnFileThread(message);
    }
  }
}
