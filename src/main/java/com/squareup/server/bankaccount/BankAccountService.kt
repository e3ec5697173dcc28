/*
 * Declares the Retrofit endpoints for reading, linking, verifying and cancelling bank accounts.
 * Each is a POST that sends its proto request as the body. Each method's return type picks the
 * wrapper that judges the reply: AcceptedResponse, StatusResponse, or the nested
 * BankAccountStandardResponse. BankAccountStandardResponse handles only the latest-account, link
 * and cancel replies and reads their success field. Pairing it with any other response type still
 * compiles, but it throws once a reply is checked.
 */
package com.squareup.server.bankaccount

import com.squareup.protos.client.bankaccount.CancelVerificationRequest
import com.squareup.protos.client.bankaccount.CancelVerificationResponse
import com.squareup.protos.client.bankaccount.ConfirmBankAccountRequest
import com.squareup.protos.client.bankaccount.ConfirmBankAccountResponse
import com.squareup.protos.client.bankaccount.GetBankAccountsRequest
import com.squareup.protos.client.bankaccount.GetBankAccountsResponse
import com.squareup.protos.client.bankaccount.GetLatestBankAccountRequest
import com.squareup.protos.client.bankaccount.GetLatestBankAccountResponse
import com.squareup.protos.client.bankaccount.LinkBankAccountRequest
import com.squareup.protos.client.bankaccount.LinkBankAccountResponse
import com.squareup.protos.client.bankaccount.ResendVerificationEmailRequest
import com.squareup.protos.client.bankaccount.ResendVerificationEmailResponse
import com.squareup.server.AcceptedResponse
import com.squareup.server.StandardResponse
import com.squareup.server.StatusResponse
import kotlin.NotImplementedError
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

interface BankAccountService {

  @POST("/1.0/bank-account/get-bank-accounts")
  fun getBankAccounts(@Body request: GetBankAccountsRequest): AcceptedResponse<GetBankAccountsResponse>

  @POST("/1.0/bank-account/get-latest-bank-account")
  fun getLatestBankAccount(
    @Body request: GetLatestBankAccountRequest
  ): BankAccountStandardResponse<GetLatestBankAccountResponse>

  @POST("/1.0/bank-account/link-bank-account")
  fun linkBankAccount(
    @Body request: LinkBankAccountRequest
  ): BankAccountStandardResponse<LinkBankAccountResponse>

  @POST("/1.0/bank-account/resend-verification-email")
  fun resendVerificationEmail(
    @Body request: ResendVerificationEmailRequest
  ): AcceptedResponse<ResendVerificationEmailResponse>

  @POST("/1.0/bank-account/confirm")
  fun confirmBankAccount(
    @Body request: ConfirmBankAccountRequest
  ): StatusResponse<ConfirmBankAccountResponse>

  @POST("/1.0/bank-account/cancel-verification")
  fun cancelVerification(
    @Body request: CancelVerificationRequest
  ): BankAccountStandardResponse<CancelVerificationResponse>

  /**
   * The class is generic over any T so that one class can serve several endpoints, and the factory
   * is passed straight to StandardResponse.
   */
  class BankAccountStandardResponse<T: Any>(factory: Factory<T>): StandardResponse<T>(factory) {
    override fun isSuccessful(response: T): Boolean {
      // Smart casts give each branch access to its own success field, so a LinkBankAccountResponse
      // with success false yields false. Any new endpoint that uses this wrapper needs its own
      // branch here, or its replies throw NotImplementedError.
      return when (response) {
        is GetLatestBankAccountResponse -> response.success
        is LinkBankAccountResponse -> response.success
        is CancelVerificationResponse -> response.success
        else -> throw NotImplementedError("Missing implementation for $response")
      }
    }

  }
}
