/*
 * Builds catalog tasks and adapts the callback-based Cogs API to Rx types. Each adapter creates a
 * cold source that starts the Cogs call on subscription, emits the one result when the callback
 * fires, completes, and then narrows to a Single. Every new subscription repeats the underlying
 * Cogs call, and if the callback never fires the Single never terminates.
 */
package com.squareup.cogs;

import com.squareup.shared.catalog.CatalogOnlineTask;
import com.squareup.shared.catalog.CatalogResult;
import com.squareup.shared.catalog.CatalogTask;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.utils.ElapsedTime;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import rx.Emitter;
import rx.Observable;
import rx.Single;

/** Factory for creating instances of CatalogTask and CatalogOnlineTask. */
public final class CogsTasks {
  private CogsTasks() {
  }

  /** Creates a CatalogTask that is preconfigured to find an object by the given type and id. */
  public static <T extends CatalogObject<?>> CatalogTask<T> findById(Class<T> clazz, String id) {
    // The lambda captures the class and id and runs the lookup only when a Cogs implementation
    // executes the task against its Local.
    return local -> local.findById(clazz, id);
  }

  /** Gets a new write builder. */
  public static WriteBuilder write() {
    return new WriteBuilder();
  }

  public static <T> Single<T> asSingle(Cogs cogs, CatalogTask<T> task) {
    // Uses RxJava 1. toSingle fails if the source completes without emitting, so onNext must come
    // before onCompleted.
    return Observable.<T>create(emitter -> cogs.execute(task, result -> {
      try {
        emitter.onNext(result.get());
      } catch (Exception e) {
        emitter.onError(e);
        return;
      }
      emitter.onCompleted();
    }), Emitter.BackpressureMode.LATEST).toSingle();
  }

  public static <T> io.reactivex.Single<SyncResult<T>> asSingleOnline(
      Cogs cogs,
      CatalogOnlineTask<T> task) {
    // The SyncResult is emitted as-is, so failures it carries stay inside the value and do not
    // fail the Single.
    return Flowable.<SyncResult<T>>create(emitter -> cogs.executeOnline(task, result -> {
      emitter.onNext(result);
      emitter.onComplete();
    }), BackpressureStrategy.LATEST).singleOrError();
  }


  public static io.reactivex.Single<SyncResult<Void>> syncAsSingle(
      Cogs cogs) {
    return io.reactivex.Observable.<SyncResult<Void>>create(emitter -> {
      // Passes false as isManual, so this adapter always asks for a non-manual sync.
      cogs.sync(result -> {
        emitter.onNext(result);
        emitter.onComplete();
      }, false);
    }).singleOrError();
  }

  public static io.reactivex.Single<SyncResult<Void>> foregroundSyncAsSingle(
      Cogs cogs,
      ElapsedTime elapsedTime,
      long maxStaleTime) {
    return io.reactivex.Observable.<SyncResult<Void>>create(emitter -> {
      cogs.foregroundSync(elapsedTime, maxStaleTime, result -> {
        emitter.onNext(result);
        emitter.onComplete();
      });
    }).singleOrError();
  }

  public static io.reactivex.Single<CatalogResult<Boolean>> shouldForegroundSyncAsSingle(
      Cogs cogs,
      ElapsedTime elapsedTime) {
    return io.reactivex.Observable.<CatalogResult<Boolean>>create(emitter -> {
      cogs.shouldForegroundSync(elapsedTime, result -> {
        emitter.onNext(result);
        emitter.onComplete();
      });
    }).singleOrError();
  }
}
