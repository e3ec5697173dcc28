/*
 * Wraps each AuthenticatorScreen with the event sink its view sends to. toScreen maps every screen
 * type to exactly one rendering case here, so a new screen needs a case both there and here. Being
 * sealed lets that mapping be an exhaustive when with no else branch.
 */
package com.squareup.ui.login

import shadow.com.squareup.workflow.legacy.WorkflowInput

/**
 * What a sign-in screen's view shows: its screen and where its events go. Events are disabled while
 * a call is running.
 */
sealed class AuthenticatorScreenRendering {
  /**
   * Declared on the base type so a view can send events holding any rendering without knowing its
   * case.
   */
  abstract val events: WorkflowInput<AuthenticatorEvent>

  /**
   * The password in this screen is cleared once another screen is pushed above it, so an
   * EmailPassword reached by going back renders it blank.
   */
  data class EmailPasswordRendering(
    val screen: AuthenticatorScreen.EmailPassword,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class ForgotPasswordRendering(
    val screen: AuthenticatorScreen.ForgotPassword,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class ForgotPasswordFailedRendering(
    val screen: AuthenticatorScreen.ForgotPasswordFailed,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class DeviceCodeRendering(
    val screen: AuthenticatorScreen.DeviceCode,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  /**
   * unitsAndMerchants is copied from the shared state by populateScreenPropertiesFromState only
   * while this screen is on top of the stack.
   */
  data class PickUnitRendering(
    val screen: AuthenticatorScreen.PickUnit,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class PickMerchantRendering(
    val screen: AuthenticatorScreen.PickMerchant,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class ShowWarningRendering(
    val screen: AuthenticatorScreen.ShowWarning,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class ShowLoginAlertRendering(
    val screen: AuthenticatorScreen.ShowLoginAlert,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class PickTwoFactorMethodRendering(
    val screen: AuthenticatorScreen.PickTwoFactorMethod,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class PickSmsRendering(
    val screen: AuthenticatorScreen.PickSms,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class EnrollSmsRendering(
    val screen: AuthenticatorScreen.EnrollSms,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class EnrollGoogleAuthQrRendering(
    val screen: AuthenticatorScreen.EnrollGoogleAuthQr,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  /**
   * showGoogleAuthCodeInsteadOfQr pushes this screen above the QR one, so going back from it
   * returns to the QR rendering.
   */
  data class EnrollGoogleAuthCodeRendering(
    val screen: AuthenticatorScreen.EnrollGoogleAuthCode,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class VerifyCodeSmsRendering(
    val screen: AuthenticatorScreen.VerifyCodeSms,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  data class VerifyCodeGoogleAuthRendering(
    val screen: AuthenticatorScreen.VerifyCodeGoogleAuth,
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()

  /**
   * No screen field: ProvidedDeviceCodeAuth is an object with no data, so only the event sink is
   * carried.
   */
  data class ProvidedDeviceCodeAuthRendering(
    override val events: WorkflowInput<AuthenticatorEvent>
  ) : AuthenticatorScreenRendering()
}
