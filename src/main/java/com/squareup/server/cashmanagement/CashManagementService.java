/*
 * Retrofit 1 interface for a cash drawer shift's calls. Each method POSTs one protobuf request and
 * returns the protobuf response itself, with no wrapper and no callback. Under Retrofit 1, a
 * network or HTTP failure therefore reaches the caller only as an exception thrown from the call.
 */
package com.squareup.server.cashmanagement;

import com.squareup.protos.client.cashdrawers.CloseCashDrawerShiftRequest;
import com.squareup.protos.client.cashdrawers.CloseCashDrawerShiftResponse;
import com.squareup.protos.client.cashdrawers.CreateCashDrawerShiftRequest;
import com.squareup.protos.client.cashdrawers.CreateCashDrawerShiftResponse;
import com.squareup.protos.client.cashdrawers.EmailCashDrawerShiftReportRequest;
import com.squareup.protos.client.cashdrawers.EmailCashDrawerShiftReportResponse;
import com.squareup.protos.client.cashdrawers.EndCashDrawerShiftRequest;
import com.squareup.protos.client.cashdrawers.EndCashDrawerShiftResponse;
import com.squareup.protos.client.cashdrawers.UpdateCashDrawerShiftRequest;
import com.squareup.protos.client.cashdrawers.UpdateCashDrawerShiftResponse;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.POST;

/**
 * The server's cash drawer shift endpoints (retrofit 1, protobuf bodies). The queued cash drawer
 * tasks call them on the queue's thread, so each call blocks until the answer is in.
 */
public interface CashManagementService {
  /**
   * All five paths share the /1.0/cash-drawers/ prefix and differ only in the last segment.
   */
  @POST("/1.0/cash-drawers/create-shift")
  CreateCashDrawerShiftResponse createDrawer(@Body CreateCashDrawerShiftRequest request);

  @POST("/1.0/cash-drawers/update-shift")
  UpdateCashDrawerShiftResponse updateDrawer(@Body UpdateCashDrawerShiftRequest request);

  /**
   * Ending and closing a shift are separate endpoints with separate request types, so one cannot
   * stand in for the other.
   */
  @POST("/1.0/cash-drawers/end-shift")
  EndCashDrawerShiftResponse endDrawer(@Body EndCashDrawerShiftRequest request);

  @POST("/1.0/cash-drawers/close-shift")
  CloseCashDrawerShiftResponse closeDrawer(@Body CloseCashDrawerShiftRequest request);

  /**
   * The return type is the server's answer to the request, not proof that the email was delivered.
   */
  @POST("/1.0/cash-drawers/email-shift-report")
  EmailCashDrawerShiftReportResponse emailDrawer(@Body EmailCashDrawerShiftReportRequest request);
}
