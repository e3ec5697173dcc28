/*
 * Response wrapper that treats every received payload as a success.
 */
package com.squareup.server

/**
 * Always returns success.
 */
class AcceptedResponse<T : Any>(factory: StandardResponse.Factory<T>) : StandardResponse<T>(factory) {
  override fun isSuccessful(response: T) = true
}
