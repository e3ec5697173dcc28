/*
 * Keeps a local catalog in a SQL database reached through a DatabaseHelper, holding two families
 * of data: CatalogObject rows with their references and derived synthetic tables, and ConnectV2
 * ModelObject rows. Local edits go through writeAndEnqueue, which writes the objects and queues
 * the outgoing Request in one transaction, while server syncs open a transaction in
 * beginVersionSync that stays open until endVersionSync, or close, ends it. Every write applies
 * deletes before updates, gathers the changed objects by type into builders, and then hands one
 * built object to every SyntheticTable. Reads decode ObjectWrapper blobs from cursors and split
 * long id lists into chunks bounded by MAX_PARAMETER_COUNT. requiresSyntheticTableRebuild compares
 * stored table versions and fills the sets that rebuildSyntheticTables consumes, so it has to be
 * called first.
 */
package com.squareup.shared.catalog;

import com.squareup.api.items.Item;
import com.squareup.api.items.Type;
import com.squareup.api.rpc.Request;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectType;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2ObjectType;
import com.squareup.shared.catalog.connectv2.models.CatalogModelObjectRegistry;
import com.squareup.shared.catalog.connectv2.models.ModelObject;
import com.squareup.shared.catalog.connectv2.models.ModelObjectType;
import com.squareup.shared.catalog.connectv2.tables.ConnectV2ObjectsTable;
import com.squareup.shared.catalog.connectv2.tables.ConnectV2ReferencesTable;
import com.squareup.shared.catalog.connectv2.tables.SyncedObjectTypesTable;
import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.logging.Clock;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemCategory;
import com.squareup.shared.catalog.models.CatalogItemImage;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogPricingRule;
import com.squareup.shared.catalog.models.CatalogRelation;
import com.squareup.shared.catalog.models.CatalogTicketGroup;
import com.squareup.shared.catalog.models.CatalogTicketTemplate;
import com.squareup.shared.catalog.models.CatalogTimePeriod;
import com.squareup.shared.catalog.synthetictables.SyntheticTable;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.DatabaseHelper;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores catalog items, discounts, categories, and modifier lists in a SQL database.
 * Controls access via transactions.
 */
public class SqliteCatalogStore implements CatalogStore {
  /**
   * Number of objects rebuildSyntheticTables gathers into one builder before flushing it to the
   * synthetic tables and reporting progress. For example, 25000 stored objects flush at 10000 and
   * 20000, and the last 5000 are flushed after the loop.
   */
  private static final int DEFAULT_BATCH_SIZE = 10000;

  /**
   * Upper bound on how many ids go into one query. readByIds and readByTokens split 2500 ids into
   * chunks of 999, 999 and 502, and findReferrers uses two fewer per chunk.
   */
  private static final int MAX_PARAMETER_COUNT = 999;

  /**
   * Source of every readable and writable database handle used here; close() closes it.
   */
  private final DatabaseHelper helper;

  /**
   * Told about changed objects before each write reaches the tables; its dispatch methods run only
   * after a transaction is marked successful, and cleanUp runs in a finally block whether or not
   * dispatch happened.
   */
  private final CatalogUpdateDispatcher storeUpdateDispatcher;

  /**
   * Every configured synthetic table. Each one receives the deletes and updates after the core
   * tables change, and their versions are checked in requiresSyntheticTableRebuild.
   */
  private final Set<SyntheticTable> syntheticTables;

  /**
   * Used only to time operations for the debug logs.
   */
  private final Clock clock;

  /**
   * Null until requiresSyntheticTableRebuild() computes and caches it, and set to false after a
   * rebuild completes. rebuildSyntheticTables unboxes it, so the check must run before a rebuild.
   */
  private Boolean requiresSyntheticTableRebuild;

  /**
   * The placeholder is replaced in the text with each table name inside rebuildSyntheticTables,
   * not passed as a bound argument.
   */
  private static final String DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS ?";

  /**
   * Filled by requiresSyntheticTableRebuild and read by rebuildSyntheticTables. Insertion order is
   * kept, so tables are created in the order of syntheticTables and dropped in the order the
   * stored versions are read.
   */
  private Set<SyntheticTable> syntheticTablesToRebuild = new LinkedHashSet<>();
  private Set<String> syntheticTablesToDrop = new LinkedHashSet<>();

  /**
   * True between a beginVersionSync that returned true and the matching endVersionSync. close()
   * reads it to end a sync transaction that is still open.
   */
  private boolean isVersionSyncInProgress;

  /**
   * Only stores its dependencies; no database work happens until a method is called.
   */
  public SqliteCatalogStore(DatabaseHelper helper,
      CatalogUpdateDispatcher storeUpdateDispatcher, Set<SyntheticTable> syntheticTables,
      Clock clock) {
    this.helper = helper;
    this.storeUpdateDispatcher = storeUpdateDispatcher;
    this.syntheticTables = syntheticTables;
    this.clock = clock;
  }

  // BEGIN METADATA METHOD IMPLEMENTATIONS

  @Override
  public void writeSessionId(long sessionId) {
    // Each metadata accessor asks the helper for its own database handle and delegates to the
    // MetadataTable singleton without starting a transaction of its own.
    SQLDatabase database = helper.getWritableDatabase();
    MetadataTable.instance().updateSessionId(sessionId, database);
  }

  @Override
  public Long readSessionId() {
    SQLDatabase database = helper.getReadableDatabase();
    return MetadataTable.instance().selectSessionId(database);
  }

  @Override
  public void writeClientStateSeq(long clientStateSeq) {
    SQLDatabase database = helper.getWritableDatabase();
    MetadataTable.instance().updateClientStateSeq(clientStateSeq, database);
  }

  @Override
  public long readClientStateSeq() {
    SQLDatabase database = helper.getReadableDatabase();
    return MetadataTable.instance().selectClientStateSeq(database);
  }

  /**
   * beginVersionSync sets this flag to true before its transaction opens, and endVersionSync
   * clears it only after its transaction ends. A true value read later therefore means a sync
   * began but never reached the end of endVersionSync.
   */
  @Override
  public boolean readVersionSyncIncomplete() {
    SQLDatabase database = helper.getReadableDatabase();
    return MetadataTable.instance().selectSyncIncomplete(database);
  }

  /**
   * Both callers invoke this outside the sync transaction, so the flag is persisted even when the
   * sync's own writes are not committed.
   */
  private void writeVersionSyncIncomplete(boolean incomplete) {
    SQLDatabase database = helper.getWritableDatabase();
    MetadataTable.instance().updateSyncIncomplete(incomplete, database);
  }

  // END METADATA METHOD IMPLEMENTATIONS

  // BEGIN PENDING WRITE REQUESTS METHOD IMPLEMENTATIONS

  @Override public void deletePendingWriteRequest(long clientStateSeq) {
    // Removes the queued request stored under the client state sequence number, the same key that
    // enqueue writes.
    SQLDatabase database = helper.getWritableDatabase();
    PendingWriteRequestsTable.instance().delete(database, clientStateSeq);
  }

  /**
   * Column 0 holds the sequence number and column 1 the encoded Request. A single blob that fails
   * to decode aborts the whole read with a RuntimeException, and the list comes back unmodifiable,
   * in the order readAll returns the rows.
   */
  @Override public List<PendingWriteRequest> readPendingWriteRequests() {
    SQLDatabase database = helper.getReadableDatabase();

    SQLCursor cursor = null;
    List<PendingWriteRequest> requests = new ArrayList<>();
    try {
      cursor = PendingWriteRequestsTable.instance().readAll(database);
      while (cursor.moveToNext()) {
        long sequenceId = cursor.getLong(0);
        Request request;
        request =
            Request.ADAPTER.decode(cursor.getBlob(1));
        requests.add(new PendingWriteRequest(sequenceId, request));
      }

      return Collections.unmodifiableList(requests);
    } catch (IOException e) {
      throw new RuntimeException("Failed to parse protobuf from blob", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Applies the given edits to Catalog Objects stored locally and enqueues the required request.
   */
  @Override
  public void writeAndEnqueue(Collection<? extends CatalogObject<?>> updatedObjects,
      Collection<? extends CatalogObject<?>> deletedObjects, Request request) {
    // The session state is checked before the transaction begins, so a request without one fails
    // before any database work starts.
    requireSessionState(request);
    SQLDatabase database = helper.getWritableDatabase();
    database.beginTransaction();
    try {
      // Every id is validated before anything is written, so a blank id throws inside the try
      // block and the transaction ends without being marked successful.
      for (CatalogObject<?> object : updatedObjects) {
        requireId(object);
      }

      for (CatalogObject<?> object : deletedObjects) {
        requireId(object);
      }
      // Passes isFirstBatch false, isCompleteList true and dispatch true. With isCompleteList
      // true, an item that arrives without variations gets no empty variation list in the builder.
      applyObjectChangesToDb(database, updatedObjects, deletedObjects, false, true, true);

      // The request is queued inside the same transaction as the object edits, so both commit
      // together or neither does.
      enqueue(request);

      database.setTransactionSuccessful();

      // Runs only after the transaction is marked successful, so subscribers never hear about
      // edits that failed earlier in the try block.
      storeUpdateDispatcher.dispatchLocalEdits();
      CatalogLogger.Logger.debug("CatalogStore: Successfully updated items");
    } finally {
      database.endTransaction();
      storeUpdateDispatcher.cleanUp();
    }
  }

  /**
   * Applies the given edits to ConnectV2 objects stored locally.
   */
  @Override
  public void writeConnectV2Objects(Collection<? extends ModelObject<?>> updatedObjects,
      Collection<? extends ModelObject<?>> deletedObjects) {
    // Same shape as writeAndEnqueue, but no session state is checked and no request is queued.
    SQLDatabase database = helper.getWritableDatabase();
    database.beginTransaction();
    try {
      for (ModelObject<?> object : updatedObjects) {
        requireConnectV2Id(object);
      }

      for (ModelObject<?> object : deletedObjects) {
        requireConnectV2Id(object);
      }
      applyConnectV2ObjectChangesToDb(database, updatedObjects, deletedObjects);

      database.setTransactionSuccessful();

      storeUpdateDispatcher.dispatchLocalEdits();
      CatalogLogger.Logger.debug("CatalogStore: Successfully updated items in ConnectV2");
    } finally {
      database.endTransaction();
      storeUpdateDispatcher.cleanUp();
    }
  }

  /**
   * Enqueues the given incremental edit to a catalog object.
   *
   * <p>Don't enqueue alterations when applying received alterations -- use
   * {@link #applyCogsVersionBatch} or {@link #applyConnectV2Batch} instead.
   */
  private void enqueue(Request request) {
    // The session's seq becomes the queue key; deletePendingWriteRequest later removes the entry
    // by that same number.
    requireSessionState(request);
    SQLDatabase database = helper.getWritableDatabase();
    long clientStateSeq = request.writable_session_state.seq;
    PendingWriteRequestsTable.instance().enqueue(database, clientStateSeq,
        Request.ADAPTER.encode(request));
  }

  /**
   * Begins a query sync for COGS + Connect v2 object types.
   * <p>
   * Returns <code>false</code> without starting a sync if the catalog is already up to date, or if
   * there are pending put requests enqueued in persistent storage.
   */
  @Override
  public boolean beginVersionSync(long serverVersion,
      List<CatalogObjectType> supportedObjectTypes,
      List<CatalogObjectType> unsupportedObjectTypes) {
    // The sync is skipped only when all three hold: the server version is not newer than the
    // applied one, a sync timestamp exists, and both type lists are empty. For example, server 5,
    // applied 5, a stored timestamp and empty lists return false, but the same numbers with one
    // supported type proceed.
    boolean syncNotNeeded = serverVersion <= readCogsAppliedServerVersion();
    boolean syncPreviouslyCompleted = readLastSyncTimestamp() != null;
    boolean connectV2ObjectTypesUpdated = supportedObjectTypes.isEmpty() &&
        unsupportedObjectTypes.isEmpty();
    if (syncNotNeeded && syncPreviouslyCompleted && connectV2ObjectTypesUpdated) {
      CatalogLogger.Logger.debug(
          "CatalogStore: No need to begin a sync. The server version <= applied version, while"
              + " supported connect v2 object types are up to date.");
      return false;
    }
    // Queued put requests block a sync whatever the versions are.
    if (hasPendingPutRequests()) {
      CatalogLogger.Logger.debug(
          "CatalogStore: Cannot begin a sync. There are pending put requests enqueued.");
      return false;
    }
    // The flag is written before the transaction opens, so it survives even if the sync is later
    // rolled back.
    writeVersionSyncIncomplete(true);
    SQLDatabase database = helper.getWritableDatabase();
    // The transaction is left open when this returns true; endVersionSync must be called to end
    // it, and the type-table changes below belong to it.
    database.beginTransaction();
    isVersionSyncInProgress = true;
    // Each supported type has its existing objects cleared before it is registered, and afterwards
    // the unsupported types are removed from the synced-types table.
    insertSupportedConnectV2ObjectTypes(supportedObjectTypes);
    deleteUnsupportedConnectV2ObjectTypes(unsupportedObjectTypes);
    return true;
  }

  /**
   * Marks the catalog as synced up to a specific version. Only writes
   * <code>serverVersionApplied</code> and <code>syncTimestamp</code> to the database if
   * <code>successful</code> is <code>true</code>.
   */
  @Override
  public void endVersionSync(long serverVersionApplied, boolean successful, Date syncTimestamp) {
    // Ends a transaction unconditionally, so it must only follow a beginVersionSync that returned
    // true. When successful is false, the transaction opened in beginVersionSync ends without
    // being marked successful.
    SQLDatabase database = helper.getWritableDatabase();
    try {
      if (successful) {
        MetadataTable metadataTable = MetadataTable.instance();
        metadataTable.updateCogsAppliedServerVersion(serverVersionApplied, database);
        metadataTable.updateSyncTimestamp(syncTimestamp, database);
        database.setTransactionSuccessful();
        storeUpdateDispatcher.dispatchSyncUpdates();
      }
    } finally {
      // Cleared before endTransaction, so close() will not try to end the same transaction a
      // second time.
      isVersionSyncInProgress = false;
      database.endTransaction();
      storeUpdateDispatcher.cleanUp();
    }
    // The sync incomplete flag is persisted to the database in its own transaction.
    writeVersionSyncIncomplete(false);
  }

  /**
   * Applies a batch of updates sent from the server as part of a version sync.
   */
  @Override
  public void applyCogsVersionBatch(List<? extends CatalogObject<?>> deletedObjects,
      List<? extends CatalogObject<?>> updatedObjects, boolean isCompletelyUpdatedBatch) {
    // An applied server version of 0 means no sync has recorded a version yet; the synthetic
    // tables receive this as isFirstBatch. Note that this method takes deletes first, while
    // applyObjectChangesToDb takes updates first.
    boolean isFirstBatch = readCogsAppliedServerVersion() == 0;

    long transactionStartTime;
    SQLDatabase db = helper.getWritableDatabase();
    transactionStartTime = clock.getElapsedRealtime();
    db.beginTransaction();
    try {
      // Dispatch to store subscribers is passed as false here; for syncs, endVersionSync is where
      // dispatchSyncUpdates is called.
      applyObjectChangesToDb(db, updatedObjects, deletedObjects, isFirstBatch, isCompletelyUpdatedBatch, false);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    CatalogLogger.Logger.debug("Total applyCogsVersionBatch() time including transaction: %d ms",
        clock.getElapsedRealtime() - transactionStartTime);
  }

  /**
   * ConnectV2 counterpart of applyCogsVersionBatch, without the first-batch check and without any
   * synthetic table work.
   */
  @Override
  public void applyConnectV2Batch(List<? extends ModelObject<?>> deletedObjects,
      List<? extends ModelObject<?>> updatedObjects) {
    long transactionStartTime;
    SQLDatabase db = helper.getWritableDatabase();
    transactionStartTime = clock.getElapsedRealtime();
    db.beginTransaction();
    try {
      applyConnectV2ObjectChangesToDb(db, updatedObjects, deletedObjects);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    CatalogLogger.Logger.debug("Total applyConnectV2Batch() time including transaction: %d ms",
        clock.getElapsedRealtime() - transactionStartTime);
  }

  /**
   * Update the given CatalogObjects in the local store.
   */
  private void applyObjectChangesToDb(SQLDatabase db,
      Collection<? extends CatalogObject<?>> updatedObjects,
      Collection<? extends CatalogObject<?>> deletedObjects,
      boolean isFirstBatch,
      boolean isCompleteList,
      boolean shouldDispatchChangeToStoreSubscribers) {
    // The dispatcher is told about the changes before the tables change. Deletes run before
    // updates, so an id found in both lists ends up stored: it is removed first and then written
    // again.
    storeUpdateDispatcher.updateCogsObjects(updatedObjects, deletedObjects);
    applyDeletes(db, deletedObjects, shouldDispatchChangeToStoreSubscribers);
    applyUpdates(db, updatedObjects, isFirstBatch, isCompleteList, shouldDispatchChangeToStoreSubscribers);
  }

  /**
   * Update the given ConnectV2 objects in the local store.
   */
  private void applyConnectV2ObjectChangesToDb(SQLDatabase db,
      Collection<? extends ModelObject<?>> updatedObjects,
      Collection<? extends ModelObject<?>> deletedObjects) {
    // Same order as applyObjectChangesToDb: dispatcher first, then deletes, then updates.
    storeUpdateDispatcher.updateConnectV2Objects(updatedObjects, deletedObjects);
    applyConnectV2Deletes(db, deletedObjects);
    applyConnectV2Updates(db, updatedObjects);
  }

  /**
   * Core rows are deleted for every object, but only the types in the switch below add ids to the
   * builder; other types, such as ITEM_IMAGE, leave the synthetic tables untouched.
   */
  private void applyDeletes(SQLDatabase db,
      Collection<? extends CatalogObject<?>> objects,
      boolean dispatchChangeToStoreSubscribers) {
    if (objects.size() == 0) {
      return;
    }

    long startTime = clock.getElapsedRealtime();

    DeletedCatalogObjects.Builder deletes =
        new DeletedCatalogObjects.Builder(dispatchChangeToStoreSubscribers);

    // The core data is deleted first; the synthetic tables then remove their data for the
    // deleted objects.

    for (CatalogObject<?> object : objects) {
      // store the ids of the deleted objects by type so we can pass all the removed ids to the
      // synthetic tables to remove the appropriate data.
      switch (object.getType().getProtoObjectType()) {
        case ITEM:
          deletes.deletedItemIds.add(object.getId());
          break;
        case ITEM_VARIATION:
          // The parent item id has to be found before deleteObjectAndRelations removes this
          // variation's references, which is why collecting and deleting run as two separate
          // loops.
          CatalogItemVariation variation = (CatalogItemVariation) object;
          deletes.deletedVariations.add(variation);
          if (variation.hasObjectExtension()) {
            // Variations with an object extension carry their item id
            deletes.deletedVariationItemIds.put(variation.getId(), variation.getItemId());
          } else {
            // If we don't have the item id, look for references to the variation id
            String parentItemId =
                findFirstReferentId(db, CatalogRelation.REF_VARIATION_ITEM, variation.getId());
            // A variation with no stored parent reference is mapped to an empty string rather than
            // null.
            parentItemId = (parentItemId != null) ? parentItemId : "";
            deletes.deletedVariationItemIds.put(variation.getId(), parentItemId);
          }
          break;
        case DISCOUNT:
          deletes.deletedDiscountIds.add(object.getId());
          break;
        case MENU_CATEGORY:
          deletes.deletedCategoryIds.add(object.getId());
          break;
        // Pricing rule ids are kept apart from the modifier list ids.
        case PRICING_RULE:
          deletes.deletedPricingRuleIds.add(object.getId());
          break;
        case ITEM_MODIFIER_LIST:
          deletes.deletedModifierListIds.add(object.getId());
          break;
        case ITEM_MODIFIER_OPTION:
          deletes.deletedModifierOptionIds.add(object.getId());
          break;
        case TICKET_GROUP:
          deletes.deletedTicketGroupIds.add(object.getId());
          // If a template of this group was processed earlier in the batch, its pending entry is
          // dropped. If the group comes first, the contains check on the template path prevents
          // the entry from being added.
          deletes.updatedTicketTemplateByGroupIds.remove(object.getId());
          break;
        case TICKET_TEMPLATE:
          CatalogTicketTemplate ticketTemplate = (CatalogTicketTemplate) object;
          deletes.deletedTicketTemplateIds.add(ticketTemplate.getId());
          // The owning group comes from the object extension when one is present, and otherwise
          // from the stored template-to-group reference; that lookup can yield null, and then no
          // entry is recorded.
          String ownerGroupId = ticketTemplate.hasObjectExtension()
                                ? ticketTemplate.getTicketGroupId()
                                : findFirstReferentId(db,
                                    CatalogRelation.REF_TICKET_TEMPLATE_TICKET_GROUP,
                                    ticketTemplate.getId());
          if (ownerGroupId != null && !deletes.deletedTicketGroupIds.contains(ownerGroupId)) {
            // We do not want broadcast update for deleted ticket group.
            List<CatalogTicketTemplate> ticketTemplates = Collections.emptyList();
            deletes.updatedTicketTemplateByGroupIds.put(ownerGroupId, ticketTemplates);
          }
          break;
        case TIME_PERIOD:
          deletes.deletedTimePeriodIds.add(object.getId());
          break;
      }
    }

    // Runs after the collection loop so that the reference lookups above still see the existing
    // rows.
    for (CatalogObject<?> object : objects) {
      deleteObjectAndRelations(db, object);
    }

    long coreTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Deleted %s objects from core tables in %s ms", objects.size(),
        coreTableTime - startTime);

    // Every synthetic table receives the same built delete set, after the core rows are already
    // gone.
    DeletedCatalogObjects deletesObject = deletes.build();
    for (SyntheticTable table : syntheticTables) {
      table.applyDeletes(db, deletesObject);
    }

    long syntheticTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Overall deleted %s items in %s ms", objects.size(),
        syntheticTableTime - startTime);
  }

  /**
   * Only the ConnectV2 object and reference tables are touched; no synthetic table is involved.
   */
  private void applyConnectV2Deletes(SQLDatabase db,
      Collection<? extends ModelObject<?>> objects) {
    if (objects.size() == 0) {
      return;
    }

    long startTime = clock.getElapsedRealtime();

    for (ModelObject<?> object : objects) {
      deleteConnectV2ObjectAndRelations(db, object);
    }

    long coreTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Deleted %s objects from core tables in %s ms", objects.size(),
        coreTableTime - startTime);

    // Both log lines measure from the same startTime.
    long syntheticTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Overall deleted %s items in %s ms", objects.size(),
        syntheticTableTime - startTime);
  }

  /**
   * For each object, the row is written, its references are replaced and the object is added to
   * the builder; the synthetic tables are updated only after all core writes finish.
   */
  private void applyUpdates(SQLDatabase db, Collection<? extends CatalogObject<?>> objects,
      boolean isFirstBatch, boolean isCompleteList, boolean dispatchChangeToStoreSubscribers) {
    if (objects.size() == 0) {
      return;
    }

    long startTime = clock.getElapsedRealtime();

    UpdatedCatalogObjects.Builder updates =
        new UpdatedCatalogObjects.Builder(dispatchChangeToStoreSubscribers);

    // The core data is written first; the synthetic tables are then updated from the collected
    // objects.

    for (CatalogObject<?> object : objects) {
      writeObject(db, object);
      // writeRelations deletes the old references first, so a relation the object no longer
      // carries disappears from the table.
      writeRelations(db, object);
      addObjectToUpdatedCatalogObjectBuilder(updates, object, isCompleteList);
    }

    long coreTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Updated %s objects in core tables in %s ms", objects.size(),
        coreTableTime - startTime);

    UpdatedCatalogObjects updatesObject = updates.build();
    for (SyntheticTable table : syntheticTables) {
      table.applyUpdates(db, updatesObject, isFirstBatch, isCompleteList);
    }

    long syntheticTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Overall updated %s items in %s ms", objects.size(),
        syntheticTableTime - startTime);
  }

  /**
   * Writes only the object rows; no references are written on this path.
   */
  private void applyConnectV2Updates(SQLDatabase db,
      Collection<? extends ModelObject<?>> objects) {
    if (objects.size() == 0) {
      return;
    }

    long startTime = clock.getElapsedRealtime();

    for (ModelObject<?> object : objects) {
      writeConnectV2Object(db, object);
    }

    long coreTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Updated %s objects in core tables in %s ms", objects.size(),
        coreTableTime - startTime);

    long syntheticTableTime = clock.getElapsedRealtime();
    CatalogLogger.Logger.debug("Overall updated %s items in %s ms", objects.size(),
        syntheticTableTime - startTime);
  }

  /**
   * Id-keyed maps keep the last object seen for a duplicate id, while list-valued maps append in
   * arrival order. Types not listed in the switch are not added to the builder at all.
   */
  private void addObjectToUpdatedCatalogObjectBuilder(
      UpdatedCatalogObjects.Builder builder, CatalogObject<?> object, boolean isCompleteList) {
    // update the the maps for the synthetic tables.
    switch (object.getType().getProtoObjectType()) {
      case ITEM:
        CatalogItem item = (CatalogItem) object;
        builder.updatedItemsById.put(item.getId(), item);
        // In an incomplete batch, if the item is handled before its variations, the empty list
        // created here is the same one the variations are appended to later; if the variations
        // come first, the existing list is kept.
        if (!isCompleteList && builder.updatedVariationsByItemId.get(item.getId()) == null) {
          // the incoming batch of updates and deletes does not include any variations for this
          // item. in order to avoid having all of the previously stored variations for this item
          // removed from the synthetic data, we add the item id to map with an empty variation
          // list, making sure we don't remove any of the previously stored variation data.
          builder.updatedVariationsByItemId.put(item.getId(), new ArrayList<>());
        }
        break;
      case ITEM_VARIATION:
        CatalogItemVariation variation = (CatalogItemVariation) object;
        // Grouped by the variation's own item id; unlike the delete path, no reference lookup is
        // made here.
        List<CatalogItemVariation> currentVariationList =
            builder.updatedVariationsByItemId.get(variation.getItemId());
        if (currentVariationList == null) {
          currentVariationList = new ArrayList<CatalogItemVariation>();
          builder.updatedVariationsByItemId.put(variation.getItemId(), currentVariationList);
        }
        // add the variation to the end of the list of variations, keeping the order in which the
        // variations are passed in.
        currentVariationList.add(variation);
        break;
      case DISCOUNT:
        CatalogDiscount discount = (CatalogDiscount) object;
        builder.updatedDiscountsById.put(discount.getId(), discount);
        break;
      case MENU_CATEGORY:
        CatalogItemCategory category = (CatalogItemCategory) object;
        builder.updatedCategoriesById.put(category.getId(), category);
        break;
      case PRICING_RULE:
        CatalogPricingRule pricingRule = (CatalogPricingRule) object;
        builder.updatedPricingRulesById.put(pricingRule.getId(), pricingRule);
        break;
      case ITEM_MODIFIER_LIST:
        CatalogItemModifierList modifierList = (CatalogItemModifierList) object;
        builder.updatedItemModifierListsById.put(modifierList.getId(), modifierList);
        break;
      case ITEM_MODIFIER_OPTION:
        CatalogItemModifierOption option = (CatalogItemModifierOption) object;
        // Options are grouped by their modifier list id and keep the order in which they arrive.
        List<CatalogItemModifierOption> currentOptionList =
            builder.updatedItemModifierOptionsByModifierListId.get(option.getModifierListId());
        if (currentOptionList == null) {
          currentOptionList = new ArrayList<>();
          builder.updatedItemModifierOptionsByModifierListId.put(option.getModifierListId(),
              currentOptionList);
        }
        currentOptionList.add(option);
        break;
      case TICKET_GROUP:
        CatalogTicketGroup ticketGroup = (CatalogTicketGroup) object;
        builder.updatedTicketGroupsById.put(ticketGroup.getId(), ticketGroup);
        break;
      case TICKET_TEMPLATE:
        CatalogTicketTemplate ticketTemplate = (CatalogTicketTemplate) object;
        // Templates are grouped by their ticket group id, in arrival order.
        List<CatalogTicketTemplate> ticketTemplates = builder.updatedTicketTemplatesByTicketGroupId
            .get(ticketTemplate.getTicketGroupId());
        if (ticketTemplates == null) {
          ticketTemplates = new ArrayList<>();
          builder.updatedTicketTemplatesByTicketGroupId.put(ticketTemplate.getTicketGroupId(),
              ticketTemplates);
        }
        ticketTemplates.add(ticketTemplate);
        break;
      case ITEM_IMAGE:
        CatalogItemImage image = (CatalogItemImage) object;
        builder.updatedImagesById.put(image.getId(), image);
        break;
      case TIME_PERIOD:
        CatalogTimePeriod timePeriod = (CatalogTimePeriod) object;
        builder.updatedTimePeriodsById.put(timePeriod.getId(), timePeriod);
        break;
    }
  }

  /**
   * Package-private; beginVersionSync uses it to refuse a sync while puts are queued.
   */
  boolean hasPendingPutRequests() {
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    return PendingWriteRequestsTable.instance().hasPutRequests(readableDatabase);
  }

  // END PENDING WRITE REQUESTS METHOD IMPLEMENTATIONS

  // BEGIN QUERYING METHOD IMPLEMENTATIONS

  @Override
  public long readCogsAppliedServerVersion() {
    // beginVersionSync compares the server version with this value, and applyCogsVersionBatch
    // treats 0 as the first batch.
    SQLDatabase database = helper.getReadableDatabase();
    return MetadataTable.instance().selectCogsAppliedServerVersion(database);
  }

  /**
   * Each stored integer in column 0 is mapped back through CatalogObjectType.fromValue. The rows
   * are inserted and deleted by beginVersionSync.
   */
  @Override public List<CatalogObjectType> readAllSyncedConnectV2ObjectTypes() {
    SQLDatabase database = helper.getReadableDatabase();
    SQLCursor cursor = SyncedObjectTypesTable.instance().readAllObjectTypes(database);
    List<CatalogObjectType> objectTypes = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        objectTypes.add(CatalogObjectType.fromValue(cursor.getInt(0)));
      }
    } finally {
      cursor.close();
    }
    return objectTypes;
  }

  @Override
  public Date readLastSyncTimestamp() {
    // beginVersionSync treats a non-null value as proof that a sync completed before.
    SQLDatabase database = helper.getReadableDatabase();
    return MetadataTable.instance().selectSyncTimestamp(database);
  }

  @Override
  public int countItemsWithTypes(List<Item.Type> types) {
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    return ObjectsTable.instance().countItemsWithTypes(readableDatabase, types);
  }

  @Override
  public int count(com.squareup.shared.catalog.models.CatalogObjectType type) {
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    // Counts rows whose stored type equals the model type's proto value.
    return ObjectsTable.instance().countObjectsWithType(readableDatabase, type.getProtoTypeValue());
  }

  @Override public <T extends CatalogObject<?>> T readById(Class<T> clazz, String id) {
    // Strict lookup: any row count other than one throws.
    return readById(helper.getReadableDatabase(), clazz, id, true);
  }

  /**
   * The model class is turned into the registry's stable identifier so the query matches both the
   * id and the type. A missing id throws here, because there is no null-returning variant.
   */
  @Override public <T extends ModelObject<?>> T readConnectV2ObjectById(Class<T> clazz, String id) {
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    ModelObjectType modelObjectType =
        CatalogModelObjectRegistry.INSTANCE.typeFromModelClass(clazz);
    SQLCursor cursor =
        ConnectV2ObjectsTable.instance().selectObjectById(readableDatabase, id, modelObjectType.getStableIdentifier());
    try {
      if (cursor.getCount() != 1) {
        throw new IllegalArgumentException("Found " + cursor.getCount() + " "
            + clazz.getSimpleName() + " for id " + id);
      }
      cursor.moveToFirst();
      return parseModelObjectFromCursor(cursor);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      cursor.close();
    }
  }

  /**
   * The object is parsed from column 1 by the registry, and the result is cast without a check to
   * the caller's type.
   */
  private <T extends ModelObject<?>> T parseModelObjectFromCursor(SQLCursor cursor) throws IOException {
    cursor.getLong(0);
    byte[] objectData = cursor.getBlob(1);
    return (T) new CatalogModelObjectRegistry().parse(objectData);
  }

  @Override public <T extends CatalogObject<?>> T readByIdOrNull(Class<T> clazz, String id) {
    // Lenient lookup: zero or duplicate rows return null instead of throwing.
    return readById(helper.getReadableDatabase(), clazz, id, false);
  }

  /**
   * Static form for callers that already hold a database handle.
   */
  public static <T extends CatalogObject<?>> T readByIdOrNull(SQLDatabase database,
      Class<T> clazz, String id) {
    return readById(database, clazz, id, false);
  }

  @Override public <T extends CatalogObject<?>> T readByTokenOrNull(Class<T> clazz, String token) {
    return readByToken(helper.getReadableDatabase(), clazz, token);
  }

  /**
   * Fails early for types whose proto has no merchant catalog token. Tokens with no matching row
   * are simply missing from the map, and the map keeps the row order of each chunk, chunk after
   * chunk.
   */
  @Override
  public <T extends CatalogObject<?>> Map<String, T> readByTokens(Class<T> clazz, Collection<String>
      tokens) {
    com.squareup.shared.catalog.models.CatalogObjectType objectType =
        com.squareup.shared.catalog.models.CatalogObjectType.Adapter.typeFromObject(clazz);
    assertHasMerchantCatalogToken(objectType);
    Map<String, T> tokenToObjectMap = new LinkedHashMap<>();

    List<String> idList = new ArrayList<>(tokens);
    SQLDatabase readableDatabase = helper.getReadableDatabase();

    int start = 0;
    // Chunk bounds use tokens.size(), which matches idList because idList is copied from tokens.
    while (start < tokens.size()) {
      int chunkSize = Math.min(tokens.size() - start, MAX_PARAMETER_COUNT);
      SQLCursor cursor = ObjectsTable.instance().selectObjectByTokens(
          readableDatabase, idList.subList(start, start + chunkSize));
      try {
        while (cursor.moveToNext()) {
          String token = cursor.getString(0);
          byte[] wrapperBlob = cursor.getBlob(1);
          ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(wrapperBlob);
          T object =
              com.squareup.shared.catalog.models.CatalogObjectType.Adapter.objectFromWrapper(wrapper);
          tokenToObjectMap.put(token, object);
        }
      } catch (IOException e) {
        throw new RuntimeException(e);
      } finally {
        cursor.close();
      }
      start += chunkSize;
    }

    return tokenToObjectMap;
  }

  /**
   * Zero rows and duplicate rows are both treated as not unique: they throw when assertUnique is
   * set and return null otherwise. Column 0 holds the ObjectWrapper blob.
   */
  private static <T extends CatalogObject<?>> T readById(SQLDatabase database, Class<T> clazz,
      String id, boolean assertUnique) {
    com.squareup.shared.catalog.models.CatalogObjectType objectType =
        com.squareup.shared.catalog.models.CatalogObjectType.Adapter.typeFromObject(clazz);
    SQLCursor cursor = ObjectsTable.instance().selectObjectById(database, id);
    try {
      if (cursor.getCount() != 1) {
        if (assertUnique) {
          throw new IllegalArgumentException("Found " + cursor.getCount() + " "
              + objectType.getClass().getSimpleName() + " for id " + id);
        } else {
          return null;
        }
      }
      cursor.moveToFirst();
      byte[] wrapperBlob = cursor.getBlob(0);
      ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(wrapperBlob);
      return objectType.newObjectFromWrapper(wrapper);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      cursor.close();
    }
  }

  private static <T extends CatalogObject<?>> T readByToken(SQLDatabase databse, Class<T> clazz, String
      token) {
    com.squareup.shared.catalog.models.CatalogObjectType objectType =
        com.squareup.shared.catalog.models.CatalogObjectType.Adapter.typeFromObject(clazz);
    assertHasMerchantCatalogToken(objectType);
    SQLCursor cursor = ObjectsTable.instance().selectObjectByToken(databse, token);

    try {
      // More than one row throws even though the public caller is the OrNull variant; only zero
      // rows return null.
      if (cursor.getCount() > 1) {
        throw new IllegalArgumentException("Found more than one objects for merchant catalog object token "
            + token);
      }
      if (cursor.getCount() == 0) {
        return null;
      }
      cursor.moveToFirst();
      byte[] wrapperBlob = cursor.getBlob(0);
      ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(wrapperBlob);
      return objectType.newObjectFromWrapper(wrapper);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      cursor.close();
    }
  }

  /**
   * Verifies {@code objectType} has a {@code merchant_catalog_object_token} field in the proto
   * class. If the proto class does not have the field, the method throws a
   * {@link UnsupportedOperationException}.
   */
  private static void assertHasMerchantCatalogToken(
      com.squareup.shared.catalog.models.CatalogObjectType objectType) {
    if (!objectType.doesProtoHaveMerchantCatalogToken()) {
      throw new UnsupportedOperationException("Merchant catalog object token is not yet exposed in "
          + "the proto: " + objectType.getExtension() + ". If necessary, please update the proto "
          + "and override method getMerchantCatalogObjectToken in "
          + objectType.getCatalogItemClass());
    }
  }

  /**
   * The ids go into a single query with no chunking. Ids without a row are just absent, and
   * results follow the cursor order.
   */
  @Override public <T extends ModelObject<?>> List<T>
  readConnectV2ObjectsByIds(Class<T> clazz, Collection<String> ids) {
    SQLCursor cursor = null;
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    cursor = ConnectV2ObjectsTable.instance()
        .selectObjectsByIds(readableDatabase, ids,
            CatalogModelObjectRegistry.INSTANCE.typeFromModelClass(clazz).getStableIdentifier());
    try {
      List<T> result = new ArrayList<>();
      while (cursor.moveToNext()) {
        T obj = parseModelObjectFromCursor(cursor);
        result.add(obj);
      }
      return result;
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      cursor.close();
    }

  }

  @Override
  public <T extends CatalogObject<?>> Map<String, T> readByIds(Class<T> clazz, Collection<String> ids) {
    return readByIds(helper.getReadableDatabase(), clazz, ids);
  }

  /**
   * Ids are queried in chunks of at most 999. For example, 1200 ids become one chunk of 999 and
   * one of 201. Ids with no row are absent from the map.
   */
  public static <T extends CatalogObject<?>> Map<String, T> readByIds(SQLDatabase database, Class<T> clazz, Collection<String> ids) {
    Map<String, T> idToObjectMap = new LinkedHashMap<>();
    List<String> idList = new ArrayList<>(ids);

    int start = 0;
    while (start < ids.size()) {
      int chunkSize = Math.min(ids.size() - start, MAX_PARAMETER_COUNT);
      SQLCursor cursor = null;
      cursor =
          ObjectsTable.instance().selectObjectsByIds(database, idList.subList(start,
              start + chunkSize));

      try {
        while (cursor.moveToNext()) {
          String id = cursor.getString(0);
          byte[] wrapperBlob = cursor.getBlob(1);
          ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(wrapperBlob);
          idToObjectMap.put(id,
              com.squareup.shared.catalog.models.CatalogObjectType.Adapter.<T>objectFromWrapper(wrapper));
        }
      } catch (IOException e) {
        throw new RuntimeException(e);
      } finally {
        cursor.close();
      }
      start += chunkSize;
    }

    return idToObjectMap;
  }

  /**
   * Returns an open cursor whose rows hold the wrapper blob in column 0; the caller must close it.
   */
  @Override public SQLCursor readAll(com.squareup.shared.catalog.models.CatalogObjectType type) {
    SQLDatabase database = helper.getReadableDatabase();
    return ObjectsTable.instance().selectObjectsByType(database, type.getProtoTypeValue());
  }

  /**
   * Returns an open cursor that the caller must close; readAndParseAllConnectV2Objects does this
   * for its own cursor.
   */
  @Override public SQLCursor readAllConnectV2Objects(CatalogConnectV2ObjectType objectType) {
    SQLDatabase database = helper.getReadableDatabase();
    return ConnectV2ObjectsTable.instance()
        .selectObjectsByType(database, objectType.getStableIdentifier());
  }

  /**
   * Decodes every row of the cursor from readAll and closes it, even when decoding fails.
   */
  @Override public <T extends CatalogObject<?>> List<T> readAndParseAll(
      com.squareup.shared.catalog.models.CatalogObjectType type) {
    SQLCursor cursor = null;

    cursor = readAll(type);

    try {
      List<T> result = new ArrayList<>();
      while (cursor.moveToNext()) {
        byte[] data = cursor.getBlob(0);
        ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(data);
        result.add(com.squareup.shared.catalog.models.CatalogObjectType.Adapter.<T>objectFromWrapper(wrapper));
      }

      return result;
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      cursor.close();
    }
  }

  @Override public <T extends ModelObject<?>> List<T> readAndParseAllConnectV2Objects(
      CatalogConnectV2ObjectType type) {
    SQLCursor cursor = null;

    cursor = readAllConnectV2Objects(type);

    try {
      List<T> result = new ArrayList<>();
      while (cursor.moveToNext()) {
        T obj = parseModelObjectFromCursor(cursor);
        result.add(obj);
      }

      return result;
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      cursor.close();
    }
  }

  /**
   * The itemTypes filter is passed straight to ObjectsTable; only column 0, the id, is read.
   */
  @Override public List<String> readIdsForAllObjectsOfType(
      com.squareup.shared.catalog.models.CatalogObjectType type, List<Item.Type> itemTypes) {
    SQLDatabase db = helper.getReadableDatabase();
    SQLCursor cursor = null;
    try {
      cursor = ObjectsTable.instance().selectObjectIds(db, type.getProtoTypeValue(), itemTypes);
      List<String> idList = new ArrayList<>();
      while (cursor.moveToNext()) {
        idList.add(cursor.getString(0));
      }
      return idList;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * The returned cursor parses each row lazily in get() and must be closed by the caller. Column 0
   * is the referent blob, column 1 tells whether a join row exists, and column 2 is the join blob.
   */
  @Override
  public <T extends CatalogObject<?>, J extends CatalogObject<?>>
  TypedCursor<Related<T, J>> resolveOuter(final ManyToMany.Lookup<T, J> lookup) {
    final SQLDatabase database = helper.getReadableDatabase();
    final Type targetType = lookup.referentType;
    final Type joinType = lookup.joinType;
    SQLCursor cursor =
        ReferencesTable.instance().resolveOuter(database, joinType.getValue(),
            lookup.referrerType.getValue(), lookup.fromId, targetType.getValue());
    return new TypedCursor<Related<T, J>>(cursor) {
      @Override
      public Related<T, J> get() {
        T object = SqliteCatalogStore.<T>parseBlob(getBlob(0), targetType);
        boolean hasJoin = !isNull(1);
        J join = hasJoin ? SqliteCatalogStore.<J>parseBlob(getBlob(2), joinType) : null;
        return new Related<T, J>(object, hasJoin, join);
      }
    };
  }

  /**
   * Wraps IOException in a RuntimeException because TypedCursor.get() cannot throw checked
   * exceptions.
   */
  private static <T extends CatalogObject<?>> T parseBlob(byte[] blob, Type type) {
    ObjectWrapper wrapper;
    try {
      wrapper = ObjectWrapper.ADAPTER.decode(blob);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    return SqliteCatalogStore.<T>parseWrapper(wrapper, type);
  }

  /**
   * The model type is chosen from the given proto Type, not read from the wrapper.
   */
  private static <T extends CatalogObject<?>> T parseWrapper(ObjectWrapper wrapper, Type type) {
    return com.squareup.shared.catalog.models.CatalogObjectType.Adapter.typeFromProtoType(type)
        .newObjectFromWrapper(wrapper);
  }

  /**
   * Delegates with the join, referent and referrer type values plus the item type filter.
   */
  @Override public int countRelatedItems(ManyToMany.Lookup<CatalogItem, ? extends CatalogObject> lookup,
      List<Item.Type> itemTypes) {
    SQLDatabase db = helper.getReadableDatabase();
    return ReferencesTable.instance()
        .countRelatedItems(db, lookup.joinType.getValue(), lookup.referentType.getValue(),
            lookup.referrerType.getValue(), lookup.fromId, itemTypes);
  }

  @Override
  public <T extends CatalogObject<?>> List<T> findReferrers(CatalogRelation ref, List<String> toIds) {
    return findReferrers(helper.getReadableDatabase(), ref, toIds);
  }

  /**
   * Each row gives the target type value in column 0 and its id in column 1, and these are rebuilt
   * into ObjectId protos.
   */
  @Override
  public List<ObjectId> findReferences(Type fromType, String fromId, List<Type> toTypes) {
    SQLDatabase db = helper.getReadableDatabase();
    SQLCursor cursor = null;
    try {
      List<ObjectId> results = new ArrayList<>();

      int fromTypeValue = fromType.getValue();
      List<Integer> toTypeValues = new ArrayList<>();
      for (Type type : toTypes) {
        toTypeValues.add(type.getValue());
      }

      cursor = ReferencesTable.instance().findAllIdsForRelationship(db, fromTypeValue,
          toTypeValues, fromId);

      while (cursor.moveToNext()) {

        ObjectType toObjectType =
            new ObjectType.Builder().type(Type.fromValue(cursor.getInt(0))).build();
        ObjectId
            toObjectId =
            new ObjectId.Builder().type(toObjectType).id(cursor.getString(1)).build();

        results.add(toObjectId);
      }
      return Collections.unmodifiableList(results);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Counts references of the relation's referrer type that point at ownerId.
   */
  public static int countReferrers(SQLDatabase database, CatalogRelation relation, String ownerId) {
    int fromType = relation.referrerType.getValue();
    int toType = relation.referentType.getValue();

    return ReferencesTable.instance().countReferrers(database, fromType, toType, ownerId);
  }

  /**
   * Callers must handle a null result, as applyDeletes does for variations and ticket templates.
   */
  private static String findFirstReferentId(SQLDatabase database, CatalogRelation relation,
      String ownerId) {
    int fromType = relation.referrerType.getValue();
    int toType = relation.referentType.getValue();

    return ReferencesTable.instance().findFirstReferentId(database, fromType, toType, ownerId);
  }

  /**
   * Finds all Catalog Objects of the referrer type of {@code relation} that refer to any of
   * {@code toIds}.
   */
  public static <T extends CatalogObject<?>> List<T> findReferrers(SQLDatabase database,
      CatalogRelation relation, List<String> toIds) {
    // Chunks hold 997 ids, two fewer than the cap, because the two type values are passed in the
    // same call; for example, 2000 ids become 997, 997 and 6.
    SQLCursor cursor = null;
    try {
      List<T> results = new ArrayList<>();
      int fromType = relation.referrerType.getValue();
      int toType = relation.referentType.getValue();

      int start = 0;
      while (start < toIds.size()) {
        int count = Math.min(toIds.size() - start, MAX_PARAMETER_COUNT - 2);
        List<String> sublist = toIds.subList(start, start + count);

        cursor = ReferencesTable.instance().findReferrers(database, fromType, toType, sublist);

        while (cursor.moveToNext()) {
          byte[] wrapperBlob = cursor.getBlob(0);
          ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(wrapperBlob);
          results.add(SqliteCatalogStore.<T>parseWrapper(wrapper, relation.referrerType));
        }
        // Each chunk's cursor is closed and nulled right away, so the finally block only ever
        // closes a cursor left open by an exception.
        cursor.close();
        cursor = null;
        start += count;
      }
      return Collections.unmodifiableList(results);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override public <T extends CatalogObject<?>> List<T> resolve(final ManyToMany.Lookup<T, ?> lookup) {
    // A null item type list is passed through to the query unchanged.
    return resolve(lookup, null);
  }

  @Override public <T extends CatalogObject<?>> List<T> resolve(final ManyToMany.Lookup<T, ?> lookup,
      List<Item.Type> itemTypes) {
    SQLDatabase db = helper.getReadableDatabase();
    SQLCursor cursor = null;
    try {
      int joinType = lookup.joinType.getValue();
      int toType = lookup.referentType.getValue();
      int fromType = lookup.referrerType.getValue();
      // Referent rows are decoded from column 0 and parsed as the lookup's referent type.
      cursor = ReferencesTable.instance()
          .resolve(db, joinType, toType, fromType, lookup.fromId, itemTypes);

      List<T> results = new ArrayList<>();
      while (cursor.moveToNext()) {
        byte[] data = cursor.getBlob(0);
        ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(data);
        results.add(SqliteCatalogStore.<T>parseWrapper(wrapper, lookup.referentType));
      }

      return Collections.unmodifiableList(results);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override public <T extends CatalogObject<?>> List<T> resolveMemberships(ManyToMany.Lookup<T, ?> lookup,
      List<String> possibleJoinIds) {
    SQLDatabase db = helper.getReadableDatabase();
    SQLCursor cursor = null;
    try {
      int joinType = lookup.joinType.getValue();

      // Unlike resolve, the rows here are parsed as the lookup's join type, so the join objects
      // are what is returned.
      cursor = ReferencesTable.instance().resolveMembershipsWithPossibleIds(db, joinType, lookup.fromId,
          possibleJoinIds);

      List<T> results = new ArrayList<>();
      while (cursor.moveToNext()) {
        byte[] data = cursor.getBlob(0);
        ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(data);
        results.add(SqliteCatalogStore.<T>parseWrapper(wrapper, lookup.joinType));
      }

      return Collections.unmodifiableList(results);
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override public <T extends CatalogObject<?>> List<String> resolveRelatedObjectIds(ManyToMany.Lookup<T, ?> lookup,
      List<String> possibleJoinIds) {
    SQLDatabase db = helper.getReadableDatabase();
    SQLCursor cursor = null;
    try {
      int toType = lookup.referentType.getValue();
      int fromType = lookup.referrerType.getValue();

      // Only ids are read from column 0; no blobs are decoded.
      cursor = ReferencesTable.instance()
          .resolveRelatedIdsWithPossibleIds(db, toType, fromType, lookup.fromId, possibleJoinIds);

      List<String> results = new ArrayList<>();

      while (cursor.moveToNext()) {
        String id = cursor.getString(0);
        results.add(id);
      }

      return Collections.unmodifiableList(results);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

  }

  @Override public <T extends CatalogObject<?>> List<String> resolveIdsForRelationship(
      ManyToMany.Lookup<T, ?> lookup) {
    SQLDatabase db = helper.getReadableDatabase();
    SQLCursor cursor = null;
    try {
      int toType = lookup.referentType.getValue();
      int fromType = lookup.referrerType.getValue();

      // Returns the ids related to lookup.fromId, read from column 0, without decoding any
      // objects.
      cursor = ReferencesTable.instance()
          .resolveIdsForRelationship(db, toType, fromType, lookup.fromId);

      List<String> results = new ArrayList<>();

      while (cursor.moveToNext()) {
        String id = cursor.getString(0);
        results.add(id);
      }

      return Collections.unmodifiableList(results);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Everything runs in one transaction: obsolete tables are dropped, the tables to rebuild are
   * created, and then every stored object is streamed into them in batches. Only the tables in
   * syntheticTablesToRebuild receive data, but versions are rewritten for all synthetic tables.
   */
  @Override
  public void rebuildSyntheticTables(ProgressNotifier progressNotifier) {
    if (!requiresSyntheticTableRebuild) {
      throw new IllegalStateException("Attempted to rebuild synthetic tables when "
          +  "requiresSyntheticTableRebuild is false.");
    }
    SQLDatabase database = helper.getWritableDatabase();

    long rebuildStartTime = clock.getElapsedRealtime();
    database.beginTransaction();
    SQLCursor cursor = null;
    try {
      // Drop old synthetic data tables
      for (String tableName : syntheticTablesToDrop) {
        final String updatedDropTableIfExists =
            DROP_TABLE_IF_EXISTS.replace("?", tableName);
        database.execSQL(updatedDropTableIfExists);
      }

      // Create new synthetic data tables
      for (SyntheticTable table : syntheticTablesToRebuild) {
        table.create(database);
      }

      // Rebuild the synthetic data from the stored catalog objects
      UpdatedCatalogObjects.Builder builder =
          new UpdatedCatalogObjects.Builder(false);
      cursor = ObjectsTable.instance().readAllObjects(database);
      int numberOfObjects = ObjectsTable.instance().countAllObjects(database);
      if (numberOfObjects != 0) {
        int progressIndex = 0;
        // Only the first flush passes isCompleteList as true. Later batches pass false, so an item
        // whose variations fall in another batch gets an empty variation list instead of losing
        // its stored ones.
        boolean isCompleteList = true;

        // The objects are passed to the synthetic tables in batches of DEFAULT_BATCH_SIZE rows.
        while (cursor.moveToNext()) {
          byte[] objectData = cursor.getBlob(0);
          ObjectWrapper wrapper = ObjectWrapper.ADAPTER.decode(objectData);

          CatalogObject<?> newCatalogObject =
              com.squareup.shared.catalog.models.CatalogObjectType.Adapter.typeFromWrapper(wrapper)
                  .newObjectFromWrapper(wrapper);
          addObjectToUpdatedCatalogObjectBuilder(builder, newCatalogObject, isCompleteList);

          progressIndex += 1;
          if (progressIndex % DEFAULT_BATCH_SIZE == 0) {
            UpdatedCatalogObjects modifiedSetObject = builder.build();

            for (SyntheticTable table : syntheticTablesToRebuild) {
              table.applyUpdates(database, modifiedSetObject, true, isCompleteList);
            }

            builder = new UpdatedCatalogObjects.Builder(false);
            // Integer percentage: after 10000 of 25000 objects it reports 40, then 80 at 20000.
            progressNotifier.onNext(100 * progressIndex / numberOfObjects);
            isCompleteList = false;
          }
        }

        UpdatedCatalogObjects modifiedSet = builder.build();

        // The remainder is flushed only when the count is not a multiple of the batch size. With
        // exactly 20000 objects, both batches are flushed inside the loop and the empty builder is
        // skipped. The count comes from a separate query, not from the cursor.
        if (numberOfObjects % DEFAULT_BATCH_SIZE != 0) {
          for (SyntheticTable tableData : syntheticTablesToRebuild) {
            tableData.applyUpdates(database, modifiedSet, true, isCompleteList);
          }
        }

        progressNotifier.onNext(100);
      }

      SyntheticVersionsTable.instance().clearAllAndWriteVersions(database, syntheticTables);

      database.setTransactionSuccessful();
    } catch (IOException e) {
      throw new RuntimeException(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.endTransaction();
    }

    // Reached only when the transaction ended without an exception, so a failed rebuild leaves the
    // flag set to true.
    requiresSyntheticTableRebuild = false;

    long rebuildEndTime = clock.getElapsedRealtime();
    long rebuildTime = rebuildEndTime - rebuildStartTime;
    CatalogLogger.Logger.debug("Rebuilt SyntheticTables in %d ms.", rebuildTime);
  }

  /**
   * Computed once and cached. A configured table with no stored version is rebuilt; a stored name
   * that is no longer configured is dropped; a version that differs causes both a drop and a
   * rebuild. For example, stored {A:1, B:2} with configured A v1, B v3 and C marks B and C for
   * rebuild and B for drop.
   */
  @Override
  public boolean requiresSyntheticTableRebuild() {
    if (requiresSyntheticTableRebuild != null) {
      return requiresSyntheticTableRebuild;
    }

    SQLDatabase database = helper.getReadableDatabase();
    SyntheticVersionsTable syntheticMetadataTable = SyntheticVersionsTable.instance();
    Map<String, Long> existingVersions = syntheticMetadataTable.readAllVersions(database);
    Map<String, SyntheticTable> syntheticTableNameToTableMap = new LinkedHashMap<>();

    for (SyntheticTable syntheticTable : syntheticTables) {
      syntheticTableNameToTableMap.put(syntheticTable.tableName(), syntheticTable);
      if (!existingVersions.containsKey(syntheticTable.tableName())) {
        syntheticTablesToRebuild.add(syntheticTable);
      }
    }

    for (Map.Entry<String, Long> existingVersionEntry : existingVersions.entrySet()) {
      final SyntheticTable existingTable =
          syntheticTableNameToTableMap.get(existingVersionEntry.getKey());

      if (existingTable == null) {
        syntheticTablesToDrop.add(existingVersionEntry.getKey());
      } else if (!existingVersionEntry.getValue().equals(existingTable.tableVersion())) {
        syntheticTablesToDrop.add(existingVersionEntry.getKey());
        syntheticTablesToRebuild.add(existingTable);
      }
    }

    requiresSyntheticTableRebuild =
        !(syntheticTablesToRebuild.isEmpty() && syntheticTablesToDrop.isEmpty());

    return requiresSyntheticTableRebuild;
  }

  @Override public void close() {
    // A sync transaction still open here is ended without being marked successful, before the
    // helper is closed.
    if (isVersionSyncInProgress) {
      SQLDatabase database = helper.getWritableDatabase();
      isVersionSyncInProgress = false;
      database.endTransaction();
    }

    helper.close();
  }

  /**
   * Removes only the type registration rows; objects of those types stay in the ConnectV2 table.
   */
  private void deleteUnsupportedConnectV2ObjectTypes(List<CatalogObjectType> unsupportedTypes) {
    SQLDatabase database = helper.getWritableDatabase();
    for (CatalogObjectType type : unsupportedTypes) {
      SyncedObjectTypesTable.instance().delete(database, type.getValue());
    }
  }

  /**
   * Existing objects of each supported type are cleared before registration, so the following sync
   * fills them again from nothing.
   */
  private void insertSupportedConnectV2ObjectTypes(List<CatalogObjectType> supportedTypes) {
    SQLDatabase database = helper.getWritableDatabase();
    for (CatalogObjectType type : supportedTypes) {
      ConnectV2ObjectsTable.instance().deleteAllObjectsWithType(database, type.getValue());
      SyncedObjectTypesTable.instance().insert(database, type.getValue());
    }
  }

  // BEGIN STATIC CONVENIENCE METHODS FOR STORE ITSELF TO HANDLE DB CALLS

  /**
   * Stores all relations referenced by a {@link CatalogObject} that are contained in
   * {@link CatalogObject#getRelations()}.
   */
  private static <T extends CatalogObject<?>> void writeRelations(SQLDatabase database, T object) {
    // The existing references stored under the object's id are cleared first, then one row is
    // written for each target id of each relation, tagged with the object's proto type and the
    // relation's referent type.
    ReferencesTable references = ReferencesTable.instance();
    references.deleteAllReferences(database, object.getId());

    for (Map.Entry<CatalogRelation, List<String>> relation : object.getRelations().entrySet()) {
      int toType = relation.getKey().referentType.getValue();
      for (String targetId : relation.getValue()) {
        references.write(database, object.getType().getProtoTypeValue(), object.getId(), toType, targetId);
      }
    }
  }

  /**
   * Stores a CatalogObject in the database, replacing pre-existing data for the ID.
   */
  private static <T extends CatalogObject> void writeObject(SQLDatabase database, T object) {
    // The item type column is filled only for ITEM objects and is null for every other type; the
    // token and sort text are stored as columns next to the encoded wrapper.
    byte[] encodedData = ObjectWrapper.ADAPTER.encode(object.getBackingObject());
    com.squareup.shared.catalog.models.CatalogObjectType objectType = object.getType();
    Integer itemType = null;
    if (objectType == com.squareup.shared.catalog.models.CatalogObjectType.ITEM) {
      itemType = ((CatalogItem) object).getItemType().getValue();
    }
    ObjectsTable objectsTable = ObjectsTable.instance();
    objectsTable.insertOrReplace(database, object.getId(), object.getMerchantCatalogObjectToken(),
        objectType.getProtoTypeValue(), itemType, object.getSortText(), encodedData);
  }

  /**
   * Stores a {@link ModelObject} in the database, replacing pre-existing data for the ID.
   */
  private static  <T extends ModelObject> void writeConnectV2Object(SQLDatabase database, T object) {
    // The object key's id and the type's stable identifier are stored with the serialized bytes;
    // the fourth argument is always an empty string.
    byte[] encodedData = object.toByteArray();
    ConnectV2ObjectsTable connectV2ObjectsTable = ConnectV2ObjectsTable.instance();
    connectV2ObjectsTable.insertOrReplace(database,
        object.getKey().getId(), object.getType().getStableIdentifier(), "", encodedData);
  }

  /**
   * Deletes the CatalogObject and all of its relations from the database.
   */
  private static void deleteObjectAndRelations(SQLDatabase database, CatalogObject<?> object) {
    // Removes the object row and every reference stored under its id.
    ObjectsTable.instance().delete(database, object.getId());
    ReferencesTable.instance().deleteAllReferences(database, object.getId());
  }

  /**
   * Deletes the ConnectV2 object and all of its relations from the database.
   */
  private static void deleteConnectV2ObjectAndRelations(SQLDatabase database, ModelObject<?> object) {
    // Same as deleteObjectAndRelations, but on the ConnectV2 object and reference tables.
    ConnectV2ObjectsTable.instance().delete(database, object.getKey().getId());
    ConnectV2ReferencesTable.instance().deleteAllReferences(database, object.getKey().getId());
  }

  // END STATIC CONVENIENCE METHODS FOR STORE ITSELF TO HANDLE DB CALLS
  // END QUERYING METHOD IMPLEMENTATIONS

  private static <T extends CatalogObject<?>> void requireId(T object) {
    // Blank is judged by StringUtils.isBlank; both write paths call this for every object before
    // changing anything.
    if (StringUtils.isBlank(object.getId())) {
      throw new IllegalArgumentException("Object has no ID");
    }
  }

  private static <T extends ModelObject<?>> void requireConnectV2Id(T object) {
    if (StringUtils.isBlank(object.getKey().getId())) {
      throw new IllegalArgumentException("ConnectV2 Object has no ID");
    }
  }

  /**
   * enqueue reads writable_session_state.seq, so a request without session state is rejected here
   * first.
   */
  private static void requireSessionState(Request request) {
    if (request.writable_session_state == null) {
      throw new IllegalArgumentException("Request has no session state");
    }
  }

  /**
   * Hands out the helper's writable database; no transaction is started for the caller.
   */
  public SQLDatabase getSqliteDatabase() {
    return helper.getWritableDatabase();
  }
}
