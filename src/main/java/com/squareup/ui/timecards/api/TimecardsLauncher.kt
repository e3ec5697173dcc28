package com.squareup.ui.timecards.api

import com.squareup.ui.main.HistoryFactory
import io.reactivex.Observable

/**
 * Launches the clock in/out screens and reports whether the Clock in/Out screen is currently visible.
 */
interface TimecardsLauncher {

  /**
   * Returns a History factory that launches the Clock in/out screen.
   */
  fun clockInOutHistoryFactory(): HistoryFactory

  /**
   * Subscribe to events that determine if the Clock in/Out screen is currently visible.
   */
  fun isClockInOutScreenVisible(): Observable<Boolean>

  /**
   * Opens the clock in/out screen directly.
   */
  fun showClockInOut()
  /**
   * Variants differ only by the entry point they are launched from: passcode or home.
   */
  fun showClockInOutFromPasscode()
  fun showClockInOrContinueScreenFromHome()
  fun showTimecardsLoadingScreenFromHome()
}
