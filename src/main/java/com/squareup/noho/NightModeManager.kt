package com.squareup.noho

import androidx.appcompat.app.AppCompatDelegate
import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Turns night mode off for the app when its scope is entered.
 */
class NightModeManager @Inject constructor() : Scoped {
  override fun onEnterScope(scope: MortarScope) {
    // Applies process-wide to AppCompat, and nothing is restored on exit.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
  }

  override fun onExitScope() {
  }
}
