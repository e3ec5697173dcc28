package com.squareup.server.employees;

/** Body of the clock-in and clock-out calls: the employee, and the timecard to close on clock-out. */
public class ClockInOutBody {
  public final String employee_token;
  public final String timecard_id;

  private ClockInOutBody(String employeeToken, String timecardId) {
    this.employee_token = employeeToken;
    this.timecard_id = timecardId;
  }

  public static ClockInOutBody createClockIn(String employeeToken) {
    return new ClockInOutBody(employeeToken, null);
  }

  public static ClockInOutBody createClockOut(String employeeToken, String timecardId) {
    return new ClockInOutBody(employeeToken, timecardId);
  }
}
