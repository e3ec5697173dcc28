package com.squareup.sdk.reader.core;

import java.util.ArrayList;
import java.util.List;

/** Holds the callbacks added for a kind of result and sends each result to all of them. */
public final class CallbackHolder<R> {
  private final List<Callback<R>> callbacks = new ArrayList<>();

  public CallbackReference add(Callback<R> callback) {
    callbacks.add(callback);
    return () -> callbacks.remove(callback);
  }

  public void sendResult(R result) {
    for (Callback<R> callback : new ArrayList<>(callbacks)) {
      callback.onResult(result);
    }
  }
}
