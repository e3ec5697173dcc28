/*
 * Holds the time-picker dialog's values: the selected time, the allowed range and whether clearing
 * is offered. It can be written to and restored from a workflow Snapshot. The create defaults give
 * the whole day with no clear option.
 */
package com.squareup.register.widgets

import com.squareup.utilities.threeten.readLocalTime
import com.squareup.utilities.threeten.writeLocalTime
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoUnit.MINUTES
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.readBooleanFromInt
import shadow.com.squareup.workflow.writeBooleanAsInt
import shadow.okio.Buffer
import shadow.okio.ByteString

data class NohoTimePickerDialogState(
  val currentTime: LocalTime,
  val minTime: LocalTime,
  val maxTime: LocalTime,
  val allowClear: Boolean
) {

  companion object {
    private val DEFAULT_MIN_TIME = LocalTime.MIN
    /**
     * The default upper bound is the last whole minute, 23:59, not LocalTime.MAX.
     */
    private val DEFAULT_MAX_TIME = LocalTime.of(23, 59)

    /**
     * The current time defaults to now, truncated to minutes, so 10:15:42 becomes 10:15.
     */
    fun create(
      currentTime: LocalTime = LocalTime.now().truncatedTo(MINUTES),
      minTime: LocalTime = DEFAULT_MIN_TIME,
      maxTime: LocalTime = DEFAULT_MAX_TIME,
      allowClear: Boolean = false
    ) = NohoTimePickerDialogState(currentTime, minTime, maxTime, allowClear)

    fun fromSnapshot(bytes: ByteString): NohoTimePickerDialogState {
      // Fields are read in exactly the order toSnapshot writes them (current, min, max,
      // allowClear), so the two methods must change together.
      Buffer().write(bytes).run {
        return NohoTimePickerDialogState(
            readLocalTime(), readLocalTime(), readLocalTime(), readBooleanFromInt()
        )
      }
    }
  }

  fun toSnapshot() = Snapshot.write {
    it.writeLocalTime(currentTime)
    it.writeLocalTime(minTime)
    it.writeLocalTime(maxTime)
    it.writeBooleanAsInt(allowClear)
  }
}
