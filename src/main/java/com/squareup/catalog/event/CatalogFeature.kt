/*
 * Catalog analytics actions, each carrying the text used in its event name. Every log call first
 * reports each missing argument to RemoteLog as a warning and does not stop. It then sends two
 * events: an ES1 event named from eventValue, followed by a CatalogFeatureInteraction built from
 * the constant.
 */
package com.squareup.catalog.event

import com.squareup.analytics.Analytics
import com.squareup.logging.RemoteLog

/**
 * The ES1 event name is "Items Applet: " plus eventValue, so ITEM_CREATED produces "Items Applet:
 * Item Created".
 */
enum class CatalogFeature(val eventValue: String) {
  CATEGORY_CREATED("Category Created"),
  CATEGORY_DELETED("Category Deleted"),
  CATEGORY_EDITED("Category Edited"),
  DISCOUNT_CREATED("Discount Created"),
  DISCOUNT_DELETED("Discount Deleted"),
  DISCOUNT_EDITED("Discount Edited"),
  ITEM_CREATED("Item Created"),
  ITEM_DELETED("Item Deleted"),
  ITEM_EDITED("Item Edited"),
  MODIFIER_SET_CREATED("Modifier Set Created"),
  MODIFIER_SET_DELETED("Modifier Set Deleted"),
  MODIFIER_SET_EDITED("Modifier Set Edited"),
  AUTOMATIC_DISCOUNT_VIEWED("Automatic Discount: Viewed"),
  VARIATION_CREATED("Variation Created"),
  VARIATION_DELETED("Variation Deleted"),
  VARIATION_EDITED("Variation Edited"),
  MEASUREMENT_UNIT_CREATED("Unit Created"),
  MEASUREMENT_UNIT_DELETED("Unit Deleted"),
  MEASUREMENT_UNIT_EDITED("Unit Edited"),

  // FQT Analytics
  VARIATION_CREATED_WITH_UNIT("FQT: Variation Created with Unit"),
  VARIATION_ADDED_UNIT("FQT: Variation Added Unit"),
  VARIATION_REMOVED_UNIT("FQT: Variation Removed Unit"),
  VARIATION_CHANGED_UNIT("FQT: Variation Changed Unit"),
  MEASUREMENT_UNIT_PRECISION_CHANGED("FQT: Unit Precision Changed"),
  MEASUREMENT_UNIT_ABBREVIATION_CHANGED("FQT: Unit Abbreviation Changed");

  fun log(
    analytics: Analytics,
    objectToken: String?
  ) {
    // A null token is only reported, and the events are still sent with a null token.
    if (objectToken == null) {
      RemoteLog.w(IllegalArgumentException("CatalogFeatureInteraction: Token should not be null when logging $name"))
    }
    // The ES1 event is sent before the CatalogFeatureInteraction, on every call.
    analytics.logEvent(CatalogFeatureInteractionES1(this))
    analytics.logEvent(CatalogFeatureInteraction.Builder(this).token(objectToken).build())
  }

  /**
   * Overload for events that also carry an id and details. The source argument is optional.
   */
  fun log(
    analytics: Analytics,
    token: String?,
    id: Int?,
    details: String?,
    source: String? = null
  ) {
    // The three null checks are independent, so one call can log up to three warnings before
    // sending the events.
    if (token == null) {
      RemoteLog.w(IllegalArgumentException("CatalogFeatureInteraction: Token should not be null when logging $name"))
    }
    if (id == null) {
      RemoteLog.w(
          IllegalArgumentException("CatalogFeatureInteraction: ID should not be null when logging $name"))
    }
    if (details == null) {
      RemoteLog.w(
          IllegalArgumentException("CatalogFeatureInteraction: Details should not be null when logging $name"))
    }
    analytics.logEvent(CatalogFeatureInteractionES1(this))
    analytics.logEvent(
        CatalogFeatureInteraction.Builder(this)
            .token(token)
            .id(id)
            .details(details)
            .apply {
              // The source is set only when it is non-null, so a null source leaves the builder's
              // value untouched.
              source?.let(::source)
            }
            .build()
    )
  }
}
