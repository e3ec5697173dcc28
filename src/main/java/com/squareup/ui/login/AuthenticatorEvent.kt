/*
 * Sealed set of inputs the sign-in screens send through their WorkflowInput<AuthenticatorEvent>.
 * Object cases are plain signals, and data-class cases carry what the user typed or chose, so a
 * handler can match on the type with an exhaustive when.
 */
package com.squareup.ui.login

import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText

/** What the user does on the sign-in screens. */
sealed class AuthenticatorEvent {
  data class LoginWithEmail(val email: String, val password: SecretString) : AuthenticatorEvent()
  data class PasswordTextChanged(val password: SecretString) : AuthenticatorEvent()
  /**
   * A code handed to loginWithDeviceCode is checked there. An empty one only flags an error on the
   * DeviceCode screen, and a 5-character one shows a warning because it lies outside 8..12. A
   * 10-character one starts the login call.
   */
  data class LoginWithDeviceCode(val deviceCode: String) : AuthenticatorEvent()
  object CreateAccount : AuthenticatorEvent()
  data class PromptToResetPassword(val emailForPrefill: String? = null) : AuthenticatorEvent()
  data class ResetPassword(val email: String) : AuthenticatorEvent()
  object RetryResetPassword : AuthenticatorEvent()
  object SwitchLoginPromptToDeviceCode : AuthenticatorEvent()
  object SkipTwoFactorEnrollment : AuthenticatorEvent()
  object EnrollInGoogleAuth : AuthenticatorEvent()
  data class EnrollInSms(val phoneNumber: String) : AuthenticatorEvent()
  object PromptToEnrollSms : AuthenticatorEvent()
  object PromptToVerifyGoogleAuthCode : AuthenticatorEvent()
  object ResendSmsCode : AuthenticatorEvent()
  object SwitchVerificationPromptToSms : AuthenticatorEvent()
  /**
   * rememberDevice becomes set_trusted_device on the two-factor details sent for verification.
   */
  data class VerifyGoogleAuthCode(val code: String, val rememberDevice: Boolean) : AuthenticatorEvent()
  data class VerifySmsCode(val code: String, val rememberDevice: Boolean) : AuthenticatorEvent()
  data class SelectMerchant(val merchantToken: String) : AuthenticatorEvent()
  data class SelectUnit(val unitToken: String) : AuthenticatorEvent()
  object ShowGoogleAuthCodeInsteadOfQr : AuthenticatorEvent()
  data class PromptToVerifySmsCode(
    val twoFactorDetails: TwoFactorDetails,
    val login: TwoFactorVerificationEndpoint
  ) : AuthenticatorEvent()
  data class GoBackFrom(val screen: Class<out AuthenticatorScreen>) : AuthenticatorEvent()
  data class WarningDialogDismissed(val warning: WarningText) : AuthenticatorEvent()
}
