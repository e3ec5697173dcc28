/*
 * Gathers, per kind, the catalog objects that one write to the store changed. The store fills the
 * public LinkedHashMaps of a Builder created with the edit's origin, then calls build, which wraps
 * each map in an unmodifiable view. Single objects are keyed by their own id, while variations,
 * modifier options and ticket templates are kept as lists under the id of their item, modifier
 * list or ticket group.
 */
package com.squareup.shared.catalog;

import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogItem;
import com.squareup.shared.catalog.models.CatalogItemCategory;
import com.squareup.shared.catalog.models.CatalogItemImage;
import com.squareup.shared.catalog.models.CatalogItemModifierList;
import com.squareup.shared.catalog.models.CatalogItemModifierOption;
import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogPricingRule;
import com.squareup.shared.catalog.models.CatalogTicketGroup;
import com.squareup.shared.catalog.models.CatalogTicketTemplate;
import com.squareup.shared.catalog.models.CatalogTimePeriod;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The objects one write to the store updated, by kind, as the synthetic tables read them. */
public final class UpdatedCatalogObjects {
  /** True when the objects are a local edit, not a sync or a rebuild. */
  public final boolean isLocalEdit;
  /**
   * Keyed by object id. Iteration follows the order in which the store put the entries, because
   * the builder's maps are LinkedHashMaps.
   */
  public final Map<String, CatalogItem> updatedItemsById;
  /** An item's variations in the order they came; an empty list keeps those stored. */
  public final Map<String, List<CatalogItemVariation>> updatedVariationsByItemId;
  public final Map<String, CatalogDiscount> updatedDiscountsById;
  public final Map<String, CatalogItemCategory> updatedCategoriesById;
  public final Map<String, CatalogPricingRule> updatedPricingRulesById;
  public final Map<String, CatalogItemModifierList> updatedItemModifierListsById;
  /**
   * Lists of modifier options, keyed by the modifier list id; each list is in the order the store
   * added them.
   */
  public final Map<String, List<CatalogItemModifierOption>>
      updatedItemModifierOptionsByModifierListId;
  public final Map<String, CatalogTicketGroup> updatedTicketGroupsById;
  /**
   * Lists of ticket templates, keyed by the ticket group id, in the order they were added.
   */
  public final Map<String, List<CatalogTicketTemplate>> updatedTicketTemplatesByTicketGroupId;
  public final Map<String, CatalogItemImage> updatedImagesById;
  public final Map<String, CatalogTimePeriod> updatedTimePeriodsById;

  /**
   * Wraps the maps rather than copying them. Each field is an unmodifiable view of the builder's
   * map, so entries the builder receives after build still show here. The lists stored as values
   * also stay mutable through these views.
   */
  private UpdatedCatalogObjects(Builder builder) {
    isLocalEdit = builder.isLocalEdit;
    updatedItemsById = Collections.unmodifiableMap(builder.updatedItemsById);
    updatedVariationsByItemId = Collections.unmodifiableMap(builder.updatedVariationsByItemId);
    updatedDiscountsById = Collections.unmodifiableMap(builder.updatedDiscountsById);
    updatedCategoriesById = Collections.unmodifiableMap(builder.updatedCategoriesById);
    updatedPricingRulesById = Collections.unmodifiableMap(builder.updatedPricingRulesById);
    updatedItemModifierListsById =
        Collections.unmodifiableMap(builder.updatedItemModifierListsById);
    updatedItemModifierOptionsByModifierListId =
        Collections.unmodifiableMap(builder.updatedItemModifierOptionsByModifierListId);
    updatedTicketGroupsById = Collections.unmodifiableMap(builder.updatedTicketGroupsById);
    updatedTicketTemplatesByTicketGroupId =
        Collections.unmodifiableMap(builder.updatedTicketTemplatesByTicketGroupId);
    updatedImagesById = Collections.unmodifiableMap(builder.updatedImagesById);
    updatedTimePeriodsById = Collections.unmodifiableMap(builder.updatedTimePeriodsById);
  }

  /** Collects the updated objects; the store fills its maps directly. */
  public static final class Builder {
    /**
     * Package-private, so only code in this package can read it before build.
     */
    final boolean isLocalEdit;
    /**
     * Public and final, so callers put entries into these maps directly but cannot replace the
     * maps themselves.
     */
    public final Map<String, CatalogItem> updatedItemsById = new LinkedHashMap<>();
    public final Map<String, List<CatalogItemVariation>> updatedVariationsByItemId =
        new LinkedHashMap<>();
    public final Map<String, CatalogDiscount> updatedDiscountsById = new LinkedHashMap<>();
    public final Map<String, CatalogItemCategory> updatedCategoriesById = new LinkedHashMap<>();
    public final Map<String, CatalogPricingRule> updatedPricingRulesById = new LinkedHashMap<>();
    public final Map<String, CatalogItemModifierList> updatedItemModifierListsById =
        new LinkedHashMap<>();
    public final Map<String, List<CatalogItemModifierOption>>
        updatedItemModifierOptionsByModifierListId = new LinkedHashMap<>();
    public final Map<String, CatalogTicketGroup> updatedTicketGroupsById = new LinkedHashMap<>();
    public final Map<String, List<CatalogTicketTemplate>> updatedTicketTemplatesByTicketGroupId =
        new LinkedHashMap<>();
    public final Map<String, CatalogItemImage> updatedImagesById = new LinkedHashMap<>();
    public final Map<String, CatalogTimePeriod> updatedTimePeriodsById = new LinkedHashMap<>();

    public Builder(boolean isLocalEdit) {
      this.isLocalEdit = isLocalEdit;
    }

    /**
     * Can be called more than once; every result shares the same backing maps.
     */
    public UpdatedCatalogObjects build() {
      return new UpdatedCatalogObjects(this);
    }
  }
}
