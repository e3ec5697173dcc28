package com.squareup.util

import io.reactivex.Observable
import kotlin.Unit

/**
 * Emits on [onConfigurationMaybeChanged] each time [fireOnConfigurationMaybeChanged] is called.
 */
interface AndroidConfigurationChangeMonitor {
  /**
   * Emits Unit because subscribers only learn that something may have changed, not what.
   */
  val onConfigurationMaybeChanged: Observable<Unit>
  fun fireOnConfigurationMaybeChanged()
}
