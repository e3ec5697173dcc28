package com.squareup.intermission

import com.squareup.api.items.Intermission
import com.squareup.shared.catalog.models.CatalogItemVariation
import org.threeten.bp.Duration

/** Shows a service's gap time (its first intermission) and picks the durations of its parts. */
interface IntermissionHelper {
  /** The service's initial, gap and final parts as text, or null when it has no gap time. */
  fun getGapTimeInfo(
    intermissions: List<Intermission>,
    duration: Duration
  ): GapTimeInfo?

  fun getGapTimeInfo(variation: CatalogItemVariation.Builder): GapTimeInfo?

  /** Shows the duration picker; the returned token comes back with the picked duration. */
  fun startDurationPicker(
    duration: Duration,
    allowZeroDuration: Boolean = false
  ): Long
}

/** The formatted parts of a service with gap time. */
data class GapTimeInfo(
  val initialTime: String,
  val gapTime: String,
  val finalTime: String
)
