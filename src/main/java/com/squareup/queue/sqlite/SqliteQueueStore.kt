package com.squareup.queue.sqlite

import com.squareup.util.Optional
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/** An on-disk store of queue entries of type [T], kept in insertion order. */
interface SqliteQueueStore<T> {
  /** The number of entries, emitted again whenever it changes. */
  fun count(): Observable<Int>

  /** The entry at the head of the store, if any, emitted again whenever the table changes. */
  fun firstEntry(): Observable<Optional<T>>

  /** The entry with the given id, if any, as the table is now. */
  fun fetchEntry(entryId: String): Single<Optional<T>>

  /** All entries, in the order of the store's query, emitted again whenever the count changes. */
  fun allEntries(): Observable<List<T>>

  /** Adds an entry at the tail; false when the row could not be written. */
  fun insert(entry: T): Single<Boolean>

  /** Deletes the head entry; gives the number of rows deleted. */
  fun deleteFirstEntry(): Single<Int>

  /** Deletes every entry; gives the number of rows deleted. */
  fun deleteAllEntries(): Single<Int>

  /** Stops the store's queries and closes its database. */
  fun close(): Completable
}
