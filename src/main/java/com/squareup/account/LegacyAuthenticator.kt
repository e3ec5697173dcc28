/*
 * Contract for reporting login state, announcing logouts, and accepting a session token after
 * login. The no-argument logOut uses LogOutReason.Normal.
 */
package com.squareup.account

import com.squareup.server.account.protos.AccountStatusResponse
import io.reactivex.Observable
import shadow.mortar.Scoped

interface LegacyAuthenticator : SessionIdPIIProvider, LoggedInStatusProvider, Scoped {
  val isLoggedIn: Boolean
  fun onLoggingOut(): Observable<Unit>

  fun logOut(reason: LogOutReason = LogOutReason.Normal)
  fun logOut() = logOut(LogOutReason.Normal)

  fun loggedIn(
    sessionToken: String,
    status: AccountStatusResponse
  )
}
