package com.squareup.ui.login

import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.mobile.Alert

/**
 * The screens of the sign-in flow, kept on the [AuthenticatorStack]; each holds what its view shows
 * and what the next step needs.
 */
sealed class AuthenticatorScreen {

  data class EmailPassword(
    val showingLandingScreenAsStartScreen: Boolean = false,
    val supportsDeviceCodeLogin: Boolean = false,
    val email: String? = null,
    val password: SecretString = SecretString.EMPTY,
    val isWorldEnabled: Boolean = false
  ) : AuthenticatorScreen()

  data class ForgotPassword(
    val emailForPrefill: String? = null,
    val isWorldEnabled: Boolean = false
  ) : AuthenticatorScreen()

  /** The reset request failed; [email] is the address to retry with. */
  data class ForgotPasswordFailed(
    val title: String,
    val body: String,
    val email: String? = null
  ) : AuthenticatorScreen()

  data class DeviceCode(val errorIndicated: Boolean = false) : AuthenticatorScreen() {
    fun withErrorIndicated() = copy(errorIndicated = true)
  }

  object ProvidedDeviceCodeAuth : AuthenticatorScreen()

  data class PickUnit(
    val merchantToken: String,
    val unitsAndMerchants: UnitsAndMerchants = UnitsAndMerchants.EMPTY
  ) : AuthenticatorScreen()

  data class PickMerchant(
    val unitsAndMerchants: UnitsAndMerchants = UnitsAndMerchants.EMPTY
  ) : AuthenticatorScreen()

  data class ShowWarning(val warning: WarningText) : AuthenticatorScreen() {
    sealed class WarningText {
      object NetworkErrorText : WarningText()
      object ServerErrorText : WarningText()
      object AccountStatusErrorText : WarningText()
      object DeviceCodeLoginFailedText : WarningText()
      object ProvidedDeviceCodeAuthFailedText : WarningText()
      object SessionExpired : WarningText()
      data class CustomWarningText(val title: String, val message: String) : WarningText()
    }
  }

  data class ShowLoginAlert(val alert: Alert) : AuthenticatorScreen()

  data class PickTwoFactorMethod(
    val methods: List<TwoFactorDetailsMethod>,
    val canSkipEnroll: Boolean
  ) : AuthenticatorScreen()

  data class PickSms(val smsTwoFactorDetails: List<TwoFactorDetails>) : AuthenticatorScreen()

  data class EnrollSms(val canSkipEnroll: Boolean) : AuthenticatorScreen()

  /** Google Authenticator enrollment, shown as a QR code or as a code to type in. */
  sealed class EnrollGoogleAuth : AuthenticatorScreen() {
    abstract val twoFactorDetails: TwoFactorDetails
  }

  data class EnrollGoogleAuthQr(override val twoFactorDetails: TwoFactorDetails) : EnrollGoogleAuth()

  data class EnrollGoogleAuthCode(override val twoFactorDetails: TwoFactorDetails) : EnrollGoogleAuth()

  data class VerifyCodeSms(
    val smsTwoFactorDetails: TwoFactorDetails,
    val login: TwoFactorVerificationEndpoint,
    val resendCodeLinkEnabled: Boolean,
    val smsDisabled: Boolean = false,
    val showResendSuccessToastCounter: Int = 0,
    val requestedVerificationCodeStatus: RequestedVerificationCode = RequestedVerificationCode.NONE
  ) : AuthenticatorScreen() {
    /** Whether a code was asked for: not at all, automatically on entry, or by the user. */
    enum class RequestedVerificationCode { NONE, AUTO, MANUAL }
  }

  data class VerifyCodeGoogleAuth(
    val allTwoFactorDetails: List<TwoFactorDetails>,
    val googleAuthTwoFactorDetails: TwoFactorDetails,
    val login: TwoFactorVerificationEndpoint
  ) : AuthenticatorScreen()
}

/** The second factors a user may enroll in. */
enum class TwoFactorDetailsMethod { GOOGLE_AUTH, SMS }

/** Where a two-factor code is checked: enrolling a new factor, or upgrading the login session. */
enum class TwoFactorVerificationEndpoint { ENROLL, LOGIN }

/** Device codes are this many characters long. */
val DEVICE_CODE_SUPPORTED_LENGTH = 8..12
