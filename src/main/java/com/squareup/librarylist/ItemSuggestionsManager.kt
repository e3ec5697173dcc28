/*
 * Decides which starter item suggestions to offer in the order-entry library and remembers the
 * ones the merchant has already acted on. Suggestions are chosen by a feature flag and by whether
 * userSettings.mcc falls in the retail or the food code set. Any suggestion whose name is already
 * in the saved-suggestions preference is then dropped. Saving and deleting both add the name to
 * that preference, so later calls to getTopLevelItemSuggestions stop returning it; deleting also
 * posts a catalog update on the bus.
 */
package com.squareup.librarylist

import com.f2prateek.rx.preferences2.Preference
import com.squareup.analytics.Analytics
import com.squareup.analytics.RegisterTapName
import com.squareup.analytics.RegisterViewName
import com.squareup.badbus.BadBus
import com.squareup.cogs.CatalogUpdateEvent
import com.squareup.librarylist.LibraryListConfiguration.ItemSuggestion
import com.squareup.settings.server.Features
import com.squareup.settings.server.UserSettingsProvider

import javax.inject.Inject

class ItemSuggestionsManager @Inject constructor(
  private val features: Features,
  private val userSettings: UserSettingsProvider,
  @param:SavedItemSuggestions
  private val savedItemSuggestionsPref: Preference<Set<String>>,
  private val analytics: Analytics,
  private val bus: BadBus
) {

  fun getTopLevelItemSuggestions(): List<ItemSuggestion> {
    val suggestions = when {
      // The flag is checked first, so with the feature off no preference is read and nothing is
      // logged. Retail codes are checked before food codes.
      !features.isEnabled(Features.Feature.ORDER_ENTRY_LIBRARY_ITEM_SUGGESTIONS) -> listOf()
      RETAIL_MCCS.contains(userSettings.mcc) ->
        filterUnsavedSuggestions(retailSuggestions)
      FOOD_MCCS.contains(userSettings.mcc) ->
        filterUnsavedSuggestions(foodSuggestions)
      else -> listOf()
    }

    // The view is logged only when at least one suggestion survives filtering. For example, once
    // all three retail names are saved, the result is an empty list and nothing is logged.
    if (suggestions.isNotEmpty()) {
      analytics.logView(RegisterViewName.ORDER_ENTRY_ITEM_SUGGESTIONS)
    }

    return suggestions
  }

  /**
   * Saves an item suggestion to our prefs store so that it does not appear again.
   */
  fun markItemSuggestionAsSaved(suggestionName: String) {
    analytics.logTap(RegisterTapName.ORDER_ENTRY_ITEM_SUGGESTION_SAVE)
    putItemSuggestionInStore(suggestionName)
  }

  /**
   * Records an item suggestion in our prefs store so that it does not appear again, and posts
   * a forced catalog update.
   */
  fun deleteItemSuggestion(suggestionName: String) {
    analytics.logTap(RegisterTapName.ORDER_ENTRY_ITEM_SUGGESTION_DELETE)
    putItemSuggestionInStore(suggestionName)
    // Unlike saving, deleting also notifies bus subscribers that the catalog changed.
    bus.post(CatalogUpdateEvent(true))
  }

  private fun putItemSuggestionInStore(suggestionName: String) {
    // The stored set is copied before the name is added, so the value returned by get() is not
    // changed in place. Adding a name that is already stored leaves the set as it was.
    val existingSuggestions = savedItemSuggestionsPref.get().toMutableSet()
    existingSuggestions.add(suggestionName)
    savedItemSuggestionsPref.set(existingSuggestions)
  }

  private fun filterUnsavedSuggestions(suggestions: List<ItemSuggestion>): List<ItemSuggestion> {
    val alreadyCreatedSuggestions = savedItemSuggestionsPref.get()
    // Matching is by the exact name string, so a stored entry must equal ItemSuggestion.name, such
    // as "Hat", to hide that suggestion.
    return suggestions.filter { !alreadyCreatedSuggestions.contains(it.name) }
  }

  /**
   * The getter rebuilds the list on every access, so the currency reflects the user settings at
   * call time. Every suggestion starts with an amount of 0.
   */
  private val retailSuggestions: List<ItemSuggestion>
    get() = listOf(
        ItemSuggestion(
            emoji = "\uD83D\uDCE6",
            name = "Shipping",
            amountMoney = 0,
            currency = userSettings.getCurrencyCode()
        ),
        ItemSuggestion(
            emoji = "\uD83D\uDC52",
            name = "Hat",
            amountMoney = 0,
            currency = userSettings.getCurrencyCode()
        ),
        ItemSuggestion(
            emoji = "\uFE0F\uD83D\uDC5A",
            name = "T-Shirt",
            amountMoney = 0,
            currency = userSettings.getCurrencyCode()
        )
    )

  private val foodSuggestions: List<ItemSuggestion>
    get() = listOf(
        ItemSuggestion(
            emoji = "\uD83D\uDCA7",
            name = "Water",
            amountMoney = 0,
            currency = userSettings.getCurrencyCode()
        ),
        ItemSuggestion(
            emoji = "\uD83C\uDF54",
            name = "Sandwich",
            amountMoney = 0,
            currency = userSettings.getCurrencyCode()
        ),
        ItemSuggestion(
            emoji = "\uFE0F\u2615",
            name = "Coffee",
            amountMoney = 0,
            currency = userSettings.getCurrencyCode()
        )
    )

  /**
   * These sets are compared against userSettings.mcc. A value in neither set yields no
   * suggestions.
   */
  private companion object {
    private val RETAIL_MCCS =
      setOf(5999, 5691, 5641, 5611, 5699, 5399, 5941, 5310, 5732, 5131)
    private val FOOD_MCCS = setOf(5812, 5411, 5499, 5814, 5462)
  }
}
