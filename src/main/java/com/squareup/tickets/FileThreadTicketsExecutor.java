/*
 * Moves ticket work off the main thread. Each public entry point first checks that it is called on
 * the main thread and rejects a null argument, then posts the work to the file thread executor.
 * For a task with a callback, the task runs against the shared ticket database on the file thread.
 * Its result or failure is then handed to the main thread executor, which runs the callback. A
 * failure reaches the callback as a result whose get() rethrows the error.
 */
package com.squareup.tickets;

import com.squareup.logging.RemoteLog;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs ticket tasks on the file thread executor, then delivers their results to the callback
 * on the main thread.
 */
public class FileThreadTicketsExecutor<D extends TicketDatabase>
    implements TicketsExecutor<D> {

  private final MainThread mainThread;
  private final D ticketDb;
  private final Executor fileThreadExecutor;

  public FileThreadTicketsExecutor(MainThread mainThread,
                                   D ticketDb,
                                   Executor fileThreadExecutor) {
    this.mainThread = mainThread;
    this.ticketDb = ticketDb;
    this.fileThreadExecutor = fileThreadExecutor;
  }

  @Override public void execute(final Runnable work) {
    AndroidMainThreadEnforcer.checkMainThread("Cannot interact with tickets from outside of main thread.");
    Preconditions.nonNull(work, "work");

    fileThreadExecutor.execute(new Runnable() {
      @Override public void run() {
        work.run();
      }
    });
  }

  @Override
  public <T> void execute(final TicketsTask<T, D> task, TicketsCallback<T> callback) {
    AndroidMainThreadEnforcer.checkMainThread("Cannot interact with tickets from outside of main thread.");
    Preconditions.nonNull(task, "task");
    Preconditions.nonNull(callback, "callback");

    // The Callable binds the task to ticketDb, so executeOnFileThread only deals with plain
    // Callables and never sees the database type.
    executeOnFileThread(new Callable<T>() {
      @Override public T call() throws Exception {
        return task.perform(ticketDb);
      }
    }, callback);
  }

  private <T> void executeOnFileThread(final Callable<T> work, final TicketsCallback<T> callback) {
    fileThreadExecutor.execute(new Runnable() {
      @Override public void run() {
        T result;
        // Any Throwable from the task, Errors included, is logged and wrapped once: an IOException
        // becomes RuntimeException(IOException), and a thrown RuntimeException is wrapped again as
        // well.
        try {
          result = work.call();
        } catch (Throwable e) {
          RemoteLog.w(e, "Error executing ticket task.");
          fail(mainThread, callback, new RuntimeException(e));
          // Returning here keeps succeed from also posting, so for each task only one of succeed
          // and fail hands a result to the callback.
          return;
        }
        succeed(mainThread, callback, result);
      }
    });
  }

  private static <T> void succeed(MainThread mainThread, final TicketsCallback<T> callback,
      final T result) {
    mainThread.execute(new Runnable() {
      @Override public void run() {
        callback.call(TicketsResults.of(result));
      }
    });
  }

  /** Fails on the main thread. */
  private static <T> void fail(MainThread mainThread, final TicketsCallback<T> callback,
      final Throwable t) {
    mainThread.execute(new Runnable() {
      @Override public void run() {
        callback.call(new Failure<>(t));
      }
    });
  }

  private static final class Failure<T> implements TicketsResult<T> {
    private final Throwable t;

    Failure(Throwable t) {
      this.t = t;
    }

    /**
     * executeOnFileThread always passes fail a RuntimeException, so get() rethrows that wrapper as
     * it is; the else branch wraps any other Throwable.
     */
    @Override public T get() {
      if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
      } else {
        throw new RuntimeException(t);
      }
    }
  }
}
