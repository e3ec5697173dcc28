/*
 * Implements Catalog.Local as an empty, read-only catalog that keeps no fields. Collection queries
 * mostly return empty immutable lists or maps, counts and the applied server version are zero, and
 * single-object lookups, cursor, tile and surcharge queries return null. Writes of ordinary
 * catalog objects throw, while writeConnectV2Object discards its argument. NoCogs builds a fresh
 * instance for every task it executes.
 */
package com.squareup.cogs;

import com.squareup.api.items.Item;
import com.squareup.api.items.PageLayout;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogObjectCursor;
import com.squareup.shared.catalog.Related;
import com.squareup.shared.catalog.TypedCursor;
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
import com.squareup.shared.catalog.synthetictables.SyntheticTableReader;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

class NoLocal implements Catalog.Local {

  @Override public <T extends CatalogObject<?>> Map<String, T> findObjectsByTokens(Class<T> clazz,
      Set<String> serverTokens) {
    // Token values are ignored. The returned map is immutable, so a caller that adds to it gets
    // UnsupportedOperationException.
    return Collections.emptyMap();
  }

  @Override public Map<String, CatalogObject> findObjectsByIds(Set<String> ids) {
    // The ids are never read, so every id set, empty or not, gives the same empty map.
    return Collections.emptyMap();
  }

  @Override public <T extends CatalogObject<?>> Map<String, T> findObjectsByIds(Class<T> clazz,
      Set<String> ids) {
    return Collections.emptyMap();
  }

  @Override public List<CatalogDiscount> readAllFixedDiscounts() {
    return Collections.emptyList();
  }

  /**
   * The list queries here return Collections.emptyList(), which rejects adds and removes. Callers
   * that mutate the result must copy it first.
   */
  @Override public List<CatalogProductSet> readAllProductSets() {
    return Collections.emptyList();
  }

  @Override public List<CatalogTax> readAllTaxes() {
    return Collections.emptyList();
  }

  @Override public List<CatalogTaxRule> readAllTaxRules() {
    return Collections.emptyList();
  }

  @Override public List<CatalogDiningOption> readAllDiningOptions() {
    return Collections.emptyList();
  }

  @Override public CatalogConfiguration readConfiguration() {
    // The configuration is rebuilt on each call from a fixed string and false. Nothing is read
    // from storage.
    return CatalogConfiguration.from("0000-0000-0000-0000", false);
  }

  @Override public List<CatalogVoidReason> readVoidReasons() {
    return Collections.emptyList();
  }

  @Override public List<CatalogDiscount> readCompDiscounts() {
    return Collections.emptyList();
  }

  @Override public List<CatalogPage> readAllPages() {
    return Collections.emptyList();
  }

  @Override public List<CatalogPlaceholder> readAllPlaceholders() {
    return Collections.emptyList();
  }

  @Override public <T extends CatalogObject<?>> List<T> readAllObjectsOfType(CatalogObjectType type) {
    // Any type, including one with no stored objects, gives the same empty generic list.
    return Collections.emptyList();
  }

  @Override public List<String> readIdsForAllObjectsOfType(CatalogObjectType type,
      List<Item.Type> excludedItemTypes) {
    return Collections.emptyList();
  }

  @Override public List<CatalogMenu> findAllMenus() {
    return Collections.emptyList();
  }

  @Override public Map<String, String> getCategoryNameMap() {
    // The map is empty, so a get for any category id returns null.
    return Collections.emptyMap();
  }

  @Override public List<CatalogPage> findPagesForMenuGroup(String menuGroupId, PageLayout pageLayout) {
    // Both the menu group id and the layout are ignored.
    return Collections.emptyList();
  }

  @Override
  public List<CatalogItemPageMembership> findItemPageMembershipsForPages(List<String> pageIds) {
    return Collections.emptyList();
  }

  @Override public List<CatalogTax> findItemTaxes(String itemId) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItem> findCategoryItems(String categoryId) {
    return Collections.emptyList();
  }

  @Override public Map<CatalogItemModifierList, List<CatalogItemModifierOption>> findEnabledItemModifiers(
      String token) {
    return Collections.emptyMap();
  }

  @Override public Map<CatalogItemModifierList, List<CatalogItemModifierOption>> findAllItemModifiers() {
    return Collections.emptyMap();
  }

  @Override public Map<String, CatalogItem> readItems(Set<String> tokens) {
    return Collections.emptyMap();
  }

  @Override public List<ObjectId> findObjectIdsForRelatedObjects(Type type, String id,
      List<Type> types) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItemVariation> findItemVariations(String itemId) {
    return Collections.emptyList();
  }

  @Override public List<String> findRelatedItemIdsForTax(String taxId) {
    return Collections.emptyList();
  }

  @Override public List<String> findRelatedItemIdsForTax(String taxId, List<String> excludeItemIds) {
    // excludeItemIds has no effect, and this overload returns the same as the one-argument
    // version.
    return Collections.emptyList();
  }

  @Override public List<CatalogItemModifierOption> findModifierOptions(String modifierListId) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItemFeeMembership> findItemFeeMemberships(String itemId) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItemFeeMembership> findItemFeeMembershipsForTax(String taxId) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItemFeeMembership> findItemFeeMemberships(String taxId, List<String> excludeItemIds) {
    // The tax id and exclusions are ignored, giving the same empty result as the other
    // fee-membership queries.
    return Collections.emptyList();
  }

  @Override
  public List<CatalogItemItemModifierListMembership> findItemModifierListMemberships(String itemId,
      List<String> excludeItemIds) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItemItemModifierListMembership> findItemModifierMemberships(
      String itemId) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItemItemModifierListMembership> findModifierItemMemberships(
      String modifierId) {
    return Collections.emptyList();
  }

  @Override
  public List<CatalogItemPageMembership> findTilePageMemberships(String itemId,
      Type itemType) {
    return Collections.emptyList();
  }

  @Override public Map<String, List<CatalogTicketTemplate>> findAllTicketTemplatesByGroupId() {
    // The map is keyed by group id but empty, so every group has no templates here.
    return Collections.emptyMap();
  }

  @Override public List<CatalogTicketTemplate> findTicketTemplates(String groupId) {
    return Collections.emptyList();
  }

  @Override public List<CatalogItem> findTaxItems(String taxId, List<Item.Type> excludedItemTypes) {
    // The exclusion list is unused, and the result agrees with countTaxItems returning zero.
    return Collections.emptyList();
  }

  @Override
  public void write(Collection<? extends CatalogObject<?>> upserts, Collection<? extends CatalogObject<?>> deletions) {
    // Both write overloads throw before touching their arguments, even for empty collections. This
    // matches canWrite returning false.
    throw new UnsupportedOperationException();
  }

  @Override
  public void write(Collection<? extends CatalogObject<?>> upserts, Collection<? extends CatalogObject<?>> deletions, Collection<? extends CatalogObject<?>> required) {
    throw new UnsupportedOperationException();
  }

  @Override
  public <T extends CatalogConnectV2Object> List<T> readAllCatalogConnectV2Objects(Class<T> type) {
    return Collections.emptyList();
  }

  @Override
  public <T extends CatalogConnectV2Object> List<T> findCatalogConnectV2Objects(Class<T> type,
      List<String> idempotenceKeys) {
    return Collections.emptyList();
  }

  @Override public boolean canWrite() {
    // Callers can check this before calling write to avoid the UnsupportedOperationException it
    // throws.
    return false;
  }

  @Override public int countDiscounts() {
    return 0;
  }

  @Override public int countItems(List<Item.Type> excludedItemTypes) {
    // Counts are zero for any filter, in line with the empty item lists.
    return 0;
  }

  @Override public int countTaxItems(String taxId, List<Item.Type> excludedItemTypes) {
    return 0;
  }

  @Override public <T extends CatalogObject<?>> T findById(Class<T> clazz, String id) {
    // Returns null rather than throwing, so a CogsTasks.findById task run through NoCogs yields a
    // null result.
    return null;
  }

  @Override public <T extends CatalogObject<?>> T findByIdOrNull(Class<T> clazz, String id) {
    return null;
  }

  @Override public <T extends CatalogObject<?>> T findByTokenOrNull(Class<T> clazz, String token) {
    return null;
  }

  @Override public <T extends CatalogConnectV2Object> T findCatalogConnectV2Object(Class<T> type,
      String idempotenceKey) {
    // No idempotence key ever matches, because no Connect V2 object is retained.
    return null;
  }

  @Override public void writeConnectV2Object(CatalogConnectV2Object object) {
  }

  @Override public TypedCursor<Related<CatalogItemModifierList, CatalogItemItemModifierListMembership>> findItemModifierRelations(
      String itemId) {
    return null;
  }

  @Override public TypedCursor<Related<CatalogTax, CatalogItemFeeMembership>> findItemTaxRelations(String itemId) {
    return null;
  }

  @Override public PageTiles findPageTiles(String pageId) {
    // The page id is ignored. A null PageTiles stands for every page.
    return null;
  }

  @Override
  public List<CatalogSurchargeFeeMembership> findSurchargeFeeMemberships(String itemId) {
    return null;
  }

  @Override
  public List<CatalogSurchargeFeeMembership> findSurchargeFeeMembershipsForTax(String taxId) {
    return null;
  }

  @Override public TypedCursor<Related<CatalogItem, CatalogItemFeeMembership>> findTaxItemRelations(String taxId) {
    // Returns a null cursor, like the other relation queries, whatever the tax id.
    return null;
  }

  @Override public <T extends SyntheticTableReader> T getSyntheticTableReader(Class<T> tableReaderClass) {
    // No readers are held, so every reader class resolves to null.
    return null;
  }

  @Override public boolean hasAppliedServerVersion() {
    // Returns false, consistent with the zero applied server version reported below.
    return false;
  }

  @Override public CatalogObjectCursor<CatalogItemCategory> readAllCategories() {
    // The category query gives a null cursor, not an empty one.
    return null;
  }

  @Override public long readAppliedServerVersion() {
    // Zero goes with hasAppliedServerVersion returning false.
    return 0;
  }
}
