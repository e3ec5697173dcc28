/*
 * Holds an error category and message for a failed sync task, and maps RPC server error codes onto
 * those categories.
 */
package com.squareup.shared.catalog.sync;

import shadow.com.squareup.wire.Wire;

/**
 * A error encountered performing a Catalog Sync task.
 */
public class SyncError {
  public enum ErrorType {
    CATALOG_CLIENT,
    CATALOG_SERVER,
    CATALOG_UNKNOWN,
    HTTP_CLIENT,
    HTTP_NETWORK,
    HTTP_SERVER,
    HTTP_SESSION_EXPIRED,
    HTTP_TOO_MANY_REQUESTS;

    public static ErrorType fromRpcError(com.squareup.api.rpc.Error error) {
      // INTERNAL_SERVER_ERROR maps to CATALOG_SERVER, and unknown method or service maps to
      // CATALOG_CLIENT. Any other code, including the default used when the code is unset, maps to
      // CATALOG_UNKNOWN.
      switch (Wire.get(error.server_error_code,
          com.squareup.api.rpc.Error.DEFAULT_SERVER_ERROR_CODE)) {
        case INTERNAL_SERVER_ERROR:
          return CATALOG_SERVER;

        case UNKNOWN_METHOD_ERROR:
        case UNKNOWN_SERVICE_ERROR:
          return CATALOG_CLIENT;

        default:
          return CATALOG_UNKNOWN;
      }
    }
  }

  public final ErrorType errorType;
  public final String errorMessage;

  public SyncError(ErrorType type, String errorMessage) {
    this.errorType = type;
    this.errorMessage = errorMessage;
  }
}
