/*
 * Holds the state for debit card entry: the country code for the card editor and whether a card is
 * already linked, which is reported on cancel. Cancel and link-with-card-data events reach
 * onEvent; KEY identifies this screen type to the legacy workflow.
 */
package com.squareup.debitcard

import com.squareup.CountryCode
import com.squareup.protos.client.bills.CardData
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class LinkDebitCardEntryScreen(
  val countryCode: CountryCode,
  val hasLinkedCard: Boolean,
  val onEvent: (Event) -> Unit
) : V2Screen {
  sealed class Event {
    object CancelCardEntryClicked : Event()
    data class LinkCardClicked(val cardData: CardData) : Event()
  }

  companion object {
    val KEY: Screen.Key<LinkDebitCardEntryScreen, Unit> =
      LinkDebitCardEntryScreen::class.asLegacyScreenKey()
  }
}
