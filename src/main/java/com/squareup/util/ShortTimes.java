package com.squareup.util;

import com.squareup.sdk.reader.api.R;

import java.util.concurrent.TimeUnit;

/**
 * Short forms of how long ago something happened ("5m", "3h", "2d"), in the largest whole unit up
 * to a given one; under a second it is "0s". With {@code withAgo} the time is followed by "ago".
 */
public final class ShortTimes {
  /** The largest unit a time is given in. */
  public enum MaxUnit {
    SECOND(TimeUnit.SECONDS, R.string.short_time_seconds),
    MINUTE(TimeUnit.MINUTES, R.string.short_time_minutes),
    HOUR(TimeUnit.HOURS, R.string.short_time_hours),
    DAY(TimeUnit.DAYS, R.string.short_time_days);

    final TimeUnit unit;
    final int format;

    MaxUnit(TimeUnit unit, int format) {
      this.unit = unit;
      this.format = format;
    }
  }

  private ShortTimes() {
  }

  /** How long before {@code nowMillis} the time {@code thenMillis} was. */
  public static String shortTimeSince(Res res, long nowMillis, long thenMillis, boolean withAgo,
      MaxUnit maxUnit) {
    return shortTimeSince(res, nowMillis - thenMillis, withAgo, maxUnit);
  }

  /** A time of {@code elapsedMillis} (none when negative). */
  public static String shortTimeSince(Res res, long elapsedMillis, boolean withAgo,
      MaxUnit maxUnit) {
    long elapsed = Math.max(0, elapsedMillis);
    MaxUnit shown = MaxUnit.SECOND;
    for (MaxUnit unit : MaxUnit.values()) {
      if (unit.ordinal() <= maxUnit.ordinal()
          && unit.unit.convert(elapsed, TimeUnit.MILLISECONDS) >= 1) {
        shown = unit;
      }
    }
    String time = res.phrase(shown.format)
        .put("count", String.valueOf(shown.unit.convert(elapsed, TimeUnit.MILLISECONDS)))
        .format()
        .toString();
    return withAgo ? res.phrase(R.string.short_time_ago).put("time", time).format().toString()
        : time;
  }
}
