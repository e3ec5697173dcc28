/*
 * Holds the authenticator's current screens, operation, session token and unit data, with each
 * field defaulting to an empty or off value.
 */
package com.squareup.ui.login

data class AuthenticatorState @JvmOverloads constructor(
  val isWorldEnabled: Boolean = false,
  val temporarySessionToken: SecretString = SecretString.EMPTY,
  val unitsAndMerchants: UnitsAndMerchants = UnitsAndMerchants.EMPTY,
  val screens: AuthenticatorStack = AuthenticatorStack.EMPTY,
  val operation: Operation = Operation.NONE,
)
