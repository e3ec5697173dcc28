/*
 * Describes the call the sign-in state is waiting on. pushLoading stores an Operation in the
 * state, and pushScreen resets it to NONE. checkNoLoadInProgress refuses new calls while it
 * differs from NONE.
 */
package com.squareup.ui.login

import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.server.account.ForgotPasswordBody

/**
 * The call the sign-in flow is waiting on, with the text of its spinner; [showProgress] false runs
 * it without one.
 */
data class Operation(
  val displayTextResId: Int?,
  val type: OperationType,
  val showProgress: Boolean = true
) {
  companion object {
    /**
     * No text and no spinner; isLoadInProgress compares against this value with data-class
     * equality.
     */
    @JvmField val NONE = Operation(null, OperationType.None, false)
  }
}

/** The kinds of call; each carries its request. */
sealed class OperationType {
  object None : OperationType()
  data class LoginWithEmail(val request: LoginRequest) : OperationType()
  data class LoginWithDeviceCode(val request: LoginRequest) : OperationType()
  data class ResetPassword(val request: ForgotPasswordBody) : OperationType()
  /**
   * While this operation is pending, isLoadInProgress still reports false, so other calls may
   * start.
   */
  data class VerifyLoginByCaptcha(
    val requestTemplate: LoginRequest.Builder,
    val apiKey: String
  ) : OperationType()
  /**
   * selectMerchant leads to this call directly when a merchant has exactly one unit, skipping the
   * PickUnit screen.
   */
  data class SelectUnit(val request: SelectUnitRequest) : OperationType()
  object ResumeAutomaticUnitSelection : OperationType()
  data class VerifyTwoFactorByEnroll(val request: TwoFactorDetails) : OperationType()
  data class VerifyTwoFactorByUpgradeSession(val request: TwoFactorDetails) : OperationType()
  data class EnrollTwoFactor(val request: TwoFactorDetails) : OperationType()
  data class SendVerificationCode(
    val sessionToken: SecretString,
    val twoFactorDetails: TwoFactorDetails,
    val throttle: Boolean
  ) : OperationType()
}
