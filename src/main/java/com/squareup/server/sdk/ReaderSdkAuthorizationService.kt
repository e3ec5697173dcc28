package com.squareup.server.sdk

import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeRequest
import com.squareup.protos.oauth.v1.RedeemMobileAuthorizationCodeResponse
import com.squareup.server.AcceptedResponse

import shadow.retrofit2.http.Body
import shadow.retrofit2.http.Header
import shadow.retrofit2.http.POST

/**
 * Redeems the mobile authorization code that the Reader SDK app got for its client id; the answer
 * holds the session token.
 */
interface ReaderSdkAuthorizationService {
  @POST("/mobile/authorization-code/redeem")
  fun login(
    @Header("X-Square-Client-Id") clientId: String,
    @Body request: RedeemMobileAuthorizationCodeRequest
  ): AcceptedResponse<RedeemMobileAuthorizationCodeResponse>
}
