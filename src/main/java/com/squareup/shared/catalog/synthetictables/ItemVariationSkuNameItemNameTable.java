/*
 * Extends the variation SKU table so that each row's search words also include the parent item's
 * keywords. applyUpdates rewrites the rows for every variation of each updated item, found through
 * the item reference. It also rewrites the rows for every updated variation, reading that
 * variation's item back from the store. A variation whose item cannot be read is skipped. Deletes
 * and the table layout come from the parent class.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.catalog.SqliteCatalogStore;
import com.squareup.shared.catalog.UpdatedCatalogObjects;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogRelation;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ItemVariationSkuNameItemNameTable extends ItemVariationSkuAndNameTable {
  /**
   * Overrides the parent's version of 2 with 10.
   */
  private static final long VERSION = 10L;

  @Override public void applyUpdates(SQLDatabase db, UpdatedCatalogObjects updates, boolean syncing,
      boolean isFullUpdate) {
    // Items go first, so a renamed item refreshes the words of variations that were not themselves
    // updated; a variation in both sets is written twice, and the later write stands.
    processUpdatedItems(db, updates.updatedItemsById.values());

    for (Map.Entry<String, List<CatalogItemVariation>> entry
        : updates.updatedVariationsByItemId.entrySet()) {
      CatalogItem item = SqliteCatalogStore.readByIdOrNull(db, CatalogItem.class, entry.getKey());
      processUpdatedVariations(db, item, entry.getValue());
    }
  }

  private void processUpdatedItems(SQLDatabase db,
      Collection<CatalogItem> items) {
    for (CatalogItem item : items) {
      Collection<CatalogItemVariation> variations =
          SqliteCatalogStore.findReferrers(db, CatalogRelation.REF_VARIATION_ITEM,
              Collections.singletonList(item.getId()));
      processUpdatedVariations(db, item, variations);
    }
  }

  private void processUpdatedVariations(SQLDatabase db, CatalogItem item,
      Collection<CatalogItemVariation> variations) {
    for (CatalogItemVariation variation : variations) {
      upsert(db, item, variation);
    }
  }

  private void upsert(SQLDatabase db, CatalogItem item, CatalogItemVariation variation) {
    // A null item, such as for a variation whose item is not in the store, writes nothing and
    // leaves any existing row as it was.
    if (item == null) {
      return;
    }

    String words = StringUtils.joinWordsWithLeadingWhitespace(
        variation.searchKeywords());

    // The variation's keywords come first, followed by the item's, all in one string.
    words += StringUtils.joinWordsWithLeadingWhitespace(item.searchKeywords());

    SQLStatementBuilder.forStatement(db, Query.UPSERT_VARIATION.getQuery())
        .bindString(variation.getSku())
        .bindString(variation.getItemId())
        .bindString(variation.getId())
        .bindString(words)
        .execute();
  }

  @Override public long tableVersion() {
    return VERSION;
  }
}
