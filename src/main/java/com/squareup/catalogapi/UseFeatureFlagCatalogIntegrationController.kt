package com.squareup.catalogapi

import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.APPOINTMENTS_GAP_TIME
import com.squareup.settings.server.Features.Feature.ENABLE_SERVICES_CATALOG_INTEGRATION
import javax.inject.Inject

/**
 * Reads what the merchant sees of the catalog integration from the feature flags: services in the
 * catalog while ENABLE_SERVICES_CATALOG_INTEGRATION is on, their extra options while
 * APPOINTMENTS_GAP_TIME is on.
 */
class UseFeatureFlagCatalogIntegrationController @Inject constructor(
  private val features: Features
) : CatalogIntegrationController {
  override fun shouldShowPartiallyRolledOutFeature(): Boolean =
    features.isEnabled(ENABLE_SERVICES_CATALOG_INTEGRATION)

  override fun shouldShowNewFeature(): Boolean =
    features.isEnabled(ENABLE_SERVICES_CATALOG_INTEGRATION)

  override fun hasExtraServiceOptions(): Boolean = features.isEnabled(APPOINTMENTS_GAP_TIME)
}
