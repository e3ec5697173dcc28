package com.squareup.shared.catalog.utils;

/**
 * Class that represents a quantity of time as a value multiplied against a time interval
 * such as weeks or seconds.
 *
 */
public class ElapsedTime {

  /**
   * An enum describing Time Intervals
   */
  public enum Interval {
    // milliseconds is one time unit of length milliseconds
    MILLISECONDS(1L), // must come first
    /**
     * Enum constants initialise in declaration order, so each unit may only reference units
     * declared above it.
     */
    SECONDS(MILLISECONDS.milliseconds * 1000L), // must come second
    MINUTES(SECONDS.asMilliseconds(60)),
    HOURS(MINUTES.asMilliseconds(60)),
    DAYS(HOURS.asMilliseconds(24)),
    WEEKS(DAYS.asMilliseconds(7)),
    /**
     * A year is a fixed 365 days, with no leap days.
     */
    YEARS(DAYS.asMilliseconds(365));

    private final long milliseconds;
    private final long maxValue;

    private Interval(long milliseconds) {
      this.milliseconds = milliseconds;
      // Largest count that fits in a long of milliseconds, e.g. for SECONDS, Long.MAX_VALUE /
      // 1000.
      this.maxValue = Long.MAX_VALUE / milliseconds;
    }

    public long asMilliseconds(long value) {
      // Checked before multiplying so the product cannot overflow a long.
      if (value > maxValue) {
        throw new IllegalArgumentException("The given value is too large: " + value);
      }
      return value * this.milliseconds;
    }
  }

  private final long value;
  private final Interval interval;

  public ElapsedTime(long value, Interval interval) {
    if (interval == null) {
      throw new NullPointerException("interval");
    }
    // Negative durations are rejected; zero is allowed.
    if (value < 0) {
      throw new IllegalArgumentException("Value is less than zero: " + value);
    }
    if (value > interval.maxValue) {
      throw new IllegalArgumentException(value + " " + interval
          + " is more than Long.MAX_VALUE milliseconds.");
    }
    this.interval = interval;
    this.value = value;
  }

  public long getValue() {
    return value;
  }

  public Interval getInterval() {
    return interval;
  }

  /**
   * Compares in milliseconds, so different units compare correctly, e.g. 2 MINUTES is greater than
   * 90 SECONDS (120000 > 90000).
   */
  public boolean isGreaterThan(ElapsedTime anotherElapsedTime) {
    return this.asMilliseconds() > anotherElapsedTime.asMilliseconds();
  }

  public boolean isLessThan(ElapsedTime anotherElapsedTime) {
    return this.asMilliseconds() < anotherElapsedTime.asMilliseconds();
  }

  public long asMilliseconds() {
    return interval.asMilliseconds(value);
  }

}
