/*
 * Formats the gap timing of a catalog item's intermissions as display strings and opens a duration
 * picker dialog. The builder overload reads the variation's intermission list and its millisecond
 * duration, then hands both to the list overload, which formats the initial, gap and final
 * durations into a GapTimeInfo. The picker call returns a random token that travels inside the
 * dialog request.
 */
package com.squareup.intermission

import com.squareup.api.items.Intermission
import com.squareup.register.widgets.NohoDurationPickerRunner
import com.squareup.sdk.reader.api.R
import com.squareup.shared.catalog.models.CatalogItemVariation
import com.squareup.text.DurationFormatter
import javax.inject.Inject
import kotlin.random.Random
import org.threeten.bp.Duration

class RealIntermissionHelper @Inject constructor(
  private val durationPickerRunner: NohoDurationPickerRunner,
  private val durationFormatter: DurationFormatter
) : IntermissionHelper {
  override fun getGapTimeInfo(
    intermissions: List<Intermission>,
    duration: Duration
  ): GapTimeInfo? {
    // Only the first intermission is considered.
    if (intermissions.isNotEmpty()) {
      // Any further entries in the list are ignored, so one intermission and several give the same
      // result.
      val intermission = intermissions[0]
      val initialDuration = intermission.getInitialDuration()
      val gapDuration = intermission.getGapDuration()
      // The final segment is computed from the item's total duration passed in here, while the
      // initial and gap segments come from the intermission alone.
      val finalDuration = intermission.getFinalDuration(duration)
      return GapTimeInfo(
        durationFormatter.format(initialDuration),
        durationFormatter.format(gapDuration),
        durationFormatter.format(finalDuration)
      )
    }
    // An empty intermission list yields null, not an empty GapTimeInfo.
    return null
  }

  override fun getGapTimeInfo(variation: CatalogItemVariation.Builder): GapTimeInfo? {
    val intermissions = variation.intermissions
    // The variation's duration is read as milliseconds, so a value of 5400000 becomes 90 minutes.
    val duration = Duration.ofMillis(variation.duration)
    return getGapTimeInfo(intermissions, duration)
  }

  override fun startDurationPicker(duration: Duration, allowZeroDuration: Boolean): Long {
    // The same random value goes into the dialog request and is returned to the caller, so the two
    // can be paired.
    val token: Long = Random.Default.nextLong()
    val title = R.string.duration_title
    durationPickerRunner.showDurationPickerDialog(
      title,
      NohoDurationPickerRunner.DurationAndToken(duration, token),
      allowZeroDuration
    )
    return token
  }
}
