/*
 * Decides whether a Connect v2 checkout response succeeded by reading its errors list. A null or
 * empty list counts as success, and any response type other than the three checkout responses
 * throws NotImplementedError.
 */
package com.squareup.server.api

import com.squareup.protos.connect.v2.AckCheckoutResponse
import com.squareup.protos.connect.v2.CancelCheckoutResponse
import com.squareup.protos.connect.v2.ListCheckoutsResponse
import com.squareup.server.StandardResponse

internal class ConnectResponse<T : Any>(factory: StandardResponse.Factory<T>) : StandardResponse<T>(factory) {
  override fun isSuccessful(response: T): Boolean {
    val errors = when (response) {
      is ListCheckoutsResponse -> response.errors
      is AckCheckoutResponse -> response.errors
      is CancelCheckoutResponse -> response.errors
      else -> throw NotImplementedError("Unknown ConnectResponse type: $response")
    }
    // Example: a response with two errors gives false, and one whose errors field is null gives
    // true.
    return errors?.isEmpty() ?: true
  }
}
