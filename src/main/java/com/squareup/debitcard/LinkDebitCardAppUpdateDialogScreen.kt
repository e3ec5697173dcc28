/*
 * Carries the callback that the dialog factory invokes with GoToPlayStore or Dismissed; KEY is the
 * legacy screen key derived from this class.
 */
package com.squareup.debitcard

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class LinkDebitCardAppUpdateDialogScreen(val onEvent: (Event) -> Unit) : V2Screen {
  companion object {
    val KEY: Screen.Key<LinkDebitCardAppUpdateDialogScreen, Unit> = LinkDebitCardAppUpdateDialogScreen::class.asLegacyScreenKey()
  }

  sealed class Event {
    object GoToPlayStore : Event()
    object Dismissed : Event()
  }
}
