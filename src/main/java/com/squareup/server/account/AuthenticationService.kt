/*
 * Declares each step as a retrofit 2 call that returns an AcceptedResponse wrapped around a
 * protobuf response. The four steps after login take the full value of the Authorization header
 * from the caller and send it unchanged. NoAuthenticationService implements every call by
 * throwing, so only making a call fails.
 */
package com.squareup.server.account

import com.squareup.protos.register.api.EnrollTwoFactorRequest
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorRequest
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorRequest
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import com.squareup.server.AcceptedResponse
import shadow.retrofit2.http.Body
import shadow.retrofit2.http.Header
import shadow.retrofit2.http.POST

/**
 * Signs a user in with e-mail and password (then two-factor and the business location). The calls
 * after the login authenticate with the session token in the Authorization header.
 */
interface AuthenticationService {
  /**
   * The one call that sends no Authorization header.
   */
  @POST("/1.0/register/login")
  fun login(@Body body: LoginRequest): AcceptedResponse<LoginResponse>

  /**
   * authorizationHeader becomes the header's whole value, so the caller adds any scheme prefix
   * itself; the same holds for the three calls below.
   */
  @POST("/1.0/register/enroll-two-factor")
  fun enrollTwoFactor(
    @Header("Authorization") authorizationHeader: String,
    @Body body: EnrollTwoFactorRequest
  ): AcceptedResponse<EnrollTwoFactorResponse>

  @POST("/1.0/register/send-verification-code-two-factor")
  fun sendVerificationCodeTwoFactor(
    @Header("Authorization") authorizationHeader: String,
    @Body body: SendVerificationCodeTwoFactorRequest
  ): AcceptedResponse<SendVerificationCodeTwoFactorResponse>

  @POST("/1.0/register/upgrade-session-two-factor")
  fun upgradeSessionTwoFactor(
    @Header("Authorization") authorizationHeader: String,
    @Body body: UpgradeSessionTwoFactorRequest
  ): AcceptedResponse<UpgradeSessionTwoFactorResponse>

  @POST("/1.0/register/select-unit")
  fun selectUnit(
    @Header("Authorization") authorizationHeader: String,
    @Body body: SelectUnitRequest
  ): AcceptedResponse<SelectUnitResponse>

  /**
   * Bound in the Reader SDK app, which signs in with an authorization code instead: a password
   * sign-in is refused.
   */
  object NoAuthenticationService : AuthenticationService {
    // refuse() is typed Nothing, so each override's inferred return type is Nothing, a subtype of
    // every AcceptedResponse, and the override still matches the interface.
    override fun login(body: LoginRequest) = refuse()

    override fun enrollTwoFactor(authorizationHeader: String, body: EnrollTwoFactorRequest) =
      refuse()

    override fun sendVerificationCodeTwoFactor(
      authorizationHeader: String,
      body: SendVerificationCodeTwoFactorRequest
    ) = refuse()

    override fun upgradeSessionTwoFactor(
      authorizationHeader: String,
      body: UpgradeSessionTwoFactorRequest
    ) = refuse()

    override fun selectUnit(authorizationHeader: String, body: SelectUnitRequest) = refuse()

    // Throws at call time rather than at binding, so the object can be injected wherever
    // AuthenticationService is needed; only a password sign-in attempt fails, with
    // UnsupportedOperationException.
    private fun refuse(): Nothing =
      throw UnsupportedOperationException("This app signs in with an authorization code.")
  }
}
