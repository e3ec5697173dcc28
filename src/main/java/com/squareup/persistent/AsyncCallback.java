package com.squareup.persistent;

/** Told the outcome of a read or write that ran on another thread. */
public interface AsyncCallback<T> {
  void onSuccess(T result);

  void onError(Throwable throwable);
}
