package com.squareup.util

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.rxkotlin.ofType

/**
 * Filter [Optional.Absent] items and map [Optional.Present] values to their contents.
 */
fun <T> Observable<Optional<T>>.mapIfPresent(): Observable<T> = ofType<Optional.Present<T>>().map { it.value }

/**
 * Filter [Optional.Absent] items and map [Optional.Present] values to their contents.
 */
fun <T> mapIfPresentObservable(): ObservableTransformer<Optional<T>, T> = ObservableTransformer { it.mapIfPresent() }

/**
 * Filter [Optional.Absent] items and map [Optional.Present] values to their contents.
 */
fun <T> Flowable<Optional<T>>.mapIfPresent(): Flowable<T> = ofType<Optional.Present<T>>().map { it.value }

/**
 * Filter [Optional.Absent] items and map [Optional.Present] values to their contents.
 */
fun <T> mapIfPresentFlowable(): FlowableTransformer<Optional<T>, T> = FlowableTransformer { it.mapIfPresent() }

/**
 * Filter [Optional.Absent] items and map [Optional.Present] values to their contents.
 */
fun <T> Single<Optional<T>>.takeIfPresent(): Maybe<T> = filter { it.isPresent }.map { it.value }

/**
 * Wrap the value in an [Optional], or emit an empty [Optional] if there is no value.
 */
fun <T> Maybe<T>.mapToOptional(): Single<Optional<T>> = map { Optional.of(it) }.toSingle(Optional.empty())
