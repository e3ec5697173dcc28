package com.squareup.receiving

/**
 * One call per kind of [ReceivedResponse], for Java callers of [ReceivedResponse.map]; the
 * response picks the call that fits it.
 */
interface ReceivedMapper<in T, out M> {
  fun isAccepted(response: T): M

  fun isRejected(response: T): M

  fun isSessionExpired(): M

  fun isNetworkError(): M

  fun isClientError(response: T?, statusCode: Int): M

  fun isServerError(statusCode: Int): M
}
