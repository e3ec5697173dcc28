/*
 * Turns an RFC 5545-style recurrence string and an optional end date into a RecurrenceRule,
 * starting from defaults of every one day with no end; fromRecurringSchedule feeds a
 * RecurringSchedule's rule string and end date into the same parser.
 */
package com.squareup.invoices.workflow.edit

import com.squareup.protos.client.invoice.RecurringSchedule
import com.squareup.protos.common.time.YearMonthDay
import com.squareup.util.ProtoDates

fun fromRfc5545(rfcString: String, untilDate: YearMonthDay?): RecurrenceRule {
    var intervalUnit = RecurrenceInterval.IntervalUnit.DAYS
    var iterationNumber = 1
    var ending: RecurrenceEnd = RecurrenceEnd.Never

    // Each rule part is a KEY=VALUE pair; unknown keys are ignored.
    rfcString.split(';').forEach {
        // Limit 2 keeps any later '=' inside the value; a part with no '=' still matches on its
        // key.
        val keyValuePair = it.split('=', limit = 2)
        when (keyValuePair[0]) {
            "FREQ" -> {
                // An unknown FREQ value throws, and non-numeric INTERVAL or COUNT values fail in
                // toInt.
                intervalUnit = RecurrenceInterval.IntervalUnit.fromRfc(keyValuePair[1]) ?: throw IllegalArgumentException()
            }
            "INTERVAL" -> {
                iterationNumber = keyValuePair[1].toInt()
            }
            "COUNT" -> {
                ending = RecurrenceEnd.AfterCount(keyValuePair[1].toInt())
            }
        }
    }
    // An until date replaces any COUNT ending whatever its position, so "FREQ=WEEKLY;COUNT=3" with
    // a date ends AtDate.
    untilDate?.let {
        ending = RecurrenceEnd.AtDate(ProtoDates.getDateForYearMonthDay(it))
    }

    return RecurrenceRule(
            interval = RecurrenceInterval(iterationNumber, intervalUnit),
            end = ending
    )
}

fun fromRecurringSchedule(schedule: RecurringSchedule): RecurrenceRule {
    return fromRfc5545(schedule.recurrence_rule, schedule.end_date)
}
