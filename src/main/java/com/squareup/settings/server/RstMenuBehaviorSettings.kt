/*
 * Maps the stored after-adding-item preference string to an enum.
 */
package com.squareup.settings.server

import com.squareup.server.account.protos.Preferences
import com.squareup.settings.server.RstMenuBehaviorSettings.BehaviorAfterAddingItem.REMAIN_ON_CURRENT_SCREEN
import com.squareup.settings.server.RstMenuBehaviorSettings.BehaviorAfterAddingItem.RETURN_TO_HOME_SCREEN

class RstMenuBehaviorSettings(private val preferences: Preferences) {

  fun getBehaviorAfterAddingItem(): BehaviorAfterAddingItem {
    // Only the exact string REMAIN_ON_CURRENT_SCREEN stays on screen; null, other text or a
    // different letter case falls back to returning home.
    return when (preferences.behavior_after_adding_item) {
      "REMAIN_ON_CURRENT_SCREEN" ->
        REMAIN_ON_CURRENT_SCREEN

      else -> RETURN_TO_HOME_SCREEN
    }
  }

  enum class BehaviorAfterAddingItem {
    RETURN_TO_HOME_SCREEN, REMAIN_ON_CURRENT_SCREEN
  }
}
