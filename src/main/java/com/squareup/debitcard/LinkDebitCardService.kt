package com.squareup.debitcard

import com.squareup.protos.client.instantdeposits.LinkCardRequest
import com.squareup.protos.client.instantdeposits.LinkCardResponse
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailRequest
import com.squareup.protos.client.instantdeposits.ResendVerificationEmailResponse
import com.squareup.protos.ledger.service.VerifyCardChangeRequest
import com.squareup.protos.ledger.service.VerifyCardChangeResponse
import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/**
 * Debit card linking for instant deposits: links a card, resends the verification email and
 * confirms a card change with the emailed token. The paths are this project's own.
 */
interface LinkDebitCardService {
  @POST("/1.0/instant-deposits/link-card")
  fun linkCard(@Body request: LinkCardRequest): AcceptedResponse<LinkCardResponse>

  @POST("/1.0/instant-deposits/resend-verification-email")
  fun resendVerificationEmail(
    @Body request: ResendVerificationEmailRequest
  ): AcceptedResponse<ResendVerificationEmailResponse>

  @POST("/1.0/instant-deposits/verify-card-change")
  fun confirmCard(@Body request: VerifyCardChangeRequest): AcceptedResponse<VerifyCardChangeResponse>
}
