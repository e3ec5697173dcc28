package com.squareup.util

import io.reactivex.Maybe
import rx.Observable
import rx.Single

/**
 * The filter drops Absent items, so the downstream only sees unwrapped values; the cast is
 * unchecked because the class token loses T.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<Optional<T>>.mapIfPresent(): Observable<T> = ofType(Optional.Present::class.java)
    .map { it.value as T }

/**
 * Transformer form lets this be used with compose() in a chain.
 */
fun <T : Any> mapIfPresent(): Observable.Transformer<Optional<T>, T> =
  Observable.Transformer<Optional<T>, T> { it.mapIfPresent() }

fun <T : Any> Observable<T>.mapToOptional(): Observable<Optional<T>> = map { Optional.ofNullable(it) }

/**
 * Converts a regular [Observable] into an Optional [Observable].
 * (Observable<String> -> Observable<Optional<String>>)
 */
fun <T : Any> mapToOptional(): Observable.Transformer<T, Optional<T>> =
  Observable.Transformer<T, Optional<T>> { it.mapToOptional() }

/**
 * An Rx1 Single never emits null, so this always yields Present unless the platform value is null.
 */
fun <T : Any> Single<T>.mapToOptional(): Single<Optional<T>> = map { Optional.ofNullable(it) }

fun <T : Any> mapToOptionalSingle(): Single.Transformer<T, Optional<T>> =
  Single.Transformer<T, Optional<T>> { it.mapToOptional() }

/**
 * Unwraps the contents of an [Optional] after converting this Single to an RxJava 2 Single.
 */
fun <T : Any> Single<Optional<T>>.takeIfPresent(): Maybe<T> = toV2Single().takeIfPresent()
