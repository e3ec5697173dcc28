package com.squareup.ui.login

/**
 * Outputs emitted by Authenticator after some action taken by the user.
 */
sealed class AuthenticatorOutput {
  /**
   * Sealed class to capture Authenticator's outputs for intermediate values, values that are
   * needed to be passed up from Authenticator, but authentication isn't necessarily complete; as in
   * the case of unit selection.
   */
  sealed class IntermediateValue : AuthenticatorOutput() {
    /**
     * A session token is available from Authenticator and unit selection can take place.
     *
     * @property sessionToken the session token obtained by the authentication.
     *
     * @property resumeState the state of Authenticator as of when the session token was generated.
     */
    data class UnitSelectionReady(
      val sessionToken: SessionToken,
      val resumeState: AuthenticatorState
    ) : IntermediateValue() {
      /**
       * Sealed so consumers must decide between the merchant and no-merchant cases; both
       * subclasses carry the token through the same abstract property.
       */
      sealed class SessionToken {
        abstract val token: SecretString

        data class WithMerchant(override val token: SecretString) : SessionToken()
        data class WithoutMerchant(override val token: SecretString) : SessionToken()
      }
    }
  }

  /**
   * Sealed class to capture the final result of Authenticator: either the retrieved session token,
   * a cancellation, or a request to create an account.
   *
   * Permits exhaustive usage by consuming users of AuthenticatorOutput.
   */
  sealed class FinalResult : AuthenticatorOutput() {
    /**
     * @property token - the resulting session token
     * @property authenticationMethod - how the user logged in
     */
    data class SessionTokenFetched(
      val token: SecretString,
      val authenticationMethod: AuthenticationMethod
    ) : FinalResult() {
      /**
       * Records which path produced the token, so callers can tell an email login from a device
       * code login.
       */
      enum class AuthenticationMethod {
        EMAIL_PASSWORD,
        DEVICE_CODE
      }
    }

    /**
     * Canceled and CreateAccount carry no data, so single objects are enough and they compare by
     * identity.
     */
    object Canceled : FinalResult()

    object CreateAccount : FinalResult()
  }
}
