package com.squareup.cogs;

import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogOnlineTask;
import com.squareup.shared.catalog.CatalogResult;
import com.squareup.shared.catalog.CatalogTask;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.utils.ElapsedTime;

import rx.Observable;
import rx.Single;

/** A local catalog store. */
public interface Cogs extends Catalog {

  /**
   * Converts a {@link CatalogTask} to an RxJava {@link Single}, resulting in the return value of
   * {@link CatalogTask#perform(Local)}.
   *
   * @param task the task to perform
   */
  <T> Single<T> asSingle (CatalogTask<T> task);

  /**
   * Converts a {@link CatalogOnlineTask} to an RxJava {@link Single}, resulting in the return value of
   * {@link CatalogOnlineTask#perform(Online)}.
   *
   * @param task the task to perform
   */
  <T> io.reactivex.Single<SyncResult<T>> asSingleOnline(CatalogOnlineTask<T> task);

  /**
   * Similar to Catalog#sync but returns a Rx single
   *
   * @return a single of sync result
   */
  io.reactivex.Single<SyncResult<Void>> syncAsSingle();

  /**
   * Similar to Catalog#foregroundSync but returns a Rx single
   *
   * @return a single of sync result
   */
  io.reactivex.Single<SyncResult<Void>> foregroundSyncAsSingle(ElapsedTime elapsedTime, long maxStaleTime);

  /**
   * Similar to Catalog#shouldForegroundSync but returns a Rx single
   *
   * @return a single of boolean value
   */
  io.reactivex.Single<CatalogResult<Boolean>> shouldForegroundSyncAsSingle(ElapsedTime elapsedTime);

  /**
   * An {@link Observable} that emits the catalog sync progress as a percentage.
   */
  Observable<Integer> cogsSyncProgress();
}
