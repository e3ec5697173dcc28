/*
 * Decides whether an account status or preferences reply counts as a success, for use by the
 * shared standard-response wrapper.
 */
package com.squareup.server.accountstatus

import com.squareup.server.StandardResponse
import com.squareup.server.account.protos.AccountStatusResponse
import com.squareup.server.account.protos.Preferences
import kotlin.NotImplementedError
import shadow.com.squareup.wire.Message

internal class AccountStatusStandardResponse<T : Message<T, *>>(
  factory: Factory<T>
) : StandardResponse<T>(factory) {
  /**
   * A null success flag counts as failure, and any other message type throws when checked instead
   * of falling back to a default.
   */
  override fun isSuccessful(response: T): Boolean =
    when (response) {
      is AccountStatusResponse -> response.success ?: false
      is Preferences -> response.success ?: false
      else -> throw NotImplementedError(
          "Missing response type: $response"
      )
    }
}
