package com.squareup.print;

/** Receives the result of a {@link PrintTask}. */
public interface PrintCallback<T> {
  void call(PrintCallbackResult<T> result);

  /** The task's value; {@link #get()} throws the task's failure instead when it failed. */
  interface PrintCallbackResult<T> {
    T get();
  }
}
