/*
 * It pairs a Factory, which performs the request and builds the result, with a subclass-defined
 * success test on the response body. Each public method hands the bound isSuccessful reference to
 * the matching Factory method. Callers can choose a Single or a blocking result, shaped either as
 * SuccessOrFailure or as ReceivedResponse.
 */
package com.squareup.server

import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.StandardReceiver.SuccessOrFailure

import io.reactivex.Single

/**
 * Wrap a typical server response to provide access to a recognizable success or failure rendering.
 */
abstract class StandardResponse<R : Any>(private val factory: Factory<R>) {
  /**
   * Retrieve status values from the response.
   */
  fun successOrFailure(): Single<SuccessOrFailure<R>> {
    // The bound reference ::isSuccessful runs the subclass's check on whatever body the factory
    // receives.
    return factory.successOrFailure(::isSuccessful)
  }

  fun receivedResponse(): Single<ReceivedResponse<R>> {
    return factory.receivedResponse(::isSuccessful)
  }

  fun blockingSuccessOrFailure(): SuccessOrFailure<R> {
    return factory.blockingSuccessOrFailure(::isSuccessful)
  }

  fun blocking(): ReceivedResponse<R> {
    return factory.blocking(::isSuccessful)
  }

  /**
   * Subclasses decide success from the body alone; a subclass may throw here instead of returning
   * false, and StatusResponse does.
   */
  protected abstract fun isSuccessful(response: R): Boolean

  /**
   * An implementation must apply the given predicate to the decoded body to classify it as success
   * or failure.
   */
  interface Factory<R : Any> {
    fun successOrFailure(successOrFailure: (R) -> Boolean): Single<SuccessOrFailure<R>>
    fun receivedResponse(successOrFailure: (R) -> Boolean): Single<ReceivedResponse<R>>
    fun blockingSuccessOrFailure(successOrFailure: (R) -> Boolean): SuccessOrFailure<R>
    fun blocking(successOrFailure: (R) -> Boolean): ReceivedResponse<R>
  }
}
