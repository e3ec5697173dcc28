package com.squareup.shared.catalog;

import com.squareup.api.items.Item;
import com.squareup.api.items.Type;
import com.squareup.api.rpc.Request;
import com.squareup.api.sync.ObjectId;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2ObjectType;
import com.squareup.shared.catalog.connectv2.models.ModelObject;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogRelation;
import com.squareup.shared.sql.SQLCursor;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Persistent store for catalog objects.
 */
public interface CatalogStore {

  /**
   * Construct {@link CatalogStore} instances from a {@link File}.
   */
  interface Factory {
    /**
     * Each call opens a store on the given file; the caller owns it and must close it.
     */
    CatalogStore open(File file);
  }

  /**
   * Notifies progress of a synthetic table rebuild.
   *
   * @param progress the progress, as an integer.
   */
  interface ProgressNotifier {
    void onNext(int progress);
  }

  /** Close any open handles to the database. */
  void close();

  ///////////////////////////////////////////////////////////////////////////
  // Sync Extensions
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Check if the database needs to be rebuilt.
   * @return true if the db needs to be rebuilt.
   */
  boolean requiresSyntheticTableRebuild();

  /**
   * Rebuilds the synthetic tracking tables of this catalog store.
   *
   * @param progressNotifier Notifies progress of the rebuild.
   */
  void rebuildSyntheticTables(ProgressNotifier progressNotifier);

  /**
   * Write the sync session ID.
   *
   * @param sessionId The session id.
   */
  void writeSessionId(long sessionId);

  /**
   * Read the sync session ID.
   *
   * @return The session id.
   */
  Long readSessionId();

  /**
   * Applies one batch of a version sync; finalBatch marks the last batch so the sync can complete.
   */
  void applyCogsVersionBatch(List<? extends CatalogObject<?>> upserts, List<? extends CatalogObject<?>> deletes,
      boolean finalBatch);

  /**
   * Starts a version sync at the given server version for the listed object types.
   */
  boolean beginVersionSync(
      long serverVersion,
      List<CatalogObjectType> upsertableTypes,
      List<CatalogObjectType> deletableTypes);

  /**
   * Ends the sync begun by beginVersionSync; success decides whether newServerVersion is recorded.
   */
  void endVersionSync(
      long newServerVersion,
      boolean success,
      Date startTimestamp);

  long readCogsAppliedServerVersion();

  /**
   * True when a version sync began but did not finish successfully.
   */
  boolean readVersionSyncIncomplete();

  Date readLastSyncTimestamp();

  ///////////////////////////////////////////////////////////////////////////
  // Data Read Methods
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Reads an entire table that contains object's of the given type.
   *
   * @param type The object type of the table to read.
   * @return Cursor to the rows of the table.
   */
  SQLCursor readAll(com.squareup.shared.catalog.models.CatalogObjectType type);

  /**
   * Reads the ids of all objects of the given type.
   *
   * @param type The object type of the table to read.
   *
   * @return The ids of the objects.
   */
  List<String> readIdsForAllObjectsOfType(com.squareup.shared.catalog.models.CatalogObjectType type,
      List<Item.Type> excludedTypes);

  /**
   * Count the number of records in a table with the given type.
   *
   * @param type The type of objects to count.
   *
   * @return The number of written records used for that type.
   */
  int count(com.squareup.shared.catalog.models.CatalogObjectType type);

  /**
   * Read the specified table and parse all rows into objects of type and return this object.
   *
   * @param type The object type of the table to read.
   * @return List of all objects parsed from the table.
   */
  <T extends CatalogObject<?>> List<T> readAndParseAll(com.squareup.shared.catalog.models.CatalogObjectType type);

  /**
   * Read the objects of the given type by the provided catalog tokens.
   *
   * @param clazz The object type
   * @param ids The tokens to read.
   *
   * @return Mapping of tokens to objects.
   */
  <T extends CatalogObject<?>> Map<String, T> readByTokens(Class<T> clazz, Collection<String> ids);

  /*
   * Read the object of the given id.
   *
   * @return Object with the matching id and type.
   */
  <T extends CatalogObject<?>> T readById(Class<T> clazz, String id);

  /**
   * Read object of the given id. Returns null if no object was found.
   *
   * @return Object with the matching id and type.
   */
  <T extends CatalogObject<?>> T readByIdOrNull(Class<T> clazz, String id);

  /**
   * Read the objects of the given type by the provided ids.
   *
   * @return Mapping of ids to objects.
   */
  <T extends CatalogObject<?>> Map<String, T> readByIds(Class<T> clazz, Collection<String> ids);

  /*
   * Read object with the given catalogToken. Returns null if no object was found.
   *
   * @return Object with the matching id and type.
   */
  <T extends CatalogObject<?>> T readByTokenOrNull(Class<T> clazz, String catalogToken);

  /**
   * Read the objects resolved through the given relation.
   *
   * @param lookup A relation describing how to resolve the ids from the relation.
   * @param typeFilters List of Item types to be filtered out from results. Can be null.
   *
   * @return List of resolved objects.
   */
  <T extends CatalogObject<?>> List<T> resolve(ManyToMany.Lookup<T, ?> lookup, List<Item.Type> typeFilters);

  /** Same as {@link #resolve} without filtering out for item types. */
  <T extends CatalogObject<?>> List<T> resolve(ManyToMany.Lookup<T, ?> relation);

  /**
   * Resolves the ids of the objects on the other side of the relation from the given ids.
   */
  <T extends CatalogObject<?>> List<String> resolveRelatedObjectIds(ManyToMany.Lookup<T, ?> lookup,
      List<String> ids);

  /**
   * Read the ids of the objects that make up the given relation.
   *
   * @param relation The relation to read.
   * @return List of foreign key ids.
   */
  <T extends CatalogObject<?>> List<String> resolveIdsForRelationship(ManyToMany.Lookup<T, ?> relation);

  /**
   * Read the memberships of the given relation for the given ids.
   * @param lookup The relation to read.
   * @param ids List of foreign key ids to scan for.
   * @return A list of memberships.
   */
  <T extends CatalogObject<?>> List<T> resolveMemberships(ManyToMany.Lookup<T, ?> lookup,
      List<String> ids);

  <T extends CatalogObject<?>, J extends CatalogObject<?>> TypedCursor<Related<T, J>> resolveOuter(ManyToMany.Lookup<T, J>
      relation);

  <T extends CatalogObject<?>> List<T> findReferrers(CatalogRelation relationTable, List<String> localIds);

  ///////////////////////////////////////////////////////////////////////////
  // Data Write Methods
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Write {@link CatalogObject}s to the catalog and enqueue the pending write request.
   *
   * @param upserts The objects to write.
   * @param deletes The objects to delete.
   * @param pendingWriteRequest The request we are attempting on the server.
   */
  void writeAndEnqueue(Collection<? extends CatalogObject<?>> upserts,
                       Collection<? extends CatalogObject<?>> deletes,
                       Request pendingWriteRequest);


  ///////////////////////////////////////////////////////////////////////////
  // Pending Request Methods
  /////////////////////////////////////////////////////////////////////////

  /**
   * Reads the next sequential clientStateSeq that can be used safely in a request
   *
   * @return The first unused value for clientStateSeq that the server can successfully use
   */
  long readClientStateSeq();

  /**
   * Reads all pending write requests.
   *
   * @return A list of pending write requests.
   */
  List<PendingWriteRequest> readPendingWriteRequests();

  /** Deletes a pending write request by the request ID. */
  void deletePendingWriteRequest(long requestId);

  /**
   * Keep this in step with readClientStateSeq, which must return a value the server has not yet
   * used.
   */
  void writeClientStateSeq(long clientStateSeq);

  /**
   * Counts related items for a given table.
   *
   * @param lookup A relation describing how to resolve the ids from the relation.
   * @return Count of items.
   */
  int countRelatedItems(ManyToMany.Lookup<CatalogItem, ?> lookup, List<Item.Type> types);

  /**
   * Counts all items with the given item types.
   *
   * @return Count of items.
   */
  int countItemsWithTypes(List<Item.Type> types);

  /** Returns an {@link ObjectId} identifying every referenced object of the given types. */
  List<ObjectId> findReferences(Type type, String objectId, List<Type> relatedTypes);

  ///////////////////////////////////////////////////////////////////////////
  // Connect V2 Methods
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Read a single object from the tables.
   *
   * @param connectV2Class the model class
   * @param objectId The id of the object to read.
   * @return The read object as a {@link ModelObject}
   */
  <T extends ModelObject<?>> T readConnectV2ObjectById(Class<T> connectV2Class,
      String objectId);

  <T extends ModelObject<?>> List<T> readConnectV2ObjectsByIds(Class<T> connectV2Class,
      Collection<String> objectIds);

  /**
   * Applies server-side Connect V2 changes; writeConnectV2Objects is the general write path.
   */
  void applyConnectV2Batch(List<? extends ModelObject<?>> upserts,
      List<? extends ModelObject<?>> deletes);

  /**
   * Read all objects of the given type as a cursor over the entire table.
   *
   * @param connectV2Class type of the objects
   * @return SQLCursor over entire table.
   */
  SQLCursor readAllConnectV2Objects(CatalogConnectV2ObjectType connectV2Class);

  void writeConnectV2Objects(
      Collection<? extends ModelObject<?>> upserts, Collection<? extends ModelObject<?>> deletes);

  List<CatalogObjectType> readAllSyncedConnectV2ObjectTypes();

  /**
   * Read all objects of the given type and return them as a list of
   * derived connect v2 objects.
   *
   * @param connectV2Class type of the objects
   * @return List of derived connect v2 objects.
   */
  <T extends ModelObject<?>> List<T> readAndParseAllConnectV2Objects(
      CatalogConnectV2ObjectType connectV2Class);
}
