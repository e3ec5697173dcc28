/*
 * Wraps the employees service for clock-in and clock-out calls. Each call builds its request body
 * from the employee token, plus the timecard id for clock-out, and delivers the response on the
 * injected main scheduler. A static helper turns a returned timecard's ISO 8601 clock-in and
 * clock-out times into whole hours and minutes.
 */
package com.squareup.permissions;

import com.squareup.server.employees.ClockInOutBody;
import com.squareup.server.employees.ClockInOutResponse;
import com.squareup.server.employees.EmployeesService;
import com.squareup.thread.Main;
import com.squareup.util.Times;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

/** Clients should inject this instead of {@link EmployeesService} */
public class EmployeesServiceHelper {
  private final EmployeesService employeesService;
  private final Scheduler mainScheduler;

  @Inject public EmployeesServiceHelper(EmployeesService employeesService,
      @Main Scheduler mainScheduler) {
    this.employeesService = employeesService;
    this.mainScheduler = mainScheduler;
  }

  public Observable<ClockInOutResponse> clockIn(String employeeToken) {
    ClockInOutBody body = ClockInOutBody.createClockIn(employeeToken);
    // observeOn changes only where results are delivered; the request itself runs on whatever
    // scheduler the service's Observable uses.
    return employeesService.clockIn(body).observeOn(mainScheduler);
  }

  public Observable<ClockInOutResponse> clockOut(String employeeToken, String timecardId) {
    ClockInOutBody body = ClockInOutBody.createClockOut(employeeToken, timecardId);
    return employeesService.clockOut(body).observeOn(mainScheduler);
  }

  /**
   * Returns the total time, in hours and minutes, of ClockInOutResponse.timecard,
   * or null if either time can't be parsed.
   */
  public static HoursMinutes getTotalTime(ClockInOutResponse clockInOutResponse) {
    Date start = Times.tryParseIso8601Date(clockInOutResponse.timecard.clockin_time);
    Date end = Times.tryParseIso8601Date(clockInOutResponse.timecard.clockout_time);
    if (start != null && end != null) {
      // A clock-in of 09:00 and clock-out of 17:45 give a diff of 31,500,000 ms.
      long diff = end.getTime() - start.getTime();

      int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
      // Whole minutes are reduced modulo 60, so 525 minutes becomes 45 next to 8 hours. A negative
      // diff truncates toward zero and keeps its sign, so minus 90 minutes gives -1 and -30.
      int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(diff) % 60;

      return new HoursMinutes(hours, minutes);
    }
    return null;
  }

  /**
   * Immutable pair returned by getTotalTime; for non-negative durations, minutes stays between 0
   * and 59.
   */
  public static class HoursMinutes {
    public final int hours;
    public final int minutes;

    public HoursMinutes(int hours, int minutes) {
      this.hours = hours;
      this.minutes = minutes;
    }
  }

  public static final String STATUS_OK = "OK";
}
