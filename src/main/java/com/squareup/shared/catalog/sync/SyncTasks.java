package com.squareup.shared.catalog.sync;

import com.squareup.api.rpc.Error;
import com.squareup.api.sync.SyncErrorCode;
import com.squareup.shared.catalog.CatalogException;
import com.squareup.shared.catalog.logging.CatalogLogger;

import java.util.concurrent.Executor;

import shadow.com.squareup.wire.Wire;

/**
 * Catalog's runner for sync tasks.
 */
public class SyncTasks {
  private static final SyncCallback<Void> EXPLODE_ON_EXCEPTION = SyncResult::get;

  /**
   * Returns a {@link SyncCallback} which calls {@link SyncResult#get()} on the result it
   * receives, so any failure carried by that result is thrown.
   */
  public static SyncCallback<Void> explodeOnException() {
    return EXPLODE_ON_EXCEPTION;
  }

  static SyncResult<Void> handleRpcError(CatalogSync sync, Error error) {
    // A missing description becomes the empty string so the message never contains "null".
    String description = Wire.get(error.description, "");

    if (error.server_error_code != null) {
      Error.ServerErrorCode serverErrorCode = error.server_error_code;
      // Only INTERNAL_SERVER_ERROR counts as a server fault; every other server code is treated as
      // a client error.
      SyncError.ErrorType errorType = serverErrorCode == Error.ServerErrorCode.INTERNAL_SERVER_ERROR
          ? SyncError.ErrorType.CATALOG_SERVER
          : SyncError.ErrorType.CATALOG_CLIENT;
      String message = "Catalog Server Error [" + serverErrorCode + "]: " + description;

      return SyncResults.error(new SyncError(errorType, message));
    } else {
      // An error with neither code set is handled as SESSION_EXPIRED, which requests a new session
      // and reports success.
      SyncErrorCode syncErrorCode = Wire.get(error.sync_error_code, SyncErrorCode.SESSION_EXPIRED);
      String message = "Catalog Sync Error [" + syncErrorCode + "]: " + description;

      CatalogLogger.Logger.debug(message);

      // SESSION_EXPIRED and UNAUTHORIZED both return an empty result, so callers see success and
      // do not retry or surface an error.
      switch (syncErrorCode) {
        case SESSION_EXPIRED:
          // Request a new session and report success to the caller.
          sync.requestNewSessionId();
          return SyncResults.empty();
        case UNAUTHORIZED:
          // Log remotely and report success to the caller.
          CatalogLogger.Logger.remoteLog(new CatalogException(message),
              "Catalog received an UNAUTHORIZED response");
          return SyncResults.empty();
        default:
          return SyncResults.error(new SyncError(SyncError.ErrorType.CATALOG_CLIENT, message));
      }
    }
  }

  public static <T> void syncComplete(Executor executor,
      final SyncCallback<T> callback, final SyncResult<T> result) {
    // The callback always runs on the given executor, never on the calling thread, even for
    // results already known.
    executor.execute(() -> callback.call(result));
  }

  public static void syncSucceed(Executor executor, SyncCallback<Void> callback) {
    syncComplete(executor, callback, SyncResults.empty());
  }

  public static <T> void syncFailWithError(Executor executor, SyncCallback<T> callback, SyncError error) {
    syncComplete(executor, callback, SyncResults.error(error));
  }

  /**
   * The throwable is kept as is and only wrapped when get() is called on the result.
   */
  public static <T> void syncFailWithException(Executor executor, SyncCallback<T> callback, Throwable throwable) {
    syncComplete(executor, callback, new SyncFailure<T>(throwable));
  }

  private SyncTasks() {
    // Static helpers only; this also stops reflective instantiation.
    throw new AssertionError();
  }

  /**
   * A sync result that throws its {@link Throwable} on {@link #get()}, wrapped in a
   * {@link CatalogException} unless it already is one.
   */
  public static final class SyncFailure<T> extends SyncResult<T> {
    private final Throwable t;

    public SyncFailure(Throwable t) {
      // Data and error are both null, so only the overridden get() reports the failure.
      super(null, null);
      this.t = t;
    }

    @Override public T get() throws CatalogException {
      if (t instanceof CatalogException) {
        throw (CatalogException) t;
      } else {
        throw new CatalogException(t);
      }
    }
  }
}
