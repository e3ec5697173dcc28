package com.squareup.checkout.util;

import com.squareup.protos.client.ISO8601Date;
import com.squareup.util.Times;
import java.util.Date;

/** Dates as the bill messages carry them (ISO 8601 strings). */
public final class ISO8601Dates {
  private ISO8601Dates() {
  }

  /** The date as an ISO 8601 message, or null for no date. */
  public static ISO8601Date tryBuildISO8601Date(Date date) {
    return date == null ? null : new ISO8601Date.Builder().date_string(Times.asIso8601(date)).build();
  }

  public static ISO8601Date now() {
    return new ISO8601Date.Builder().date_string(Times.nowAsIso8601()).build();
  }
}
