/*
 * Drives one catalog download: sends a COGS get request, then collects each paged GetResponse.
 * Once the received COGS object count reaches the server's total, it hands off to a Connect V2
 * search sync, and the last COGS page is applied after that sync finishes. The status field is
 * shared by onResponse, handleModifiedObjectSets and onComplete, and it decides whether a batch
 * opens a version sync, extends it or is dropped. With a nonzero max batch size, each batch is
 * written as it arrives and onComplete ends the version sync. Otherwise the single batch is begun,
 * applied and ended in one task. RequestStats gathers object counts and database time so that
 * large syncs can be reported to analytics.
 */
package com.squareup.shared.catalog.sync;

import com.squareup.api.rpc.Request;
import com.squareup.api.rpc.Response;
import com.squareup.api.sync.GetRequest;
import com.squareup.api.sync.GetResponse;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.protos.connect.v2.merchant_catalog.service.SearchCatalogObjectsResponse;
import com.squareup.shared.catalog.CatalogStore;
import com.squareup.shared.catalog.CatalogThreadsEnforcer;
import com.squareup.shared.catalog.CatalogUpdateDispatcher;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.connectv2.models.CatalogModelObjectRegistry;
import com.squareup.shared.catalog.connectv2.models.ModelObject;
import com.squareup.shared.catalog.connectv2.sync.ConnectV2SyncHandler;
import com.squareup.shared.catalog.logging.CatalogAnalytics;
import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.logging.CatalogSyncMetrics;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import shadow.com.squareup.wire.Wire;

/**
 * Encapsulate requesting objects from the server to be inserted into COGS and Connect V2.
 */
public final class GetMessage extends CatalogMessage {
  /**
   * The state of this {@link GetMessage}.
   */
  enum MessageStatus {
    READY,
    MESSAGE_SENT,
    IN_PROGRESS,
    SKIP,
    COMPLETE
  }
  /**
   * startRequest sets MESSAGE_SENT. The first database task then moves it to IN_PROGRESS
   * (multi-batch), COMPLETE (single batch) or SKIP (the store refused to begin).
   */
  private MessageStatus status = MessageStatus.READY;
  /**
   * The server version of the current sync. These objects will be applied
   * as of this version. All {@link GetResponse}s in a sync have the same version.
   */
  private long version;
  /**
   * The total COGS objects count in this sync. From the server.
   * All {@link GetResponse}s in a sync have the same total object count.
   */
  private int totalCogsObjectCount;
  /**
   * The count of COGS objects received. After the received count equals
   * to the total count, start Connect V2 sync.
   */
  private int receivedCogsObjectsCount;
  /**
   * Created in startRequest and discarded by logEventsIfSuccessful, so stats calls made before
   * startRequest or after logging fail.
   */
  private RequestStats requestStats;

  private final CatalogSync catalogSync;
  /**
   * Starting point handed to the Connect V2 sync handler together with the COGS version.
   */
  private final long lastConnectV2ServerVersion;
  /**
   * Connect V2 types already stored locally; compared with the handler's supported types to work
   * out which types were added or removed.
   */
  private final List<CatalogObjectType> syncedConnectV2ObjectTypes;
  private final ConnectV2SyncHandler connectV2SyncHandler;
  private final CatalogAnalytics analytics;
  private final Clock clock;
  private final CatalogStore.ProgressNotifier progressNotifier;
  private final CatalogThreadsEnforcer threadsEnforcer;
  private final CatalogUpdateDispatcher updateDispatcher;
  private final boolean useMultipleBatchUpdate;
  private final boolean initialSync;

  GetMessage(Request request, CatalogSync catalogSync,
      long lastConnectV2ServerVersion, List<CatalogObjectType> syncedConnectV2ObjectTypes,
      ConnectV2SyncHandler connectV2SyncHandler, CatalogAnalytics analytics, Clock clock,
      CatalogStore.ProgressNotifier progressNotifier, CatalogThreadsEnforcer threadsEnforcer,
      CatalogUpdateDispatcher updateDispatcher) {
    super(request);
    this.catalogSync = catalogSync;
    this.lastConnectV2ServerVersion = lastConnectV2ServerVersion;
    this.syncedConnectV2ObjectTypes = syncedConnectV2ObjectTypes;
    this.connectV2SyncHandler = connectV2SyncHandler;
    this.analytics = analytics;
    this.clock = clock;
    this.progressNotifier = progressNotifier;
    this.threadsEnforcer = threadsEnforcer;
    this.updateDispatcher = updateDispatcher;

    // Wire.get substitutes the proto default when the field is unset. A nonzero batch size
    // switches on incremental writes and deferred ending in onComplete.
    this.useMultipleBatchUpdate =
        Wire.get(request.get_request.max_batch_size, GetRequest.DEFAULT_MAX_BATCH_SIZE) != 0;
    // An applied server version of 0 means a fresh client.
    this.initialSync =
        Wire.get(request.get_request.applied_server_version,
            GetRequest.DEFAULT_APPLIED_SERVER_VERSION) == 0;
  }

  @Override
  public Request startRequest() {
    status = MessageStatus.MESSAGE_SENT;
    // Progress restarts at 0 for every request sent.
    progressNotifier.onNext(0);
    requestStats = new RequestStats(clock.getUptimeMillis(), threadsEnforcer);
    return super.startRequest();
  }

  @Override
  public void onResponse(Response response, final SyncCallback<Void> callback) {
    if (response.error != null) {
      // RPC errors are reported through the callback; nothing is applied and status is left
      // unchanged.
      callback.call(SyncTasks.<Void>handleRpcError(catalogSync, response.error));
      return;
    }

    GetResponse getResponse = response.get_response;
    long responseVersion =
        Wire.get(getResponse.current_server_version, GetResponse.DEFAULT_CURRENT_SERVER_VERSION);

    if (responseVersion == 0) {
      throw new IllegalStateException("Catalog server version should not be 0.");
    }

    // Save the version and total count of the first GetResponse and ignore them in other
    // GetResponses since all GetResponses', in a sync, have the same values.
    if (status == MessageStatus.MESSAGE_SENT) {
      version = responseVersion;
      // An unset total counts as 0, so a first response with no objects is at once treated as the
      // final COGS page.
      totalCogsObjectCount = Wire.get(getResponse.total_object_count, 0);
    } else {
      // Make sure each GetResponse's version and total object count matches in COGS syncing.
      if (version != responseVersion) {
        throw new IllegalArgumentException("All GetResponses must have the same version.");
      }
      // Compared using the same Wire default used for the first response.
      if (totalCogsObjectCount != Wire.get(getResponse.total_object_count, 0)) {
        throw new IllegalStateException("All GetResponses should have the same total object count");
      }
    }

    final List<ObjectWrapper> objectWrappers =
        Wire.get(getResponse.objects, Collections.<ObjectWrapper>emptyList());
    final ModifiedObjects<CatalogObject<?>> cogsUpdates =
        modifiedObjectsFromCogsObjectWrappers(objectWrappers);

    // Check to see if this was the last COGS message of the sync. If so, start the Connect V2 sync.
    // Carry forward the existing COGS updates so that they can be applied in one batch at the
    // end of the COGS + Connect V2 sync.
    boolean finalCogsMessageOfSync = receivedCogsObjectsCount + objectWrappers.size()
        == totalCogsObjectCount;

    // Example: total 250, 200 already counted, this page 50; 200 + 50 == 250, so this page is
    // final. Its objects are held by the Connect V2 handler and are counted only when that sync
    // completes successfully.
    if (finalCogsMessageOfSync) {
      ConnectV2ResponseHandler connectV2ResponseHandler =
          new ConnectV2ResponseHandler(cogsUpdates, callback);

      // Passing the COGS version keeps the Connect V2 search at the same server version as the
      // COGS pages.
      connectV2SyncHandler.sync(
          lastConnectV2ServerVersion,
          version,
          syncedConnectV2ObjectTypes,
          connectV2ResponseHandler);
    } else {
      // Non-final pages are counted now and applied with an empty Connect V2 set.
      incrementReceivedCogsObjectCount(objectWrappers.size());
      handleModifiedObjectSets(
          cogsUpdates,
          new ModifiedObjects<ModelObject<?>>(null, null),
          callback);
    }
  }

  @Override
  public void onComplete(final boolean success, final SyncCallback<Void> callback) {
    if (!success) {
      // A failed sync resets the progress indicator to 0.
      progressNotifier.onNext(0);
    }

    // In single-batch mode handleModifiedObjectSets has already ended the version sync and logged
    // analytics, so nothing is left to do here.
    if (!useMultipleBatchUpdate) {
      callback.call(SyncResults.<Void>empty());
      return;
    }

    final long startTimeMs = clock.getUptimeMillis();
    // IN_PROGRESS ends the version sync using the success flag. MESSAGE_SENT (no batch applied)
    // and SKIP finish without touching the store. READY and COMPLETE throw.
    catalogSync.executeSyncTask(new SyncTask<Void>() {
      @Override public SyncResult<Void> perform(CatalogSyncLocal localOperations) {
        switch (status) {
          case IN_PROGRESS:
            localOperations.endVersionSync(version, success);
            status = MessageStatus.COMPLETE;
            break;

          case MESSAGE_SENT:
          case SKIP:
            break;

          default:
            throw new IllegalStateException("onComplete() must not be called when status is "
                + status);
        }

        return SyncResults.empty();
      }

      @Override public boolean shouldUpdateLastKnownServerVersion() {
        // Returns true, so finishing a multi-batch sync updates the last known server version.
        return true;
      }
    }, new SyncCallback<Void>() {
      @Override public void call(SyncResult<Void> result) {
        requestStats.increaseDatabaseDuration(clock.getUptimeMillis() - startTimeMs);
        // Analytics are logged only if the request succeeded and the version sync was actually
        // ended here.
        logEventsIfSuccessful(success && status == MessageStatus.COMPLETE);
        callback.call(result);
      }
    });
  }

  /**
   * Pairs updated and deleted lists, replacing null with empty lists so size and iteration need no
   * null checks. merge appends into this instance's lists, so those lists must be mutable, like
   * the LinkedLists built by ConnectV2ResponseHandler.
   */
  private static class ModifiedObjects<T> {
    private final List<T> updated;
    private final List<T> deleted;

    private ModifiedObjects(List<T> updated, List<T> deleted) {
      this.updated = updated == null ? Collections.<T>emptyList() : updated;
      this.deleted = deleted == null ? Collections.<T>emptyList() : deleted;
    }

    private void merge(ModifiedObjects<T> moreModifiedObjects) {
      updated.addAll(moreModifiedObjects.updated);
      deleted.addAll(moreModifiedObjects.deleted);
    }

    private boolean isEmpty() {
      return size() == 0;
    }

    private int size() {
      return updated.size() + deleted.size();
    }
  }

  /**
   * Generate a set of COGS objects from the set of {@link ObjectWrapper}s, and
   * return them divided into objects that were updated and objects that were deleted.
   */
  private ModifiedObjects<CatalogObject<?>> modifiedObjectsFromCogsObjectWrappers(
      List<ObjectWrapper> objectWrappers) {
    // Wrappers of unknown types are skipped and reported once, as a count plus the distinct type
    // labels. For example, three wrappers of the same unknown type log a count of 3 and a single
    // label.
    List<CatalogObject<?>> deleted = new ArrayList<>();
    List<CatalogObject<?>> updated = new ArrayList<>();

    // Track all of the unknown types we see.
    Set<String> unknownTypes = new HashSet<>();
    long unknownTypeCount = 0;

    for (ObjectWrapper objectWrapper : objectWrappers) {
      if (!com.squareup.shared.catalog.models.CatalogObjectType.Adapter.isKnown(objectWrapper)) {
        // We're ignoring unknown COGS objects.
        String unknownType = "<null ID>";
        ObjectId objectId = objectWrapper.object_id;
        if (objectId != null) {
          unknownType = objectId.type == null ? "<null type>" : String.valueOf(objectId.type);
        }
        unknownTypes.add(unknownType);
        unknownTypeCount++;
        continue;
      }
      com.squareup.shared.catalog.models.CatalogObjectType objectType =
          com.squareup.shared.catalog.models.CatalogObjectType.Adapter.typeFromWrapper(objectWrapper);
      CatalogObject<?> modelObject = objectType.newObjectFromWrapper(objectWrapper);
      // An unset deleted flag falls back to the proto default.
      if (Wire.get(objectWrapper.deleted, ObjectWrapper.DEFAULT_DELETED)) {
        deleted.add(modelObject);
      } else {
        updated.add(modelObject);
      }
    }
    if (unknownTypeCount > 0) {
      int numUnknownTypes = unknownTypes.size();
      CatalogLogger.Logger.debug("Catalog: Skipped %d objects, variously typed %s",
          unknownTypeCount, StringUtils.join(
              unknownTypes.toArray(new String[numUnknownTypes]), ", ", 0, numUnknownTypes));
    }
    return new ModifiedObjects<CatalogObject<?>>(updated, deleted);
  }

  /**
   * Adds the batch to RequestStats on the calling thread, then runs a database task whose action
   * depends on status. Its callback updates progress and database time, and in single-batch mode
   * logs analytics, before passing the result on.
   */
  private void handleModifiedObjectSets(
      final ModifiedObjects<CatalogObject<?>> cogsUpdatesFromThisBatch,
      final ModifiedObjects<ModelObject<?>> connectV2Objects,
      final SyncCallback<Void> callback) {
    // These should never be null, at least one - maybe all - of them is something.
    final List<CatalogObject<?>> updated = cogsUpdatesFromThisBatch.updated;
    final List<CatalogObject<?>> deleted = cogsUpdatesFromThisBatch.deleted;
    final List<ModelObject<?>> connectV2Updated = connectV2Objects.updated;
    final List<ModelObject<?>> connectV2Deleted = connectV2Objects.deleted;

    // Announce the pending changes only for single-batch syncs that carry COGS or Connect V2
    // objects.
    if (!useMultipleBatchUpdate && (totalCogsObjectCount > 0 || !connectV2Objects.isEmpty())) {
      updateDispatcher.dispatchObjectsToBeChanged(
          updated,
          deleted,
          connectV2Updated,
          connectV2Deleted);
    }

    final long startTimeMs = clock.getUptimeMillis();

    // Connect V2 objects are included, so these totals can exceed totalCogsObjectCount.
    int updatedCount = updated.size() + connectV2Updated.size();
    int deletedCount = deleted.size() + connectV2Deleted.size();
    requestStats.increaseObjectsCounts(updatedCount, deletedCount);
    catalogSync.executeSyncTask(new SyncTask<Void>() {

      @Override
      public SyncResult<Void> perform(CatalogSyncLocal localOperations) {
        switch (status) {
          case MESSAGE_SENT: {
            // Added types are the supported types minus the synced ones; removed types are the
            // synced ones minus the supported ones. Example: supported [A, B] and synced [B, C]
            // give added [A] and removed [C].
            List<CatalogObjectType> addedConnectV2SyncObjectTypes = new ArrayList<>(
                connectV2SyncHandler.supportedObjectTypes);
            addedConnectV2SyncObjectTypes.removeAll(syncedConnectV2ObjectTypes);

            List<CatalogObjectType> removedConnectV2SyncObjectTypes = new ArrayList<>(
                syncedConnectV2ObjectTypes);
            removedConnectV2SyncObjectTypes.removeAll(connectV2SyncHandler.supportedObjectTypes);

            // The first batch opens the version sync. If the store refuses or a lock is held,
            // status becomes SKIP, and this batch and all later ones are dropped.
            if (localOperations.beginVersionSync(version,
                addedConnectV2SyncObjectTypes, removedConnectV2SyncObjectTypes)) {
              // Only the opening batch passes true, so the applied server version is written once
              // per sync.
              localOperations.applyVersionBatch(deleted, updated,
                  connectV2Deleted, connectV2Updated, true);

              if (!useMultipleBatchUpdate) {
                // In single-batch mode the sync is closed right away as successful.
                localOperations.endVersionSync(version, true);
              }

              status = useMultipleBatchUpdate
                  ? MessageStatus.IN_PROGRESS
                  : MessageStatus.COMPLETE;
            } else {
              status = MessageStatus.SKIP;
            }
            break;
          }

          case IN_PROGRESS:
            // Later batches are appended without touching the applied version; ending the sync is
            // left to onComplete.
            localOperations.applyVersionBatch(
                deleted, updated, connectV2Deleted, connectV2Updated,
                false);
            break;

          // The version sync could not be started, so nothing is applied.
          case SKIP:
            break;

          case COMPLETE:
            throw new IllegalStateException("onResponse() must not be called after complete.");

          default:
            throw new IllegalStateException("There is no default state.");
        }

        return SyncResults.empty();
      }

      @Override
      public boolean shouldUpdateLastKnownServerVersion() {
        // Only single-batch tasks update the last known server version here; multi-batch syncs do
        // it in onComplete's task.
        return !useMultipleBatchUpdate;
      }
    }, new SyncCallback<Void>() {
      @Override
      public void call(SyncResult<Void> result) {
        // Progress is computed from COGS counts only.
        updateCatalogSyncProgress();

        requestStats.increaseDatabaseDuration(clock.getUptimeMillis() - startTimeMs);
        if (!useMultipleBatchUpdate) {
          logEventsIfSuccessful(status == MessageStatus.COMPLETE);
        }

        callback.call(result);
      }
    });
  }

  /**
   * Must run on the main thread after startRequest. requestStats is discarded on every path, so a
   * second call throws. A non-initial sync of 1000 or more objects fires the incremental event,
   * and 5000 or more fires the large event. For example, a non-initial sync of 6000 fires both,
   * while an initial sync of 1200 fires neither.
   */
  private void logEventsIfSuccessful(boolean successful) {
    threadsEnforcer.enforceMainThread();
    if (requestStats == null) {
      throw new IllegalStateException("Attempt to log timing event before request sent");
    }
    if (!successful) {
      requestStats = null;
      return;
    }

    int totalObjectsCount = requestStats.getTotalObjectsCount();
    long endTimeMs = clock.getUptimeMillis();
    // Total duration runs from startRequest to now; database time is only the sum of task
    // durations.
    long totalDurationMs  = requestStats.getTotalDurationMs(endTimeMs);
    CatalogSyncMetrics logEvent = new CatalogSyncMetrics(
        this.initialSync,
        requestStats.updatedObjectsCount,
        requestStats.deletedObjectsCount,
        totalDurationMs,
        requestStats.databaseDurationMs);

    if (!this.initialSync && totalObjectsCount >= 1000) {
      analytics.onIncrementalSync(logEvent);
    }

    if (totalObjectsCount >= 5000) {
      analytics.onLargeSync(logEvent);
    }

    requestStats = null;
  }
  /**
   * Every mutator enforces the main thread, so the counters are only changed there.
   */
  private static class RequestStats {
    private final long requestStartTime;
    private final CatalogThreadsEnforcer threadsEnforcer;
    private int updatedObjectsCount;
    private int deletedObjectsCount;
    private long databaseDurationMs;

    RequestStats(long requestStartTime, CatalogThreadsEnforcer threadsEnforcer) {
      this.requestStartTime = requestStartTime;
      this.threadsEnforcer = threadsEnforcer;
    }

    void increaseObjectsCounts(int updatedCount, int deletedCount) {
      threadsEnforcer.enforceMainThread();
      this.updatedObjectsCount += updatedCount;
      this.deletedObjectsCount += deletedCount;
    }

    void increaseDatabaseDuration(long durationMs) {
      threadsEnforcer.enforceMainThread();
      this.databaseDurationMs += durationMs;
    }

    int getTotalObjectsCount() {
      return this.updatedObjectsCount + this.deletedObjectsCount;
    }

    long getTotalDurationMs(long endTimeMs) {
      return endTimeMs - requestStartTime;
    }
  }

  /**
   * Receives the Connect V2 search pages that follow the final COGS page. In multi-batch mode each
   * non-empty page is written straight away; otherwise pages are merged and written together with
   * the held COGS page in complete.
   */
  private class ConnectV2ResponseHandler
      implements ConnectV2SyncHandler.SearchCatalogObjectResponseHandler {
    private final ModifiedObjects<CatalogObject<?>> lastBatchCogsObjects;
    private final SyncCallback<Void> callback;
    private final ModifiedObjects<ModelObject<?>> connectV2Objects;

    private SyncError error = null;

    private ConnectV2ResponseHandler(
        ModifiedObjects<CatalogObject<?>> lastBatchCogsObjects, SyncCallback<Void> callback) {
      this.lastBatchCogsObjects = lastBatchCogsObjects;
      this.callback = callback;
      this.connectV2Objects = new ModifiedObjects<>(new LinkedList<ModelObject<?>>(),
          new LinkedList<ModelObject<?>>());
    }

    @Override public void handle(SyncResult<SearchCatalogObjectsResponse> searchCatalogObjectsResult) {
      threadsEnforcer.enforceMainThread();

      // Transport errors and errors listed in the response are saved rather than reported, and the
      // page is not applied; complete reports the saved error.
      if (searchCatalogObjectsResult.error != null) {
        error = searchCatalogObjectsResult.error;
        return;
      }

      SearchCatalogObjectsResponse searchCatalogObjectsResponse = searchCatalogObjectsResult.get();
      if (!searchCatalogObjectsResponse.errors.isEmpty()) {
        // The error strings are joined with no separator.
        StringBuilder errorMessage = new StringBuilder();
        for (com.squareup.protos.connect.v2.resources.Error error
            : searchCatalogObjectsResponse.errors) {
          errorMessage.append(error.toString());
        }
        error = new SyncError(SyncError.ErrorType.CATALOG_SERVER, errorMessage.toString());
        return;
      }

      ModifiedObjects<ModelObject<?>> connectV2ObjectsWithThisBatch =
          connectV2ObjectsFromSearchResponse(searchCatalogObjectsResponse);

      if (useMultipleBatchUpdate) {
        // Empty pages are skipped, so no empty database task runs for them.
        if (connectV2ObjectsWithThisBatch.isEmpty()) {
          return;
        }

        final SyncCallback<Void> callback = this.callback;
        // Forwards to the outer callback only when a page's task fails; a successful page leaves
        // that callback for complete to call.
        SyncCallback<Void> closureCallback = new SyncCallback<Void>() {
          @Override public void call(SyncResult<Void> loopResult) {
            if (loopResult.error != null) {
              callback.call(loopResult);
              return;
            }

            try {
              // A result whose get() throws is forwarded as a failure as well.
              loopResult.get();
            } catch (Exception e) {
              callback.call(loopResult);
            }
          }
        };

        handleModifiedObjectSets(
            new ModifiedObjects<CatalogObject<?>>(null, null),
            connectV2ObjectsWithThisBatch,
            closureCallback);
      } else {
        connectV2Objects.merge(connectV2ObjectsWithThisBatch);
      }
    }

    /**
     * A saved error is reported first, then an aborted search. Otherwise the held COGS page is
     * counted and applied with the merged Connect V2 objects; in multi-batch mode that set is
     * empty, because its pages went straight to the store.
     */
    @Override public void complete(boolean success) {
      threadsEnforcer.enforceMainThread();

      if (error != null) {
        callback.call(SyncResults.<Void>error(error));
        return;
      }

      if (!success) {
        SyncError e = new SyncError(SyncError.ErrorType.CATALOG_SERVER,
            "Connect v2 sync aborted.");
        callback.call(SyncResults.<Void>error(e));
        return;
      }

      // Counting only now means progress reaches 100 percent only after the Connect V2 sync has
      // succeeded.
      incrementReceivedCogsObjectCount(lastBatchCogsObjects.size());
      handleModifiedObjectSets(lastBatchCogsObjects, connectV2Objects, callback);
    }

    private ModifiedObjects<ModelObject<?>> connectV2ObjectsFromSearchResponse(
        SearchCatalogObjectsResponse searchCatalogObjectsResponse) {
      List<ModelObject<?>> updated = new LinkedList<>();
      List<ModelObject<?>> deleted = new LinkedList<>();

      List<com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject> protoObjects =
          Wire.get(searchCatalogObjectsResponse.objects, Collections.
              <com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject>emptyList());
      // A fresh registry converts the proto objects of each page.
      CatalogModelObjectRegistry modelObjectRegistry = new CatalogModelObjectRegistry();
      for (com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject protoObject :
          protoObjects) {
        CatalogConnectV2Object ccv2Object = modelObjectRegistry.objectFromProtoObject(protoObject);
        // An unset is_deleted flag falls back to the proto default.
        if (Wire.get(protoObject.is_deleted,
                com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject.
                    DEFAULT_IS_DELETED)) {
          deleted.add(ccv2Object);
        } else {
          updated.add(ccv2Object);
        }
      }
      return new ModifiedObjects<>(updated, deleted);
    }
  }

  private void incrementReceivedCogsObjectCount(int receivedCount) {
    receivedCogsObjectsCount += receivedCount;
  }

  private void updateCatalogSyncProgress() {
    // Skipped when the total is 0, which avoids dividing by zero. Integer division truncates; for
    // example, 250 of 1000 reports 25.
    if (totalCogsObjectCount != 0) {
      int percentage = receivedCogsObjectsCount * 100 / totalCogsObjectCount;
      progressNotifier.onNext(percentage);
    }
  }
}
