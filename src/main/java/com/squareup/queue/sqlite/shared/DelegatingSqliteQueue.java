/*
 * Forwards each SqliteQueue call unchanged to one wrapped queue, adding no work or state of its
 * own, so a subclass only supplies the SqliteQueueMonitor side.
 */
package com.squareup.queue.sqlite.shared;

import com.squareup.util.Optional;
import java.util.List;


import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * A SQLite queue that hands every queue operation to its delegate; subclasses add what their
 * monitor reads from the store.
 */
public abstract class DelegatingSqliteQueue<T> implements SqliteQueue<T>, SqliteQueueMonitor {
  /**
   * Set once in the constructor; every queue method returns this queue's own stream.
   */
  private final SqliteQueue<T> delegate;

  protected DelegatingSqliteQueue(SqliteQueue<T> delegate) {
    this.delegate = delegate;
  }

  /**
   * Subscription timing and any thread checks belong to the delegate, since nothing runs here
   * before forwarding.
   */
  @Override public Observable<Integer> size() {
    return delegate.size();
  }

  @Override public Completable add(T entry) {
    return delegate.add(entry);
  }

  @Override public Single<Integer> removeFirst() {
    return delegate.removeFirst();
  }

  @Override public Single<Integer> removeAll() {
    return delegate.removeAll();
  }

  @Override public Completable close() {
    return delegate.close();
  }

  @Override public Observable<Optional<T>> firstEntry() {
    return delegate.firstEntry();
  }

  @Override public Observable<List<T>> allEntries() {
    return delegate.allEntries();
  }
}
