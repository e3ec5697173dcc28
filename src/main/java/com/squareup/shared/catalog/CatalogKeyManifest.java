package com.squareup.shared.catalog;

import com.squareup.shared.i18n.Key;
import com.squareup.shared.i18n.KeyManifest;

/**
 * The localized strings of the shared catalog code. Each key names its Android string resource
 * (strings_catalog.xml) and the tokens that its text fills in.
 */
public final class CatalogKeyManifest extends KeyManifest {
  public static final Key LIST_TWO = new Key("list_two", "ListTwo", "first", "second");

  public static final Key SCHEDULE =
      new Key("schedule", "Schedule", "days_of_the_week", "time_range");
  public static final Key SCHEDULE_MANY = new Key("schedule_many", "ScheduleMany", "count");
  public static final Key SCHEDULE_DAYS_OF_WEEK_DAILY =
      new Key("schedule_days_of_week_daily", "ScheduleDaysOfWeekDaily");
  public static final Key SCHEDULE_DAYS_OF_WEEK_WEEKDAYS =
      new Key("schedule_days_of_week_weekdays", "ScheduleDaysOfWeekWeekdays");
  public static final Key SCHEDULE_DAYS_OF_WEEK_MANY =
      new Key("schedule_days_of_week_many", "ScheduleDaysOfWeekMany", "count");
  public static final Key SCHEDULE_TIME_RANGE =
      new Key("schedule_time_range", "ScheduleTimeRange", "start_time", "end_time");
  public static final Key SCHEDULE_TIME_RANGE_NEXT_DAY =
      new Key("schedule_time_range_next_day", "ScheduleTimeRangeNextDay", "start_time", "end_time");

  public static final Key SUNDAYS = new Key("sundays", "Sundays");
  public static final Key MONDAYS = new Key("mondays", "Mondays");
  public static final Key TUESDAYS = new Key("tuesdays", "Tuesdays");
  public static final Key WEDNESDAYS = new Key("wednesdays", "Wednesdays");
  public static final Key THURSDAYS = new Key("thursdays", "Thursdays");
  public static final Key FRIDAYS = new Key("fridays", "Fridays");
  public static final Key SATURDAYS = new Key("saturdays", "Saturdays");

  private CatalogKeyManifest() {
  }
}
