/*
 * Reasons for logging out, each carrying the label sent to analytics and logs. SessionExpired
 * builds its label from the scope name, and Legacy uses its string verbatim.
 */
package com.squareup.account

sealed class LogOutReason(val analyticsName: String) {
  object Normal : LogOutReason("Normal logout")

  /**
   * User provided incorrect user or pass.
   */
  object UserPasswordIncorrect : LogOutReason("user/pass incorrect")

  data class SessionExpired(val scopeName: String) : LogOutReason("$scopeName afterSessionExpired")

  data class SwitchToDeviceCodeSession(val deviceCode: String) : LogOutReason("Switch session")

  data class Legacy(val reason: String) : LogOutReason(reason)
}
