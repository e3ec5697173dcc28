package com.squareup.queue.sqlite.shared;

import java.util.List;

/** Converts the entries of a queue ({@code Q}) to and from the rows of its SQLite store ({@code S}). */
public interface SqliteQueueConverter<S, Q> {
  /** The row that stores {@code queueEntry}. */
  S toStoreEntry(Q queueEntry);

  /** The queue entry that {@code storeEntry} holds. */
  Q toQueueEntry(S storeEntry);

  /** The queue entries that {@code storeEntries} hold, in the same order. */
  List<Q> toQueueEntries(List<? extends S> storeEntries);
}
