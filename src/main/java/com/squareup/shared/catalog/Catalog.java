package com.squareup.shared.catalog;

import com.squareup.api.items.Item;
import com.squareup.api.items.PageLayout;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.models.CatalogConfiguration;
import com.squareup.shared.catalog.models.CatalogDiningOption;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemCategory;
import com.squareup.shared.catalog.models.CatalogItemFeeMembership;
import com.squareup.shared.catalog.models.CatalogItemItemModifierListMembership;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.CatalogItemPageMembership;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogMenu;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.models.CatalogPage;
import com.squareup.shared.catalog.models.CatalogPlaceholder;
import com.squareup.shared.catalog.models.CatalogProductSet;
import com.squareup.shared.catalog.models.CatalogSurchargeFeeMembership;
import com.squareup.shared.catalog.models.CatalogTax;
import com.squareup.shared.catalog.models.CatalogTaxRule;
import com.squareup.shared.catalog.models.CatalogTicketTemplate;
import com.squareup.shared.catalog.models.CatalogVoidReason;
import com.squareup.shared.catalog.models.PageTiles;
import com.squareup.shared.catalog.sync.CatalogSyncLock;
import com.squareup.shared.catalog.sync.SyncCallback;
import com.squareup.shared.catalog.sync.SyncResult;
import com.squareup.shared.catalog.synthetictables.SyntheticTableReader;
import com.squareup.shared.catalog.utils.ElapsedTime;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads, stores and syncs data from the Catalog server.
 */
public interface Catalog {
  /**
   * Performs a foreground sync request.
   *
   * @param elapsedTime timing info for generating turns analytics
   * @param clientId client id
   * @param callback called when sync is complete
   */
  void foregroundSync(ElapsedTime elapsedTime, long clientId, SyncCallback<Void> callback);

  /**
   * Enqueues an action to be executed on the file thread. This provides
   * access to the {@link CatalogStore}, local operations, and the sync lock.
   */
  @Deprecated
  <T> void execute(CatalogTask<T> action, CatalogCallback<T> callback);

  /**
   * Enqueues an action that provides access to online operations.
   *
   * NOTE: Do NOT provide access to the {@link CatalogStore} from
   * {@link CatalogOnlineTask}.
   */
  @Deprecated
  <T> void executeOnline(CatalogOnlineTask<T> action, SyncCallback<T> callback);

  /**
   * Enqueues a sync request if the conditions for a sync are met.
   *
   * @param callback called when sync is complete
   * @param force whether to sync regardless of the usual conditions
   */
  void sync(SyncCallback<Void> callback, boolean force);

  /**
   * Determines whether the conditions for a foreground sync are met and passes the answer to the
   * callback.
   */
  void shouldForegroundSync(ElapsedTime elapsedTime, CatalogCallback<Boolean> callback);

  /** @see #shouldForegroundSync(ElapsedTime, com.squareup.shared.catalog.CatalogCallback) */
  boolean shouldForegroundSync(ElapsedTime elapsedTime) throws Throwable;

  /**
   * Returns true if Catalog Logistics is ready for use. Note this does not say that data has been
   * synced, it says that {@link #execute(CatalogTask, CatalogCallback)} and
   * {@link #executeOnline(CatalogOnlineTask, SyncCallback)} will execute tasks.
   */
  boolean isReady();

  /** Closes any open file resources this instance holds. */
  void close();

  /**
   * Purges catalog and associated files.
   */
  void purge();

  /** Returns {@code true} if {@link #close()} has been enqueued already. */
  boolean isCloseEnqueued();

  /** Use before performing a read that requires data consistency. */
  CatalogSyncLock preventSync();

  /** Releases the given sync lock. */
  void releaseSyncLock(CatalogSyncLock catalogSyncLock);

  /** Resumes holding the given sync lock. */
  void resumeLock(CatalogSyncLock catalogSyncLock);

  /**
   * Upserts the CatalogConnectV2Object under the given id.
   *
   * @param id The unique id used as the originating object id.
   * @param catalogConnectV2Object The ModelObject to be upserted.
   * @param allowSkipVersionCheck whether the version check may be skipped.
   * @param callback The callback for the result of the operation.
   */
  void upsertCatalogConnectV2Object(String id,
      CatalogConnectV2Object catalogConnectV2Object,
      boolean allowSkipVersionCheck,
      SyncCallback<CatalogConnectV2Object> callback);

  /**
   * Operations against the Catalog server.
   */
  interface Online {
    /**
     * Retrieves a v2 object over a network request.
     */
    SyncResult<CatalogConnectV2Object> retrieveCatalogConnectV2Object(String objectId);

    /**
     * Retrieves v2 objects over a network request.
     */
    SyncResult<List<CatalogConnectV2Object>> batchRetrieveCatalogConnectV2Objects(
        List<String> objectIds);

    /**
     * Counts the item variations that have the given unit assigned.
     *
     * @param unitId The ID of the MEASUREMENT_UNIT object to count references for.
     */
    SyncResult<Integer> countVariationsWithAssignedUnit(String unitId, int selectedPrecision);

    /**
     * Delete an object by its global object ID.
     */
    SyncResult<Void> deleteCatalogConnectV2Object(String objectId);
  }

  /**
   * Query or update the local cache.
   */
  interface Local {
    /**
     * Read a single object from the local cache by connect v2 id
     *
     * @param klass to resolve the object.
     * @param connectV2Id The id of the object to read.
     *
     * @return CatalogConnectV2Object which can be cast to klass.
     */
    <T extends CatalogConnectV2Object> T findCatalogConnectV2Object(Class<T> klass,
        String connectV2Id);

    /**
     * Read a list of objects from the local cache by connect v2 ids
     *
     * @param klass to resolve the objects.
     * @param ids the ids to resolve
     *
     * @return List of objects which can be cast to klass.
     */
    <T extends CatalogConnectV2Object> List<T> findCatalogConnectV2Objects(Class<T> klass,
        List<String> ids);

    /**
     * Read all connect v2 objects of a class from the local cache.
     *
     * @param connectV2Class the class all the objects resolve to
     *
     * @return List of elements of a single type.
     */
    <T extends CatalogConnectV2Object> List<T> readAllCatalogConnectV2Objects(Class<T> connectV2Class);

    /**
     * Write the given connect v2 object to the local cache.
     */
    void writeConnectV2Object(CatalogConnectV2Object object);

    /**
     * Read the ids of all objects of the given type.
     *
     * @param type The flat type to read.
     *
     * @return Object ids of the given type.
     *
     * @throws CatalogException if any of the queries fail.
     */
    List<String> readIdsForAllObjectsOfType(CatalogObjectType type, List<Item.Type> excludedTypes);

    /** Reads a mapping of all item category ids to the category's name. */
    Map<String, String> getCategoryNameMap();

    /**
     * Read all sync-able objects of the given type.
     *
     * @param type The flat type of object to read.
     *
     * @throws CatalogException if any of the queries fail.
     */
    <T extends CatalogObject<?>> List<T> readAllObjectsOfType(CatalogObjectType type);

    /**
     * Reads all CatalogItemCategories.
     *
     * @return Cursor from which all CatalogItemCategories can be retrieved.
     *
     * @throws CatalogException if the query fails.
     */
    CatalogObjectCursor<CatalogItemCategory> readAllCategories();

    /**
     * Reads all CatalogDiningOption objects.
     *
     * @return List of all CatalogDiningOption objects.
     *
     * @throws CatalogException if any of the queries fail.
     */
    List<CatalogDiningOption> readAllDiningOptions();

    /**
     * Reads a single object from the local cache.
     *
     * @param clazz to resolve a single object.
     * @param catalogId The id of the object to read.
     *
     * @return CatalogObject that matches the given id.
     * @throws CatalogException if any of the queries fail.
     */
    <T extends CatalogObject<?>> T findById(Class<T> clazz, String catalogId);

    /**
     * Reads a single object from the local cache. Will return null instead of throwing a
     * CatalogException if the object does not exist.
     *
     * @throws CatalogException if any of the queries fail.
     */
    <T extends CatalogObject<?>> T findByIdOrNull(Class<T> clazz, String catalogId);

    /**
     * Reads a single object from the local cache. Will return null instead of throwing a
     * CatalogException if the object does not exist.
     *
     * @throws CatalogException if any of the queries fail.
     */
    <T extends CatalogObject<?>> T findByTokenOrNull(Class<T> clazz, String catalogToken);

    /**
     * Reads all fixed discounts.
     */
    List<CatalogDiscount> readAllFixedDiscounts();

    /** @return a list of all menus. */
    List<CatalogMenu> findAllMenus();

    /** @return a list of all CatalogPage objects. */
    List<CatalogPage> readAllPages();

    /** @return a map of all CatalogItemModifierLists to their options */
    Map<CatalogItemModifierList, List<CatalogItemModifierOption>> findAllItemModifiers();

    /**
     * Queries an object store for objects with the given ids.
     *
     * @return The objects referred to by the ids, mapped by id.
     * @throws CatalogException if any of the queries fail.
     */
    <T extends CatalogObject<?>> Map<String, T> findObjectsByIds(Class<T> clazz, Set<String> ids);

    /**
     * Queries an object store for objects with the given ids.
     *
     * @return The objects referred to by the ids, mapped by id.
     * @throws CatalogException if any of the queries fail.
     */
    Map<String, CatalogObject> findObjectsByIds(Set<String> ids);

    /**
     * Queries an object store for objects with the given tokens.
     *
     * @return The objects referred to by the tokens, in a map from token to the object.
     * @throws CatalogException if any of the queries fail.
     */
    <T extends CatalogObject<?>> Map<String, T> findObjectsByTokens(Class<T> clazz, Set<String> tokens);

    /**
     * Queries an object store for the items of the given category.
     *
     * @return The items in the given category.
     * @throws CatalogException if any of the queries fail or if the id is not found.
     */
    List<CatalogItem> findCategoryItems(String id);

    /**
     * Queries an object store for the variations of the given item.
     *
     * @return The variations of the given item.
     * @throws CatalogException if any of the queries fail or if the id is not found.
     */
    List<CatalogItemVariation> findItemVariations(String id);

    /**
     * Reads all ticket templates.
     *
     * @return Map from group id to list of templates in that group.
     * @throws CatalogException if any of the queries fail.
     */
    Map<String, List<CatalogTicketTemplate>> findAllTicketTemplatesByGroupId();

    /**
     * Reads the ticket templates assigned to the given group.
     *
     * @param groupId Id of the ticket template group.
     * @return List of templates in the group with the given id.
     * @throws CatalogException if any of the queries fail.
     */
    List<CatalogTicketTemplate> findTicketTemplates(String groupId);

    /**
     * Fetches taxes assigned to an item.
     *
     * @param item The item to fetch taxes for.
     * @return List of taxes.
     * @throws CatalogException if any of the queries fail.
     */
    List<CatalogTax> findItemTaxes(String item);

    /**
     * Returns all taxes in the system.
     */
    List<CatalogTax> readAllTaxes();

    /**
     * Returns all tax rules in the system.
     */
    List<CatalogTaxRule> readAllTaxRules();

    /**
     * Read all comp discounts.
     */
    List<CatalogDiscount> readCompDiscounts();

    /**
     * Returns all void reasons in the system.
     */
    List<CatalogVoidReason> readVoidReasons();

    /** @return all product sets */
    List<CatalogProductSet> readAllProductSets();

    /** @return all placeholders */
    List<CatalogPlaceholder> readAllPlaceholders();

    /** @return the catalog configuration. */
    CatalogConfiguration readConfiguration();

    /** @return the items with the given ids, mapped by id. */
    Map<String, CatalogItem> readItems(Set<String> ids);

    /**
     * Returns an {@link ObjectId} identifying every referenced object of the given types.
     *
     * @param type type of the object to reference
     * @param objectId id of the object to reference
     * @return reference list
     */
    List<ObjectId> findObjectIdsForRelatedObjects(Type type, String objectId, List<Type> relatedTypes);

    /**
     * Returns the related items that the given tax maps to.
     */
    List<String> findRelatedItemIdsForTax(String taxId, List<String> itemIds);

    /** @return the related item ids that the given tax maps to. */
    List<String> findRelatedItemIdsForTax(String taxId);

    /** @return all item modifiers enabled for this particular item or modifier list. */
    Map<CatalogItemModifierList, List<CatalogItemModifierOption>> findEnabledItemModifiers(
        String itemOrModifierListId);

    /** @return all item modifier list memberships for this item. */
    List<CatalogItemItemModifierListMembership> findItemModifierMemberships(String itemId);

    /** @return all options of the modifier list. */
    List<CatalogItemModifierOption> findModifierOptions(String modifierListId);

    /**
     * @return the memberships of the given item in the given modifier lists
     * @param modifierListIds the id of the modifier lists
     */
    List<CatalogItemItemModifierListMembership> findItemModifierListMemberships(
        String itemId,
        List<String> modifierListIds);

    /** @return a relation between item and all of its modifier list memberships. */
    TypedCursor<Related<CatalogItemModifierList, CatalogItemItemModifierListMembership>>
    findItemModifierRelations(String itemId);

    /** @return a relation between modifier list and all of its memberships. */
    List<CatalogItemItemModifierListMembership> findModifierItemMemberships(String modifierListId);

    /** @return the item fee memberships of the given item for the given fees. */
    List<CatalogItemFeeMembership> findItemFeeMemberships(String itemId, List<String> feeIds);

    /** @return all item tax memberships for this item. */
    List<CatalogItemFeeMembership> findItemFeeMemberships(String itemId);

    /**
     * @return all surcharge fee memberships for the given id.
     */
    List<CatalogSurchargeFeeMembership> findSurchargeFeeMemberships(String feeId);

    /** @return all page memberships that are in the given pages. */
    List<CatalogItemPageMembership> findItemPageMembershipsForPages(List<String> pages);

    /** @return all page memberships. */
    List<CatalogItemPageMembership> findTilePageMemberships(String groupId, Type tile);

    /** @return the pages of the given menu group with the given layout. */
    List<CatalogPage> findPagesForMenuGroup(String groupId, PageLayout layout);

    /** @return a relation between item and all of its item fee memberships. */
    TypedCursor<Related<CatalogTax, CatalogItemFeeMembership>> findItemTaxRelations(String itemId);

    /** @return a relation between tax and all of its tax item memberships. */
    TypedCursor<Related<CatalogItem, CatalogItemFeeMembership>> findTaxItemRelations(String taxId);

    /** @return all items that the tax maps to. */
    List<CatalogItem> findTaxItems(String taxId, List<Item.Type> excludedTypes);

    /** @return the number of items that the tax maps to. */
    int countTaxItems(String taxId, List<Item.Type> excludedTypes);

    /** @return all item fee memberships that map to this tax. */
    List<CatalogItemFeeMembership> findItemFeeMembershipsForTax(String taxId);

    /** @return all surcharge fee memberships that map to this tax. */
    List<CatalogSurchargeFeeMembership> findSurchargeFeeMembershipsForTax(String taxId);

    /** @return the layout of the page with the given ID. */
    PageTiles findPageTiles(String pageId);

    /**
     * @return the number of items.
     * @param ignoredTypes this function will not count types in the list.
     */
    int countItems(List<Item.Type> ignoredTypes);

    /**
     * Gives the caller synchronous access to the {@link SyntheticTableReader}.
     * @param klass The type of SyntheticTableReader to return.
     */
    <T extends SyntheticTableReader> T getSyntheticTableReader(Class<T> klass);

    /**
     * Reports whether any server version has been applied to the local catalog; check this before
     * trusting readAppliedServerVersion.
     */
    boolean hasAppliedServerVersion();

    /**
     * Reads the server version last applied locally; its meaning when hasAppliedServerVersion is
     * false is not defined here.
     */
    long readAppliedServerVersion();

    /** Writes upserts, deletes and the audit trail deletes. */
    void write(Collection<? extends CatalogObject<?>> upserts, Collection<? extends CatalogObject<?>> deletes, Collection<? extends CatalogObject<?>> deletesForAuditTrail);

    /** Writes upserts and deletes. */
    void write(Collection<? extends CatalogObject<?>> upserts, Collection<? extends CatalogObject<?>> deletes);

    /** @return {@code true} if the local catalog can be written. */
    boolean canWrite();

    /** @return the number of discounts. */
    int countDiscounts();
  }
}
