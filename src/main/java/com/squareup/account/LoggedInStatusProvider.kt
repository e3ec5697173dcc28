package com.squareup.account

import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.util.rx2.getValueOrThrow
import io.reactivex.Observable

/**
 * Provides the user's login status.
 *
 * [loggedInStatus] is an Observable of the login status. If the user is logged in,
 * the emitted status will contain their account status.
 */
interface LoggedInStatusProvider {
  /**
   * Emits LoggedOut or LoggedIn; a LoggedIn status always carries the auth token and account
   * status response.
   */
  fun loggedInStatus(): Observable<LoggedInStatus>

  /**
   * Blocks and returns the latest value from [loggedInStatus].
   */
  fun lastLoggedInStatus(): LoggedInStatus = getValueOrThrow(loggedInStatus())

  sealed class LoggedInStatus {
    object LoggedOut : LoggedInStatus() {
      override val isLoggedIn = false
    }

    // Being a data class, two LoggedIn values are equal when both the token and the response
    // match.
    data class LoggedIn(val authToken: String, val response: AccountStatusResponse) : LoggedInStatus() {
      override val isLoggedIn = true
    }

    // Lets callers check login without a type check.
    abstract val isLoggedIn: Boolean
  }
}
