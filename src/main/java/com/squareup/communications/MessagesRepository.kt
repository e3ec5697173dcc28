package com.squareup.communications

import io.reactivex.Observable

/**
 * Responsible for getting the messages to display to the seller.
 */
interface MessagesRepository {
  /**
   * Each placement id yields its own stream of results, and it may emit more than once.
   */
  fun messages(placementId: String): Observable<Result>

  sealed class Result {
    data class Success(val messages: List<Message>) : Result()
    data class Failure(val errorMessage: String) : Result()
  }
}
