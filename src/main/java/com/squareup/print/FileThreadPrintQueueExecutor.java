/*
 * Moves print-queue work off the main thread. Each public execute method first checks that it is
 * on the main thread and that its arguments are non-null, then hands the file-thread executor a
 * lambda that runs the work against the shared PrintJobQueue. Follow-up runnables and
 * PrintCallback results are posted back through MainThread, so callers only ever see them on the
 * main thread. A PrintTask that throws is logged, and its error reaches the callback as a Failure.
 */
package com.squareup.print;

import com.squareup.logging.RemoteLog;
import com.squareup.thread.FileThread;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Performs tasks against the {@link PrintJobQueue} originating on the main thread,
 * but executes those tasks on the file thread.  Results are then passed back
 * to the main thread using the {@link PrintCallback} provided.
 */
class FileThreadPrintQueueExecutor implements PrintQueueExecutor {
  private final PrintJobQueue printJobQueue;
  private final MainThread mainThread;
  private final Executor fileThreadExecutor;

  @Inject FileThreadPrintQueueExecutor(
      PrintJobQueue printJobQueue,
      MainThread mainThread,
      @FileThread Executor fileThreadExecutor) {
    this.printJobQueue = printJobQueue;
    this.mainThread = mainThread;
    this.fileThreadExecutor = fileThreadExecutor;
  }

  @Override public void execute(PrintWork work) {
    enforceMainThread();
    Preconditions.nonNull(work, "work");

    // Fire-and-forget: nothing is posted back to the main thread, whether perform succeeds or
    // throws.
    fileThreadExecutor.execute(() -> work.perform(printJobQueue));
  }

  @Override public void execute(PrintWork work, Runnable afterWork) {
    enforceMainThread();
    Preconditions.nonNull(work, "work");
    Preconditions.nonNull(afterWork, "afterWork");

    fileThreadExecutor.execute(() -> {
      work.perform(printJobQueue);
      // Posted only after perform returns normally; if perform throws, this line is never reached
      // and afterWork never runs.
      mainThread.execute(afterWork);
    });
  }

  @Override public <T> void execute(PrintTask<T> task, PrintCallback<T> printCallback) {
    enforceMainThread();
    Preconditions.nonNull(task, "task");
    Preconditions.nonNull(printCallback, "callback");

    executeOnFileThread(() -> task.perform(printJobQueue), printCallback);
  }

  private <T> void executeOnFileThread(Callable<T> task, PrintCallback<T> printCallback) {
    fileThreadExecutor.execute(() -> {
      T result;
      try {
        result = task.call();
      } catch (Throwable throwable) {
        RemoteLog.w(throwable, "Error executing print task.");
        RuntimeException wrappedError = new RuntimeException(throwable);
        fail(mainThread, printCallback, wrappedError);
        return;
      }

      succeed(mainThread, printCallback, result);
    });
  }

  private void enforceMainThread() {
    AndroidMainThreadEnforcer.checkMainThread("Cannot interact with tickets "
        + "from outside of main thread.");
  }

  private static <T> void succeed(MainThread mainThread, PrintCallback<T> printCallback, T value) {
    // The result handed to the callback is a lambda whose get() returns the value captured on the
    // file thread.
    mainThread.execute(() -> printCallback.call(() -> value));
  }

  private static <T> void fail(
      MainThread mainThread,
      PrintCallback<T> printCallback,
      Throwable error) {
    mainThread.execute(() -> printCallback.call(new Failure<>(error)));
  }

  private static final class Failure<T> implements PrintCallback.PrintCallbackResult<T> {
    private final Throwable t;

    Failure(Throwable t) {
      this.t = t;
    }

    @Override public T get() {
      // Errors from executeOnFileThread are already RuntimeExceptions, so they are rethrown as
      // they are; any other Throwable is wrapped first.
      if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
      }

      throw new RuntimeException(t);
    }
  }
}
