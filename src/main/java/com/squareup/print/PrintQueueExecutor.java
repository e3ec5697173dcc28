package com.squareup.print;

/** Runs work on the print job queue away from the main thread. */
public interface PrintQueueExecutor {
  void execute(PrintWork work);

  /** Runs {@code afterWork} on the main thread once {@code work} is done. */
  void execute(PrintWork work, Runnable afterWork);

  /** Hands the task's result, or its failure, to {@code callback} on the main thread. */
  <T> void execute(PrintTask<T> task, PrintCallback<T> callback);
}
