package com.squareup.accountstatus

import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.server.account.protos.PreferencesRequest
import com.squareup.util.Optional
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Provides full account status for the logged in user.
 */
interface AccountStatusProvider {
  /**
   * Forwards null, so the fetch uses no explicit auth token. A plain fetch() call resolves to this
   * overload rather than using the default argument.
   */
  fun fetch(): Single<SuccessOrFailure<AccountStatusResponse>> = fetch(null)

  /** Fetches the latest account status, using the given auth token if one is passed. */
  fun fetch(authToken: String? = null): Single<SuccessOrFailure<AccountStatusResponse>>

  /** Provides a stream of the most up-to-date [AccountStatusResponse] this device has seen. */
  fun latest(): Observable<Optional<AccountStatusResponse>>

  /**
   * Sends up an update to the AccountPreferences.
   *
   * @param preferencesRequest the preferences message to send up.
   */
  fun maybeUpdatePreferences(preferencesRequest: PreferencesRequest)
}
