package com.squareup.librarylist

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.squareup.catalogapi.CatalogIntegrationController
import com.squareup.librarylist.LibraryListConfiguration.ItemSuggestion
import com.squareup.librarylist.LibraryListConfiguration.Placeholder
import com.squareup.marin.widgets.ChevronVisibility
import com.squareup.prices.DiscountRulesLibraryCursor
import com.squareup.protos.common.CurrencyCode
import com.squareup.quantity.PerUnitFormatter
import com.squareup.register.widgets.ItemPlaceholderDrawable
import com.squareup.sdk.reader.api.R
import com.squareup.shared.catalog.synthetictables.LibraryCursor
import com.squareup.shared.catalog.synthetictables.LibraryEntry
import com.squareup.text.DurationFormatter
import com.squareup.text.Formatter
import com.squareup.ui.photo.ItemPhoto
import com.squareup.util.Percentage
import com.squareup.util.Res
import com.squareup.util.inflate

/**
 * Adapter to back the library list and search.
 */
class CheckoutLibraryListAdapter constructor(
  private val itemPhotos: ItemPhoto.Factory,
  private val priceFormatter: PerUnitFormatter,
  private val percentageFormatter: Formatter<Percentage>,
  private val durationFormatter: DurationFormatter,
  private val currencyCode: CurrencyCode,
  private val isTextTile: Boolean,
  private val itemDisabledController: ItemDisabledController,
  private val res: Res,
  private val catalogIntegrationController: CatalogIntegrationController
) : BaseAdapter() {

  /**
   * The adapter owns the cursor and closes the previous one when update swaps it in.
   */
  private var cursor: LibraryCursor? = null
  private var categoryPlaceholders: List<Placeholder> = emptyList()

  private var itemSuggestions: List<ItemSuggestion> = emptyList()

  private var showCreateNew = false

  /**
   * Get the search filter currently in effect for this adapter
   */
  val currentFilter: String
    get() {
      checkNotNull(cursor) { "The adapter must have a cursor before calling getCurrentFilter()" }
      return cursor!!.searchFilter
    }

  /**
   * Allow this adapter to control whether items are enabled (and therefore clickable) by
   * providing a controller.
   */
  interface ItemDisabledController {
    fun isItemDisabled(entry: LibraryEntry?): Boolean
  }

  /**
   * Rows are laid out in this order: category placeholders, item suggestions, cursor entries, then
   * an optional Create New row last. For example, with 2 placeholders, 1 suggestion, 3 cursor
   * entries and Create New shown, positions 0-1 are placeholders, 2 is the suggestion, 3-5 are
   * entries and 6 is Create New.
   */
  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup
  ): View {
    // reuse views

    val view = if (convertView == null) {
      inflate(
          R.layout
              .library_panel_list_noho_row, parent
      ) as LibraryItemListNohoRow
    } else {
      convertView as LibraryItemListNohoRow
    }

    // bind model to view
    if (getItem(position) != null) {
      bindCatalogItemRow(position, view)
    } else if (isCategoryPlaceholder(position)) {
      bindCategoryPlaceholder(position, view)
    } else if (isItemSuggestion(position)) {
      bindItemSuggestionRow(position, view)
    } else if (isCreateNewItemButton(position)) {
      bindCreateNewRow(view)
    } else {
      // No row matches, so the position is outside getCount or the cursor returned no entry.
      throw IllegalStateException("Expected non-null item at position $position")
    }
    return view
  }

  private fun bindCategoryPlaceholder(
    position: Int,
    view: LibraryItemListNohoRow
  ) {
    // Placeholders come first, so the raw position is their index.
    val placeholder = categoryPlaceholders[position]
    when (placeholder) {
      Placeholder.CUSTOM_AMOUNT -> bindCustomAmountRow(view)
      Placeholder.ALL_ITEMS -> bindAllItemsRow(view)
      Placeholder.ALL_SERVICES -> bindAllServicesRow(view)
      Placeholder.ALL_DISCOUNTS -> bindDiscountsRow(view)
      Placeholder.REWARDS_FLOW -> bindRewardsRow(view)
      Placeholder.ALL_GIFT_CARDS -> bindAllGiftCardsRow(view)
      else -> throw IllegalStateException("Unknown category placeholder: $placeholder")
    }
  }

  fun update(
    newCursor: LibraryCursor,
    categoryPlaceholders: List<Placeholder>,
    itemSuggestions: List<ItemSuggestion>,
    showCreateNew: Boolean
  ) {
    this.categoryPlaceholders = categoryPlaceholders
    this.itemSuggestions = itemSuggestions
    this.showCreateNew = showCreateNew
    val oldCursor = this.cursor
    // The old cursor is closed only when it differs from the new one, so passing the same cursor
    // again does not close the cursor about to be used.
    if (oldCursor !== newCursor && oldCursor != null && !oldCursor.isClosed) {
      oldCursor.close()
    }
    this.cursor = newCursor
    // Lists and flags are set before this call so the new count and positions stay consistent with
    // each other.
    notifyDataSetChanged()
  }

  fun getPlaceholder(position: Int): Placeholder {
    return categoryPlaceholders[position]
  }

  fun getItemSuggestion(position: Int): ItemSuggestion {
    if (!isItemSuggestion(position)) {
      throw IllegalStateException("$position is not a valid item suggestion position.")
    }
    // Suggestions follow the placeholders, so the placeholder count is subtracted. For example,
    // with 2 placeholders, position 3 is suggestion 1.
    val suggestionPosition = getItemSuggestionPosition(position)
    return itemSuggestions[suggestionPosition]
  }

  private fun getItemSuggestionPosition(rawPosition: Int): Int {
    return rawPosition - categoryPlaceholders.size
  }

  /**
   * @return the [LibraryEntry] at a given adapter position, or `null` if the given position is a
   * category placeholder, an item suggestion or the Create New button.
   * @see isCategoryPlaceholder
   */
  override fun getItem(position: Int): LibraryEntry? {
    // The placeholder, Create New and suggestion checks must run before the cursor lookup, or the
    // translated cursor index would be out of range.
    if (isCategoryPlaceholder(position)) {
      return null
    }

    if (isCreateNewItemButton(position)) {
      return null
    }

    if (isItemSuggestion(position)) {
      return null
    }

    // Get the model associated with this position from the cursor. Since the placeholders share
    // the list with the real items, we need to skip a bit in the cursor because the count includes
    // the placeholders.
    cursor?.moveToPosition(getRegularItemPosition(position))
    // Returns null when there is no cursor.
    return cursor?.libraryEntry
  }

  /**
   * An item's position in this adapter's list is not the same as its index in the cursor backing
   * the list. In order to fetch the right item from the cursor, the position must be translated to
   * account for the category placeholders and item suggestions, which are not in the cursor.
   */
  private fun getRegularItemPosition(position: Int): Int {
    // For example, with 2 placeholders and 1 suggestion, position 5 is cursor index 2.
    return position - categoryPlaceholders.size - itemSuggestions.size
  }

  override fun getCount(): Int {
    val categoryPlaceholderCount = categoryPlaceholders.size
    val itemSuggestionsCount = itemSuggestions.size
    val cursorCount = getCursorCount()
    val createButton = if (showCreateNew) 1 else 0
    return categoryPlaceholderCount + itemSuggestionsCount + cursorCount + createButton
  }

  private fun getCursorCount(): Int {
    // A closed cursor counts as empty, so the list still shows its placeholders, suggestions and
    // Create New row.
    return if (cursor == null || cursor!!.isClosed) 0 else cursor?.count ?: 0
  }

  override fun isEnabled(position: Int): Boolean {
    // Placeholder, suggestion and Create New rows pass a null entry, and the controller decides
    // whether they are enabled.
    return !itemDisabledController.isItemDisabled(getItem(position))
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  /** Whether this position maps to one of the [categoryPlaceholders].  */
  private fun isCategoryPlaceholder(position: Int): Boolean {
    return position < categoryPlaceholders.size
  }

  fun isItemSuggestion(position: Int): Boolean {
    val start = categoryPlaceholders.size
    val end = start + itemSuggestions.size
    // The range is inclusive: with 2 placeholders and 3 suggestions, positions 2 through 4 match.
    return itemSuggestions.isNotEmpty()
        && start <= position && end - 1 >= position
  }

  /** Whether this position maps to the Create New button item.  */
  fun isCreateNewItemButton(position: Int): Boolean {
    // Depends on getCount, so Create New is always the final position.
    return showCreateNew && position == count - 1
  }

  private fun bindCatalogItemRow(
    position: Int,
    view: LibraryItemListNohoRow
  ) {
    val entry = getItem(position) ?: throw IllegalStateException("Unable to get LibraryEntry")
    // A discount-rules cursor adds a discount description, so it needs its own binding path.
    if (cursor is DiscountRulesLibraryCursor) {
      view.bindDiscountItem(
          entry,
          itemPhotos,
          priceFormatter,
          percentageFormatter,
          currencyCode,
          isTextTile,
          (cursor as DiscountRulesLibraryCursor).discountDescription(),
          res
      )
    } else {
      view.bindCatalogItem(
          entry,
          itemPhotos,
          priceFormatter,
          percentageFormatter,
          durationFormatter,
          currencyCode,
          /* enableItemImages = */ true,
          isTextTile,
          res
      )
    }
    // Matches isEnabled, so the row looks disabled when it cannot be clicked.
    view.isEnabled = !itemDisabledController.isItemDisabled(entry)
  }

  /** The "All Items" placeholder row.  */
  private fun bindAllItemsRow(view: LibraryItemListNohoRow) {
    val icon = ItemPlaceholderDrawable.forAllItems(view.resources)
    // The label depends on whether the partially rolled out feature is on.
    val stringId: Int = if (catalogIntegrationController.shouldShowPartiallyRolledOutFeature()) {
      R.string.item_library_all_items_and_services
    } else {
      R.string.item_library_all_items
    }
    view.bindPlaceholderItem(
        icon,
        stringId, null,
        ChevronVisibility.VISIBLE,
        isTextTile
    )
  }

  /** The "All Services" placeholder row.  */
  private fun bindAllServicesRow(view: LibraryItemListNohoRow) {
    val icon = ItemPlaceholderDrawable.forAllServices(view.resources)
    view.bindPlaceholderItem(
        icon,
        R.string.item_library_all_services, null,
        ChevronVisibility.VISIBLE,
        isTextTile
    )
  }

  /** The "All Discounts" placeholder row.  */
  private fun bindDiscountsRow(view: LibraryItemListNohoRow) {
    val icon = ItemPlaceholderDrawable.forDiscount(view.context)
    view.bindPlaceholderItem(
        icon,
        R.string.item_library_all_discounts, null,
        ChevronVisibility.VISIBLE,
        isTextTile
    )
  }

  /** The "Rewards" placeholder row.  */
  private fun bindRewardsRow(view: LibraryItemListNohoRow) {
    val icon = ItemPlaceholderDrawable.forReward(view.resources)
    view.bindPlaceholderItem(
        icon,
        R.string.item_library_redeem_rewards, null,
        ChevronVisibility.GONE,
        isTextTile
    )
  }

  /** The "Custom Amount" placeholder row.  */
  private fun bindCustomAmountRow(view: LibraryItemListNohoRow) {
    val icon = ItemPlaceholderDrawable.forCustomAmount(currencyCode, view.context)
    view.bindPlaceholderItem(
        icon,
        R.string.item_library_custom_amount, null,
        ChevronVisibility.VISIBLE,
        isTextTile
    )
  }

  /** The "All Gift Cards" placeholder row.  */
  private fun bindAllGiftCardsRow(view: LibraryItemListNohoRow) {
    val icon = ItemPlaceholderDrawable.forGiftCard(null, view.resources)
    view.bindPlaceholderItem(
        icon,
        R.string.item_library_all_gift_cards, null,
        ChevronVisibility.GONE,
        isTextTile
    )
  }

  private fun bindCreateNewRow(view: LibraryItemListNohoRow) {
    view.bindActionItem(
        R.drawable.library_list_create_new_plus_icon,
        R.string.item_library_create_new,
        isTextTile
    )
  }

  private fun bindItemSuggestionRow(
    position: Int,
    view: LibraryItemListNohoRow
  ) {
    val suggestion = getItemSuggestion(position)
    view.bindItemSuggestion(
        suggestion.iconText,
        suggestion.name,
        suggestion.amount,
        suggestion.currencyCode,
        isTextTile,
        priceFormatter
    )
  }
}
