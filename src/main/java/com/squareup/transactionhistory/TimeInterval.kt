package com.squareup.transactionhistory

import com.squareup.util.Preconditions
import java.util.Date

/**
 * A time interval.
 * Exactly two states are valid for this class:
 *   1. All values null.
 *   2. All values are not null.
 * In case (2), [startTimeInclusive] must be non-negative and less than [endTimeExclusive].
 *
 * See java documentation on [java.util.Date.getTime] for more info.
 */
data class TimeInterval private constructor(
  val startTimeInclusive: Date?,
  val endTimeExclusive: Date?
) {
  init {
    // The private constructor plus the two factories already rule out mixed nulls, but this check
    // still guards direct calls within the class.
    Preconditions.checkState(
        startTimeInclusive == null && endTimeExclusive == null || !(startTimeInclusive == null ||
            endTimeExclusive == null),
        "Either both of " +
            "startTimeInclusive=$startTimeInclusive and endTimeExclusive=$endTimeExclusive " +
            "must be null or both must be non-null."
    )
    if (startTimeInclusive != null && endTimeExclusive != null) {
      // Compares epoch milliseconds; an empty interval such as start=1000, end=1000 fails because
      // the end is exclusive.
      Preconditions.checkState(
          0L <= startTimeInclusive.time && startTimeInclusive.time < endTimeExclusive.time,
          "startTimeInclusive=$startTimeInclusive must be within [0, " + "endTimeExclusive=$endTimeExclusive)."
      )
    }
  }

  /**
   * The only way to build an instance, since copy() also goes through init and its checks.
   */
  companion object {
    /** Returns a [TimeInterval] where both values are null. */
    fun withNullStartAndEndTime(): TimeInterval {
      return TimeInterval(null, null)
    }

    /** Returns a [TimeInterval] where [startTimeInclusive] and [endTimeExclusive] are non-null. */
    fun withStartAndEndTime(startTimeInclusive: Date, endTimeExclusive: Date): TimeInterval {
      return TimeInterval(startTimeInclusive, endTimeExclusive)
    }
  }
}
