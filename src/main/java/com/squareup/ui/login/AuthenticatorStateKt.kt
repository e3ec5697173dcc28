@file:JvmName("AuthenticatorStateKt")

package com.squareup.ui.login

import com.squareup.ui.login.AuthenticatorScreen.EnrollSms
import com.squareup.ui.login.AuthenticatorScreen.PickTwoFactorMethod

/**
 * Reads the canSkipEnroll flag from the current two-factor screen; any other screen is an error.
 */
internal val AuthenticatorState.canSkipEnroll: Boolean
  get() = when (val currentScreen = screens.top) {
    is PickTwoFactorMethod -> currentScreen.canSkipEnroll
    is EnrollSms -> currentScreen.canSkipEnroll
    else -> error("Expected current screen to contain canSkipEnroll flag, but was $this")
  }
