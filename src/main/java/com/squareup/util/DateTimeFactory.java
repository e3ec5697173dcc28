package com.squareup.util;

import com.squareup.protos.common.time.DateTime;

import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Prepares {@link DateTime} instances from various sources. */
public class DateTimeFactory {
  /**
   * Keeps the last millis value and its ordinal, so calls made within the same millisecond can be
   * told apart. Nothing here synchronizes this state, so callers on several threads share it
   * unguarded.
   */
  private long previousNowMillis;
  private long previousNowOrdinal;
  /** Shared builder, reused for every DateTime this factory builds. */
  private final DateTime.Builder DATE_TIME_BUILDER = new DateTime.Builder();

  private static String tzName(TimeZone tz) {
    return tz.getDisplayName(Locale.US);
  }

  private static int timezoneOffsetMin(TimeZone tz, long millis) {
    return (int) TimeUnit.MILLISECONDS.toMinutes(tz.getOffset(millis));
  }

  /** @return a DateTime instance summarising the current time. */
  public DateTime now() {
    return forMillis(System.currentTimeMillis());
  }

  /**
   * Builds a basic DateTime with the instant_usec and timezone fields set and an ordinal of zero.
   */
  public DateTime build(long millisUTC) {
    return builder(millisUTC).ordinal(0L).build();
  }

  /**
   * @return a DateTime instance summarising the given time.
   * Consecutive calls with the same {@code nowMillis} get increasing ordinals.
   */
  public DateTime forMillis(long nowMillis) {
    long ordinal;
    // Ordinals restart at 0 whenever the millis value changes, including when the clock moves
    // backwards. A later return to an earlier millis value also starts again at 0.
    if (nowMillis == previousNowMillis) {
      ordinal = ++previousNowOrdinal;
    } else {
      previousNowMillis = nowMillis;
      previousNowOrdinal = ordinal = 0L;
    }
    return builder(nowMillis).ordinal(ordinal).build();
  }

  private DateTime.Builder builder(long millis) {
    // The default zone is read on every call, so a change to the device time zone shows up in the
    // next DateTime.
    TimeZone tz = TimeZone.getDefault();
    return DATE_TIME_BUILDER
        .instant_usec(TimeUnit.MILLISECONDS.toMicros(millis))
        .timezone_offset_min(timezoneOffsetMin(tz, millis))
        .tz_name(Collections.singletonList(tzName(tz)));
  }
}
