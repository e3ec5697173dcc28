package com.squareup.sdk.reader.core;

/** Hears the result of a reader SDK call. */
public interface Callback<R> {
  void onResult(R result);
}
