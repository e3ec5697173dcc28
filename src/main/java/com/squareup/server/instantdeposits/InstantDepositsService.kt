/*
 * Describes Retrofit POST endpoints for deposit schedules, balance summaries, card linking and
 * instant deposits, each taking a protobuf request body. Calls return AcceptedResponse,
 * StatusResponse or the nested GetBalanceSummaryStandardResponse wrapper, so each endpoint's
 * notion of success follows the rule of its wrapper type. The nested wrapper bases success on the
 * eligibility status carried inside the balance summary.
 */
package com.squareup.server.instantdeposits

import com.squareup.protos.client.deposits.GetBalanceSummaryRequest
import com.squareup.protos.client.deposits.GetBalanceSummaryResponse
import com.squareup.protos.client.depositsettings.GetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.GetDepositScheduleResponse
import com.squareup.protos.client.depositsettings.SetDepositScheduleRequest
import com.squareup.protos.client.depositsettings.SetDepositScheduleResponse
import com.squareup.protos.client.instantdeposits.LinkCardRequest
import com.squareup.protos.client.instantdeposits.LinkCardResponse
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailRequest
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailResponse
import com.squareup.protos.client.instantdeposits.SendInstantDepositRequest
import com.squareup.protos.client.instantdeposits.SendInstantDepositResponse
import com.squareup.server.AcceptedResponse
import com.squareup.server.StandardResponse
import com.squareup.server.StatusResponse

import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/**
 * Service for getting instant deposit information and sending deposits.
 */
interface InstantDepositsService {

  /** Get current deposit schedule. */
  @POST("/1.0/deposit-settings/get-deposit-schedule")
  fun getDepositSchedule(
    @Body request: GetDepositScheduleRequest
  ): AcceptedResponse<GetDepositScheduleResponse>

  /** Set deposit schedule. */
  @POST("/1.0/deposit-settings/set-deposit-schedule")
  fun setDepositSchedule(
    @Body request: SetDepositScheduleRequest
  ): AcceptedResponse<SetDepositScheduleResponse>

  /**
   * Gets the current balance summary and the Instant Deposit eligibility status.
   */
  @POST("/1.0/deposits/get-balance-summary")
  fun getBalanceSummary(
    @Body request: GetBalanceSummaryRequest
  ): GetBalanceSummaryStandardResponse

  /**
   * Send an instant deposit request.
   */
  @POST("/1.0/instant-deposits/send-instant-deposit")
  fun sendInstantDeposit(
    @Body request: SendInstantDepositRequest
  ): StatusResponse<SendInstantDepositResponse>

  /**
   * Linking a card returns a StatusResponse, the same wrapper type as sendInstantDeposit.
   */
  @POST("/1.0/instant-deposits/link-card")
  fun linkCard(
    @Body request: LinkCardRequest
  ): StatusResponse<LinkCardResponse>

  /**
   * Resending the verification email uses AcceptedResponse, like the two deposit schedule calls.
   */
  @POST("/1.0/instant-deposits/resend-verification-email")
  fun resendVerificationEmail(
    @Body request: ResendVerificationEmailRequest
  ): AcceptedResponse<ResendVerificationEmailResponse>

  /**
   * Wraps GetBalanceSummaryResponse so that success is decided by instant deposit eligibility, and
   * passes the factory straight to StandardResponse.
   */
  class GetBalanceSummaryStandardResponse (
          factory: StandardResponse.Factory<GetBalanceSummaryResponse>
  ) : StandardResponse<GetBalanceSummaryResponse>(factory) {
    override fun isSuccessful(response: GetBalanceSummaryResponse): Boolean {
      // Expects instant_deposit_details and its eligibility_status to be present. A summary that
      // does arrive but has success false still counts as unsuccessful.
      return response.instant_deposit_details.eligibility_status.success
    }
  }
}
