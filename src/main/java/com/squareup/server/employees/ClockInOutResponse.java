package com.squareup.server.employees;

import com.squareup.server.SimpleResponse;

/** Answer to a clock-in or clock-out: the employee's timecard with its ISO 8601 times. */
public class ClockInOutResponse extends SimpleResponse {
  public final Timecard timecard;

  public ClockInOutResponse(boolean success, Timecard timecard) {
    super(success);
    this.timecard = timecard;
  }

  public static class Timecard {
    public final String id;
    public final String clockin_time;
    public final String clockout_time;

    public Timecard(String id, String clockinTime, String clockoutTime) {
      this.id = id;
      this.clockin_time = clockinTime;
      this.clockout_time = clockoutTime;
    }
  }
}
