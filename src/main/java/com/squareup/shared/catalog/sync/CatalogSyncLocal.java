/*
 * Wraps a CatalogStore and guards every access with two pieces of shared state: a set of lock
 * owners and a flag that marks an open version sync. The store is fetched from the provider on
 * each call. beginVersionSync sets the flag only when no lock is held and the store agrees to
 * begin. While the flag is set, only applyVersionBatch and endVersionSync may reach the store;
 * every other store access requires the flag to be clear. Callers therefore run begin, then any
 * number of batches, then end. While locked, begin returns false, batch and end calls throw, and
 * deletePendingWriteRequest does nothing.
 */
package com.squareup.shared.catalog.sync;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.CatalogStore;
import com.squareup.shared.catalog.CatalogStoreProvider;
import com.squareup.shared.catalog.PendingWriteRequest;
import com.squareup.shared.catalog.connectv2.models.ModelObject;
import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.models.CatalogObject;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds synchronous CatalogStore operations.
 */
public class CatalogSyncLocal {
  private final CatalogStoreProvider catalogStoreProvider;
  /**
   * Current lock owners. Adding the same owner twice leaves a single entry, so one unlock releases
   * it.
   */
  private final Set<Object> locks = new LinkedHashSet<>();
  /**
   * True between a successful beginVersionSync and its endVersionSync. It decides which of the two
   * private store getters may be used without throwing.
   */
  private boolean versionSyncInProgress = false;

  public CatalogSyncLocal(CatalogStoreProvider catalogStoreProvider) {
    this.catalogStoreProvider = catalogStoreProvider;
  }

  /**
   * Returns false without touching the store while locked, and also when the store declines to
   * begin. Only a true result opens the sync, so endVersionSync may follow only a true result.
   * getCatalogStore throws if a sync is already open.
   */
  public boolean beginVersionSync(
      long serverVersion,
      List<CatalogObjectType> addedConnectV2SyncObjectTypes,
      List<CatalogObjectType> removedConnectV2SyncObjectTypes) {
    if (locked()) {
      CatalogLogger.Logger.debug("Catalog: Ignoring apply server version. Catalog is locked.");
      return false;
    }
    if (getCatalogStore().beginVersionSync(
        serverVersion,
        addedConnectV2SyncObjectTypes,
        removedConnectV2SyncObjectTypes)) {
      assertNoVersionSyncInProgress();
      versionSyncInProgress = true;
      CatalogLogger.Logger.debug("Catalog: Applying server version %s.", serverVersion);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Ends the version sync. The parameter {@code successful} indicates
   * the result of the sync.
   */
  public void endVersionSync(long version, boolean successful) {
    if (locked()) {
      throw new IllegalStateException("endVersionSync() must not be called when Catalog is locked.");
    }
    // getCatalogStoreInSync throws unless a sync is open, so the store is finalized with the
    // current time before the flag is cleared.
    getCatalogStoreInSync().endVersionSync(version, successful, new Date());
    assertVersionSyncInProgress();
    versionSyncInProgress = false;
    CatalogLogger.Logger.debug("Catalog: End applying server version %s.", version);
  }

  /**
   * Requires an open sync and no locks. COGS changes are written before Connect V2 changes, and
   * only the COGS write receives updateAppliedServerVersion.
   */
  public void applyVersionBatch(List<CatalogObject<?>> cogsDeleted,
      List<CatalogObject<?>> cogsUpdated, List<ModelObject<?>> connectV2Deleted,
      List<ModelObject<?>> connectV2Updated, boolean updateAppliedServerVersion) {
    if (locked()) {
      throw new IllegalStateException("applyVersionBatch() must not be called when Catalog is locked.");
    }
    CatalogLogger.Logger.debug("Catalog: Applying a batch of updates: "
        + "cogs %s writes, %s deletes, connect v2 %s writes, %s deletes",
        cogsUpdated.size(), cogsDeleted.size(), connectV2Updated.size(), connectV2Deleted.size());
    getCatalogStoreInSync().applyCogsVersionBatch(
        cogsDeleted, cogsUpdated, updateAppliedServerVersion);
    getCatalogStoreInSync().applyConnectV2Batch(connectV2Deleted, connectV2Updated);
  }

  public boolean hasAppliedServerVersion() {
    // True once any completed sync has stored a timestamp. Like the other reads, it throws while a
    // version sync is open.
    return getCatalogStore().readLastSyncTimestamp() != null;
  }

  public void assertNoVersionSyncInProgress() {
    if (versionSyncInProgress) {
      throw new IllegalStateException("Catalog sync in progress. "
          + "No non-sync related operations on CatalogStore is allowed.");
    }
  }

  Long readSessionId() {
    return getCatalogStore().readSessionId();
  }

  void writeSessionId(long sessionId) {
    CatalogLogger.Logger.debug("Catalog: Writing session ID to storage.");
    getCatalogStore().writeSessionId(sessionId);
  }

  boolean readVersionSyncIncomplete() {
    return getCatalogStore().readVersionSyncIncomplete();
  }

  List<PendingWriteRequest> readPendingWriteRequests() {
    return getCatalogStore().readPendingWriteRequests();
  }

  void deletePendingWriteRequest(long clientRequestId) {
    // While any lock is held the deletion is dropped, not deferred.
    if (!locked()) {
      getCatalogStore().deletePendingWriteRequest(clientRequestId);
    }
  }

  long readCogsAppliedServerVersion() {
    return getCatalogStore().readCogsAppliedServerVersion();
  }

  Date readLastSyncTimestamp() {
    return getCatalogStore().readLastSyncTimestamp();
  }

  List<CatalogObjectType> readAllSyncedConnectV2ObjectTypes() {
    return getCatalogStore().readAllSyncedConnectV2ObjectTypes();
  }

  void lock(Object lockOwner) {
    locks.add(lockOwner);
    CatalogLogger.Logger.debug("Catalog now has %d locks", locks.size());
  }

  void unlock(Object lockOwner) {
    // Throws for an owner that is not in the set, including a second unlock by the same owner.
    if (!locks.contains(lockOwner)) {
      throw new IllegalStateException("Lock already released.");
    }
    locks.remove(lockOwner);
    CatalogLogger.Logger.debug("Catalog now has %d locks", locks.size());
  }

  boolean locked() {
    return !locks.isEmpty();
  }

  void resetAndThrow(String message, Exception cause) {
    // Goes straight to the provider, bypassing both sync-state checks, so it works whether or not
    // a sync is open.
    catalogStoreProvider.resetAndThrow(message, cause);
  }

  boolean requiresSyntheticTableRebuild() {
    return getCatalogStore().requiresSyntheticTableRebuild();
  }

  void buildSyntheticTablesFromLocal(CatalogStore.ProgressNotifier notifier) {
    getCatalogStore().rebuildSyntheticTables(notifier);
  }

  /**
   * Accessor for all non-sync operations; throws while a version sync is open.
   */
  private CatalogStore getCatalogStore() {
    assertNoVersionSyncInProgress();
    return catalogStoreProvider.get();
  }

  /**
   * Accessor for sync operations; throws unless a version sync is open.
   */
  private CatalogStore getCatalogStoreInSync() {
    assertVersionSyncInProgress();
    return catalogStoreProvider.get();
  }

  private void assertVersionSyncInProgress() {
    if (!versionSyncInProgress) {
      throw new IllegalStateException("No Catalog sync in progress. "
          + "No sync-related operations on CatalogStore is allowed.");
    }
  }
}
