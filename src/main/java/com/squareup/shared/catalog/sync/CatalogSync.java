package com.squareup.shared.catalog.sync;

import com.squareup.api.rpc.Request;
import com.squareup.api.rpc.Response;
import com.squareup.api.sync.GetRequest;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.catalog.CatalogEndpoint;
import com.squareup.shared.catalog.CatalogStore;
import com.squareup.shared.catalog.CatalogStoreProvider;
import com.squareup.shared.catalog.CatalogTasks;
import com.squareup.shared.catalog.CatalogThreadsEnforcer;
import com.squareup.shared.catalog.CatalogUpdateDispatcher;
import com.squareup.shared.catalog.connectv2.sync.ConnectV2SyncHandler;
import com.squareup.shared.catalog.logging.CatalogAnalytics;
import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.catalog.utils.ElapsedTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The catalog's sync engine. A sync reads where the store stands (its session, the server version
 * it has applied, the Connect V2 types it holds) on the file thread, then sends the server a
 * create-session request when a new session is wanted and a {@link GetMessage} for what changed
 * since the applied version; the responses are applied to the store through
 * {@link CatalogSyncLocal} on the file thread. One sync runs at a time: a sync asked for while one
 * runs is answered with the running one's result, or, when forced, runs after it. Locks taken with
 * {@link #preventSync()} keep the store from being changed by a sync while they are held.
 */
public final class CatalogSync {
  /** Objects per response of a sync; not 0, so that large syncs are applied batch by batch. */
  static final int MAX_BATCH_SIZE = 1000;

  private final CatalogEndpoint endpoint;
  private final CatalogMessage.Handler messageHandler;
  private final Executor fileThread;
  private final Executor mainThread;
  private final CatalogThreadsEnforcer threadsEnforcer;
  private final CatalogAnalytics analytics;
  private final CatalogStore.ProgressNotifier progressNotifier;
  private final CatalogUpdateDispatcher updateDispatcher;
  private final Clock clock;
  private final ConnectV2SyncHandler connectV2SyncHandler;
  private final CatalogSyncLocal syncLocal;

  private final AtomicBoolean ready = new AtomicBoolean(false);
  /** Main thread only. */
  private List<SyncCallback<Void>> runningCallbacks;
  private List<SyncCallback<Void>> nextCallbacks;
  private boolean newSessionRequested;
  private long nextRequestId = 1;
  /** File thread only: the applied server version as of the last completed sync. */
  private long lastKnownServerVersion;

  public CatalogSync(CatalogEndpoint endpoint, CatalogMessage.Handler messageHandler,
      Executor fileThread, Executor mainThread, CatalogThreadsEnforcer threadsEnforcer,
      CatalogStoreProvider catalogStoreProvider, CatalogAnalytics analytics,
      CatalogStore.ProgressNotifier progressNotifier, CatalogUpdateDispatcher updateDispatcher,
      Clock clock, ConnectV2SyncHandler connectV2SyncHandler) {
    this.endpoint = endpoint;
    this.messageHandler = messageHandler;
    this.fileThread = fileThread;
    this.mainThread = mainThread;
    this.threadsEnforcer = threadsEnforcer;
    this.analytics = analytics;
    this.progressNotifier = progressNotifier;
    this.updateDispatcher = updateDispatcher;
    this.clock = clock;
    this.connectV2SyncHandler = connectV2SyncHandler;
    this.syncLocal = new CatalogSyncLocal(catalogStoreProvider);
    // Opens the store and rebuilds its synthetic tables when their versions changed, before any
    // task reads them.
    fileThread.execute(this::prepare);
  }

  public CatalogSyncLocal getSyncLocal() {
    return syncLocal;
  }

  /** True once the store is open and its synthetic tables are up to date. */
  public boolean isReady() {
    return ready.get();
  }

  public CatalogSyncLock preventSync() {
    threadsEnforcer.enforceMainThread();
    final CatalogSyncLock lock = new CatalogSyncLock();
    fileThread.execute(() -> syncLocal.lock(lock));
    return lock;
  }

  public void resumeLock(final CatalogSyncLock lock) {
    fileThread.execute(() -> syncLocal.lock(lock));
  }

  public void releaseSyncLock(final CatalogSyncLock lock) {
    fileThread.execute(() -> syncLocal.unlock(lock));
  }

  /** The next sync starts with a new session. */
  public void requestNewSessionId() {
    newSessionRequested = true;
  }

  /**
   * Runs the task on the file thread; its result, or the failure it threw, goes to the callback on
   * the main thread.
   */
  public <T> void executeSyncTask(final SyncTask<T> task, final SyncCallback<T> callback) {
    fileThread.execute(() -> {
      SyncResult<T> result;
      try {
        result = task.perform(syncLocal);
        if (task.shouldUpdateLastKnownServerVersion()) {
          lastKnownServerVersion = syncLocal.readCogsAppliedServerVersion();
        }
      } catch (Throwable t) {
        CatalogLogger.Logger.remoteLog(t, "Error executing catalog sync task.");
        SyncTasks.syncFailWithException(mainThread, callback, t);
        return;
      }
      SyncTasks.syncComplete(mainThread, callback, result);
    });
  }

  /**
   * Syncs with the server. While a sync runs, the callback gets that sync's result; with
   * {@code force} it gets the result of another sync, run after the current one.
   */
  public void sync(SyncCallback<Void> callback, boolean force) {
    threadsEnforcer.enforceMainThread();
    if (runningCallbacks == null) {
      runningCallbacks = new ArrayList<>();
      runningCallbacks.add(callback);
      startSync();
    } else if (force) {
      if (nextCallbacks == null) {
        nextCallbacks = new ArrayList<>();
      }
      nextCallbacks.add(callback);
    } else {
      runningCallbacks.add(callback);
    }
  }

  /**
   * Syncs when the catalog was last synced longer ago than {@code maxAge} (or never). The
   * callback gets the sync's result, or a network error when it takes longer than
   * {@code timeoutMillis}; the sync itself goes on.
   */
  public void foregroundSync(ElapsedTime maxAge, final long timeoutMillis,
      final SyncCallback<Void> callback) {
    threadsEnforcer.enforceMainThread();
    shouldForegroundSync(maxAge, should -> {
      boolean syncNow;
      try {
        syncNow = should.get();
      } catch (RuntimeException e) {
        callback.call(new SyncTasks.SyncFailure<Void>(e));
        return;
      }
      if (!syncNow) {
        callback.call(SyncResults.<Void>empty());
        return;
      }
      final AtomicBoolean answered = new AtomicBoolean(false);
      final ScheduledExecutorService timer =
          java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "Sq-CatalogForegroundSyncTimeout");
            thread.setDaemon(true);
            return thread;
          });
      timer.schedule(() -> mainThread.execute(() -> {
        if (answered.compareAndSet(false, true)) {
          callback.call(SyncResults.<Void>error(new SyncError(SyncError.ErrorType.HTTP_NETWORK,
              "Foreground sync did not finish within " + timeoutMillis + " ms.")));
        }
      }), timeoutMillis, TimeUnit.MILLISECONDS);
      timer.shutdown();
      sync(result -> {
        if (answered.compareAndSet(false, true)) {
          timer.shutdownNow();
          callback.call(result);
        }
      }, false);
    });
  }

  /** Whether the catalog was never synced, or last synced longer ago than {@code maxAge}. */
  public void shouldForegroundSync(final ElapsedTime maxAge,
      final CatalogCallback<Boolean> callback) {
    threadsEnforcer.enforceMainThread();
    fileThread.execute(() -> {
      boolean should;
      try {
        should = isOlderThan(maxAge);
      } catch (Throwable t) {
        CatalogTasks.fail(mainThread, callback, t);
        return;
      }
      CatalogTasks.succeed(mainThread, callback, should);
    });
  }

  /** The same, waiting on the calling thread for the file thread's answer. */
  public boolean shouldForegroundSync(final ElapsedTime maxAge) throws Throwable {
    FutureTask<Boolean> answer = new FutureTask<>(() -> isOlderThan(maxAge));
    fileThread.execute(answer);
    try {
      return answer.get();
    } catch (java.util.concurrent.ExecutionException e) {
      throw e.getCause();
    }
  }

  /** File thread. */
  private boolean isOlderThan(ElapsedTime maxAge) {
    Date lastSync = syncLocal.readLastSyncTimestamp();
    return lastSync == null
        || new Date().getTime() - lastSync.getTime() > maxAge.asMilliseconds();
  }

  /** File thread. */
  private void prepare() {
    try {
      if (syncLocal.requiresSyntheticTableRebuild()) {
        syncLocal.buildSyntheticTablesFromLocal(progressNotifier);
      }
      lastKnownServerVersion = syncLocal.readCogsAppliedServerVersion();
      ready.set(true);
    } catch (RuntimeException e) {
      CatalogLogger.Logger.remoteLog(e, "Catalog: Cannot prepare the catalog store.");
    }
  }

  /** What a sync starts from, read on the file thread. */
  private static final class SyncState {
    Long sessionId;
    long appliedServerVersion;
    long lastConnectV2ServerVersion;
    List<CatalogObjectType> syncedConnectV2ObjectTypes;
  }

  private void startSync() {
    executeSyncTask(new SyncTask<SyncState>() {
      @Override public SyncResult<SyncState> perform(CatalogSyncLocal local) {
        if (!ready.get()) {
          prepare();
          if (!ready.get()) {
            throw new IllegalStateException("Catalog: Cannot prepare the catalog store.");
          }
        }
        SyncState state = new SyncState();
        state.sessionId = local.readSessionId();
        // A sync that stopped half way left the store between versions: start again from the
        // beginning.
        boolean incomplete = local.readVersionSyncIncomplete();
        state.appliedServerVersion = incomplete ? 0 : local.readCogsAppliedServerVersion();
        state.lastConnectV2ServerVersion = incomplete ? 0 : lastKnownServerVersion;
        state.syncedConnectV2ObjectTypes = incomplete
            ? new ArrayList<CatalogObjectType>()
            : new ArrayList<>(local.readAllSyncedConnectV2ObjectTypes());
        return SyncResults.of(state);
      }

      @Override public boolean shouldUpdateLastKnownServerVersion() {
        return false;
      }
    }, stateResult -> {
      SyncState state;
      try {
        state = stateResult.get();
      } catch (RuntimeException e) {
        finishSync(stateResult.error != null
            ? SyncResults.<Void>error(stateResult.error)
            : new SyncTasks.SyncFailure<Void>(e));
        return;
      }
      List<CatalogMessage> messages = new ArrayList<>();
      if (state.sessionId == null || newSessionRequested) {
        newSessionRequested = false;
        messages.add(new CreateSessionMessage(endpoint.createCreateSessionRequest(nextRequestId++)));
      }
      GetRequest getRequest = new GetRequest.Builder()
          .applied_server_version(state.appliedServerVersion)
          .max_batch_size(MAX_BATCH_SIZE)
          .build();
      messages.add(new GetMessage(endpoint.createGetRequest(nextRequestId++, getRequest), this,
          state.lastConnectV2ServerVersion, state.syncedConnectV2ObjectTypes, connectV2SyncHandler,
          analytics, clock, progressNotifier, threadsEnforcer, updateDispatcher));
      messageHandler.send(messages, this::finishSync);
    });
  }

  private void finishSync(SyncResult<Void> result) {
    List<SyncCallback<Void>> callbacks = runningCallbacks;
    runningCallbacks = nextCallbacks;
    nextCallbacks = null;
    if (runningCallbacks != null) {
      startSync();
    }
    for (SyncCallback<Void> callback : callbacks) {
      callback.call(result);
    }
  }

  /** Asks the server for a new session and keeps its id in the store. */
  private final class CreateSessionMessage extends CatalogMessage {
    CreateSessionMessage(Request request) {
      super(request);
    }

    @Override public void onResponse(Response response, final SyncCallback<Void> callback) {
      if (response.error != null) {
        callback.call(SyncTasks.handleRpcError(CatalogSync.this, response.error));
        return;
      }
      if (response.create_session_response == null
          || response.create_session_response.session_id == null) {
        callback.call(SyncResults.<Void>error(new SyncError(SyncError.ErrorType.CATALOG_SERVER,
            "Create session response without a session id.")));
        return;
      }
      final long sessionId = response.create_session_response.session_id;
      executeSyncTask(new SyncTask<Void>() {
        @Override public SyncResult<Void> perform(CatalogSyncLocal local) {
          local.writeSessionId(sessionId);
          return SyncResults.empty();
        }

        @Override public boolean shouldUpdateLastKnownServerVersion() {
          return false;
        }
      }, callback);
    }

    @Override public void onComplete(boolean success, SyncCallback<Void> callback) {
      callback.call(SyncResults.<Void>empty());
    }
  }
}
