package com.squareup.queue.sqlite.shared;

import com.squareup.util.Optional;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

/**
 * A queue of tasks kept in SQLite, the shim that mirrors a Tape queue: entries go in at the tail
 * and come out at the head, and each call runs when subscribed.
 */
public interface SqliteQueue<T> {
  /** Emits the number of entries now and again whenever it changes. */
  Observable<Integer> size();

  Completable add(T entry);

  /** Removes the head entry, emitting how many were removed (0 when empty). */
  Single<Integer> removeFirst();

  /** Removes every entry, emitting how many were removed. */
  Single<Integer> removeAll();

  Completable close();

  /** The head of the queue, if any, following the queue's changes. */
  Observable<Optional<T>> firstEntry();

  /** All the entries, head first, following the queue's changes. */
  Observable<List<T>> allEntries();
}
