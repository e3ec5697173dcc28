package com.squareup.persistent;

/** A value kept on disk, read and written whole, one thread at a time. */
public interface AtomicSyncedValue<T> {
  void set(T newValue);

  T get();
}
