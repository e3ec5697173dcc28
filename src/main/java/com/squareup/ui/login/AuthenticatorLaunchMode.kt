package com.squareup.ui.login

/**
 * Sealed so that a `when` over launch modes must handle all three cases; Start is the only mode
 * that runs the full flow.
 */
sealed class AuthenticatorLaunchMode {
  /** launches the full authenticator flow */
  data class Start(val asLandingScreen: Boolean = false) : AuthenticatorLaunchMode()

  /** launches with an already provided device code */
  data class ProvidedDeviceCodeAuthOnly(val deviceCode: SecretString) : AuthenticatorLaunchMode()

  /** launches with the device code entry screen */
  object DeviceCodeEntry : AuthenticatorLaunchMode()
}
