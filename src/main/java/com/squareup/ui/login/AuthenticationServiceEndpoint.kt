/*
 * Declares the login server calls as Rx Singles. Password login, unit selection, two-factor
 * enrollment, verification-code sending and session upgrade each resolve to an
 * AuthenticationCallResult. Every call except login and resetPassword takes a session token
 * wrapped in SecretString. The out projection lets implementations return Singles typed to
 * subtypes of the result.
 */
package com.squareup.ui.login

import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import com.squareup.receiving.StandardReceiver
import com.squareup.server.account.ForgotPasswordBody
import com.squareup.server.account.ForgotPasswordResponse
import io.reactivex.Single

interface AuthenticationServiceEndpoint {

  fun login(loginRequest: LoginRequest): Single<out AuthenticationCallResult<LoginResponse>>

  fun selectUnit(
    sessionToken: SecretString,
    selectUnitRequest: SelectUnitRequest
  ): Single<out AuthenticationCallResult<SelectUnitResponse>>

  fun enrollTwoFactor(
    sessionToken: SecretString,
    twoFactorDetails: TwoFactorDetails
  ): Single<out AuthenticationCallResult<EnrollTwoFactorResponse>>

  /**
   * Kotlin callers that omit throttle send false; Java callers have to pass it explicitly.
   */
  fun sendVerificationCode(
    sessionToken: SecretString,
    twoFactorDetails: TwoFactorDetails,
    throttle: Boolean = false
  ): Single<out AuthenticationCallResult<SendVerificationCodeTwoFactorResponse>>

  fun upgradeSession(
    sessionToken: SecretString,
    twoFactorDetails: TwoFactorDetails
  ): Single<out AuthenticationCallResult<UpgradeSessionTwoFactorResponse>>

  /**
   * Unlike the other calls, this result stays a StandardReceiver SuccessOrFailure and is not
   * converted to an AuthenticationCallResult here.
   */
  fun resetPassword(resetPasswordRequest: ForgotPasswordBody):
      Single<out StandardReceiver.SuccessOrFailure<ForgotPasswordResponse>>

  companion object {
    const val MIN_DELAY_MS: Long = 750L
  }
}
