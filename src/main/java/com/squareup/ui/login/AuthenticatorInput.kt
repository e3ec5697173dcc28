/*
 * Bundles how the authenticator launches with its unit-selection flow, defaulting to Start() and
 * Go().
 */
package com.squareup.ui.login

import com.squareup.ui.login.AuthenticatorLaunchMode.Start
import com.squareup.ui.login.UnitSelectionFlow.Go

data class AuthenticatorInput(
  val launchMode: AuthenticatorLaunchMode = Start(),
  val unitSelectionFlow: UnitSelectionFlow = Go()
)
