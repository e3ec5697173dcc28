package com.squareup.cardreader;

import com.squareup.cardreader.lcr.CrCommsRate;

/** Short names of the reader's comms rates for the logs. */
public final class CommsRateUtils {
  private static final String PREFIX = "CR_COMMS_RATE_";

  private CommsRateUtils() {
  }

  /** The rate's name without the native prefix, or "null" when no rate is known. */
  public static String getShortName(CrCommsRate rate) {
    if (rate == null) return "null";
    String name = rate.name();
    return name.startsWith(PREFIX) ? name.substring(PREFIX.length()) : name;
  }
}
