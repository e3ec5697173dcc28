package com.squareup.invoices.workflow.edit

import com.squareup.protos.client.invoice.RecurringSchedule
import com.squareup.protos.common.time.YearMonthDay
import com.squareup.util.ProtoDates
import java.util.Date

/** How often a recurring invoice repeats and when the series ends (RFC 5545 FREQ, INTERVAL, COUNT, UNTIL). */
data class RecurrenceRule(
  val interval: RecurrenceInterval,
  val end: RecurrenceEnd
) {
  val frequency: RecurrenceInterval get() = interval
  val recurrenceEnd: RecurrenceEnd get() = end

  /** The RFC 5545 rule that [fromRfc5545] reads back; an end date goes in end_date, not UNTIL. */
  fun toRecurringSchedule(startDate: YearMonthDay?): RecurringSchedule {
    var rule = "FREQ=${interval.unit.rfc};INTERVAL=${interval.interval}"
    if (end is RecurrenceEnd.AfterCount) rule += ";COUNT=${end.count}"
    return RecurringSchedule.Builder()
        .recurrence_rule(rule)
        .start_date(startDate)
        .end_date((end as? RecurrenceEnd.AtDate)?.let { ProtoDates.dateToYmd(it.date) })
        .build()
  }

  companion object {
    /** A new series repeats every month and never ends until the seller changes it. */
    fun defaultRecurrenceRule(): RecurrenceRule =
      RecurrenceRule(RecurrenceInterval(1, RecurrenceInterval.IntervalUnit.MONTHS), RecurrenceEnd.Never)
  }
}

/** Every [interval] [unit]s. */
data class RecurrenceInterval(
  val interval: Int,
  val unit: IntervalUnit
) {
  enum class IntervalUnit(val rfc: String) {
    DAYS("DAILY"),
    WEEKS("WEEKLY"),
    MONTHS("MONTHLY"),
    YEARS("YEARLY");

    companion object {
      /** The unit of an RFC 5545 FREQ value, or null for a frequency invoices don't use. */
      fun fromRfc(rfc: String): IntervalUnit? = values().firstOrNull { it.rfc == rfc }
    }
  }
}

sealed class RecurrenceEnd {
  object Never : RecurrenceEnd()
  data class AfterCount(val count: Int) : RecurrenceEnd()
  data class AtDate(val date: Date) : RecurrenceEnd()
}
