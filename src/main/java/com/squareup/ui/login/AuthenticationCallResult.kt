package com.squareup.ui.login

import com.squareup.protos.multipass.mobile.Alert
import com.squareup.ui.login.AuthenticatorScreen.ShowWarning.WarningText

/** The result of a sign-in call: the server's answer, or what to show the user instead. */
sealed class AuthenticationCallResult<out T> {
  data class Success<out T>(val response: T) : AuthenticationCallResult<T>()

  sealed class Failure : AuthenticationCallResult<Nothing>() {
    data class FailureWithAlert(val alert: Alert) : Failure()
    data class FailureWithWarning(val warning: WarningText) : Failure()
  }
}
