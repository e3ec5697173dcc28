package com.squareup.shared.pricing.engine.catalog.models;

import java.util.Date;
import java.util.TimeZone;

/**
 * An object that represents a specific time of an event using "iCalendar RRULES" format.
 */
public interface TimePeriodFacade {
  /**
   * @return {@code true} if the cycle is active at the provided date, {@code false} otherwise.
   */
  boolean activeAt(Date date, TimeZone timeZone);

  /** Gets the object's recurrence rule key. */
  String recurrenceRuleValueKey();

  /** Gets the object's recurrence rule. */
  String getRRule();
}
