package com.squareup.securetouch

import shadow.com.squareup.workflow.legacy.V2Screen
import shadow.com.squareup.workflow.legacy.asLegacyScreenKey

/**
 * Screen that prompts the buyer to choose between high contrast mode and the
 * accessible PIN pad, or to dismiss the prompt.
 */
internal data class SecureTouchModeSelectionScreen(
  val amount: CharSequence,
  val usingHighContrastMode: Boolean,
  val onEvent: (SecureTouchModeSelectionEvent) -> Unit
) : V2Screen {

  /**
   * Object singletons carry no data; the screen's usingHighContrastMode decides whether the enable
   * or disable event is sent.
   */
  internal sealed class SecureTouchModeSelectionEvent {
    object DismissEvent : SecureTouchModeSelectionEvent()
    object EnableAccessibleKeypadEvent : SecureTouchModeSelectionEvent()
    object EnableHighContrastModeEvent : SecureTouchModeSelectionEvent()
    object DisableHighContrastModeEvent : SecureTouchModeSelectionEvent()
  }

  companion object {
    /**
     * Key derived from the class, so every instance of this screen shares one legacy screen key.
     */
    val KEY = SecureTouchModeSelectionScreen::class.asLegacyScreenKey()
  }
}
