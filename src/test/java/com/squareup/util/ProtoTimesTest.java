/*
 * Checks that ProtoTimes reads a proto DateTime in the zone given by its minute offset while
 * keeping the same instant.
 */
package com.squareup.util;

import static org.junit.Assert.assertEquals;

import com.squareup.protos.common.time.DateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ProtoTimesTest {
  @Test public void anOffsetReadsTheCalendarInThatZoneAndKeepsTheInstant() {
    Date instant = Times.requireIso8601Date("2020-03-02T03:30:00Z");
    // An offset of -480 minutes is UTC-8, so 03:30Z on March 2 reads as 19:30 on March 1.
    DateTime pacific = new DateTime.Builder()
        .instant_usec(TimeUnit.MILLISECONDS.toMicros(instant.getTime()))
        .timezone_offset_min(-480)
        .build();

    Calendar calendar = ProtoTimes.asCalendar(pacific, Locale.US);
    assertEquals(1, calendar.get(Calendar.DAY_OF_MONTH));
    assertEquals(19, calendar.get(Calendar.HOUR_OF_DAY));
    assertEquals(30, calendar.get(Calendar.MINUTE));
    assertEquals(instant, ProtoTimes.asDate(pacific, Locale.US));
    // Converting the bare instant back to a DateTime and reading it gives hour 3, the UTC hour.
    assertEquals(3, ProtoTimes.asCalendar(ProtoTimes.asDateTime(instant), Locale.US)
        .get(Calendar.HOUR_OF_DAY));
  }
}
