package com.squareup.shared.catalog.connectv2.sync;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsRequest;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsResponse;
import com.squareup.shared.catalog.CatalogException;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Handles the bulk sync of CatalogConnectV2 objects with Connect V2.
 */
public class ConnectV2SyncHandler {

  /**
   * A beginTime of 0 selects a full sync and also leaves begin_time unset in requests.
   */
  private static final long BEGIN_VERSION_INITIAL_SYNC = 0;

  private final CatalogConnectV2Endpoint endpoint;
  private final Executor mainThread;
  private final Executor httpThread;
  public final List<CatalogObjectType> supportedObjectTypes;

  public ConnectV2SyncHandler(CatalogConnectV2Endpoint endpoint, Executor mainThread,
      Executor httpThread, List<CatalogObjectType> supportedObjectTypes) {
    this.endpoint = endpoint;
    this.mainThread = mainThread;
    this.httpThread = httpThread;
    // A null list becomes empty, which makes sync complete at once without any request.
    this.supportedObjectTypes = supportedObjectTypes == null ?
        Collections.<CatalogObjectType>emptyList() : Collections.unmodifiableList(supportedObjectTypes);
  }

  /**
   * Syncs objects from the server. It works in two modes: either it performs a full sync
   * (beginTime = 0) or a partial sync (beginTime > 0).
   *
   * A full sync fetches all supported objects up to endTime.
   *
   * A partial sync first does a full sync of the supported types not listed in objectTypes, then
   * syncs the remaining types from beginTime to endTime, including deleted objects.
   *
   * @param beginTime the beginning time in millis to sync.
   * @param endTime the end time in millis to sync.
   * @param objectTypes the object types that can be synced from beginTime in a partial sync.
   * @param handler the handler that receives each search response and the completion result.
   */
  public void sync(long beginTime, long endTime, List<CatalogObjectType> objectTypes, SearchCatalogObjectResponseHandler handler) {
    if (supportedObjectTypes.isEmpty()) {
      handler.complete(true); // Nothing to sync.
      return;
    }
    // Network paging runs on httpThread; every handler callback is posted to mainThread.
    httpThread.execute(() -> {
      boolean success;
      if (beginTime == BEGIN_VERSION_INITIAL_SYNC) {
        // Initial sync: fetch all supported types.
        success = doSync(beginTime, endTime, supportedObjectTypes, handler);
      } else {
        // Supported types not in objectTypes need a full sync; do those first, then sync the
        // remaining types from beginTime.
        List<CatalogObjectType> deletedTypes = new ArrayList<>(supportedObjectTypes);
        // Types the caller cannot sync incrementally are resynced from the beginning.
        deletedTypes.removeAll(objectTypes);
        success = true; // Default to true if there aren't any types.
        if (!deletedTypes.isEmpty()) {
          success = doSync(BEGIN_VERSION_INITIAL_SYNC, endTime, deletedTypes, handler);
        }

        List<CatalogObjectType> modifiedTypes = new ArrayList<>(supportedObjectTypes);
        // This leaves the supported types that are in objectTypes, which can be synced from
        // beginTime.
        modifiedTypes.removeAll(deletedTypes);
        // If the full pass fails, the incremental pass is skipped and complete reports false.
        if (success && !modifiedTypes.isEmpty()) {
          success = doSync(beginTime, endTime, modifiedTypes, handler);
        }
      }
      boolean finalSuccess = success;
      // complete is queued after every handle call of this sync, since they all go to the same
      // mainThread.
      mainThread.execute(() -> handler.complete(finalSuccess));
    });
  }

  private boolean doSync(long beginTime, long endTime,
      List<CatalogObjectType> objectTypes,
      SearchCatalogObjectResponseHandler handler) {
    SearchCatalogObjectsRequest currentRequest;
    // Deleted objects are only requested in incremental passes, so tombstones since beginTime
    // reach the handler; a full pass returns live objects only.
    boolean isDeletePartialSync = beginTime != BEGIN_VERSION_INITIAL_SYNC;
    String beginTimeRfc3339 = beginTime == BEGIN_VERSION_INITIAL_SYNC ? null : TimeUtils.asRfc3339(beginTime);
    String endTimeRfc3339 = TimeUtils.asRfc3339(endTime);
    currentRequest = new SearchCatalogObjectsRequest.Builder()
        .begin_time(beginTimeRfc3339)
        .end_time(endTimeRfc3339)
        .include_deleted_objects(isDeletePartialSync)
        .object_types(objectTypes)
        .build();
    while(true) {
      SyncResult<SearchCatalogObjectsResponse> result = endpoint.searchCatalogObjects(currentRequest);
      // The handler sees every page, including a failed one, before paging stops.
      mainThread.execute(() -> {
        handler.handle(result);
      });
      if (result.error != null) {
        return false;
      }

      SearchCatalogObjectsResponse response;
      String cursor;
      try {
        response = result.get();
        cursor = response.cursor;
        // A null cursor means the last page was just delivered.
        if (cursor == null) {
          // If no cursor is provided, there's no more to be consumed in this batch and we can
          // finish the bulk sync.
          return true;
        }
      } catch (CatalogException e) {
        return false;
      }
      // Prepare for next batch (if applicable).
      currentRequest = new SearchCatalogObjectsRequest.Builder()
          .end_time(endTimeRfc3339)
          .begin_time(beginTimeRfc3339)
          .cursor(cursor)
          .include_deleted_objects(isDeletePartialSync)
          .object_types(objectTypes)
          .build();
    }
  }

  /**
   * Both methods are called on mainThread; complete is called once per sync.
   */
  public interface SearchCatalogObjectResponseHandler {
    /**
     * Handles one page of search results.
     *
     * @param result the search response for the page.
     */
    void handle(SyncResult<SearchCatalogObjectsResponse> result);

    /**
     * Synchronization has been completed (or failed) and values will stop iterating for the given
     * sync.
     *
     * @param success true if the sync was successful.
     */
    void complete(boolean success);
  }
}
