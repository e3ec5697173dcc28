/*
 * Serves the local catalog: it reads catalog objects, relations and memberships from a
 * CatalogStore, and it turns local edits into a stored put request. Every store access goes
 * through getCatalogStore, which first asserts that no version sync is running and then asks the
 * provider for the current store. Reads either pass straight to the store or add filtering,
 * grouping and ordering on top; the ordering comes from the OrdinalNameIdComparator instances at
 * the end, which sort by ordinal, then name, then id. Writes need an endpoint that can update
 * items and a stored session id, and each write uses the next client sequence number. Synthetic
 * table readers are handed out by their exact class.
 */
package com.squareup.shared.catalog;

import com.squareup.api.items.Item;
import com.squareup.api.items.PageLayout;
import com.squareup.api.items.Type;
import com.squareup.api.rpc.Request;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.api.sync.WritableSessionState;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2Object;
import com.squareup.shared.catalog.connectv2.models.CatalogConnectV2ObjectType;
import com.squareup.shared.catalog.connectv2.models.CatalogModelObjectRegistry;
import com.squareup.shared.catalog.models.CatalogConfiguration;
import com.squareup.shared.catalog.models.CatalogDiningOption;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemCategory;
import com.squareup.shared.catalog.models.CatalogItemFeeMembership;
import com.squareup.shared.catalog.models.CatalogItemImage;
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
import com.squareup.shared.catalog.models.CatalogRelation;
import com.squareup.shared.catalog.models.CatalogSurchargeFeeMembership;
import com.squareup.shared.catalog.models.CatalogTax;
import com.squareup.shared.catalog.models.CatalogTaxRule;
import com.squareup.shared.catalog.models.CatalogTicketTemplate;
import com.squareup.shared.catalog.models.CatalogVoidReason;
import com.squareup.shared.catalog.models.PageTiles;
import com.squareup.shared.catalog.models.Tile;
import com.squareup.shared.catalog.sync.CatalogSyncLocal;
import com.squareup.shared.catalog.synthetictables.SyntheticTableReader;
import com.squareup.shared.catalog.utils.LanguageUtils;
import com.squareup.shared.catalog.utils.ObjectUtils;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Has no mutable state of its own beyond the reader lookup filled in the constructor; all catalog
 * data lives in the store returned by the provider.
 */
final class CatalogLocal implements Catalog.Local {
  /**
   * Supplies the store on every access, and also resets storage in readConfiguration when the
   * configuration is missing.
   */
  private final CatalogStoreProvider catalogStoreProvider;
  /**
   * Decides whether writes are allowed, and builds the put request that write hands to the store.
   */
  private final CatalogEndpoint endpoint;
  /**
   * Asserts that no version sync is running before each store access; also answers
   * hasAppliedServerVersion directly.
   */
  private final CatalogSyncLocal catalogSyncLocal;
  /**
   * Keyed by each reader's concrete runtime class, so it can only be looked up by that exact
   * class, not by a superclass or interface; a second reader of the same class replaces the first.
   */
  private final Map<Class<? extends SyntheticTableReader>, SyntheticTableReader>
      syntheticTableReaderLookup = new LinkedHashMap<>();

  CatalogLocal(
      CatalogStoreProvider catalogStoreProvider,
      CatalogEndpoint endpoint,
      List<SyntheticTableReader> syntheticTableReaders,
      CatalogSyncLocal catalogSyncLocal) {
    this.catalogStoreProvider = catalogStoreProvider;
    this.endpoint = endpoint;
    this.catalogSyncLocal = catalogSyncLocal;
    for (SyntheticTableReader reader : syntheticTableReaders) {
      // getClass() is the runtime class, which is why getSyntheticTableReader must be called with
      // the concrete reader class.
      syntheticTableReaderLookup.put(reader.getClass(), reader);
    }
  }

  ///////////////////////
  // COGS read methods //
  ///////////////////////

  @Override
  public <T extends CatalogConnectV2Object> List<T> readAllCatalogConnectV2Objects(
      Class<T> clazz) {
    // The registry maps the model class to its object type; the cast throws ClassCastException if
    // the registered type is not a CatalogConnectV2ObjectType.
    CatalogConnectV2ObjectType objectType = (CatalogConnectV2ObjectType)
        CatalogModelObjectRegistry.INSTANCE.typeFromModelClass(clazz);
    return getCatalogStore().readAndParseAllConnectV2Objects(objectType);
  }

  @Override
  public <T extends CatalogConnectV2Object> T findCatalogConnectV2Object(Class<T> clazz, String id) {
    return getCatalogStore().readConnectV2ObjectById(clazz, id);
  }

  @Override
  public <T extends CatalogConnectV2Object> List<T> findCatalogConnectV2Objects(
      Class<T> clazz,
      List<String> ids) {
    return getCatalogStore().readConnectV2ObjectsByIds(clazz, ids);
  }

  /**
   * Stores one object as an update with nothing to delete. The store is called directly: unlike
   * write, no endpoint check, session sequence or put request is involved.
   */
  @Override
  public void writeConnectV2Object(CatalogConnectV2Object connectV2Object) {
    List<CatalogConnectV2Object> objectsToUpdate = new ArrayList<>();
    objectsToUpdate.add(connectV2Object);
    List<CatalogConnectV2Object> objectsToDelete = Collections.emptyList();

    getCatalogStore().writeConnectV2Objects(objectsToUpdate, objectsToDelete);
  }

  @Override public long readAppliedServerVersion() {
    return getCatalogStore().readCogsAppliedServerVersion();
  }

  @Override public <T extends CatalogObject<?>> T findById(Class<T> clazz, String id) {
    return getCatalogStore().readById(clazz, id);
  }

  @Override
  public <T extends CatalogObject<?>> T findByIdOrNull(Class<T> clazz, String id) {
    return getCatalogStore().readByIdOrNull(clazz, id);
  }

  @Override
  public <T extends CatalogObject<?>> T findByTokenOrNull(Class<T> clazz, String token) {
    return getCatalogStore().readByTokenOrNull(clazz, token);
  }

  @Override
  public <T extends CatalogObject<?>> Map<String, T> findObjectsByTokens(Class<T> clazz,
      Set<String> ids) {
    return getCatalogStore().readByTokens(clazz, ids);
  }

  @Override
  public Map<String, CatalogObject> findObjectsByIds(Set<String> ids) {
    // A null class is used where the ids may name objects of different types; findPageTiles does
    // the same and then branches on each object's type.
    return getCatalogStore().<CatalogObject>readByIds(null, ids);
  }

  @Override
  public <T extends CatalogObject<?>> Map<String, T> findObjectsByIds(Class<T> clazz,
      Set<String> ids) {
    return getCatalogStore().readByIds(clazz, ids);
  }

  @Override
  public List<CatalogProductSet> readAllProductSets() {
    return getCatalogStore().readAndParseAll(CatalogObjectType.PRODUCT_SET);
  }

  @Override public List<CatalogTax> readAllTaxes() {
    return getCatalogStore().readAndParseAll(CatalogObjectType.TAX);
  }

  @Override public List<CatalogTaxRule> readAllTaxRules() {
    return getCatalogStore().readAndParseAll(CatalogObjectType.TAX_RULE);
  }

  /**
   * Sorting before removing duplicates decides which object survives for a repeated name: the
   * first in ordinal, name, id order. Example: B (ordinal 1, "Dine in"), C (ordinal 1, "To go")
   * and A (ordinal 2, "Dine in") sort as B, C, A, so A is dropped. The list returned by the store
   * must be mutable, because it is sorted and shrunk in place.
   */
  @Override public List<CatalogDiningOption> readAllDiningOptions() {
    List<CatalogDiningOption> all =
        getCatalogStore().readAndParseAll(CatalogObjectType.DINING_OPTION);
    Collections.sort(all, DINING_OPTION_COMPARATOR);
    Set<String> duplicateNames = new HashSet<>();
    // If any of the dining options have duplicate names, they will be removed from the list.
    for (int i = 0; i < all.size(); i++) {
      CatalogDiningOption currentDiningOption = all.get(i);
      String currentDiningOptionName = currentDiningOption.getName();
      if (duplicateNames.contains(currentDiningOptionName)) {
        // After the removal, the next element has moved into index i, so i is decremented to make
        // the loop check it rather than skip it.
        all.remove(i--);
      } else {
        duplicateNames.add(currentDiningOptionName);
      }
    }
    return all;
  }

  /**
   * Configuration objects are stored under the TILE_APPEARANCE type; when several exist, only the
   * first in store order is returned.
   */
  @Override public CatalogConfiguration readConfiguration() {
    List<CatalogConfiguration> configurations =
        getCatalogStore().readAndParseAll(CatalogObjectType.TILE_APPEARANCE);
    if (configurations.isEmpty()) {
      RuntimeException e =
          new RuntimeException("Catalog configuration must not be null. Resetting storage.");
      // resetAndThrow is relied on to end the method here; if it returned, get(0) on the empty
      // list would throw IndexOutOfBoundsException.
      catalogStoreProvider.resetAndThrow(e.getMessage(), e);
    }
    return configurations.get(0);
  }

  @Override public List<CatalogVoidReason> readVoidReasons() {
    List<CatalogVoidReason> all = getCatalogStore().readAndParseAll(CatalogObjectType.VOID_REASON);
    Collections.sort(all, VOID_REASON_COMPARATOR);
    return all;
  }

  /**
   * Keeps only comp discounts and orders them by comp ordinal, then name, then id.
   */
  @Override public List<CatalogDiscount> readCompDiscounts() {
    List<CatalogDiscount> all = getCatalogStore().readAndParseAll(CatalogObjectType.DISCOUNT);
    final List<CatalogDiscount> compDiscounts = new ArrayList<>();
    for (CatalogDiscount d : all) {
      if (d.isComp()) {
        compDiscounts.add(d);
      }
    }

    Collections.sort(compDiscounts, COMP_DISCOUNT_COMPARATOR);
    return compDiscounts;
  }

  /**
   * The cursor is returned open; callers must close it, as getCategoryNameMap does in its finally
   * block.
   */
  @Override public CatalogObjectCursor<CatalogItemCategory> readAllCategories() {
    return CatalogObjectCursor.from(
        CatalogItemCategory.class,
        getCatalogStore().readAll(CatalogObjectType.ITEM_CATEGORY));
  }

  /**
   * Keeps discounts that are neither variable nor comp. They are ordered by the collation section
   * of the name, then the name, then the id.
   */
  @Override public List<CatalogDiscount> readAllFixedDiscounts() {
    List<CatalogDiscount> all = getCatalogStore().readAndParseAll(CatalogObjectType.DISCOUNT);
    final List<CatalogDiscount> fixedDiscounts = new ArrayList<>();
    for (CatalogDiscount d : all) {
      if (!(d.isVariable() || d.isComp())) {
        fixedDiscounts.add(d);
      }
    }

    Collections.sort(fixedDiscounts, DISCOUNT_COMPARATOR);
    return fixedDiscounts;
  }

  @Override public List<CatalogPage> readAllPages() {
    return getCatalogStore().readAndParseAll(CatalogObjectType.PAGE);
  }

  @Override public List<CatalogPlaceholder> readAllPlaceholders() {
    return getCatalogStore().readAndParseAll(CatalogObjectType.PLACEHOLDER);
  }

  @Override
  public <T extends CatalogObject<?>> List<T> readAllObjectsOfType(CatalogObjectType type) {
    return getCatalogStore().readAndParseAll(type);
  }

  @Override
  public List<String> readIdsForAllObjectsOfType(
      CatalogObjectType catalogObjectType, List<Item.Type> itemTypes) {
    return getCatalogStore().readIdsForAllObjectsOfType(catalogObjectType, itemTypes);
  }

  /**
   * MENU_NAME_COMPARATOR gives every menu ordinal 0, so menus sort by sort text and then by id.
   */
  @Override public List<CatalogMenu> findAllMenus() {
    List<CatalogMenu> menus = getCatalogStore().readAndParseAll(CatalogObjectType.MENU);
    Collections.sort(menus, MENU_NAME_COMPARATOR);
    return menus;
  }

  /**
   * @return A Map<CATEGORY_ID, CATEGORY_NAME>
   */
  @Override public Map<String, String> getCategoryNameMap() {
    Map<String, String> categoryIdNameMap = new HashMap<>();
    // Starts as null so that the finally block can tell whether readAllCategories returned a
    // cursor before something threw.
    CatalogObjectCursor<CatalogItemCategory> cursor = null;
    try {
      cursor = readAllCategories();
      while (cursor.moveToNext()) {
        CatalogItemCategory category = cursor.get();
        // If two categories shared an id, the later one's name would replace the earlier one's.
        categoryIdNameMap.put(category.getId(), category.getName());
      }
    } finally {
      // Closing in finally releases the cursor even when iteration throws.
      if (cursor != null) {
        cursor.close();
      }
    }
    return categoryIdNameMap;
  }

  /**
   * Builds the tiles for one page. It finds the page's memberships, reads all their tile objects
   * in one batch and skips memberships whose object is missing. Gift card items are held back so
   * that one tile per variation price can be made. Item image ids are gathered and read in one
   * final batch. Output order: ordinary tiles in membership order, then priced gift card tiles,
   * then gift card tiles with no variation.
   */
  @Override public PageTiles findPageTiles(String pageId) {
    List<Tile> tiles = new ArrayList<>();
    Map<String, List<Tile>> variablePriceTiles = new HashMap<>();
    List<CatalogItemPageMembership> pageMemberships =
        getCatalogStore().findReferrers(CatalogRelation.REF_PAGE_MEMBERSHIP_PAGE,
            Collections.singletonList(pageId));
    Set<String> tileObjectIds = new HashSet<>();
    for (CatalogItemPageMembership membership : pageMemberships) {
      tileObjectIds.add(membership.getTileObjectStringId());
    }
    // The null class allows a mixed batch, since a tile object can be an item or another catalog
    // type.
    Map<String, CatalogObject> unlinkedTileObjects = getCatalogStore().readByIds(null, tileObjectIds);
    Set<String> imageIds = new HashSet<>();
    for (CatalogItemPageMembership membership : pageMemberships) {
      final CatalogObject obj = unlinkedTileObjects.get(membership.getTileObjectStringId());
      // A membership whose tile object is not in the store produces no tile.
      if (obj == null) {
        continue;
      }
      if (obj.getType() == CatalogObjectType.ITEM) {
        CatalogItem item = (CatalogItem) obj;
        if (item.hasImage()) {
          imageIds.add(item.getImageId());
        }
      }
      Tile tile = new Tile(membership, obj);
      if (obj.getType() == CatalogObjectType.ITEM) {
        // Only GIFT_CARD items take the variable price path. Their tiles are grouped by item id,
        // so two memberships for the same item share one list.
        if (((CatalogItem) obj).getItemType() == Item.Type.GIFT_CARD) {
          List<Tile> existing = variablePriceTiles.get(obj.getId());
          if (existing == null) {
            existing = new ArrayList<>();
            variablePriceTiles.put(obj.getId(), existing);
          }
          existing.add(tile);
          continue;
        }
      }
      tiles.add(tile);
    }

    if (!variablePriceTiles.isEmpty()) {
      // Bind additional variations for variable priced tiles.
      List<CatalogItemVariation> variations =
          getCatalogStore().findReferrers(CatalogRelation.REF_VARIATION_ITEM,
              new ArrayList<>(variablePriceTiles.keySet()));
      Set<String> pricedItemIds = new HashSet<>();
      // Example: a gift card item with variations priced 25 and 50 and one page membership yields
      // two tiles, one for each price. Two memberships would yield four.
      for (CatalogItemVariation variation : variations) {
        // Recording the item id marks the item as priced, so the loop below adds only the gift card
        // tiles whose item had no variations.
        List<Tile> existing = variablePriceTiles.get(variation.getItemId());
        pricedItemIds.add(variation.getItemId());
        for (Tile tile : existing) {
          tiles.add(new Tile(tile.pageMembership, tile.object, variation.getPrice()));
        }
      }
      // Removing keys through the keySet view removes those entries from the map, so only gift
      // cards without any variation remain.
      variablePriceTiles.keySet().removeAll(pricedItemIds);

      // Add the remaining variable priced tiles that had no variation.
      for (List<Tile> remainingTiles : variablePriceTiles.values()) {
        // These tiles keep the price-less Tile made earlier; their order follows HashMap
        // iteration, which is unspecified.
        for (Tile tile : remainingTiles) {
          tiles.add(tile);
        }
      }
    }

    // The image read is skipped when no tile item has an image.
    Map<String, CatalogItemImage> images = imageIds.isEmpty()
        ? Collections.emptyMap()
        : getCatalogStore().readByIds(CatalogItemImage.class, imageIds);
    return new PageTiles(tiles, images);
  }


  // Pages matching the layout are sorted by page index.
  @Override
  public List<CatalogPage> findPagesForMenuGroup(String menuGroupId, PageLayout pageLayout) {
    List<CatalogPage> pages = getCatalogStore().findReferrers(
        CatalogRelation.REF_PAGE_MENU_GROUP, Collections.singletonList(menuGroupId));
    List<CatalogPage> filteredPages = new ArrayList<>();
    for (CatalogPage page : pages) {
      // Only pages whose layout equals the requested one are kept; pages for other layouts in the
      // same menu group are dropped.
      if (page.getPageLayout() == pageLayout) {
        filteredPages.add(page);
      }
    }
    Collections.sort(filteredPages, PAGE_COMPARATOR);
    return filteredPages;
  }

  @Override public List<CatalogItemPageMembership> findItemPageMembershipsForPages(
      List<String> pageIds) {
    return getCatalogStore().findReferrers(
        CatalogRelation.REF_ITEM_PAGE_MEMBERSHIP, pageIds);
  }

  @Override public List<CatalogTax> findItemTaxes(String itemId) {
    // ITEM_FEES looks up from the item side, so this returns the taxes linked to the item;
    // FEE_ITEMS is the same relation looked up from the tax side.
    return getCatalogStore().resolve(ManyToMany.ITEM_FEES.createLookup(itemId));
  }

  @Override public List<CatalogItem> findCategoryItems(String categoryId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_ITEM_CATEGORY,
        Collections.singletonList(categoryId));
  }

  /**
   * Builds a map from each modifier list to its options, but only for lists whose membership with
   * this item is enabled. The lists are read by id and the options are found by their reference to
   * those lists, then the two are paired in createResult.
   */
  @Override public Map<CatalogItemModifierList, List<CatalogItemModifierOption>> findEnabledItemModifiers(
      String itemId) {
    List<CatalogItemItemModifierListMembership> memberships = findItemModifierMemberships(itemId);
    List<String> enabledModifierListIds = new ArrayList<>();
    for (CatalogItemItemModifierListMembership membership : memberships) {
      // Disabled memberships are skipped, so their lists and options are left out of the result
      // entirely.
      if (!membership.isEnabled()) {
        continue;
      }
      enabledModifierListIds.add(membership.getModifierListId());
    }

    List<CatalogItemModifierList> modifierLists =
        new ArrayList<>(getCatalogStore().readByIds(
            CatalogItemModifierList.class, enabledModifierListIds).values());
    List<CatalogItemModifierOption> options = getCatalogStore().findReferrers(
        CatalogRelation.REF_MODIFIER_OPTION_MODIFIER_LIST, enabledModifierListIds);

    // The result is a HashMap keyed by modifier list objects, so its iteration order is
    // unspecified and lookups depend on CatalogItemModifierList equality.
    return createResult(modifierLists, options);
  }

  /**
   * Same pairing as findEnabledItemModifiers, but over every modifier list in the store, with no
   * item or enabled filter.
   */
  @Override public Map<CatalogItemModifierList, List<CatalogItemModifierOption>> findAllItemModifiers() {
    List<CatalogItemModifierList> modifierLists =
        getCatalogStore().readAndParseAll(CatalogObjectType.ITEM_MODIFIER_LIST);
    List<String> modifierListIds = mapIds(modifierLists);

    List<CatalogItemModifierOption> options = getCatalogStore().findReferrers(
        CatalogRelation.REF_MODIFIER_OPTION_MODIFIER_LIST, modifierListIds);

    return createResult(modifierLists, options);
  }

  /**
   * Keeps the input order, one id per list.
   */
  private List<String> mapIds(List<CatalogItemModifierList> modifierLists) {
    List<String> ids = new ArrayList<>(modifierLists.size());
    for (CatalogItemModifierList list : modifierLists) {
      ids.add(list.getId());
    }
    return ids;
  }

  /**
   * Gives every list an option bucket, including lists with no options, then drops each option
   * into the bucket for its list id.
   */
  private Map<CatalogItemModifierList, List<CatalogItemModifierOption>> createResult(
      List<CatalogItemModifierList> lists, List<CatalogItemModifierOption> allOptions) {
    Map<CatalogItemModifierList, List<CatalogItemModifierOption>> result =
        new HashMap<>(lists.size());
    Map<String, List<CatalogItemModifierOption>> optionsByList =
        new HashMap<>(result.size());
    for (CatalogItemModifierList modifierList : lists) {
      List<CatalogItemModifierOption> options = new ArrayList<>();
      // The same list instance goes into both maps, so adding an option through optionsByList
      // fills the result map as well.
      result.put(modifierList, options);
      optionsByList.put(modifierList.getId(), options);
    }

    for (CatalogItemModifierOption option : allOptions) {
      // Relies on each option referring to one of the given lists; there is no bucket for any
      // other list id.
      List<CatalogItemModifierOption> list = optionsByList.get(option.getModifierListId());
      list.add(option);
    }

    return result;
  }

  @Override public Map<String, CatalogItem> readItems(Set<String> itemIds) {
    return getCatalogStore().readByIds(CatalogItem.class, itemIds);
  }

  @Override public int countItems(List<Item.Type> itemTypes) {
    return getCatalogStore().countItemsWithTypes(itemTypes);
  }

  @Override public int countDiscounts() {
    // Counts every stored discount, including the comp and variable ones that
    // readAllFixedDiscounts leaves out.
    return getCatalogStore().count(CatalogObjectType.DISCOUNT);
  }

  @Override public List<ObjectId> findObjectIdsForRelatedObjects(Type fromType, String fromId,
      List<Type> toTypes) {
    return getCatalogStore().findReferences(fromType, fromId, toTypes);
  }

  @Override public List<String> findRelatedItemIdsForTax(String taxId) {
    // FEE_ITEMS starts from the tax, so this yields ids of items linked to it.
    return getCatalogStore().resolveIdsForRelationship(ManyToMany.FEE_ITEMS.createLookup(taxId));
  }

  @Override public List<String> findRelatedItemIdsForTax(String taxId, List<String> itemIds) {
    // Same tax-side lookup, but it also passes itemIds to the store along with it.
    return getCatalogStore().resolveRelatedObjectIds(
        ManyToMany.FEE_ITEMS.createLookup(taxId), itemIds);
  }

  @Override public List<CatalogItemVariation> findItemVariations(String itemId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_VARIATION_ITEM,
        Collections.singletonList(itemId));
  }

  @Override public List<CatalogItemModifierOption> findModifierOptions(String modifierListId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_MODIFIER_OPTION_MODIFIER_LIST,
        Collections.singletonList(modifierListId));
  }

  @Override public TypedCursor<Related<CatalogTax, CatalogItemFeeMembership>> findItemTaxRelations(
      String itemId) {
    // Outer resolution returns each tax paired with its fee membership for the item, as a cursor
    // rather than a list.
    return getCatalogStore().resolveOuter(ManyToMany.ITEM_FEES.createLookup(itemId));
  }

  @Override public List<CatalogItemFeeMembership> findItemFeeMemberships(String itemId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_ITEM,
        Collections.singletonList(itemId));
  }

  @Override public List<CatalogItemFeeMembership> findItemFeeMembershipsForTax(String taxId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_ITEM_FEE_MEMBERSHIP_TAX,
        Collections.singletonList(taxId));
  }

  @Override public List<CatalogItemFeeMembership> findItemFeeMemberships(
      String taxId, List<String> itemIds) {
    // Resolves memberships from the tax side, restricted by the given item ids.
    return getCatalogStore().resolveMemberships(ManyToMany.FEE_ITEMS.createLookup(taxId), itemIds);
  }

  @Override
  public List<CatalogSurchargeFeeMembership> findSurchargeFeeMemberships(String surchargeId) {
    return getCatalogStore().findReferrers(
        CatalogRelation.REF_SURCHARGE_FEE_MEMBERSHIP_SURCHARGE,
        Collections.singletonList(surchargeId));
  }

  @Override public List<CatalogSurchargeFeeMembership> findSurchargeFeeMembershipsForTax(
      String taxId) {
    return getCatalogStore().findReferrers(
        CatalogRelation.REF_SURCHARGE_FEE_MEMBERSHIP_TAX,
        Collections.singletonList(taxId));
  }

  @Override public List<CatalogItemItemModifierListMembership> findItemModifierListMemberships(
      String itemId, List<String> modifierListIds) {
    // Lookup starts from the item and is restricted by the given modifier list ids.
    return getCatalogStore().resolveMemberships(
        ManyToMany.ITEM_ITEM_MODIFIER_LISTS.createLookup(itemId), modifierListIds);
  }

  @Override
  public TypedCursor<Related<CatalogItemModifierList,
      CatalogItemItemModifierListMembership>> findItemModifierRelations(String itemId) {
    return getCatalogStore().resolveOuter(
        ManyToMany.ITEM_ITEM_MODIFIER_LISTS.createLookup(itemId));
  }

  @Override public List<CatalogItemItemModifierListMembership> findItemModifierMemberships(
      String itemId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_LIST_MEMBERSHIP_ITEM,
        Collections.singletonList(itemId));
  }

  @Override public List<CatalogItemItemModifierListMembership> findModifierItemMemberships(
      String modifierListId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_LIST_MEMBERSHIP_LIST,
        Collections.singletonList(modifierListId));
  }

  @Override
  public List<CatalogItemPageMembership> findTilePageMemberships(String tileObjectId,
      Type tileObjectType) {
    // The relation depends on the tile object's type, so the same id under another type would
    // match different memberships.
    return getCatalogStore().findReferrers(CatalogItemPageMembership.buildTileRelation(tileObjectType),
        Collections.singletonList(tileObjectId));
  }

  /**
   * Groups all ticket templates by ticket group id. The LinkedHashMap keeps groups in the order
   * their first template was read, and templates without a group id gather under a null key.
   */
  @Override public Map<String, List<CatalogTicketTemplate>> findAllTicketTemplatesByGroupId() {
    final Map<String, List<CatalogTicketTemplate>> result = new LinkedHashMap<>();
    List<CatalogTicketTemplate> all =
        getCatalogStore().readAndParseAll(CatalogObjectType.TICKET_TEMPLATE);
    for (CatalogTicketTemplate ticketTemplate : all) {
      String groupId = ticketTemplate.getTicketGroupId();
      List<CatalogTicketTemplate> list = result.get(groupId);
      if (list == null) {
        list = new ArrayList<>();
        result.put(groupId, list);
      }
      list.add(ticketTemplate);
    }

    for (String groupId : result.keySet()) {
      List<CatalogTicketTemplate> list = result.get(groupId);
      // Each group is sorted by ordinal, name, id; sorting the list in place updates the map value
      // without putting it back.
      Collections.sort(list, TICKET_TEMPLATE_COMPARATOR);
    }

    return result;
  }

  /**
   * Unlike findAllTicketTemplatesByGroupId, this list is returned in store order, not sorted.
   */
  @Override public List<CatalogTicketTemplate> findTicketTemplates(String ticketGroupId) {
    return getCatalogStore().findReferrers(CatalogRelation.REF_TICKET_TEMPLATE_TICKET_GROUP,
        Collections.singletonList(ticketGroupId));
  }

  @Override
  public int countTaxItems(String taxId, List<Item.Type> itemTypes) {
    ManyToMany.Lookup taxLookup = ManyToMany.FEE_ITEMS.createLookup(taxId);
    return getCatalogStore().countRelatedItems(taxLookup, itemTypes);
  }

  @Override
  public TypedCursor<Related<CatalogItem, CatalogItemFeeMembership>> findTaxItemRelations(
      String taxId) {
    return getCatalogStore().resolveOuter(ManyToMany.FEE_ITEMS.createLookup(taxId));
  }

  @Override
  public List<CatalogItem> findTaxItems(String taxId, List<Item.Type> itemTypes) {
    ManyToMany.Lookup taxLookup = ManyToMany.FEE_ITEMS.createLookup(taxId);
    return getCatalogStore().resolve(taxLookup, itemTypes);
  }

  ///////////////////////
  // COGS write methods //
  ///////////////////////

  @Override
  public boolean hasAppliedServerVersion() {
    // Goes to the sync layer directly, not through getCatalogStore, so it does not assert that no
    // version sync is running.
    return catalogSyncLocal.hasAppliedServerVersion();
  }

  @Override
  public void write(Collection<? extends CatalogObject<?>> objectsToUpdate,
      Collection<? extends CatalogObject<?>> objectsToDelete) {
    // No content-only objects: the two-argument form only updates and deletes.
    write(objectsToUpdate, objectsToDelete, Collections.<CatalogObject<?>>emptyList());
  }

  /**
   * Null collections are treated as empty, and an all-empty call returns before the endpoint is
   * checked, so a no-op write succeeds even when the endpoint cannot update. Otherwise it takes
   * the next session state, builds protos (full objects for updates, id-only deleted markers for
   * deletes) into one put request, and stores updates and request together. Content objects are
   * not sent in the request; they are only signalled as changed together with the deleted objects.
   */
  @Override
  public void write(Collection<? extends CatalogObject<?>> objectsToUpdate,
      Collection<? extends CatalogObject<?>> objectsToDelete,
      Collection<? extends CatalogObject<?>> contentObjectsToUpdate) {

    // Set the inputs to empty sets if any of them are null.
    objectsToUpdate = objectsToUpdate == null ? Collections.<CatalogObject<?>>emptyList() : objectsToUpdate;
    objectsToDelete = objectsToDelete == null ? Collections.<CatalogObject<?>>emptyList() : objectsToDelete;
    contentObjectsToUpdate = contentObjectsToUpdate == null ? Collections.<CatalogObject<?>>emptyList() : contentObjectsToUpdate;

    if (objectsToUpdate.isEmpty()
        && objectsToDelete.isEmpty()
        && contentObjectsToUpdate.isEmpty()) {
      return;
    }

    if (!endpoint.canUpdateItems()) {
      // An AssertionError, not a checked exception, is used; canWrite lets callers test this
      // condition first.
      throw new AssertionError("Catalog endpoint cannot update items.");
    }

    // This advances the stored client sequence even though the put request has not been stored
    // yet.
    WritableSessionState clientState = getNextSessionStateOrThrow();

    // Sized for updates plus deletes; content objects never become protos.
    List<ObjectWrapper> protos = new ArrayList<>(objectsToUpdate.size() + objectsToDelete.size());
    for (CatalogObject<?> catalogObject : objectsToUpdate) {
      protos.add(catalogObject.getBackingObject());
    }
    for (CatalogObject<?> catalogObject : objectsToDelete) {
      protos.add(copyIdAsDeletedCatalogItem(catalogObject));
    }

    Request putRequest = endpoint.createPutRequest(protos, clientState);
    // The deleted objects and the content-only objects are passed together as the objects to
    // signal as changed, separate from the updated objects written in full.
    List<CatalogObject<?>> allIdsToSignalAsChanged =
        new ArrayList<CatalogObject<?>>(objectsToDelete);
    allIdsToSignalAsChanged.addAll(contentObjectsToUpdate);
    getCatalogStore().writeAndEnqueue(
        objectsToUpdate,
        allIdsToSignalAsChanged,
        putRequest);
  }

  @Override public boolean canWrite() {
    // Mirrors the two preconditions of write: an endpoint that can update and a stored session id.
    return endpoint.canUpdateItems() && getCatalogStore().readSessionId() != null;
  }

  /**
   * The deletion marker carries only the object id and the deleted flag, none of the object's
   * other fields.
   */
  private ObjectWrapper copyIdAsDeletedCatalogItem(CatalogObject<?> objectToDelete) {
    // object_id must be present; it goes through PreconditionUtils.nonNull, labelled object_id,
    // before it is used.
    ObjectId id = PreconditionUtils.nonNull(
        objectToDelete.getBackingObject().object_id, "object_id");
    return new ObjectWrapper.Builder()
        .object_id(id)
        .deleted(true)
        .build();
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends SyntheticTableReader> T getSyntheticTableReader(Class<T> readerClass) {
    // Asserts that no version sync is in progress before handing out a reader.
    getCatalogStore();
    // Looked up by the exact class passed in, matching the runtime class used as the key in the
    // constructor.
    final SyntheticTableReader syntheticTableReader = syntheticTableReaderLookup.get(readerClass);

    if (syntheticTableReader == null) {
      throw new NullPointerException(
          "Reader " + readerClass.getName() + " not found. " +
              "Did you remember to register it in CogsBuilder?"
      );
    }

    // The unchecked cast holds because each reader is stored under its own runtime class, which is
    // the class requested.
    return (T) syntheticTableReader;
  }

  /**
   * The provider is asked on each call rather than caching the store, and the sync assertion runs
   * first every time.
   */
  private CatalogStore getCatalogStore() {
    catalogSyncLocal.assertNoVersionSyncInProgress();
    return catalogStoreProvider.get();
  }

  /**
   * Returns the current sequence and stores it plus one. Example: a stored seq of 7 gives a
   * request with seq 7 and leaves 8 for the next write.
   */
  private WritableSessionState getNextSessionStateOrThrow() {
    Long sessionId = getCatalogStore().readSessionId();
    // Without a session id no put request can be built, so write stops here with
    // IllegalStateException.
    if (sessionId == null) {
      throw new IllegalStateException("No Catalog session ID.");
    }
    long seq = getCatalogStore().readClientStateSeq();
    getCatalogStore().writeClientStateSeq(seq + 1);
    return new WritableSessionState.Builder().seq(seq).session_id(sessionId).build();
  }

  ////////////////
  // Comparison //
  ////////////////

  abstract static class OrdinalNameIdComparator<T extends CatalogObject>
      implements Comparator<T> {

    /**
     * Compares by ordinal, then by name with String.compareTo (case-sensitive, so a null name
     * would throw), then by id, so distinct objects never tie. Example: equal ordinals with names
     * "Bar" and "Foo" sort "Bar" first; equal names fall back to the id.
     */
    @Override public int compare(T lhs, T rhs) {
      final int lhsOrdinal = getOrdinal(lhs);
      final int rhsOrdinal = getOrdinal(rhs);
      if (lhsOrdinal != rhsOrdinal) {
        return ObjectUtils.compare(lhsOrdinal, rhsOrdinal);
      } else {
        final String lhsName = getName(lhs);
        final String rhsName = getName(rhs);
        final int nameComp = lhsName.compareTo(rhsName);
        if (nameComp != 0) {
          return nameComp;
        } else {
          return lhs.getId().compareTo(rhs.getId());
        }
      }
    }

    /**
     * Subclasses supply the name used at the second level of the comparison.
     */
    abstract String getName(T object);

    /**
     * Subclasses supply the primary sort key; a constant value makes the name decide the order.
     */
    abstract int getOrdinal(T object);
  }

  /**
   * The constant empty name skips the name level, so pages with the same index are ordered by id.
   */
  private static final OrdinalNameIdComparator<CatalogPage> PAGE_COMPARATOR =
      new OrdinalNameIdComparator<CatalogPage>() {
        @Override int getOrdinal(CatalogPage object) {
          return object.getPageIndex();
        }

        @Override String getName(CatalogPage object) {
          return "";
        }
      };

  /**
   * The constant ordinal 0 makes menus sort by sort text and then by id.
   */
  private static final OrdinalNameIdComparator<CatalogMenu> MENU_NAME_COMPARATOR =
      new OrdinalNameIdComparator<CatalogMenu>() {
        @Override
        String getName(CatalogMenu object) {
          return object.getSortText();
        }

        @Override
        int getOrdinal(CatalogMenu object) {
          return 0;
        }
      };

  /**
   * Also decides which duplicate-named dining option readAllDiningOptions keeps.
   */
  private static final OrdinalNameIdComparator<CatalogDiningOption> DINING_OPTION_COMPARATOR =
      new OrdinalNameIdComparator<CatalogDiningOption>() {
        @Override int getOrdinal(CatalogDiningOption object) {
          return object.getOrdinal();
        }

        @Override String getName(CatalogDiningOption object) {
          return object.getName();
        }
      };

  private static final OrdinalNameIdComparator<CatalogVoidReason> VOID_REASON_COMPARATOR =
      new OrdinalNameIdComparator<CatalogVoidReason>() {
        @Override int getOrdinal(CatalogVoidReason object) {
          return object.getOrdinal();
        }

        @Override String getName(CatalogVoidReason object) {
          return object.getName();
        }
      };

  /**
   * Uses the comp-specific ordinal rather than a general one.
   */
  private static final OrdinalNameIdComparator<CatalogDiscount> COMP_DISCOUNT_COMPARATOR =
      new OrdinalNameIdComparator<CatalogDiscount>() {
        @Override int getOrdinal(CatalogDiscount object) {
          return object.getCompOrdinal();
        }

        @Override String getName(CatalogDiscount object) {
          return object.getName();
        }
      };

  /**
   * The primary key is the collation section index LanguageUtils gives for the name, then the full
   * name, then the id.
   */
  private static final OrdinalNameIdComparator<CatalogDiscount> DISCOUNT_COMPARATOR =
      new OrdinalNameIdComparator<CatalogDiscount>() {
        @Override int getOrdinal(CatalogDiscount object) {
          return LanguageUtils.collationSectionIndex(object.getName());
        }

        @Override String getName(CatalogDiscount object) {
          return object.getName();
        }
      };

  /**
   * Applied within each ticket group in findAllTicketTemplatesByGroupId.
   */
  private static final OrdinalNameIdComparator<CatalogTicketTemplate> TICKET_TEMPLATE_COMPARATOR =
      new OrdinalNameIdComparator<CatalogTicketTemplate>() {
        @Override int getOrdinal(CatalogTicketTemplate object) {
          return object.getOrdinal();
        }

        @Override String getName(CatalogTicketTemplate object) {
          return object.getName();
        }
      };
}
