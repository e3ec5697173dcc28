/*
 * Builds the catalog's storage, sync, local-query and online components in its constructor and
 * routes each public call to one of them, first checking that most entry points run on the main
 * thread. Local tasks run on the file executor and online tasks on the http executor, and their
 * outcomes are posted back through the main executor. The store provider's close-enqueued flag is
 * shared state: close and purge set it, and from then on execute, foreground sync checks, close,
 * purge and, if the caller asks, upserts throw StorageClosedException. Close and purge set the
 * flag on the calling thread but do the closing or purging later on the file thread.
 */
package com.squareup.shared.catalog;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.connectv2.sync.CatalogConnectV2Endpoint;
import com.squareup.shared.catalog.connectv2.sync.CatalogOnline;
import com.squareup.shared.catalog.connectv2.sync.ConnectV2SyncHandler;
import com.squareup.shared.catalog.connectv2.sync.OnlineConnectV2UpdateHandler;
import com.squareup.shared.catalog.logging.CatalogAnalytics;
import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.catalog.sync.CatalogMessage;
import com.squareup.shared.catalog.sync.CatalogSync;
import com.squareup.shared.catalog.sync.CatalogSyncLock;
import com.squareup.shared.catalog.sync.SyncCallback;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.sync.SyncResults;
import com.squareup.shared.catalog.sync.SyncTasks;
import com.squareup.shared.catalog.synthetictables.SyntheticTableReader;
import com.squareup.shared.catalog.utils.ElapsedTime;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Implementation of {@link Catalog}
 */
public class RealCatalog implements Catalog {
  private final CatalogSync catalogSync;
  private final CatalogLocal catalogLocal;
  private final CatalogOnline catalogOnline;
  private final CatalogStoreProvider catalogStoreProvider;
  private final OnlineConnectV2UpdateHandler connectV2UpdateHandler;

  private final CatalogThreadsEnforcer threadsEnforcer;

  private final Executor mainThread;
  private final Executor fileThread;
  private final Executor httpThread;

  public RealCatalog(
      CatalogStore.Factory catalogStoreFactory,
      CatalogFile<StorageMetadata> storageMetadataFile,
      CatalogEndpoint endpoint,
      CatalogConnectV2Endpoint connectV2Endpoint,
      Executor mainThread,
      Executor fileThread,
      Executor httpThread,
      CatalogThreadsEnforcer threadsEnforcer,
      CatalogMessage.Handler catalogMessageHandler,
      CatalogStore.ProgressNotifier progressNotifier,
      CatalogAnalytics catalogAnalytics,
      CatalogUpdateDispatcher catalogUpdateDispatcher,
      List<SyntheticTableReader> syntheticTableReaders,
      Clock clock,
      File directory,
      List<CatalogObjectType> syncableObjectTypes) {
    this.mainThread = mainThread;
    this.fileThread = fileThread;
    this.httpThread = httpThread;
    this.threadsEnforcer = threadsEnforcer;

    // The storage and its provider are built first because CatalogSync, CatalogLocal and the
    // update handler are all given this same provider, so they share one store and one
    // close-enqueued flag.
    Storage storage = new Storage(catalogStoreFactory, storageMetadataFile, threadsEnforcer,
        directory, endpoint);
    catalogStoreProvider = new CatalogStoreProvider(storage, threadsEnforcer);

    // Set up our syncing components
    ConnectV2SyncHandler connectV2Handler = new ConnectV2SyncHandler(
        connectV2Endpoint,
        mainThread,
        httpThread,
        syncableObjectTypes);
    // This must come before CatalogLocal, which is handed catalogSync.getSyncLocal().
    catalogSync = new CatalogSync(endpoint, catalogMessageHandler, fileThread, mainThread,
        threadsEnforcer, catalogStoreProvider, catalogAnalytics, progressNotifier,
        catalogUpdateDispatcher, clock, connectV2Handler);

    catalogLocal = new CatalogLocal(catalogStoreProvider, endpoint, syntheticTableReaders,
        catalogSync.getSyncLocal());
    catalogOnline = new CatalogOnline(connectV2Endpoint);
    connectV2UpdateHandler = new OnlineConnectV2UpdateHandler(connectV2Endpoint, catalogLocal,
        catalogStoreProvider, mainThread, fileThread, httpThread);
  }

  @Override
  public CatalogSyncLock preventSync() {
    // Only acquiring a sync lock is checked for the main thread; resumeLock and releaseSyncLock
    // below delegate with no thread or close check.
    enforceMainThread();
    return catalogSync.preventSync();
  }

  @Override
  public void resumeLock(CatalogSyncLock toResume) {
    catalogSync.resumeLock(toResume);
  }

  @Override
  public void releaseSyncLock(CatalogSyncLock toRelease) {
    catalogSync.releaseSyncLock(toRelease);
  }

  @Override
  public <T> void execute(final CatalogTask<T> task, final CatalogCallback<T> callback) {
    enforceMainThread();
    PreconditionUtils.nonNull(task, "task");
    PreconditionUtils.nonNull(callback, "callback");
    // The rejection is thrown to the caller before anything is queued, so the callback is never
    // invoked in this case.
    if (isCloseEnqueued()) {
      throw new StorageClosedException("Did not expect Storage to be slated for closing when "
          + "trying to execute " + task + " with callback " + callback);
    }
    // The task reads the store through catalogLocal on the file thread; its result or failure
    // reaches the callback through executeOnFileThread.
    executeOnFileThread(() -> task.perform(catalogLocal), callback);
  }

  @Override
  public <T> void executeOnline(final CatalogOnlineTask<T> task, final SyncCallback<T> callback) {
    enforceMainThread();
    PreconditionUtils.nonNull(task, "task");
    PreconditionUtils.nonNull(callback, "callback");
    // Unlike execute, no close-enqueued check is made before queueing an online task.
    executeOnHttpThread(() -> task.perform(catalogOnline), callback);
  }

  @Override
  public void foregroundSync(ElapsedTime timeSinceLastSync, long timeout,
      SyncCallback<Void> callback) {
    enforceMainThread();
    if (isCloseEnqueued()) {
      throw new StorageClosedException("Must not conduct foreground sync after Storage is slated "
          + "for closing.");
    }
    catalogSync.foregroundSync(timeSinceLastSync, timeout, callback);
  }

  @Override public void shouldForegroundSync(ElapsedTime timeSinceLastSync,
      CatalogCallback<Boolean> callback) {
    enforceMainThread();
    if (isCloseEnqueued()) {
      throw new StorageClosedException("Must not check if should foreground sync after Storage "
          + "is slated for closing.");
    }
    catalogSync.shouldForegroundSync(timeSinceLastSync, callback);
  }

  @Override public boolean shouldForegroundSync(ElapsedTime timeSinceLastSync) throws Throwable {
    enforceMainThread();
    if (isCloseEnqueued()) {
      throw new StorageClosedException("Must not check if should foreground sync after Storage "
          + "is slated for closing.");
    }
    return catalogSync.shouldForegroundSync(timeSinceLastSync);
  }

  @Override
  public void sync(SyncCallback<Void> callback, boolean force) {
    enforceMainThread();
    // Before the store provider is initialized, the callback is called at once on the calling
    // thread with an empty result instead of starting a sync.
    if (catalogStoreProvider.isInitialized()) {
      catalogSync.sync(callback, force);
    } else {
      callback.call(SyncResults.<Void>empty());
    }
  }

  @Override
  public void upsertCatalogConnectV2Object(
      String idempotenceToken,
      CatalogConnectV2Object object,
      boolean throwExceptionIfClosing,
      SyncCallback<CatalogConnectV2Object> callback) {
    enforceMainThread();
    // The close check applies only when the caller asks for it, and the same flag is passed on to
    // the update handler.
    if (throwExceptionIfClosing && isCloseEnqueued()) {
      throw new StorageClosedException("Cannot upsert catalog connect v2 objects after Storage "
          + "is slated for closing.");
    }
    connectV2UpdateHandler.upsert(idempotenceToken, object, throwExceptionIfClosing, callback);
  }

  @Override
  public boolean isReady() {
    // Ready requires both an initialized store provider and a sync component that reports ready.
    return catalogStoreProvider.isInitialized() && catalogSync.isReady();
  }

  @Override
  public boolean isCloseEnqueued() {
    return catalogStoreProvider.isCloseEnqueued();
  }

  @Override
  public void close() {
    // Close and purge set the same flag, so after either has been called, any further close or
    // purge throws.
    if (isCloseEnqueued()) {
      throw new StorageClosedException("Must not close after Storage is slated for closing.");
    }
    // The flag is set synchronously before the work is queued, so calls made after close returns
    // already see it, even before the file thread has closed the store.
    catalogStoreProvider.setCloseEnqueued();
    executeOnFileThread(() -> {
      catalogStoreProvider.close();
      return null;
    }, CatalogTasks.explodeOnError());
  }

  @Override
  public void purge() {
    if (isCloseEnqueued()) {
      throw new StorageClosedException("Must not purge after Storage is slated for closing.");
    }
    catalogStoreProvider.setCloseEnqueued();
    // Purging runs on the file thread after any file-thread work queued earlier, with failures
    // sent to the explodeOnError callback.
    executeOnFileThread(() -> {
      catalogStoreProvider.purgeIfExists("App intentionally purged the catalog store.");
      return null;
    }, CatalogTasks.explodeOnError());
  }

  public CatalogSync getCatalogSync() {
    return catalogSync;
  }

  private void enforceMainThread() {
    threadsEnforcer.enforceMainThread();
  }

  /**
   * Runs the task on the file executor and posts exactly one outcome to the callback through the
   * main executor: success with the returned value (null for close and purge), or failure.
   */
  private <T> void executeOnFileThread(final Callable<T> task, final CatalogCallback<T> callback) {
    fileThread.execute(() -> {
      T result;
      try {
        result = task.call();
      } catch (StorageClosedException e) {
        CatalogTasks.fail(mainThread, callback, e);
        return;
      } catch (Throwable e) {
        // Any other throwable, including errors, is wrapped in a CatalogException so the callback
        // always receives that type.
        CatalogException exception = new CatalogException(e);
        // Unexpected failures are logged remotely and reported to the callback.
        CatalogLogger.Logger.remoteLog(e, "Error executing CatalogTask.");
        CatalogTasks.fail(mainThread, callback, exception);
        return;
      }
      // Reached only when the task returned without throwing.
      CatalogTasks.succeed(mainThread, callback, result);
    });
  }

  /**
   * Similar to {@link #executeOnFileThread(Callable, CatalogCallback)} with a couple of
   * differences.
   * <ul>
   * <li>The task to perform is on the http thread.
   * <li>The error and success callbacks operate on a SyncResult to allow
   * for partial success.
   */
  private <T> void executeOnHttpThread(final Callable<SyncResult<T>> task,
      final SyncCallback<T> callback) {
    // As on the file thread, each task posts exactly one result or failure through the main
    // executor.
    httpThread.execute(() -> {
      SyncResult<T> result;
      try {
        result = task.call();
      } catch (CatalogException e) {
        // Catalog failures are logged and passed to the callback as they are.
        CatalogLogger.Logger.remoteLog(e, "Error executing CatalogOnlineTask.");
        // A CatalogException is not wrapped again, so the callback sees the task's own exception
        // type.
        SyncTasks.syncFailWithException(mainThread, callback, e);
        return;
      } catch (Throwable e) {
        // Unexpected failures are logged remotely and wrapped in a CatalogException.
        CatalogLogger.Logger.remoteLog(e, "Error executing CatalogOnlineTask.");
        CatalogException exception = new CatalogException(e);
        SyncTasks.syncFailWithException(mainThread, callback, exception);
        return;
      }
      // The task's SyncResult, which may describe partial success, is delivered unchanged.
      SyncTasks.syncComplete(mainThread, callback, result);
    });
  }
}
