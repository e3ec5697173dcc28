package com.squareup.librarylist

import com.squareup.protos.common.CurrencyCode

/** The entries a library list offers at its top level, above the catalog's own. */
data class LibraryListConfiguration(
  val topLevelPlaceholders: List<Placeholder>
) {
  /** An entry of the list that is no catalog object. */
  enum class Placeholder {
    ALL_ITEMS,
    ALL_SERVICES,
    ALL_DISCOUNTS,
    ALL_GIFT_CARDS,
    REWARDS_FLOW,
    CUSTOM_AMOUNT
  }

  /** An item the seller may create with one tap, offered while the library has few items. */
  data class ItemSuggestion(
    val emoji: String,
    val name: String,
    val amountMoney: Long,
    val currency: CurrencyCode
  )
}
