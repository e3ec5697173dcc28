package com.squareup.catalog

import com.squareup.api.items.Item

import squareup.items.merchant.CatalogObject
import squareup.items.merchant.CatalogObjectType

/**
 * Handles converting Retrofit Item to Catalog V3 CatalogObject.
 * Creates a new Catalog V3 CatalogObject based on the Retrofit item and returns it; updating an
 * existing one is not supported.
 */
class ItemConverter : CatalogObjectConverter<Item> {
  override fun createCatalogObject(
    item: Item,
    temporaryToken: String,
    enabledUnitTokens: List<String>,
    parentId: String?
  ): CatalogObject {
    // Temporary tokens must start with '#'; any other token fails here before anything is built.
    require(temporaryToken.startsWith("#")) { "The temporaryToken has to start with '#'." }
    return CatalogObjectBuilder(
      CatalogObject.Builder().type(CatalogObjectType.ITEM).token(temporaryToken).build()
    ).apply {
      // Cost tracking is off globally and turned on only for the listed unit tokens; an empty list
      // leaves it off everywhere.
      setGlobalValue(CatalogAttributeDefinition.COGS_ENABLED, false)
      enabledUnitTokens.forEach {
        setUnitOverride(CatalogAttributeDefinition.COGS_ENABLED, it, true)
      }
      setGlobalValue(CatalogAttributeDefinition.ITEM_TYPE, item.type)
      // Throws if the item has no name.
      setGlobalValue(CatalogAttributeDefinition.NAME, item.name!!)
    }.build()
  }

  override fun updateCatalogObject(
    item: Item,
    builder: CatalogObjectBuilder,
    unitToken: String?
  ): CatalogObject {
    // Always throws; callers may only create items through this converter.
    throw UnsupportedOperationException("Updating an item through V3 endpoint is not yet implemented.")
  }
}
