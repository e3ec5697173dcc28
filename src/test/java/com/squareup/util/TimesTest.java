/*
 * Checks ISO 8601 parsing and how Times.getRelativeDate sorts a date into calendar-day buckets
 * counted from the midnight of the reference time.
 */
package com.squareup.util;

import java.util.Date;
import java.util.TimeZone;
import org.junit.Test;

import static com.squareup.util.Times.RelativeDate.FUTURE;
import static com.squareup.util.Times.RelativeDate.OLDER;
import static com.squareup.util.Times.RelativeDate.PAST_WEEK;
import static com.squareup.util.Times.RelativeDate.TODAY;
import static com.squareup.util.Times.RelativeDate.YESTERDAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class TimesTest {
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
  private static final long HOUR = 3_600_000L;
  private static final long DAY = 24 * HOUR;

  @Test public void iso8601AcceptsZuluAndColonOffsets() throws Exception {
    Date zulu = Times.parseIso8601Date("2020-03-01T20:00:00Z");
    Date offset = Times.parseIso8601Date("2020-03-01T12:00:00-08:00");
    // 12:00 at -08:00 is the same instant as 20:00Z.
    assertEquals(zulu, offset);
    assertNull(Times.tryParseIso8601Date("  "));
    assertNull(Times.tryParseIso8601Date("yesterday"));
  }

  @Test public void relativeDateCountsCalendarDaysFromMidnight() {
    long midnight = Times.requireIso8601Date("2020-03-10T00:00:00Z").getTime();
    // Now is 10:00 on March 10 UTC, so the day buckets are counted from that day's midnight.
    long now = midnight + 10 * HOUR;
    assertEquals(FUTURE, Times.getRelativeDate(new Date(midnight + DAY + 1), now, UTC));
    // The next midnight is already FUTURE, midnight itself is TODAY and one millisecond earlier is
    // YESTERDAY.
    assertEquals(FUTURE, Times.getRelativeDate(new Date(midnight + DAY), now, UTC));
    assertEquals(TODAY, Times.getRelativeDate(new Date(midnight), now, UTC));
    assertEquals(YESTERDAY, Times.getRelativeDate(new Date(midnight - 1), now, UTC));
    // Midnight on March 4, six days back, is still PAST_WEEK, and one millisecond earlier is
    // OLDER.
    assertEquals(PAST_WEEK, Times.getRelativeDate(new Date(midnight - 6 * DAY), now, UTC));
    assertEquals(OLDER, Times.getRelativeDate(new Date(midnight - 6 * DAY - 1), now, UTC));
  }
}
