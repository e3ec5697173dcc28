/*
 * Retrofit endpoints for employees: a GET that lists employees with a cursor and a page size, and
 * POSTs that clock in, clock out and set a passcode, each returned as an Observable.
 */
package com.squareup.server.employees;

import rx.Observable;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.GET;
import shadow.retrofit.http.POST;
import shadow.retrofit.http.Query;

/** Retrofit service for employees-related endpoints */
public interface EmployeesService {
  /**
   * maxResults is a primitive int, so a value is always sent.
   */
  @GET("/api/v1/rest/external/employees")
  Observable<EmployeesResponse> getEmployees(@Query("cursor") String cursor,
      @Query("max_results") int maxResults);

  @POST("/api/v1/employee-timecards/clockin")
  Observable<ClockInOutResponse> clockIn(@Body ClockInOutBody body);

  /**
   * Shares its body and response types with clockIn; only the path differs.
   */
  @POST("/api/v1/employee-timecards/clockout")
  Observable<ClockInOutResponse> clockOut(@Body ClockInOutBody body);

  @POST("/api/v1/employee-passcode/set-passcode")
  Observable<SetPasscodeResponse> setPasscode(@Body SetPasscodeRequest body);
}
