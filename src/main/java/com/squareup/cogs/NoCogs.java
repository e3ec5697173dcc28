/*
 * Implements Cogs with no store behind it. Tasks run synchronously against a fresh NoLocal or
 * NoOnline, sync and upsert report empty results, and the lock, close, purge and foreground sync
 * methods throw UnsupportedOperationException. The Rx methods go through CogsTasks, so they
 * inherit its single-emission behavior over these immediate callbacks.
 */
package com.squareup.cogs;

import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.catalog.CatalogOnlineTask;
import com.squareup.shared.catalog.CatalogResult;
import com.squareup.shared.catalog.CatalogResults;
import com.squareup.shared.catalog.CatalogTask;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.sync.CatalogSyncLock;
import com.squareup.shared.catalog.sync.SyncCallback;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.sync.SyncResults;
import com.squareup.shared.catalog.utils.ElapsedTime;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;

/**
 * No-op Cogs.
 */
public final class NoCogs implements Cogs {

  @Inject public NoCogs() {
  }

  /**
   * The lock methods all throw, so callers must not use this class where sync locking is expected.
   */
  @Override public CatalogSyncLock preventSync() {
    throw new UnsupportedOperationException();
  }

  @Override public void resumeLock(CatalogSyncLock catalogSyncLock) {
    throw new UnsupportedOperationException();
  }

  @Override public void releaseSyncLock(CatalogSyncLock catalogSyncLock) {
    throw new UnsupportedOperationException();
  }

  @Override public <T> void execute(CatalogTask<T> task, CatalogCallback<T> callback) {
    // perform runs before CatalogResults.of, so an exception from the task escapes execute instead
    // of reaching the callback. A new NoLocal is created for each call.
    callback.call(CatalogResults.of(task.perform(new NoLocal())));
  }

  @Override public <T> void executeOnline(CatalogOnlineTask<T> task, SyncCallback<T> callback) {
    callback.call(task.perform(new NoOnline()));
  }

  @Override
  public void foregroundSync(ElapsedTime elapsedTime, long maxStaleTime, SyncCallback<Void> callback) {
    throw new UnsupportedOperationException();
  }

  @Override public void shouldForegroundSync(ElapsedTime elapsedTime, CatalogCallback<Boolean> callback) {
    // The callback runs immediately with a result whose value is false, matching the synchronous
    // overload below.
    callback.call(() -> false);
  }

  @Override public void sync(SyncCallback<Void> callback, boolean isManual) {
    // isManual is ignored, and the callback fires at once with an empty result.
    callback.call(SyncResults.<Void>empty());
  }

  @Override public void upsertCatalogConnectV2Object(String idempotenceKey,
      CatalogConnectV2Object object, boolean updateIfExists,
      SyncCallback<CatalogConnectV2Object> callback) {
    // The object and key are dropped without storage, and the callback gets an empty result.
    callback.call(SyncResults.<CatalogConnectV2Object>empty());
  }

  @Override public void close() {
    throw new UnsupportedOperationException();
  }

  @Override public void purge() {
    throw new UnsupportedOperationException();
  }

  @Override public <T> Single<T> asSingle(CatalogTask<T> task) {
    // Because execute calls back synchronously, the Single's value is ready as soon as it is
    // subscribed.
    return CogsTasks.asSingle(this, task);
  }

  @Override public <T> io.reactivex.Single<SyncResult<T>> asSingleOnline(
      CatalogOnlineTask<T> task) {
    return CogsTasks.asSingleOnline(this, task);
  }

  @Override public io.reactivex.Single<SyncResult<Void>> syncAsSingle() {
    return CogsTasks.syncAsSingle(this);
  }

  @Override public io.reactivex.Single<SyncResult<Void>> foregroundSyncAsSingle(
      ElapsedTime elapsedTime, long maxStaleTime) {
    // foregroundSync throws here, so subscribing delivers an UnsupportedOperationException through
    // onError rather than at call time.
    return CogsTasks.foregroundSyncAsSingle(this, elapsedTime, maxStaleTime);
  }

  @Override public io.reactivex.Single<CatalogResult<Boolean>> shouldForegroundSyncAsSingle(
      ElapsedTime elapsedTime) {
    return CogsTasks.shouldForegroundSyncAsSingle(this, elapsedTime);
  }

  @Override public Observable<Integer> cogsSyncProgress() {
    // Emits 100 once and completes, so observers see sync as finished.
    return Observable.just(100);
  }

  @Override public boolean isCloseEnqueued() {
    return false;
  }

  @Override public boolean shouldForegroundSync(ElapsedTime elapsedTime) throws Throwable {
    return false;
  }

  @Override public boolean isReady() {
    // Reports ready and never close-enqueued, so callers can use this instance right away.
    return true;
  }
}
