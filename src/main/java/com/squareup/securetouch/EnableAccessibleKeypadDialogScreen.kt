/*
 * Carries an onEvent callback that receives either HideDialog or EnableAccessibleKeypad for this
 * dialog; KEY, built from the class, identifies the screen to the legacy workflow.
 */
package com.squareup.securetouch

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

data class EnableAccessibleKeypadDialogScreen(val onEvent: (EnableAccessibleKeypadDialogEvent) -> Unit) : V2Screen {

  sealed class EnableAccessibleKeypadDialogEvent {
    object HideDialog : EnableAccessibleKeypadDialogEvent()
    object EnableAccessibleKeypad : EnableAccessibleKeypadDialogEvent()
  }

  companion object {
    val KEY: Screen.Key<*, *> = asLegacyScreenKey(EnableAccessibleKeypadDialogScreen::class)
  }
}
