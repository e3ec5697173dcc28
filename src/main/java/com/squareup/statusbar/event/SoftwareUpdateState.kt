package com.squareup.statusbar.event

/**
 * Whether a software update is waiting, as shown on the status bar.
 */
enum class SoftwareUpdateState {
  UP_TO_DATE,
  UPDATE_AVAILABLE
}
