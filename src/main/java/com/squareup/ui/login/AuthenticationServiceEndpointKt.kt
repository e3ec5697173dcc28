/*
 * Converts raw server responses for each authentication call into AuthenticationCallResult.
 * Accepted responses become Success, and every other response becomes a Failure. Network and
 * server errors map to fixed warning texts. Client errors, expired sessions and rejected responses
 * go to a per-call parser: it prefers a server alert, then the server's title and message, then
 * server-error text. A missing body on those paths gives the account-status warning instead.
 */
@file:JvmName("AuthenticationServiceEndpointKt")

package com.squareup.ui.login

import com.squareup.protos.multipass.mobile.Alert
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorResponse
import com.squareup.protos.register.api.Unit
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.ReceivedResponse.Error.ClientError
import com.squareup.receiving.ReceivedResponse.Error.NetworkError
import com.squareup.receiving.ReceivedResponse.Error.ServerError
import com.squareup.receiving.ReceivedResponse.Error.SessionExpired
import com.squareup.receiving.ReceivedResponse.Okay
import com.squareup.receiving.StandardReceiver
import com.squareup.receiving.StandardReceiver.Companion.rejectIfNot
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.ui.login.AuthenticationCallResult.Failure
import com.squareup.ui.login.AuthenticationCallResult.Failure.FailureWithAlert
import com.squareup.ui.login.AuthenticationCallResult.Failure.FailureWithWarning
import com.squareup.ui.login.AuthenticationCallResult.Success
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText.AccountStatusErrorText
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText.CustomWarningText
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText.NetworkErrorText
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText.ServerErrorText
import com.squareup.util.Preconditions

/**
 * Only Okay.Accepted counts as success, so toAuthenticationFailure never receives an accepted
 * response from here.
 */
private fun <T> ReceivedResponse<T>.toAuthenticationCallResult(
  parser: (T) -> Failure
): AuthenticationCallResult<T> =
  if (this is Okay.Accepted<T>) {
    Success(response)
  } else {
    toAuthenticationFailure(parser)
  }

/**
 * ShowFailure unwraps its received response and sends it through the ReceivedResponse conversion
 * above, so both wrapper types share one failure mapping.
 */
private fun <T : Any> StandardReceiver.SuccessOrFailure<T>.toAuthenticationCallResult(
  parser: (T) -> Failure
): AuthenticationCallResult<T> =
  when (this) {
    is HandleSuccess -> Success(response)
    is ShowFailure -> received.toAuthenticationCallResult(parser)
  }

/**
 * Preconditions.nonEmpty guards the units[0] read. Every unit's merchant_token must equal the
 * first one's: tokens [a, a] give true and [a, b] give false. A single unit always gives true.
 */
fun allSameMerchant(units: List<Unit>): Boolean {
  Preconditions.nonEmpty(units, "units")
  val merchant = units[0].merchant_token
  return units.all { it.merchant_token == merchant }
}

/**
 * The when has no else branch, so it must cover every ReceivedResponse case or it won't compile.
 */
private fun <T> ReceivedResponse<T>.toAuthenticationFailure(parser: (T) -> Failure): Failure = when (this) {
  // NetworkError is compared by equality as a single object, not checked by type.
  NetworkError -> FailureWithWarning(NetworkErrorText)
  is ClientError -> getFailureFromResponse(response, parser)
  is SessionExpired -> getFailureFromResponse(response, parser)
  is ServerError -> FailureWithWarning(ServerErrorText)
  is Okay.Accepted -> {
    // This branch can't be reached from toAuthenticationCallResult, which handles Accepted before
    // it calls here.
    throw AssertionError("Accepted is not a failure.")
  }
  is Okay.Rejected -> getFailureFromResponse(response, parser)
}

/**
 * A null body gives AccountStatusErrorText without calling the parser, so parsers only ever
 * receive non-null responses.
 */
private fun <T> getFailureFromResponse(response: T?, parser: (T) -> Failure): Failure =
  if (response == null) {
    FailureWithWarning(AccountStatusErrorText)
  } else {
    parser(response)
  }

/**
 * These extensions all erase to the same JVM signature, so each one needs its own JvmName. Only
 * login passes the server's alert on to failureOf.
 */
@JvmName("loginCallResult")
fun ReceivedResponse<LoginResponse>.toAuthenticationCallResult(): AuthenticationCallResult<LoginResponse> =
  toAuthenticationCallResult { failureOf(it.alert, it.error_title, it.error_message) }

/**
 * Enrollment, verification and upgrade pass no alert, so their failures are either a custom
 * warning or server-error text.
 */
@JvmName("enrollTwoFactorCallResult")
fun ReceivedResponse<EnrollTwoFactorResponse>.toAuthenticationCallResult():
    AuthenticationCallResult<EnrollTwoFactorResponse> =
  toAuthenticationCallResult { failureOf(null, it.error_title, it.error_message) }

@JvmName("sendVerificationCodeCallResult")
fun ReceivedResponse<SendVerificationCodeTwoFactorResponse>.toAuthenticationCallResult():
    AuthenticationCallResult<SendVerificationCodeTwoFactorResponse> =
  toAuthenticationCallResult { failureOf(null, it.error_title, it.error_message) }

@JvmName("upgradeSessionCallResult")
fun ReceivedResponse<UpgradeSessionTwoFactorResponse>.toAuthenticationCallResult():
    AuthenticationCallResult<UpgradeSessionTwoFactorResponse> =
  toAuthenticationCallResult { failureOf(null, it.error_title, it.error_message) }

/** A select-unit answer counts as success only when [isSuccessful] holds for it. */
@JvmName("selectUnitCallResult")
fun StandardReceiver.SuccessOrFailure<SelectUnitResponse>.toAuthenticationCallResult(
  isSuccessful: (SelectUnitResponse) -> Boolean
): AuthenticationCallResult<SelectUnitResponse> {
  val parser: (SelectUnitResponse) -> Failure = { failureOf(null, it.error_title, it.error_message) }
  // rejectIfNot applies isSuccessful before conversion. A response it refuses takes the failure
  // path, where its error_title and error_message decide the warning.
  return rejectIfNot(isSuccessful).toAuthenticationCallResult(parser)
}

/** The server's alert when it sends one, else its error title and message, else a server error. */
private fun failureOf(alert: Alert?, title: String?, message: String?): Failure = when {
  alert != null -> FailureWithAlert(alert)
  // Title and message must both be non-blank: a title of "Locked" with a blank message falls back
  // to ServerErrorText. The isNullOrBlank contract lets the else branch pass both as non-null.
  title.isNullOrBlank() || message.isNullOrBlank() -> FailureWithWarning(ServerErrorText)
  else -> FailureWithWarning(CustomWarningText(title, message))
}
