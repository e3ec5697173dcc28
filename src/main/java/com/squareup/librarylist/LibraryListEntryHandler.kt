/*
 * Declares the callbacks that a library list sends when the user acts on it: tapping or
 * long-pressing an entry, tapping a suggestion, custom amount, create-item or discount, and asking
 * whether an entry may be used at all. The entry callbacks take the thumbnail view and the search
 * text along with the entry itself. CogsSelectedEntryData groups the catalog data for one selected
 * item.
 */
package com.squareup.librarylist

import android.view.View
import android.widget.ImageView
import com.squareup.api.items.MenuCategory
import com.squareup.librarylist.LibraryListConfiguration.ItemSuggestion
import com.squareup.protos.client.bills.Itemization
import com.squareup.shared.catalog.connectv2.models.CatalogItemOption
import com.squareup.shared.catalog.connectv2.models.CatalogMeasurementUnit
import com.squareup.shared.catalog.models.CatalogItem
import com.squareup.shared.catalog.models.CatalogItemImage
import com.squareup.shared.catalog.models.CatalogItemModifierList
import com.squareup.shared.catalog.models.CatalogItemModifierOption
import com.squareup.shared.catalog.models.CatalogItemVariation
import com.squareup.shared.catalog.models.CatalogObjectType
import com.squareup.shared.catalog.models.CatalogTax
import com.squareup.shared.catalog.models.ItemModifierOverride
import com.squareup.shared.catalog.synthetictables.LibraryEntry

interface LibraryListEntryHandler {
  /**
   * Receives the tapped entry together with its thumbnail view and the search filter text in
   * effect when it was tapped.
   */
  fun itemClicked(
    itemThumbnail: ImageView,
    libraryEntry: LibraryEntry,
    searchFilter: String
  )

  /**
   * Takes the same three arguments as itemClicked, but for a long press.
   */
  fun itemLongClicked(
    itemThumbnail: ImageView,
    libraryEntry: LibraryEntry,
    searchFilter: String
  )

  fun itemSuggestionClicked(itemSuggestion: ItemSuggestion)

  /**
   * Looks an entry up by catalog object type and object id rather than by LibraryEntry.
   */
  fun isEntryEnabled(catalogType: CatalogObjectType, objectId: String): Boolean

  fun customAmountClicked()
  fun createNewLibraryItemClicked()
  fun discountClicked(sourceView: View, libraryEntry: LibraryEntry, useDiscountDrawable: Boolean)

  /**
   * Only itemImageOrNull and category may be null; modifierLists maps each modifier list to its
   * options, and measurementUnits and modifierOverrides are keyed by String.
   */
  data class CogsSelectedEntryData(
    val item: CatalogItem,
    val itemImageOrNull: CatalogItemImage?,
    val backingDetails: Itemization.BackingDetails,
    val category: MenuCategory?,
    val measurementUnits: Map<String, CatalogMeasurementUnit>,
    val taxes: List<CatalogTax>,
    val variations: List<CatalogItemVariation>,
    val modifierLists: Map<CatalogItemModifierList, List<CatalogItemModifierOption>>,
    val modifierOverrides: Map<String, ItemModifierOverride>,
    val itemOptions: List<CatalogItemOption>
  )
}
