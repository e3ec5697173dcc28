/*
 * Adapts a SqliteQueueStore of rows of some type S into a queue of T: the constructor folds the
 * converter into an insert function and two mapped store streams, so S never leaves it. Every
 * public call runs confine() first, then returns the store's Rx type.
 */
package com.squareup.queue.sqlite.shared;

import java.util.List;

import com.squareup.util.Optional;

import com.squareup.queue.sqlite.SqliteQueueStore;
import com.squareup.thread.enforcer.ThreadEnforcer;

import java.util.function.Function;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The queue over a SQLite store: each entry goes in as the row its converter makes. With a thread
 * enforcer, every call must come from that thread.
 */
public class RealSqliteQueue<T> implements SqliteQueue<T> {
  private final SqliteQueueStore<?> store;
  private final Function<T, Single<Boolean>> insert;
  private final Observable<Optional<T>> firstEntry;
  private final Observable<List<T>> allEntries;
  private final ThreadEnforcer threadEnforcer;

  /**
   * Without an enforcer, calls may come from any thread.
   */
  public <S> RealSqliteQueue(SqliteQueueStore<S> store, SqliteQueueConverter<S, T> converter) {
    this(store, converter, null);
  }

  public <S> RealSqliteQueue(SqliteQueueStore<S> store, SqliteQueueConverter<S, T> converter,
      ThreadEnforcer threadEnforcer) {
    this.store = store;
    this.insert = entry -> store.insert(converter.toStoreEntry(entry));
    // Built once here, so every firstEntry() or allEntries() call returns the same mapped
    // Observable; an empty head stays empty without reaching the converter.
    this.firstEntry = store.firstEntry().map(head -> head.map(converter::toQueueEntry));
    this.allEntries = store.allEntries().map(converter::toQueueEntries);
    this.threadEnforcer = threadEnforcer;
  }

  /**
   * The check runs when a queue method is called, not when its returned stream is subscribed.
   */
  private void confine() {
    if (threadEnforcer != null) {
      threadEnforcer.confine();
    }
  }

  @Override public Observable<Integer> size() {
    confine();
    return store.count();
  }

  @Override public Completable add(T entry) {
    confine();
    // Defer runs the conversion and insert on each subscription rather than inside add(); a false
    // result from the store becomes an IllegalStateException.
    return Single.defer(() -> insert.apply(entry))
        .flatMapCompletable(inserted -> inserted
            ? Completable.complete()
            : Completable.error(new IllegalStateException("Unable to add entry to SQLite queue")));
  }

  @Override public Single<Integer> removeFirst() {
    confine();
    return store.deleteFirstEntry();
  }

  @Override public Single<Integer> removeAll() {
    confine();
    return store.deleteAllEntries();
  }

  @Override public Completable close() {
    confine();
    return store.close();
  }

  @Override public Observable<Optional<T>> firstEntry() {
    confine();
    return firstEntry;
  }

  @Override public Observable<List<T>> allEntries() {
    confine();
    return allEntries;
  }
}
