/*
 * Sends a single-object upsert to the Connect V2 endpoint off the caller's thread and reports the
 * outcome through a SyncCallback. The request runs on the HTTP executor, and a successful response
 * is turned into a model object. When requested, and when the store is not closing, that object is
 * written to the local catalog on the file executor. Each outcome, whether success or failure at
 * any stage, is posted to the main executor through SyncTasks.
 */
package com.squareup.shared.catalog.connectv2.sync;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.UpsertCatalogObjectResponse;
import com.squareup.protos.connect.v2.resources.Error;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogException;
import com.squareup.shared.catalog.CatalogStoreProvider;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.connectv2.models.CatalogModelObjectRegistry;
import com.squareup.shared.catalog.sync.SyncCallback;
import com.squareup.shared.catalog.sync.SyncError;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.sync.SyncResults;
import com.squareup.shared.catalog.sync.SyncTasks;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Handles individual upserts of CatalogConnectV2 objects with Connect V2.
 *
 * The delete requests are being dispatched by the {@link CatalogOnline}.
 */
public class OnlineConnectV2UpdateHandler {
  private final CatalogConnectV2Endpoint endpoint;
  private final Catalog.Local catalogLocal;
  private final CatalogStoreProvider catalogStoreProvider;
  /**
   * Callbacks are delivered on mainThread, local writes run on fileThread, and endpoint calls run
   * on httpThread.
   */
  private final Executor mainThread;
  private final Executor fileThread;
  private final Executor httpThread;

  public OnlineConnectV2UpdateHandler(CatalogConnectV2Endpoint endpoint,
      Catalog.Local catalogLocal,
      CatalogStoreProvider catalogStoreProvider,
      Executor mainThread,
      Executor fileThread,
      Executor httpThread) {
    this.endpoint = endpoint;
    this.catalogLocal = catalogLocal;
    this.catalogStoreProvider = catalogStoreProvider;
    this.mainThread = mainThread;
    this.fileThread = fileThread;
    this.httpThread = httpThread;
  }

  /**
   * Returns at once after validating its arguments, and all later work and the callback happen
   * asynchronously.
   */
  public void upsert(final String idempotencyKey, final CatalogConnectV2Object catalogConnectV2Object,
      final boolean applyLocally, final SyncCallback<CatalogConnectV2Object> callback) {
    PreconditionUtils.nonNull(idempotencyKey, "idempotency key");
    PreconditionUtils.nonNull(catalogConnectV2Object, "CatalogConnectV2Object");
    httpThread.execute(() -> {
      UpsertCatalogObjectRequest request = new UpsertCatalogObjectRequest.Builder()
          .idempotency_key(idempotencyKey)
          .object(catalogConnectV2Object.getBackingObject())
          .build();
      SyncResult<UpsertCatalogObjectResponse> printResult = endpoint.upsert(request);
      // Each helper returns true once it has already posted a failure, so the flow must stop here.
      if (handleSyncErrorAndException(printResult, callback)) {
        return;
      }
      UpsertCatalogObjectResponse response = printResult.get();
      if (handleResponseErrors(response.errors, callback)) {
        return;
      }
      CatalogObject object = PreconditionUtils.nonNull(response.catalog_object, "updated object");
      CatalogConnectV2Object updatedObject = CatalogModelObjectRegistry.INSTANCE.objectFromProtoObject(object);
      // When applyLocally is false, or once the store has a close enqueued, the local write is
      // skipped and the server's object is reported directly.
      if (!applyLocally || catalogStoreProvider.isCloseEnqueued()) {
        SyncTasks.syncComplete(mainThread, callback, SyncResults.of(updatedObject));
        return;
      }
      
      // Success is posted only after the write finishes, so a caller that sees success can read
      // the object locally.
      fileThread.execute(() -> {
        try {
          catalogLocal.writeConnectV2Object(updatedObject);
        } catch (Throwable e) {
          // Any throwable from the write, not just CatalogException, becomes a failure callback
          // instead of escaping on the file executor.
          SyncTasks.syncFailWithException(mainThread, callback, e);
          return;
        }
        SyncTasks.syncComplete(mainThread, callback, SyncResults.of(updatedObject));
      });
    });
  }

  /**
   * Calls get only to surface a CatalogException as a failure callback. The value is discarded
   * here and read again by the caller.
   */
  private boolean handleSyncErrorAndException(
      SyncResult<?> syncResult,
      SyncCallback<?> callback) {
    if (syncResult.error != null) {
      SyncTasks.syncFailWithError(mainThread, callback, syncResult.error);
      return true;
    }
    try {
      syncResult.get();
      return false;
    } catch (CatalogException e) {
      SyncTasks.syncFailWithException(mainThread, callback, e);
      return true;
    }
  }

  /**
   * Uses the same flattening as CatalogOnline, but posts the resulting CATALOG_SERVER error to the
   * callback.
   */
  private boolean handleResponseErrors(List<Error> errors, SyncCallback<?> callback) {
    if (errors.isEmpty()) {
      return false;
    }
    StringBuilder messageBuilder = new StringBuilder();
    for (Error error : errors) {
      messageBuilder.append(error.toString());
    }
    SyncError error = new SyncError(SyncError.ErrorType.CATALOG_SERVER, messageBuilder.toString());
    SyncTasks.syncFailWithError(mainThread, callback, error);
    return true;
  }
}
