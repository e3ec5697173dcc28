package com.squareup.persistent;

/** A value kept in a file: read and written either on the caller's thread or in the background. */
public interface Persistent<T> {
  /** Writes {@code value} and waits until it is on the device. */
  void setSynchronous(T value);

  /** Writes {@code value}; with {@code sync} false, returns before the device has it for sure. */
  void setSynchronous(T value, boolean sync);

  /** The value, read from the file the first time; null when nothing was written. */
  T getSynchronous();

  /** Writes {@code value} in the background, then tells {@code callback} (which may be null). */
  void set(T value, AsyncCallback<T> callback);

  /** Reads the value in the background and hands it to {@code callback}. */
  void get(AsyncCallback<T> callback);
}
