/*
 * Carries what one store write removed, grouped by object kind. The store adds to the public
 * mutable collections of a Builder, then build wraps each one in an unmodifiable view. Readers
 * cannot change the result, but the views are not copies, so the builder must stay untouched after
 * build if the result is to stay fixed. Insertion-ordered sets and maps keep ids in the order they
 * were added, and an id added twice is stored once.
 */
package com.squareup.shared.catalog;

import com.squareup.shared.catalog.models.CatalogItemVariation;
import com.squareup.shared.catalog.models.CatalogTicketTemplate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The objects one write to the store deleted, by kind, as the synthetic tables read them. */
public final class DeletedCatalogObjects {
  /** True when the objects are a local edit, not a sync or a rebuild. */
  public final boolean isLocalEdit;
  /**
   * A linked set, so a repeated id keeps the position where it was first added.
   */
  public final Set<String> deletedItemIds;
  /**
   * A list, unlike the id sets, so the same variation can appear more than once.
   */
  public final List<CatalogItemVariation> deletedVariations;
  /** Deleted variation ids and the ids of their items. */
  public final Map<String, String> deletedVariationItemIds;
  public final Set<String> deletedDiscountIds;
  public final Set<String> deletedCategoryIds;
  public final Set<String> deletedPricingRuleIds;
  public final Set<String> deletedModifierListIds;
  public final Set<String> deletedModifierOptionIds;
  public final Set<String> deletedTicketGroupIds;
  public final Set<String> deletedTicketTemplateIds;
  public final Set<String> deletedTimePeriodIds;
  /** Remaining ticket groups whose templates were deleted, with their templates left. */
  public final Map<String, List<CatalogTicketTemplate>> updatedTicketTemplateByGroupIds;

  /**
   * Each field is a read-only view over the builder's collection, not a copy.
   */
  private DeletedCatalogObjects(Builder builder) {
    isLocalEdit = builder.isLocalEdit;
    deletedItemIds = Collections.unmodifiableSet(builder.deletedItemIds);
    deletedVariations = Collections.unmodifiableList(builder.deletedVariations);
    deletedVariationItemIds = Collections.unmodifiableMap(builder.deletedVariationItemIds);
    deletedDiscountIds = Collections.unmodifiableSet(builder.deletedDiscountIds);
    deletedCategoryIds = Collections.unmodifiableSet(builder.deletedCategoryIds);
    deletedPricingRuleIds = Collections.unmodifiableSet(builder.deletedPricingRuleIds);
    deletedModifierListIds = Collections.unmodifiableSet(builder.deletedModifierListIds);
    deletedModifierOptionIds = Collections.unmodifiableSet(builder.deletedModifierOptionIds);
    deletedTicketGroupIds = Collections.unmodifiableSet(builder.deletedTicketGroupIds);
    deletedTicketTemplateIds = Collections.unmodifiableSet(builder.deletedTicketTemplateIds);
    deletedTimePeriodIds = Collections.unmodifiableSet(builder.deletedTimePeriodIds);
    // Only the map is wrapped; the template lists stored as its values stay as the builder put
    // them.
    updatedTicketTemplateByGroupIds =
        Collections.unmodifiableMap(builder.updatedTicketTemplateByGroupIds);
  }

  /** Collects the deleted objects; the store fills its collections directly. */
  public static final class Builder {
    /**
     * Fixed at construction, while every collection below is public so the store can add to it
     * directly.
     */
    final boolean isLocalEdit;
    public final Set<String> deletedItemIds = new LinkedHashSet<>();
    public final List<CatalogItemVariation> deletedVariations = new ArrayList<>();
    public final Map<String, String> deletedVariationItemIds = new LinkedHashMap<>();
    public final Set<String> deletedDiscountIds = new LinkedHashSet<>();
    public final Set<String> deletedCategoryIds = new LinkedHashSet<>();
    public final Set<String> deletedPricingRuleIds = new LinkedHashSet<>();
    public final Set<String> deletedModifierListIds = new LinkedHashSet<>();
    public final Set<String> deletedModifierOptionIds = new LinkedHashSet<>();
    public final Set<String> deletedTicketGroupIds = new LinkedHashSet<>();
    public final Set<String> deletedTicketTemplateIds = new LinkedHashSet<>();
    public final Set<String> deletedTimePeriodIds = new LinkedHashSet<>();
    public final Map<String, List<CatalogTicketTemplate>> updatedTicketTemplateByGroupIds =
        new LinkedHashMap<>();

    /**
     * Every collection starts empty, so building an untouched builder gives an object whose
     * collections are all empty.
     */
    public Builder(boolean isLocalEdit) {
      this.isLocalEdit = isLocalEdit;
    }

    /**
     * Can be called more than once; each result views the same collections, so all of them show
     * the same contents.
     */
    public DeletedCatalogObjects build() {
      return new DeletedCatalogObjects(this);
    }
  }
}
