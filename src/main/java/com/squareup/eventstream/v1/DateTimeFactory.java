package com.squareup.eventstream.v1;

import com.squareup.protos.common.time.DateTime;

import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

// Encapsulates logic required to force strictly monotonic increasing timestamps
// for events, along with other date-time related helpers.
class DateTimeFactory {
  /**
   * Last timestamp handed out and the ordinal used for it; guarded by this.
   */
  private long previousTimeMicros;
  private long previousOrdinal;

  private static int timezoneOffsetMin(TimeZone tz, long time) {
    return (int) TimeUnit.MILLISECONDS.toMinutes(tz.getOffset(time));
  }

  private static String tzName(TimeZone tz) {
    return tz.getDisplayName(Locale.US);
  }

  public DateTime now() {
    return forMillis(currentTimeMillis());
  }

  public DateTime forMillis(long currentTime) {
    long ordinal;
    // Millisecond input means every event in the same millisecond maps to the same microsecond
    // value, which the ordinal tells apart.
    long currentTimeMicros = TimeUnit.MILLISECONDS.toMicros(currentTime);

    synchronized (this) {
      // Equal time gives the next ordinal, e.g. three events at 1000 ms get ordinals 0, 1, 2; any
      // other time, earlier or later, resets it to 0.
      if (currentTimeMicros == previousTimeMicros) {
        ordinal = previousOrdinal + 1;
        previousOrdinal = ordinal;
      } else {
        previousTimeMicros = currentTimeMicros;
        ordinal = previousOrdinal = 0;
      }
    }

    TimeZone timeZone = defaultTimeZone();
    // Each call uses its own builder, so calls outside the synchronized block cannot overwrite
    // each other's fields before build.
    return new DateTime.Builder().instant_usec(currentTimeMicros)
        .timezone_offset_min(timezoneOffsetMin(timeZone, currentTime))
        .tz_name(Collections.singletonList(tzName(timeZone)))
        .ordinal(ordinal)
        .build();
  }

  /**
   * Package-private so tests can supply a fixed zone and clock.
   */
  TimeZone defaultTimeZone() {
    return TimeZone.getDefault();
  }

  long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
