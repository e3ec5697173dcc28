package com.squareup.catalogapi

/**
 * Tells the catalog screens which of the catalog integration's features (services from the
 * appointments integration) the merchant sees.
 */
interface CatalogIntegrationController {
  /** True when the merchant sees the features that are still rolling out (items and services). */
  fun shouldShowPartiallyRolledOutFeature(): Boolean

  /** True when the merchant sees the newest catalog integration features. */
  fun shouldShowNewFeature(): Boolean

  /** True when services carry their extra options (gap time, processing time). */
  fun hasExtraServiceOptions(): Boolean
}
