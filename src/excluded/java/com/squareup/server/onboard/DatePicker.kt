/*
 * Describes a date picker component whose label, placeholder hint and default, minimum and maximum
 * dates are delegated property entries.
 */
package com.squareup.server.onboard

import com.squareup.protos.client.onboard.ComponentType

/**
 * A date selection component.
 */
class DatePicker : ComponentBuilder(ComponentType.DATE_PICKER) {
  var label by stringPropertyEntry()
  var hint by stringPropertyEntry("placeholder_date")
  /**
   * The three date properties are kept as year-month-day text through calendarPropertyEntry.
   */
  var defaultDate by calendarPropertyEntry("default_date")
  var minDate by calendarPropertyEntry("min_date")
  var maxDate by calendarPropertyEntry("max_date")
}
