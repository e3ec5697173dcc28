package com.squareup.shared.catalog;

import com.squareup.shared.catalog.sync.SyncResult;

import java.util.concurrent.Executor;

/**
 * This class consists exclusively of static methods that operate on or return objects
 * of type {@link CatalogTask} or {@link CatalogCallback}.  It contains methods to create them
 * as well as to perform common operations on them.
 */
public class CatalogTasks {

  /** Returns a {@link CatalogCallback} that will propagate errors by throwing. */
  public static CatalogCallback<Void> explodeOnError() {
    return EXPLODE_ON_ERROR;
  }

  private static final CatalogCallback<Void> EXPLODE_ON_ERROR = new CatalogCallback<Void>() {
    @Override public void call(CatalogResult<Void> result) {
      // Calling get rethrows any failure stored in the result.
      result.get();
    }
  };

  /** Returns a {@link CatalogCallback} that syncs the provided {@link Catalog}. */
  public static CatalogCallback<Void> syncWhenFinished(final Catalog catalog) {
    return new CatalogCallback<Void>() {
      @Override public void call(CatalogResult<Void> result) {
        // Actually get the result since it could throw an exception.
        result.get();
        // Syncs only after the task succeeds; force is false so the usual sync conditions still
        // apply, and sync errors are rethrown.
        catalog.sync(SyncResult::get, false);
      }
    };
  }

  /** Immediately dispatch the callback on the provided executor. */
  public static <T> void succeed(final Executor executor, final CatalogCallback<T> callback, final T result) {
    // The callback runs later on the executor, never inline on the caller's thread.
    executor.execute(new Runnable() {
      @Override public void run() {
        callback.call(CatalogResults.of(result));
      }
    });
  }

  /** Immediately dispatch the failure on the provided executor. */
  public static <T> void fail(final Executor executor, final CatalogCallback<T> callback, final Throwable t) {
    executor.execute(new Runnable() {
      @Override public void run() {
        callback.call(new CatalogTasks.Failure<T>(t));
      }
    });
  }

  /** A {@link CatalogResult} to capture non-successful executions. */
  public static final class Failure<T> implements CatalogResult<T> {
    private final Throwable t;

    public Failure(Throwable t) {
      this.t = t;
    }

    @Override public T get() {
      // Runtime exceptions are rethrown as they are; checked ones are wrapped so get needs no
      // throws clause.
      if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
      }
      throw new RuntimeException(t);
    }
  }

  private CatalogTasks() {
    throw new AssertionError();
  }
}
