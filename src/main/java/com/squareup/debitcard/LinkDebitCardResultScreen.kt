/*
 * Carries everything the result view needs, plus an onEvent callback for user actions. With
 * default values it has a blank title, which the coordinator treats as still loading.
 */
package com.squareup.debitcard

import com.squareup.glyph.GlyphTypeface
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class LinkDebitCardResultScreen(
  val linkDebitCardFailed: Boolean = false,
  val actionBarTitle: CharSequence = "",
  val glyph: GlyphTypeface.Glyph = GlyphTypeface.Glyph.CIRCLE_CHECK,
  val title: CharSequence = "",
  val message: CharSequence = "",
  val showLearnMoreButton: Boolean = false,
  val clientUpgradeRequired: Boolean = false,
  val onEvent: (Event) -> Unit
) : V2Screen {

  /**
   * Click events sent through onEvent; only the primary click carries data.
   */
  sealed class Event {
    object CancelLinkResultClicked : Event()
    class PrimaryLinkButtonClicked(val linkDebitCardFailed: Boolean) : Event()
    object SecondaryLinkButtonClicked : Event()
  }

  companion object {
    /**
     * Key that identifies this screen type to the legacy workflow machinery.
     */
    val KEY = LinkDebitCardResultScreen::class.asLegacyScreenKey()
  }
}
