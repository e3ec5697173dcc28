/*
 * Maps two deposit-settings endpoints to methods for Retrofit: each POSTs its request message as
 * the body and returns an AcceptedResponse of the matching response type, so the read and the
 * write share one call style.
 */
package com.squareup.depositschedule

import com.squareup.protos.client.depositsettings.GetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.GetDepositScheduleResponse
import com.squareup.protos.client.depositsettings.SetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.SetDepositScheduleResponse
import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/**
 * Reads and writes the merchant's weekly deposit schedule (the deposit settings endpoints that
 * `server.instantdeposits.InstantDepositsService` also names).
 */
interface DepositScheduleService {
  /**
   * Even the read is a POST, so its parameters travel in the request body, not the path.
   */
  @POST("/1.0/deposit-settings/get-deposit-schedule")
  fun getDepositSchedule(
    @Body request: GetDepositScheduleRequest
  ): AcceptedResponse<GetDepositScheduleResponse>

  @POST("/1.0/deposit-settings/set-deposit-schedule")
  fun setDepositSchedule(
    @Body request: SetDepositScheduleRequest
  ): AcceptedResponse<SetDepositScheduleResponse>
}
