package com.squareup.payment

import com.squareup.api.items.ItemVariation
import com.squareup.checkout.OrderVariationNamer
import com.squareup.protos.client.bills.Itemization.Configuration.SelectedOptions.ItemVariationDetails
import com.squareup.sdk.reader.api.R
import com.squareup.shared.catalog.models.CatalogItemVariation
import com.squareup.util.Res

/**
 * The display names of an order's variations: a variation is shown by its name, and one without
 * a name (a custom amount, a variable-priced variation left unnamed) by the default item name.
 */
object OrderVariationNames : OrderVariationNamer {

  override fun fromItemVariation(res: Res, variation: ItemVariation): String =
    getVariableDisplayName(res, variation.name)

  override fun fromItemVariationDetails(res: Res, details: ItemVariationDetails): String =
    getVariableDisplayName(res, details.write_only_backing_details?.item_variation?.name)

  /** [name] when it is not blank, else the name an itemization without one is shown by. */
  @JvmStatic fun getVariableDisplayName(res: Res, name: String?): String =
    if (name.isNullOrBlank()) res.getString(R.string.default_itemization_name) else name

  @JvmStatic fun displayNameFromCatalogVariation(
    res: Res,
    variation: CatalogItemVariation
  ): String = getVariableDisplayName(res, variation.name)
}
