/*
 * Declares Retrofit POST endpoints for an employee's timecard: reading job infos, starting and
 * stopping a timecard, starting and stopping breaks, reading the open timecard and break, listing
 * break definitions and switching jobs. Each method posts its request object as the body and
 * returns an Observable, so nothing is sent until a subscriber attaches. Unlike the bill and
 * invoice services, none of these methods adds the X-Square-Gzip header.
 */
package com.squareup.server.employees;

import com.squareup.protos.client.employeejobs.GetEmployeeJobInfosRequest;
import com.squareup.protos.client.employeejobs.GetEmployeeJobInfosResponse;
import com.squareup.protos.client.timecards.GetOpenTimecardAndBreakForEmployeeRequest;
import com.squareup.protos.client.timecards.GetOpenTimecardAndBreakForEmployeeResponse;
import com.squareup.protos.client.timecards.ListTimecardBreakDefinitionsRequest;
import com.squareup.protos.client.timecards.ListTimecardBreakDefinitionsResponse;
import com.squareup.protos.client.timecards.StartTimecardBreakRequest;
import com.squareup.protos.client.timecards.StartTimecardBreakResponse;
import com.squareup.protos.client.timecards.StartTimecardRequest;
import com.squareup.protos.client.timecards.StartTimecardResponse;
import com.squareup.protos.client.timecards.StopTimecardBreakRequest;
import com.squareup.protos.client.timecards.StopTimecardBreakResponse;
import com.squareup.protos.client.timecards.StopTimecardRequest;
import com.squareup.protos.client.timecards.StopTimecardResponse;
import com.squareup.protos.client.timecards.SwitchJobsRequest;
import com.squareup.protos.client.timecards.SwitchJobsResponse;

import rx.Observable;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.POST;

public interface TimecardsService {
  /**
   * This endpoint and its types sit under employeejobs rather than timecards, even though the
   * method lives in this interface.
   */
  @POST("/1.0/employeejobs/get-employee-job-infos")
  Observable<GetEmployeeJobInfosResponse> getEmployeeJobInfos(
      @Body GetEmployeeJobInfosRequest body);

  @POST("/1.0/timecards/start-timecard") Observable<StartTimecardResponse> startTimecard(
      @Body StartTimecardRequest body);

  @POST("/1.0/timecards/stop-timecard") Observable<StopTimecardResponse> stopTimecard(
      @Body StopTimecardRequest body);

  @POST("/1.0/timecards/start-timecard-break") Observable<StartTimecardBreakResponse> startBreak(
      @Body StartTimecardBreakRequest body);

  @POST("/1.0/timecards/stop-timecard-break") Observable<StopTimecardBreakResponse> stopBreak(
      @Body StopTimecardBreakRequest body);

  /**
   * The method name ends in Response while the request type ends in ForEmployee, and the path uses
   * neither; match on the path when tracing calls.
   */
  @POST("/1.0/timecards/get-open-timecard-and-break") Observable<
      GetOpenTimecardAndBreakForEmployeeResponse> getOpenTimecardAndBreakResponse(
      @Body GetOpenTimecardAndBreakForEmployeeRequest body);

  @POST("/1.0/timecards/list-timecard-break-definitions") Observable<
      ListTimecardBreakDefinitionsResponse> listTimecardBreakDefinitions(
      @Body ListTimecardBreakDefinitionsRequest body);

  /**
   * Every subscription sends another switch-jobs request, so subscribe once for each switch.
   */
  @POST("/1.0/timecards/switch-jobs") Observable<SwitchJobsResponse> switchJobs(
      @Body SwitchJobsRequest body);
}
