/*
 * Wraps the authentication and password services in Rx Singles that report typed call results.
 * Each two-factor or unit call builds its request proto, turns the caller's SecretString session
 * token into an Authorization header value, converts the raw reply with receivedResponse or
 * successOrFailure, maps it to an AuthenticationCallResult, and delivers it on mainScheduler. The
 * services, the scheduler and the conversion helpers are reached through the delegated
 * dependencies. Unlike the other calls, resetPassword returns the successOrFailure Single without
 * switching to mainScheduler.
 */
package com.squareup.ui.login

import com.squareup.protos.multipass.common.TwoFactorDetails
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
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver
import com.squareup.server.account.AuthorizationHeaders
import com.squareup.server.account.ForgotPasswordBody
import com.squareup.server.account.ForgotPasswordResponse
import com.squareup.util.rx2.delayEmission
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Delegating to dependencies exposes authenticationService, passwordService and mainScheduler as
 * if they were members of this class.
 */
class RealAuthenticationServiceEndpoint(
  dependencies: RealAuthenticationServiceEndpointDependencies
) : AuthenticationServiceEndpoint,
  RealAuthenticationServiceEndpointDependencies by dependencies {

  override fun login(
    loginRequest: LoginRequest
  ): Single<out AuthenticationCallResult<LoginResponse>> {
    return authenticationService.login(loginRequest)
        .receivedResponse()
        .map { response -> ReceivedResponse.rejectIfNot(response) { it.error_message == null } }
        .map { response -> response.toAuthenticationCallResult() }
        .observeOn(mainScheduler)
  }

  override fun resetPassword(
    resetPasswordRequest: ForgotPasswordBody
  ): Single<out StandardReceiver.SuccessOrFailure<ForgotPasswordResponse>> {
    return passwordService.forgotPassword(resetPasswordRequest).successOrFailure()
  }

  override fun enrollTwoFactor(
    sessionToken: SecretString,
    twoFactorDetails: TwoFactorDetails
  ): Single<out AuthenticationCallResult<EnrollTwoFactorResponse>> {
    val request = EnrollTwoFactorRequest.Builder()
        .two_factor_details(twoFactorDetails)
        .build()
    val sessionHeader = sessionToken.asSessionHeader()

    // There is no error_message check here, so only the receivedResponse conversion decides
    // success or failure.
    return authenticationService.enrollTwoFactor(
        authorizationHeader = sessionHeader,
        body = request
    ).receivedResponse()
        .map { response -> response.toAuthenticationCallResult() }
        .observeOn(mainScheduler)
  }

  override fun sendVerificationCode(
    sessionToken: SecretString,
    twoFactorDetails: TwoFactorDetails,
    throttle: Boolean
  ): Single<out AuthenticationCallResult<SendVerificationCodeTwoFactorResponse>> {
    val request = SendVerificationCodeTwoFactorRequest.Builder()
        .two_factor_details(twoFactorDetails)
        .build()
    val sessionHeader = sessionToken.asSessionHeader()

    val singleResult = authenticationService.sendVerificationCodeTwoFactor(
        authorizationHeader = sessionHeader,
        body = request
    ).receivedResponse()
        .map { response -> ReceivedResponse.rejectIfNot(response) { it.error_message == null } }
        .map { response -> response.toAuthenticationCallResult() }
        .observeOn(mainScheduler)

    // With throttle set, the Single becomes an Observable so delayEmission can hold the result for
    // 750 ms on mainScheduler, and firstOrError turns it back into a Single. Without throttle the
    // result is returned as soon as it is mapped.
    return if (throttle) {
      singleResult.toObservable()
          .delayEmission(750, TimeUnit.MILLISECONDS, mainScheduler)
          .firstOrError()
    } else {
      singleResult
    }
  }

  override fun upgradeSession(
    sessionToken: SecretString,
    twoFactorDetails: TwoFactorDetails
  ): Single<out AuthenticationCallResult<UpgradeSessionTwoFactorResponse>> {
    val request = UpgradeSessionTwoFactorRequest.Builder()
        .two_factor_details(twoFactorDetails)
        .build()
    val sessionHeader = sessionToken.asSessionHeader()

    return authenticationService.upgradeSessionTwoFactor(
        authorizationHeader = sessionHeader,
        body = request
    ).receivedResponse()
        .map { response -> response.toAuthenticationCallResult() }
        .observeOn(mainScheduler)
  }

  override fun selectUnit(
    sessionToken: SecretString,
    selectUnitRequest: SelectUnitRequest
  ): Single<out AuthenticationCallResult<SelectUnitResponse>> {
    // This uses successOrFailure rather than receivedResponse, and the error_message check is
    // passed to toAuthenticationCallResult instead of rejectIfNot.
    return authenticationService.selectUnit(sessionToken.asSessionHeader(), selectUnitRequest)
        .successOrFailure()
        .map { selectUnitCallResult ->
          selectUnitCallResult.toAuthenticationCallResult { it.error_message == null }
        }
        .observeOn(mainScheduler)
  }

  /**
   * The header is built from the raw secretValue, which these calls read only through this helper.
   */
  private fun SecretString.asSessionHeader(): String {
    return AuthorizationHeaders.authorizationHeaderValueFrom(secretValue)
  }

  class Error(var title: String, var message: String)
}
