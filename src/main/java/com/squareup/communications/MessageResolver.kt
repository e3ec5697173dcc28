package com.squareup.communications

import io.reactivex.Single

/**
 * Marks a message as viewed, clicked or dismissed when the user views, clicks or dismisses it.
 */
interface MessageResolver {
  /**
   * The request token identifies which message the engagement applies to.
   */
  fun resolve(requestToken: String, resolution: Resolution): Single<Result>

  sealed class Resolution {
    object Viewed : Resolution()
    object Clicked : Resolution()
    object Dismissed : Resolution()
  }

  /**
   * Failures are returned as a value, not as an error in the stream.
   */
  sealed class Result {
    object Success : Result()
    data class Failure(val errorMessage: String) : Result()
  }
}
